/*
 * Sends one RequestGetWithdrawalList in onCreate with the stored email and password, shows
 * progress, and fills the list when the reply arrives. Each withdrawal becomes a two-line row for
 * simple_list_item_2, and a separate empty view is shown when no rows were made.
 */
package net.dalnebex.havana.ui.store;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.dalnebex.havana.HavanaActivity;
import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havana.view.TopView;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.RequestGetWithdrawalList;
import net.dalnebex.havanacore.response.ResponseGetWithdrawalList;
import net.dalnebex.havanacore.response.ResponseWithdrawalInfo;
import net.dalnebex.tinhvan.mola.R;

/**
 * Lists the user's past cash-out requests, newest first as the server sends them: provider and
 * cash, then request time and state.
 */
public class CashoutRedeemHistoryActivity extends HavanaActivity {

	ListView listView;
	View emptyView;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_cashout_redeem_history );

		TopView topView = (TopView)findViewById( R.id.topview );
		topView.setTitle( getString(R.string.store_redeem_history) );
		topView.setBackClickListener( null );

		listView = (ListView)findViewById( R.id.redeem_history_list );
		emptyView = findViewById( R.id.redeem_history_empty );

		RequestGetWithdrawalList request = new RequestGetWithdrawalList();
		request.setId( AdPocketPrefs.getEmail(this) );
		request.setPwd( AdPocketPrefs.getPassword(this) );
		// requestInfoManager and gson are not declared here; they come from HavanaActivity.
		requestInfoManager.setUrl( request.getUrl(), true );
		requestInfoManager.start( request );

		showProgressOnUi( "loading" );
	}

	@Override
	public void onRequestInfoSucess( Object request, Object response ) {
		// The base class sees every reply first; the list is built only for the withdrawal-list
		// request.
		super.onRequestInfoSucess( request, response );
		if ( request instanceof RequestGetWithdrawalList ) {
			ResponseGetWithdrawalList result = gson.fromJson( (String)response, ResponseGetWithdrawalList.class );

			ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			// A missing list is treated as empty, so the empty view shows instead of the loop
			// failing on null.
			if ( result.getWithdrawal_list() != null ) {
				for ( ResponseWithdrawalInfo info : result.getWithdrawal_list() ) {
					Map<String, String> row = new HashMap<String, String>();
					// The provider code goes through StoreProviders.getProviderName, and the cash
					// is formatted and followed by " VND".
					row.put( "title", StoreProviders.getProviderName(this, info.getProvider()) + " " + HavanaHelper.formatNumber(info.getCash()) + " VND" );
					row.put( "detail", info.getRequest_time() + " · " + info.getStat() );
					rows.add( row );
				}
			}
			// The keys "title" and "detail" map to text1 and text2 in the same order, giving the
			// upper and lower line of each row.
			listView.setAdapter( new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
					new String[] { "title", "detail" }, new int[] { android.R.id.text1, android.R.id.text2 }) );
			// Visible only when there are no rows; otherwise it is GONE so it takes no space.
			emptyView.setVisibility( rows.isEmpty() ? View.VISIBLE : View.GONE );
		}
	}
}
