/*
 * Builds the offerwall rows from the owner's adItems list. In placeholder mode (emptyAdList) it
 * draws up to five fixed category rows. Otherwise it loads each ad's icon through Universal Image
 * Loader and labels the row by the ad's type. The row count always equals adItems.size(), so
 * placeholder rows appear only as far as that list has entries.
 */
package net.dalnebex.havana.ui.offerwall;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.response.ResponseAdItemInfo;
import net.dalnebex.tinhvan.mola.R;

class AdListAdapter extends BaseAdapter {
    final OfferwallView offerwall;
    /**
     * Shows the loading drawable while fetching, for a missing URL and on failure, and caches
     * icons in memory and on disk. The no-argument Handler binds to the looper of the thread that
     * creates the adapter.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.offerwall_icon_loading)
                    .showImageForEmptyUri(R.drawable.offerwall_icon_loading)
                    .showImageOnFail(R.drawable.offerwall_icon_loading)
                    .resetViewBeforeLoading(false)
                    .delayBeforeLoading(0)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(false)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .displayer(new SimpleBitmapDisplayer())
                    .handler(new Handler())
                    .build();

    public AdListAdapter(OfferwallView offerwall) {
        super();
        this.offerwall = offerwall;
    }

    @Override
    public int getCount() {
        return offerwall.adItems.size();
    }

    @Override
    public Object getItem(int position) {
        return offerwall.adItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the click listener works from the position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An out-of-range position skips all setup and returns the incoming convertView unchanged,
        // which may be null.
        if (position >= 0 && position < offerwall.adItems.size()) {
            ResponseAdItemInfo item = offerwall.adItems.get(position);
            // A fresh row is inflated on each call and the recycled convertView is not reused, so
            // no state from an earlier row carries over.
            convertView = View.inflate(offerwall.context, R.layout.offerwall_aditem, null);

            View background = convertView.findViewById(R.id.list_back);
            ImageView iconImage = (ImageView) convertView.findViewById(R.id.icon);
            TextView titleText = (TextView) convertView.findViewById(R.id.title);
            TextView typeText = (TextView) convertView.findViewById(R.id.type);
            TextView moneyText = (TextView) convertView.findViewById(R.id.money);
            ImageView pointIcon = (ImageView) convertView.findViewById(R.id.offerwall_icon_point);

            // Placeholder rows get fixed colours, the second point icon and a "-" amount.
            // Positions 0 to 4 get a fixed category icon and title; later positions keep the
            // layout's defaults.
            if (offerwall.emptyAdList) {
                background.setBackgroundColor(0xFFFAFAFA);
                typeText.setText("Coming soon");
                titleText.setTextColor(0xFFA4A4A4);
                typeText.setTextColor(0xFFCCCCCC);
                moneyText.setTextColor(0xFFF8B8BB);
                pointIcon.setBackgroundDrawable(offerwall.getResources().getDrawable(R.drawable.icon_point02));
                moneyText.setText("-");
                if (position == 0) {
                    iconImage.setImageResource(R.drawable.offerwall_dummy_games);
                    titleText.setText("Game apps");
                } else if (position == 1) {
                    iconImage.setImageResource(R.drawable.offerwall_dummy_shopping);
                    titleText.setText("Shopping apps");
                } else if (position == 2) {
                    iconImage.setImageResource(R.drawable.offerwall_dummy_movie);
                    titleText.setText("Movie apps");
                } else if (position == 3) {
                    iconImage.setImageResource(R.drawable.offerwall_dummy_finance);
                    titleText.setText("Finance apps");
                } else if (position == 4) {
                    iconImage.setImageResource(R.drawable.offerwall_dummy_lifestyle);
                    titleText.setText("Lifestyle apps");
                }
            } else {
                background.setBackgroundDrawable(offerwall.getResources().getDrawable(R.drawable.selector_offerwall_even));
                // The loader fills iconImage asynchronously from content_url, showing the loading
                // drawable until then.
                ImageLoader.getInstance().displayImage(item.getContent_url(), iconImage, displayOptions);

                titleText.setText(item.getTitle());
                moneyText.setText(HavanaHelper.formatStringNumber(item.getMain_cost()));
                String type = item.getType();
                // type is passed to contentEquals, which throws on null, so every item needs a
                // type.
                if ("cpv".contentEquals(type)) {
                    // A cpv item whose partner code is "3" becomes the generic Supersonic video
                    // row: fixed title, video icon and no points area. getPartner_cd must be
                    // non-null for every cpv item.
                    if(item.getPartner_cd().contentEquals("3")) {
                        titleText.setText(offerwall.context.getString(R.string.offerwall_supersonic_list_title));
                        iconImage.setImageResource(R.drawable.offerwall_icon_video);
                        convertView.findViewById(R.id.point_layout).setVisibility(View.GONE);
                    }
                    typeText.setText(R.string.offer_video_text);
                } else if ("cpy".contentEquals(type)) {
                    typeText.setText(R.string.offer_video_text);
                } else if ("cpi".contentEquals(type)) {
                    typeText.setText(R.string.offer_install_text);
                } else if ("cpe".contentEquals(type)) {
                    typeText.setText(R.string.offer_run_text);
                } else if ("cpa".contentEquals(type)) {
                    typeText.setText(R.string.offer_action_text);
                }
            }
        }
        return convertView;
    }

}
