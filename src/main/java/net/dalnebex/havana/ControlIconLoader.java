/*
 * Decodes the play, pause, fast-forward and rewind control images from drawable resources into the
 * given video view's bitmap fields when the load task runs.
 */
package net.dalnebex.havana;

import android.graphics.BitmapFactory;

import com.common.base.lib.task.LoadTask;

import net.dalnebex.tinhvan.mola.R;

class ControlIconLoader extends LoadTask {
	
	final BDVideoView view;
	
	ControlIconLoader(BDVideoView view) {
		this.view = view;
	}
	
	@Override
	public void onLoad() {
		// decodeResource returns null when a resource cannot be decoded, which leaves that field
		// null.
		view.playBitmap = BitmapFactory.decodeResource(
				view.getResources(),
				R.drawable.control_play);
		view.pauseBitmap = BitmapFactory.decodeResource(
				view.getResources(),
				R.drawable.control_pause);
		view.forwardBitmap = BitmapFactory.decodeResource(
				view.getResources(),
				R.drawable.control_fastfw);
		view.rewindBitmap = BitmapFactory.decodeResource(
				view.getResources(),
				R.drawable.control_rewind);
	}
	
}
