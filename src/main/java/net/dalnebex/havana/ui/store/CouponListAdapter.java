/*
 * List adapter that shows each withdrawal record held by StoreCouponFragment as a coupon row with
 * a provider image, the provider name and amount, and an expiry date. It keeps no data of its own:
 * the count and the items are read live from the fragment's withdrawalList, so that list must be
 * set before the adapter is attached to a ListView.
 */
package net.dalnebex.havana.ui.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.response.ResponseWithdrawalCompleteInfo;
import net.dalnebex.tinhvan.mola.R;

class CouponListAdapter extends BaseAdapter {

	final StoreCouponFragment couponFragment;
	
	public CouponListAdapter( final StoreCouponFragment couponFragment ) {
		this.couponFragment = couponFragment;
	}

	@Override
	public int getCount() {
		return couponFragment.withdrawalList.size();
	}

	@Override
	public Object getItem( int position ) {
		return couponFragment.withdrawalList.get(position);
	}

	@Override
	public long getItemId( int position ) {
		// Every row reports id 0, so callers look up the record by position.
		return 0;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		View view = convertView;
		// A position outside the list skips binding and returns convertView unchanged, which may
		// be null.
		if (position >= 0 && position < couponFragment.withdrawalList.size() ) {
			ResponseWithdrawalCompleteInfo info = couponFragment.withdrawalList.get(position);
			// A new row is inflated on every call, and convertView is not reused here.
			view = View.inflate(couponFragment.activity, R.layout.fragment_store_coupon_list_item, null);

			ImageView icon = (ImageView)view.findViewById(R.id.icon);
			TextView  providerAndCashText = (TextView)view.findViewById(R.id.provider_and_cash);
			TextView  expiredDateText = (TextView)view.findViewById(R.id.expired_date);

			icon.setImageResource( StoreProviders.getProviderCouponImage(couponFragment.activity, info.getProvider()) );
			
			// The cash value is formatted with grouping commas and shown after the provider label with a
			// VND suffix.
			String cashString = HavanaHelper.formatNumber( info.getCash() );

			providerAndCashText.setText( StoreProviders.getProviderName(couponFragment.activity, info.getProvider()) + " " + cashString + " VND" );
			expiredDateText.setText( couponFragment.getString(R.string.store_expired_date) + " : " + info.getExpired_date() );

		}
		return view;
	}
}
