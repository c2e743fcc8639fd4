/*
 * Marks male on the account settings screen, restyles the two gender tags, and re-checks the
 * complete button.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

class MaleToggleListener implements View.OnClickListener {
	MaleToggleListener(SettingsAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Restyles only on the first choice or a switch from female, so a repeat tap on male only
		// refreshes the button.
		if (!activity.genderSet || !activity.isMale) {
			activity.isMale = true;
			activity.styleTag(activity.maleView, activity.selectedTagStyle);
			activity.styleTag(activity.femaleView, activity.unselectedTagStyle);
		}
		activity.genderSet = true;
		activity.showCompleteButtonIfReady();
	}
	
	final SettingsAccountActivity activity;
}
