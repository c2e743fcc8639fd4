/*
 * Marks single on the account settings screen, restyles the two marital tags, and re-checks the
 * complete button.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

class SingleToggleListener implements View.OnClickListener {
	SingleToggleListener(SettingsAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Restyles only on the first choice or a switch from married, so a repeat tap on single
		// only refreshes the button.
		if (!activity.maritalSet || !activity.isSingle) {
			activity.isSingle = true;
			activity.styleTag(activity.singleView, activity.selectedTagStyle);
			activity.styleTag(activity.marriedView, activity.unselectedTagStyle);
		}
		activity.maritalSet = true;
		activity.showCompleteButtonIfReady();
	}
	
	final SettingsAccountActivity activity;
}
