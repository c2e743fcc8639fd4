/*
 * Spinner adapter that shows strings in black text. The open list uses a fixed dropdown row layout
 * and the closed spinner uses the layout passed as resId. Rows are reused when the spinner hands
 * one back and otherwise inflated through the settings view's context.
 */
package net.dalnebex.havana.ui.setting;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dalnebex.tinhvan.mola.R;

class LockscreenOffTypeAdapter extends ArrayAdapter<String> {
	public LockscreenOffTypeAdapter(SettingsView settingsView, Context context, int resId,
			ArrayList<String> objects) {
		super(context, resId, objects);
		this.settingsView = settingsView;
		layoutResId = resId;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// A reused row already comes from the dropdown layout, so only a null convertView needs
		// inflating.
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) settingsView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing parent with attachToRoot false gives the row the parent's layout params
			// without adding it to the parent.
			convertView = inflater.inflate(R.layout.lockscreen_off_type_spinner_dropdown_item, parent, false);
		}
		
		String item = getItem(position);
		TextView tv = (TextView) convertView.findViewById(R.id.lockscreen_off_type_item);
		tv.setTextColor(Color.BLACK);
		tv.setText(item);
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) settingsView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The resId layout must hold a TextView with id android.R.id.text1, because the lookup
			// below finds its label by that id.
			convertView = inflater.inflate(layoutResId, null);
		}
		
		String item = getItem(position);
		TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
		tv.setTextColor(Color.BLACK);
		tv.setText(item);
		
		return convertView;
	}
	
	final SettingsView settingsView;
	int layoutResId;
}
