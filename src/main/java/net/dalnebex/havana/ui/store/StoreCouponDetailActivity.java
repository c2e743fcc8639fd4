/*
 * Reads the coupon extras once in onCreate and writes them into the detail text views. It then
 * wires the copy, call and close buttons, giving each listener this activity.
 */
package net.dalnebex.havana.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.dalnebex.havana.HavanaActivity;
import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havana.view.TopView;
import net.dalnebex.tinhvan.mola.R;

/**
 * Shows one coupon from the intent extras that CouponItemClickListener puts: provider label, cash,
 * card and serial numbers, expiry and deposit dates. The numbers can be copied, the partner called.
 */
public class StoreCouponDetailActivity extends HavanaActivity {

	/**
	 * The card and serial numbers are kept as fields, unlike the other extras, which are only
	 * shown.
	 */
	String cardNumber;
	String serialNumber;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_store_coupon_detail );

		TopView topView = (TopView)findViewById( R.id.topview );
		topView.setTitle( getString(R.string.lbl_my_coupons) );

		Intent intent = getIntent();
		// A missing string extra comes back null, and its text view then shows empty text.
		cardNumber = intent.getStringExtra( "KEY_CARD_NUMBER" );
		serialNumber = intent.getStringExtra( "KEY_SERIAL_NUMBER" );

		((TextView)findViewById( R.id.coupon_detail_provider )).setText( intent.getStringExtra("KEY_PROVIDER") );
		((TextView)findViewById( R.id.coupon_detail_cash )).setText( HavanaHelper.formatNumber(intent.getIntExtra("KEY_CASH", 0)) + " VND" );
		((TextView)findViewById( R.id.coupon_detail_card_number )).setText( cardNumber );
		((TextView)findViewById( R.id.coupon_detail_serial_number )).setText( serialNumber );
		((TextView)findViewById( R.id.coupon_detail_expired_date )).setText( intent.getStringExtra("KEY_EXPIRED_DATE") );
		((TextView)findViewById( R.id.coupon_detail_deposit_time )).setText( intent.getStringExtra("KEY_DEPOSIT_TIME") );

		findViewById( R.id.coupon_detail_copy_card_number ).setOnClickListener( new CopyCardNumberClickListener(this) );
		findViewById( R.id.coupon_detail_copy_serial_number ).setOnClickListener( new CopySerialNumberClickListener(this) );
		findViewById( R.id.coupon_detail_call ).setOnClickListener( new CallPartnerClickListener(this) );
		findViewById( R.id.coupon_detail_close ).setOnClickListener( new CloseClickListener(this) );
	}
}
