/*
 * When the close button is tapped, hides the center fragment's first-login tutorial overlay along
 * with the button itself.
 */
package net.dalnebex.havana.ui.lock;

import android.view.View;

class TutorialCloseListener implements View.OnClickListener {

	final LockCenterFragment fragment;
	TutorialCloseListener(LockCenterFragment fragment)  {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.tutorialCloseButton.setVisibility(View.INVISIBLE);
		fragment.tutorialView.setVisibility(View.INVISIBLE);
	}

}
