/*
 * Passes any click on its view straight to the customer service screen's submitInquiry method.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

class CustomerServiceClickListener implements View.OnClickListener {
	CustomerServiceClickListener(SettingsCustomerServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitInquiry();
	}
	
	final SettingsCustomerServiceActivity activity;
}
