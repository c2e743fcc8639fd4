/*
 * Click handler that switches the cashout fragment to the game cashout type by passing that type's
 * key.
 */
package net.dalnebex.havana.ui.store;

import android.view.View;

class GameCashoutClickListener implements View.OnClickListener {
	final CashoutFragment fragment;
	
	GameCashoutClickListener( final CashoutFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public void onClick( View v ) {
		fragment.selectCashoutType( "CASHOUT_TYPE_GAME" );
	}
}
