/*
 * On click, asks HavanaHelper.dialPhone to dial the number held in the partnership_tel_real_number
 * string resource.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.tinhvan.mola.R;

class PartnershipCallClickListener implements View.OnClickListener {
	PartnershipCallClickListener(SettingsCaulyInfoAndAllianceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HavanaHelper.dialPhone(activity, activity
				.getString(R.string.partnership_tel_real_number));
	}
	
	final SettingsCaulyInfoAndAllianceActivity activity;
}
