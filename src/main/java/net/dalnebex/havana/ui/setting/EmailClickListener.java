/*
 * On click, opens a mail app addressed to the activity's salesText by firing an ACTION_SENDTO
 * intent with a mailto URI.
 */
package net.dalnebex.havana.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class EmailClickListener implements View.OnClickListener {
	EmailClickListener(SettingsCaulyInfoAndAllianceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// salesText is joined to the scheme unchanged, so it must already be a bare address.
		Uri uri = Uri.parse("mailto:" + activity.salesText);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		activity.startActivity(intent);
	}
	
	final SettingsCaulyInfoAndAllianceActivity activity;
}
