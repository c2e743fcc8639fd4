/*
 * Opens the activity's landing URL through HavanaHelper and then finishes the activity; a null or
 * empty URL makes the click do nothing.
 */
package net.dalnebex.havana.video;

import android.text.TextUtils;
import android.view.View;

import net.dalnebex.havana.HavanaHelper;

class LinkClickListener implements View.OnClickListener {

    final YoutubeVideoPlayActivity activity;

    LinkClickListener(YoutubeVideoPlayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!TextUtils.isEmpty(activity.landingUrl)){
            HavanaHelper.openUrl(activity, activity.landingUrl);
            activity.finish();
        }
    }
}
