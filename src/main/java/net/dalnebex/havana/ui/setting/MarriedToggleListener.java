/*
 * Marks married on the account settings screen, restyles the two marital tags, and re-checks the
 * complete button.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

class MarriedToggleListener implements View.OnClickListener {
	MarriedToggleListener(SettingsAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Restyles only on the first choice or a switch from single, so a repeat tap on married
		// only refreshes the button.
		if (!activity.maritalSet || activity.isSingle) {
			activity.isSingle = false;
			activity.styleTag(activity.marriedView, activity.selectedTagStyle);
			activity.styleTag(activity.singleView, activity.unselectedTagStyle);
		}
		activity.maritalSet = true;
		activity.showCompleteButtonIfReady();
	}
	
	final SettingsAccountActivity activity;
}
