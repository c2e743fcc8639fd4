/*
 * Opens the coupon detail screen for a tapped row of the coupon list and copies that row's
 * withdrawal record fields into intent extras.
 */
package net.dalnebex.havana.ui.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.dalnebex.havanacore.response.ResponseWithdrawalCompleteInfo;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final StoreCouponFragment fragment;
	
	CouponItemClickListener( final StoreCouponFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
		Intent intent = new Intent( fragment.activity, StoreCouponDetailActivity.class );
		
		// The position indexes the fragment's withdrawalList directly, which matches the rows that
		// CouponListAdapter builds from the same list.
		ResponseWithdrawalCompleteInfo info = fragment.withdrawalList.get(position);

		// The provider code is resolved to its display name here, so the detail screen gets the
		// label ("unknown" for an unrecognized code) instead of the raw code.
		intent.putExtra( "KEY_PROVIDER", StoreProviders.getProviderName(fragment.activity, info.getProvider()) );
		intent.putExtra( "KEY_CASH", info.getCash() );
		intent.putExtra( "KEY_CARD_NUMBER", info.getCard_num() );
		intent.putExtra( "KEY_SERIAL_NUMBER", info.getSerial_num() );
		intent.putExtra( "KEY_EXPIRED_DATE", info.getExpired_date() );
		intent.putExtra( "KEY_DEPOSIT_TIME", info.getDeposit_time() );

		fragment.startActivity( intent );
	}
}
