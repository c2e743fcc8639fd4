/*
 * Opens the activity's website2Text when the view is tapped. The field is read at tap time, so a
 * value changed after setup is the one opened.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

import net.dalnebex.havana.HavanaHelper;

class Website2ClickListener implements View.OnClickListener {
	Website2ClickListener(SettingsCaulyInfoAndAllianceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens website2Text with HavanaHelper.openUrl; nothing is copied here.
		String website = activity.website2Text;
		HavanaHelper.openUrl(activity, website);
	}
	
	final SettingsCaulyInfoAndAllianceActivity activity;
}
