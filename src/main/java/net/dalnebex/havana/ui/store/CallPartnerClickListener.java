/*
 * Click handler that dials the partnership phone number, read from a string resource, using the
 * coupon detail activity it was built with as the context.
 */
package net.dalnebex.havana.ui.store;

import android.view.View;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.tinhvan.mola.R;

class CallPartnerClickListener implements View.OnClickListener {
	final StoreCouponDetailActivity activity;
	
	CallPartnerClickListener( final StoreCouponDetailActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		HavanaHelper.dialPhone( this.activity, this.activity.getString(R.string.partnership_tel_real_number) );
	}
}
