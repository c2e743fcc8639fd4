package net.dalnebex.havana.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dalnebex.havanacore.response.ResponseInquiryType;

/**
 * Spinner adapter for the inquiry types of the customer service form; each row shows the type's
 * title.
 */
class InquiryTypeAdapter extends ArrayAdapter<ResponseInquiryType> {
    public InquiryTypeAdapter(SettingsCustomerServiceActivity activity, Context context, int resId,
            ArrayList<ResponseInquiryType> objects) {
        super(context, resId, objects);
        this.activity = activity;
        layoutResId = resId;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The open list uses the layout given to setDropDownViewResource, which holds text1.
        convertView = super.getDropDownView(position, convertView, parent);
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(getItem(position).getTitle());
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout passed as resId must contain a TextView with id android.R.id.text1.
            convertView = inflater.inflate(layoutResId, null);
        }

        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setTextColor(0xff929497);
        tv.setText(getItem(position).getTitle());

        return convertView;
    }

    int layoutResId;
    final SettingsCustomerServiceActivity activity;
}
