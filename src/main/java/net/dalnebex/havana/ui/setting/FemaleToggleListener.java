/*
 * Marks female on the account settings screen, restyles the two gender tags, and re-checks the
 * complete button.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

class FemaleToggleListener implements View.OnClickListener {
	FemaleToggleListener(SettingsAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Restyles only on the first choice or a switch from male, so a repeat tap on female only
		// refreshes the button.
		if (!activity.genderSet || activity.isMale) {
			activity.isMale = false;
			activity.styleTag(activity.femaleView, activity.selectedTagStyle);
			activity.styleTag(activity.maleView, activity.unselectedTagStyle);
		}
		activity.genderSet = true;
		activity.showCompleteButtonIfReady();
	}
	
	final SettingsAccountActivity activity;
}
