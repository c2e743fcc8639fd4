/*
 * Click handler that opens the video ad's landing URL through HavanaHelper.openUrl and then
 * finishes the activity. When landingUrl is empty or null, the click does nothing.
 */
package net.dalnebex.havana;

import android.text.TextUtils;
import android.view.View;

class LandingClickListener implements View.OnClickListener{
    final AdVideoPlayActivity activity;
    LandingClickListener(AdVideoPlayActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(!TextUtils.isEmpty(activity.landingUrl)){
            HavanaHelper.openUrl(activity, activity.landingUrl);
            activity.finish();
        }
    }
}
