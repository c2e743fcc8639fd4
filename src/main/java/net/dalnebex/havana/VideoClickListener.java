/*
 * Click listener for the video view; a click checks whether playback was prepared and completed,
 * or whether a restart was requested.
 */
package net.dalnebex.havana;

import android.view.View;

class VideoClickListener implements View.OnClickListener {
	
	final BDVideoView view;

	VideoClickListener(BDVideoView view) {
		this.view = view;
	}	
	
	@Override
	public void onClick(View v) {
		if((view.prepared && view.completed) || view.restartRequested) {
		}
	}

}
