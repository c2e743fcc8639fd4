/*
 * Records the region picked in a region spinner on the account settings screen, then asks that
 * screen to re-check whether the complete button can show.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;
import android.widget.AdapterView;

import com.sdk.core.common.util.AppLog;

class RegionSpinnerListener implements AdapterView.OnItemSelectedListener {
	RegionSpinnerListener(SettingsAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		AppLog.logErrorMessage("onItemSelected position = " + position);
		// Position 0 maps to no region and leaves regionSet as it was; position 2 reads regionList
		// index 1.
		if (position > 0) {
			activity.selectedRegion = activity.regionList.get(position - 1);
			activity.regionSet = true;
		}
		activity.showCompleteButtonIfReady();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parentView) {
		AppLog.logErrorMessage("onNothingSelected ");
	}
	
	final SettingsAccountActivity activity;
}
