package net.dalnebex.havana.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.response.ResponseUsedPointDetail;
import net.dalnebex.tinhvan.mola.R;

/**
 * Reads activity.usedPointDetails on every call, so the count and rows always reflect that list's
 * current contents.
 */
class UsedPointAdapter extends BaseAdapter {
    final EarnMoneyActivity activity;

    UsedPointAdapter(EarnMoneyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.usedPointDetails.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.usedPointDetails.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Out-of-range indexes return the incoming view as is; elements must be
        // ResponseUsedPointDetail for the cast below.
        if(i < 0 || i >= activity.usedPointDetails.size()) {
            return view;
        }

        ResponseUsedPointDetail item = (ResponseUsedPointDetail) activity.usedPointDetails.get(i);
        view = View.inflate(activity, R.layout.activity_home_earn_money_point_detail_list_item, null);

        TextView titleText = (TextView)view.findViewById(R.id.ad_point_list_item_tite);
        TextView pointText = (TextView)view.findViewById(R.id.ad_point_list_item_point);

        // The row title is the entry's type string, returned unchanged by normalizeType.
        titleText.setText(normalizeType(item.getType()));
        pointText.setText(HavanaHelper.formatStringNumber(item.getAmount()) + " " + activity.getString(R.string.point_unit));

        return view;
    }

    private String normalizeType(String type) {
        return type;
    }
}
