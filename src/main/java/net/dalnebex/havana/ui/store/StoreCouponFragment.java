/*
 * Fragment that shows the user's redeemed coupons. When its view is created it sends a
 * withdrawal-list request with stored credentials, then fills a ListView from the JSON reply.
 * RequestInfoManager calls back into this fragment through OnRequestInfoCompleted, and the success
 * path parses the reply with Gson, stores the list in withdrawalList and builds a
 * CouponListAdapter over it. The adapter and CouponItemClickListener share withdrawalList and
 * index it by row position. The activity reference is set in onAttach and cleared in onDetach, and
 * it gates the UI update, so a reply that arrives after detach is parsed and logged but not shown.
 */
package net.dalnebex.havana.ui.store;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.request.OnRequestInfoCompleted;
import net.dalnebex.havanacore.request.RequestGetWithdrawalListComplete;
import net.dalnebex.havanacore.request.RequestInfoManager;
import net.dalnebex.havanacore.response.ResponseGetWithdrawalListComplete;
import net.dalnebex.havanacore.response.ResponseWithdrawalCompleteInfo;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;

import com.sdk.core.common.util.AppLog;

public class StoreCouponFragment extends Fragment implements OnRequestInfoCompleted {

	RequestInfoManager	requestManager = new RequestInfoManager();
	Gson				gson;

	TextView				couponCountView;
	View				emptyView;
	View				listLayout;
	ListView			listView;
	/**
	 * Null until the first successful reply; the adapter and the item click listener read it by
	 * position.
	 */
	ArrayList<ResponseWithdrawalCompleteInfo>	withdrawalList;
	
	/**
	 * Set in onAttach and cleared in onDetach; used as the context for preferences, dialogs and
	 * helpers.
	 */
	Activity			activity;

	public StoreCouponFragment() {
		this.requestManager.setListener( this );
		gson = new Gson();
	}
	
	@Override
	public void onAttach( Activity activity ) {
		super.onAttach( activity );
		this.activity = activity;
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		if ( getArguments() != null ) {
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.fragment_store_coupon, container, false );

		emptyView = view.findViewById( R.id.couponbox_empty );
		listLayout = view.findViewById( R.id.couponbox_list_layout );
		listView = (ListView)view.findViewById( R.id.list );
		couponCountView = (TextView)view.findViewById( R.id.couponbox_coupon_count );

		listView.setOnItemClickListener( new CouponItemClickListener(this) );

		// The count shows 0 until the server replies; the format result is parsed as HTML so the
		// template can carry markup.
		String couponCount = String.format( getString(R.string.store_you_have_x_coupons), "0" );
		couponCountView.setText( Html.fromHtml(couponCount), TextView.BufferType.SPANNABLE );
		
		requestWithdrawalList();
		
		return view;
	}

	@Override
	public void onDetach() {
		activity = null;
		super.onDetach();
	}


	private void requestWithdrawalList() {

		RequestGetWithdrawalListComplete newRequest = new RequestGetWithdrawalListComplete();
		// The credentials are read from AdPocketPrefs through the attached activity, so this must
		// run after onAttach, as it does when onCreateView calls it.
		newRequest.setId( AdPocketPrefs.getEmail(activity) );
		newRequest.setPwd( AdPocketPrefs.getPassword(activity) );

		requestManager.setUrl( newRequest.getUrl(), true );
		requestManager.start( newRequest );
	}
	
	
	@Override
	public void onNeedUpdate( int errorCode , String errorMsg )
	{
		HavanaHelper.showForceUpdateDialog( activity , false );
	}

	@Override
	public void onRequestInfoFail( int errorCode, String errorMsg ) {
		AppLog.logDebug( "StoreCouponFragment onRequestInfoFail errorCode  = " + errorCode + ", errorMsg = " + errorMsg );
		HavanaHelper.handleErrorCode( activity, errorCode, errorMsg );
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequestInfoSucess( Object request , Object response ) {
		if ( request instanceof RequestGetWithdrawalListComplete ) {
			
			// The success response arrives as a String of JSON, which is cast and mapped onto
			// ResponseGetWithdrawalListComplete.
			ResponseGetWithdrawalListComplete finalResponse = gson.fromJson( (String)response, ResponseGetWithdrawalListComplete.class );
			
			// Each record is logged before any UI check; the reply must contain a withdrawal list,
			// because iterating a null list throws.
			for ( ResponseWithdrawalCompleteInfo info : finalResponse.getWithdrawal_list() ) {
				AppLog.logErrorTagged( "response", "ResponseWithdrawalCompleteInfo = " + info.toString() );
			}
			
			// Show the redeem list
			if ( activity != null ) {
				// The list is assigned before the adapter is set, because the adapter reads its
				// size and items from this field.
				withdrawalList = finalResponse.getWithdrawal_list();
				CouponListAdapter adapter = new CouponListAdapter(this);
				listView.setAdapter( new CouponListAdapter(this) );
				adapter.notifyDataSetChanged();
				
				// Update total redeem count
				if ( activity != null ) {
					// The size is turned into a string to fill the template's placeholder, for
					// example "3" for three records.
					String couponCount = String.format( getString(R.string.store_you_have_x_coupons), "" + withdrawalList.size() );
					couponCountView.setText( Html.fromHtml(couponCount), TextView.BufferType.SPANNABLE );
				}
			}
		}
	}
}
