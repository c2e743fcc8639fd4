/*
 * Toggles the video section of EarnMoneyActivity, turning the point list and its days-limit row on
 * or off together with each tap. The activity's videoPointList, videoDaysLimitLayout and
 * videoArrow fields must be set before the first click.
 */
package net.dalnebex.havana.ui.home;

import android.view.View;

import net.dalnebex.tinhvan.mola.R;

class VideoSectionToggleListener implements View.OnClickListener {
    final EarnMoneyActivity activity;

    VideoSectionToggleListener(EarnMoneyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open state is read from the video list alone; its days-limit row and arrow, up when
        // open, follow it on every tap.
        if(activity.videoPointList.getVisibility() == View.GONE) {
            activity.videoDaysLimitLayout.setVisibility(View.VISIBLE);
            activity.videoPointList.setVisibility(View.VISIBLE);

            activity.videoArrow.setImageResource(R.drawable.arrow_yellow_up);
        } else {
            // Hiding both together leaves them in step, so one GONE check is enough on the next
            // tap.
            activity.videoDaysLimitLayout.setVisibility(View.GONE);
            activity.videoPointList.setVisibility(View.GONE);

            activity.videoArrow.setImageResource(R.drawable.arrow_yellow_down);
        }
    }
}
