/*
 * Renders plain strings as gray text in both the closed spinner and its open dropdown, reusing
 * convertView whenever one is supplied. Views are inflated through the activity's LayoutInflater
 * service. The base ArrayAdapter holds the item list and the context passed in.
 */
package net.dalnebex.havana.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dalnebex.tinhvan.mola.R;

/**
 * Spinner adapter for the account region and year lists; the closed spinner and the open list use
 * different layouts.
 */
class AccountSpinnerAdapter extends ArrayAdapter<String> {
	/**
	 * resId serves twice: the base class receives it as its own layout, and it is kept in
	 * layoutResId for getView.
	 */
	public AccountSpinnerAdapter(SettingsAccountActivity activity, Context context, int resId,
			ArrayList<String> objects) {
		super(context, resId, objects);
		this.activity = activity;
		layoutResId = resId;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The dropdown row layout is fixed and must contain R.id.inquiry_type_item.
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating against parent without attaching applies the parent's layout params to the
			// row while leaving the attachment to the spinner.
			convertView = inflater.inflate(R.layout.inquiry_type_spinner_dropdown_item, parent, false);
		}
		
		// getItem reads from the list given to the constructor, so position must be within its
		// size.
		String item = getItem(position);
		TextView tv = (TextView) convertView.findViewById(R.id.inquiry_type_item);
		// Both views use the same opaque gray, 0xff929497, so rows and the closed spinner match.
		tv.setTextColor(0xff929497);
		tv.setText(item);
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when none is recycled. Since no parent is given, the layout
		// root's layout_ attributes from XML are not applied.
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The layout passed as resId must contain a TextView with id android.R.id.text1, or
			// the lookup below returns null.
			convertView = inflater.inflate(layoutResId, null);
		}
		
		String item = getItem(position);
		TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
		// Color and text are set on every call because recycled views keep the previous row's
		// values.
		tv.setTextColor(0xff929497);
		tv.setText(item);
		
		return convertView;
	}
	
	/**
	 * Layout for the closed spinner view, copied from resId at construction.
	 */
	int layoutResId;
	/**
	 * Used only for its LayoutInflater service in both view methods.
	 */
	final SettingsAccountActivity activity;
}
