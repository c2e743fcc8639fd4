/*
 * Store screen with two sub-tabs, cashout and coupons, whose content area holds either a
 * CashoutFragment or a StoreCouponFragment. onCreateView wires both tab labels to this fragment's
 * click handler and picks the starting tab from HomeActivity.selectedTab. Every tab choice goes
 * through selectTab. It resets both tab styles, highlights the chosen tab, swaps the child
 * fragment in the cashout_coupon_fragment container and sends an analytics event.
 */
package net.dalnebex.havana.ui.store;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.dalnebex.havana.gcm.AnalyticsTracker;
import net.dalnebex.havana.ui.home.HomeActivity;
import net.dalnebex.tinhvan.mola.R;

import com.sdk.core.common.util.AppLog;

public class StoreFragment extends Fragment implements View.OnClickListener {

	TextView			cashoutTab;
	TextView			couponTab;
	
	View				cashoutUnderline;
	View				couponUnderline;
	
	/**
	 * sectionNumber is not stored, and the arguments bundle stays empty.
	 */
	public static StoreFragment newInstance( int sectionNumber ) {
		StoreFragment fragment = new StoreFragment();
		Bundle args = new Bundle();
		fragment.setArguments( args );
		return fragment;
	}

	@Override
	public void onAttach( Activity activity ) {
		super.onAttach( activity );
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		if ( getArguments() != null ) {
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.fragment_store, container, false );
		
		cashoutUnderline = view.findViewById( R.id.tab_cashout_underline );
		couponUnderline = view.findViewById( R.id.tab_coupon_underline );
		
		cashoutTab = (TextView)view.findViewById( R.id.tab_cashout );
		couponTab = (TextView)view.findViewById( R.id.tab_coupon );
		
		cashoutTab.setOnClickListener(this);
		couponTab.setOnClickListener(this);
		
		// Default select
		if ( HomeActivity.selectedTab == 21 ) {
			selectTab( 1 );
		} else {
			selectTab( 0 );
		}

		return view;
	}
	
	@Override
	public void onClick( View v ) {
		switch ( v.getId() ) {
			case R.id.tab_cashout:
				selectTab( 0 );
				break;
				
			case R.id.tab_coupon:
				selectTab( 1 );
				break;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Puts both tabs in the normal color with hidden underlines, so selectTab only has to
	 * highlight one.
	 */
	private void resetTabs() {
		cashoutTab.setTextColor( getResources().getColor( R.color.adpocket_sub_menu_normal_text_color ) );
		couponTab.setTextColor( getResources().getColor( R.color.adpocket_sub_menu_normal_text_color ) );

		cashoutUnderline.setVisibility( View.INVISIBLE );
		couponUnderline.setVisibility( View.INVISIBLE );
	}
	
	private Fragment createFragment( int index ) {
		
		// Stays null for any index other than 0 or 1, and that case is only logged.
		Fragment fragment = null;
		switch ( index ) {
			case 0:
				fragment = new CashoutFragment();
				break;

			case 1:
				fragment = new StoreCouponFragment();
				break;
				
			default:
				AppLog.logDebug( "Unhandle case" );
				break;
		}
		
		return fragment;
	}
	
	public void replaceFragment( int index ) {
		
		AppLog.logDebugSubTagged( "test", "fragmentReplace " + index );
		
		Fragment fragment = createFragment( index );
		
		// Builds a new fragment on each call and replaces whatever is in the container. Switching
		// to the coupon tab therefore sends a new withdrawal-list request.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace( R.id.cashout_coupon_fragment , fragment );
		ft.commit();
	}

	protected void selectTab( int selectedIndex ) {
		// An index other than 0 or 1 still resets both tabs and sends the event with this default
		// label, without swapping the content.
		String gaLabel = "sub_tab_default";

		resetTabs();

		switch ( selectedIndex ) {
			case 0:
				gaLabel = "SUB_TAB_CASHOUT";
				cashoutTab.setTextColor( getResources().getColor( R.color.adpocket_sub_menu_activate_text_color ) );
				cashoutUnderline.setVisibility( View.VISIBLE );
				
				replaceFragment( selectedIndex );
				break;

			case 1:
				gaLabel = "SUB_TAB_COUPON";
				couponTab.setTextColor( getResources().getColor( R.color.adpocket_sub_menu_activate_text_color ) );
				couponUnderline.setVisibility( View.VISIBLE );

				replaceFragment( selectedIndex );
				break;
		}
		// The label sent is gaLabel followed by " label", for example "SUB_TAB_COUPON label" for
		// index 1.
		AnalyticsTracker.getInstance().sendEvent( getActivity(), "HomeActivity", "TAB_STORE", gaLabel + " label", 1L );
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState( outState );
	}
}
