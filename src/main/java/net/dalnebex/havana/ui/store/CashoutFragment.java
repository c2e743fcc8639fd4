/*
 * Drives the cash-out screen. onCreateView finds the views, builds the four amount buttons, shows
 * the stored point total, selects the telco type and asks the server for fresh points. Amount and
 * provider buttons get ids equal to their array index, and requestCashout uses these ids to pick
 * the amount and the provider code. Two RequestInfoManagers report to this fragment, and
 * onRequestInfoSucess tells the replies apart by request class. activity is set in onAttach and
 * cleared in onDetach, and a success reply that arrives while it is null is dropped.
 */
package net.dalnebex.havana.ui.store;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.Random;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.OnRequestInfoCompleted;
import net.dalnebex.havanacore.request.RequestGetMyInfo;
import net.dalnebex.havanacore.request.RequestInfoManager;
import net.dalnebex.havanacore.request.RequestWithdrawalInfo;
import net.dalnebex.havanacore.response.ResponseGetMyInfo;
import net.dalnebex.tinhvan.mola.R;

/**
 * Cash-out sub-tab: the user's points, the providers of the chosen type (telco or game cards), the
 * card value and the phone number. A cash-out is sent as RequestWithdrawalInfo; the server decides
 * whether the points suffice.
 */
public class CashoutFragment extends Fragment implements View.OnClickListener, OnRequestInfoCompleted {

	/**
	 * Card values in VND. A card costs one point per VND.
	 */
	static final int[] CASH_AMOUNTS = { 10000, 20000, 50000, 100000 };

	RequestInfoManager	requestManager = new RequestInfoManager();
	RequestInfoManager	pointsManager = new RequestInfoManager();
	Gson				gson = new Gson();

	TextView			pointsView;
	TextView			telcoTab;
	TextView			gameTab;
	RadioGroup			providerGroup;
	RadioGroup			amountGroup;
	EditText			phoneField;

	/**
	 * Set only by selectCashoutType and sent as the request type; any value other than
	 * "CASHOUT_TYPE_TELCO" is treated as game.
	 */
	String				cashoutType;
	/**
	 * Context for new buttons and preference reads; it is null between onDetach and the next
	 * onAttach.
	 */
	Activity			activity;

	/**
	 * The managers already exist as field values when this runs, so their listeners can be set
	 * here, before the fragment is attached.
	 */
	public CashoutFragment() {
		requestManager.setListener( this );
		pointsManager.setListener( this );
	}

	@Override
	public void onAttach( Activity activity ) {
		super.onAttach( activity );
		this.activity = activity;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.fragment_store_cashout, container, false );

		pointsView = (TextView)view.findViewById( R.id.cashout_points );
		telcoTab = (TextView)view.findViewById( R.id.cashout_type_telco );
		gameTab = (TextView)view.findViewById( R.id.cashout_type_game );
		providerGroup = (RadioGroup)view.findViewById( R.id.cashout_providers );
		amountGroup = (RadioGroup)view.findViewById( R.id.cashout_amounts );
		phoneField = (EditText)view.findViewById( R.id.cashout_phone );

		telcoTab.setOnClickListener( new TelcoCashoutClickListener(this) );
		gameTab.setOnClickListener( new GameCashoutClickListener(this) );
		view.findViewById( R.id.cashout_redeem_history ).setOnClickListener( new RedeemHistoryClickListener(this) );
		view.findViewById( R.id.cashout_request ).setOnClickListener( this );

		// Button i gets id i, so the checked id indexes CASH_AMOUNTS. For example, id 2 means
		// 50000 VND for 50000 points.
		for ( int i = 0; i < CASH_AMOUNTS.length; i++ ) {
			RadioButton amount = new RadioButton( activity );
			amount.setId( i );
			amount.setText( HavanaHelper.formatNumber(CASH_AMOUNTS[i]) + " VND  (" + HavanaHelper.formatNumber(CASH_AMOUNTS[i]) + " " + getString(R.string.point_unit) + ")" );
			amountGroup.addView( amount );
		}
		// An amount is checked from the start, so requestCashout always has an index to read.
		amountGroup.check( 0 );

		// The stored total shows at once, and requestPoints replaces it when the server answers.
		showPoints( AdPocketPrefs.getTotalEarn(activity) );
		// This must come after the views are found, because it colours the tabs and fills
		// providerGroup.
		selectCashoutType( "CASHOUT_TYPE_TELCO" );
		requestPoints();

		return view;
	}

	@Override
	public void onDetach() {
		activity = null;
		super.onDetach();
	}

	/**
	 * Shows the providers of "CASHOUT_TYPE_TELCO" or "CASHOUT_TYPE_GAME" with their logos, the
	 * first one chosen.
	 */
	void selectCashoutType( String type ) {
		cashoutType = type;
		boolean telco = "CASHOUT_TYPE_TELCO".equals( type );
		telcoTab.setTextColor( getResources().getColor( telco ? R.color.adpocket_sub_menu_activate_text_color : R.color.adpocket_sub_menu_normal_text_color ) );
		gameTab.setTextColor( getResources().getColor( telco ? R.color.adpocket_sub_menu_normal_text_color : R.color.adpocket_sub_menu_activate_text_color ) );

		int[] logos = telco ? StoreProviders.TELCO_LOGO_IDS : StoreProviders.GAME_LOGO_IDS;
		int[] names = telco ? StoreProviders.TELCO_NAME_IDS : StoreProviders.GAME_NAME_IDS;
		// The old buttons are removed first, so after a switch only the new type's providers
		// remain, with ids starting again at 0.
		providerGroup.removeAllViews();
		// The loop runs over the logo array, so the name array must be at least as long. Provider
		// i shows names[i] with logos[i] drawn on its left.
		for ( int i = 0; i < logos.length; i++ ) {
			RadioButton provider = new RadioButton( activity );
			provider.setId( i );
			provider.setText( names[i] );
			provider.setCompoundDrawablesWithIntrinsicBounds( logos[i], 0, 0, 0 );
			provider.setCompoundDrawablePadding( 16 );
			providerGroup.addView( provider );
		}
		// The first provider is checked after every switch, so an index left over from the other
		// type is never carried across.
		providerGroup.check( 0 );
	}

	@Override
	public void onClick( View v ) {
		requestCashout();
	}

	private void requestCashout() {
		// Provider index i picks providers[i], so each provider code array must follow the order
		// of its logo and name arrays.
		String[] providers = "CASHOUT_TYPE_TELCO".equals( cashoutType ) ? StoreProviders.TELCO_PROVIDERS : StoreProviders.GAME_PROVIDERS;
		int cash = CASH_AMOUNTS[amountGroup.getCheckedRadioButtonId()];

		RequestWithdrawalInfo request = new RequestWithdrawalInfo();
		request.setId( AdPocketPrefs.getEmail(activity) );
		request.setType( cashoutType );
		request.setProvider( providers[providerGroup.getCheckedRadioButtonId()] );
		// Amount and points are the same number: choosing 20000 VND sends amount "20000" and point
		// "20000".
		request.setAmount( String.valueOf(cash) );
		request.setPoint( String.valueOf(cash) );
		request.setPhone( phoneField.getText().toString() );

		Random rand = new Random();
		request.setUdid( AdPocketPrefs.getShortCode(activity) );
		request.setT( HavanaHelper.getServerTimestamp(activity) );
		request.setAd_cd( rand.nextInt(100000) + "" );
		request.setAction_type_cd( rand.nextInt(8) + "" );
		// This signs the time set just above, so setT has to stay before this line.
		request.setH( HavanaHelper.signString(request.getT()) );

		requestManager.setUrl( request.getUrl(), true );
		requestManager.start( request );
	}

	private void requestPoints() {
		RequestGetMyInfo request = new RequestGetMyInfo();
		request.setId( AdPocketPrefs.getEmail(activity) );
		request.setPwd( AdPocketPrefs.getPassword(activity) );
		pointsManager.setUrl( request.getUrl(), true );
		pointsManager.start( request );
	}

	private void showPoints( String points ) {
		pointsView.setText( HavanaHelper.formatStringNumber(points) + " " + getString(R.string.point_unit) );
	}

	@Override
	public void onNeedUpdate( int errorCode, String errorMsg ) {
		HavanaHelper.showForceUpdateDialog( activity, false );
	}

	@Override
	public void onRequestInfoFail( int errorCode, String errorMsg ) {
		HavanaHelper.handleErrorCode( activity, errorCode, errorMsg );
	}

	@Override
	public void onRequestInfoSucess( Object request, Object response ) {
		// Success replies after onDetach are dropped, since getString and the preference calls
		// need an attached context.
		if ( activity == null ) {
			return;
		}
		if ( request instanceof RequestWithdrawalInfo ) {
			Toast.makeText( activity, getString(R.string.store_cashout_done_toast), Toast.LENGTH_LONG ).show();
			// The points are asked for again after a cash-out, so the display follows the server's
			// total.
			requestPoints();
		} else if ( request instanceof RequestGetMyInfo ) {
			// The reply is JSON text. total_earn is saved before it is shown, so the next
			// onCreateView starts from it.
			ResponseGetMyInfo info = gson.fromJson( (String)response, ResponseGetMyInfo.class );
			AdPocketPrefs.setTotalEarn( activity, info.getTotal_earn() );
			showPoints( info.getTotal_earn() );
		}
	}
}
