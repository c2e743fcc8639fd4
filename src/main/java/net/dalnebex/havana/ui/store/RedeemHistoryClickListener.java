/*
 * Click handler that opens the redeem history screen, using the cashout fragment's stored activity
 * both as the intent context and to start the activity.
 */
package net.dalnebex.havana.ui.store;

import android.content.Intent;
import android.view.View;

class RedeemHistoryClickListener implements View.OnClickListener {
	final CashoutFragment fragment;
	
	RedeemHistoryClickListener( final CashoutFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public void onClick( View v ) {
		Intent cashoutRedeemHistory = new Intent( fragment.activity, CashoutRedeemHistoryActivity.class );
		fragment.activity.startActivity( cashoutRedeemHistory );
	}
}
