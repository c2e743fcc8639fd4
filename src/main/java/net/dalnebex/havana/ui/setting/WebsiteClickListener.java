/*
 * Opens the activity's websiteText when the view is tapped. The field is read at tap time, so a
 * value changed after setup is the one opened.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

import net.dalnebex.havana.HavanaHelper;

class WebsiteClickListener implements View.OnClickListener {
	WebsiteClickListener(SettingsCaulyInfoAndAllianceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens websiteText with HavanaHelper.openUrl; nothing is copied here.
		String website = activity.websiteText;
		HavanaHelper.openUrl(activity, website);
	}
	
	final SettingsCaulyInfoAndAllianceActivity activity;
}
