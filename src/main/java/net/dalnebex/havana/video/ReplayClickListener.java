/*
 * Replay button handler: hides the watch-complete layout and plays again; videoEnded and statsSent
 * stay set, so no second played broadcast is sent.
 */
package net.dalnebex.havana.video;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {

    final YoutubeVideoPlayActivity activity;

    ReplayClickListener(YoutubeVideoPlayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.watchCompleteLayout.setVisibility(View.INVISIBLE);
        activity.player.play();
    }
}
