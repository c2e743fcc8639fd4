/*
 * Hands every touch on a content card to LockActivity's dispatchTouchToCenter and returns true,
 * which consumes the event.
 */
package net.dalnebex.havana.ui.lock;

import android.view.MotionEvent;
import android.view.View;

class LockContentTouchListener implements View.OnTouchListener {

	final LockContentFragment contentFragment;
	
	LockContentTouchListener(LockContentFragment contentFragment) {
		this.contentFragment = contentFragment;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent ev) {
		// Assumes the fragment is attached to a LockActivity; otherwise the cast fails.
		LockActivity activity = (LockActivity)contentFragment.activity;
		activity.dispatchTouchToCenter(ev);
		
		return true;
	}

}
