/*
 * Click handler on the ad video screen that hides the watch-complete layout while keeping its
 * space, and resets the activity's video view.
 */
package net.dalnebex.havana;

import android.view.View;

class HideAdClickListener implements View.OnClickListener{
    final AdVideoPlayActivity activity;
    HideAdClickListener(AdVideoPlayActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.watchCompleteLayout.setVisibility(View.INVISIBLE);
        activity.videoView.reset();
    }
}
