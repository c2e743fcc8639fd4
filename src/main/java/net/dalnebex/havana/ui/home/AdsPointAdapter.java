/*
 * Feeds a list view with one row per ads-point detail, read from the list passed to the
 * constructor. Each row shows the item's title and its amount, formatted by HavanaHelper with the
 * point unit appended.
 */
package net.dalnebex.havana.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.response.ResponseAdsPointDetail;
import net.dalnebex.tinhvan.mola.R;

class AdsPointAdapter extends BaseAdapter {
    final EarnMoneyActivity activity;
    /**
     * Held by reference, since Java assignment does not copy. getCount and getView read its
     * current size, so code that changes it must notify the adapter.
     */
    ArrayList<ResponseAdsPointDetail> items;

    public AdsPointAdapter(EarnMoneyActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(position < 0 || position >= items.size()) {
            return convertView;
        }

        ResponseAdsPointDetail item = items.get(position);
        // A new row is inflated on each call, and the incoming convertView is not reused.
        convertView = View.inflate(activity, R.layout.activity_home_earn_money_point_detail_list_item, null);

        TextView titleText = (TextView)convertView.findViewById(R.id.ad_point_list_item_tite);
        TextView pointText = (TextView)convertView.findViewById(R.id.ad_point_list_item_point);

        normalizeType(item.getAd_type());
        titleText.setText(item.getTitle());
        // The text is the formatted amount, a space, then the point unit string.
        pointText.setText(HavanaHelper.formatStringNumber(item.getAmount()) + " " + activity.getString(R.string.point_unit));

        return convertView;
    }

    private String normalizeType(String type) {
        return type;
    }
}
