/*
 * Lists used-point details in a list view, one row per entry. It reads
 * EarnMoneyActivity.usedPointDetails on every call instead of holding its own list.
 */
package net.dalnebex.havana.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.response.ResponseUsedPointDetail;
import net.dalnebex.tinhvan.mola.R;

class UsedPointAdapter extends BaseAdapter {
    final EarnMoneyActivity activity;

    UsedPointAdapter(EarnMoneyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The size is read live from the activity's list.
        return activity.usedPointDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.usedPointDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Out-of-range indexes return the incoming view as is.
        if(position < 0 || position >= activity.usedPointDetails.size()) {
            return convertView;
        }

        ResponseUsedPointDetail item = activity.usedPointDetails.get(position);
        // Reuses the ads-point row layout, inflating a new row on each call.
        convertView = View.inflate(activity, R.layout.activity_home_earn_money_point_detail_list_item, null);

        TextView titleText = (TextView)convertView.findViewById(R.id.ad_point_list_item_tite);
        TextView pointText = (TextView)convertView.findViewById(R.id.ad_point_list_item_point);

        // The title is the entry's type, passed through normalizeType, which returns it unchanged.
        // The amount is formatted and followed by the point unit.
        titleText.setText(normalizeType(item.getType()));
        pointText.setText(HavanaHelper.formatStringNumber(item.getAmount()) + " " + activity.getString(R.string.point_unit));

        return convertView;
    }

    private String normalizeType(String type) {
        return type;
    }
}
