/*
 * Click handler that closes the coupon detail screen by finishing the activity it was built with.
 */
package net.dalnebex.havana.ui.store;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final StoreCouponDetailActivity activity;
	
	CloseClickListener( final StoreCouponDetailActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		activity.finish();
	}
}
