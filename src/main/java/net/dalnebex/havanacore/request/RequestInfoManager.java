/*
 * Sends one request through HttpCommand and reports the outcome to an OnRequestInfoCompleted
 * listener. Callers set the listener and the URL with its method, optionally turn off JSON mode
 * and supply a post-data listener, then call start. The reply's ResponseCodeInfo decides the
 * callback: a ret_cd of zero or more means success, REMOTE_ERR_FORCE_UPDATE means onNeedUpdate,
 * any other code means failure, and a reply that parses to null or throws also means failure. The
 * URL sent is the one given to setUrl; base.getUrl is only written to the logs.
 */
package net.dalnebex.havanacore.request;

import android.content.Context;

import com.netlib.core.http.command.Command;
import com.netlib.core.http.command.OnCommandCompletedListener;
import com.netlib.core.http.command.HttpCommand;
import com.netlib.core.http.command.HttpPostDataListener;
import com.sdk.core.common.util.AppLog;
import com.google.gson.Gson;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.response.ErrorCode;
import net.dalnebex.havanacore.response.ResponseCodeInfo;
import net.dalnebex.tinhvan.mola.R;

public class RequestInfoManager {
	/**
	 * Must be set before start; every completion path calls it directly.
	 */
	OnRequestInfoCompleted mListener;
	/**
	 * Replaced on each start, so stop cancels only the most recently started command.
	 */
	HttpCommand command;
	String url;
	boolean postMethod;
	private boolean isJsonMode = true;
	private HttpPostDataListener httpPostDataListener;
	/**
	 * Static and shared by all managers; this is the message used for empty replies and
	 * exceptions, and initErrorMessage swaps in the localized text, while a null context keeps the
	 * current value.
	 */
	static String errorMessage = "Network Error";

	public static void initErrorMessage( Context context ) {
		if (context != null)
			errorMessage = context.getString(R.string.network_error_dialog_message);
	}

	/**
	 * 응답데이터가 큰 API인지 판단한다. 큰 경우 성공 응답 내용의 로그 기록을 생략한다.
	 *
	 * @return true - 응답데이터가 크다. false - 응답데이터가 크지않다.
	 */
	final boolean isResponseTooBig( int apiId ) {
		// Per RequestIdMap these are RequestAdItemListInfo, RequestGetInquiryType,
		// RequestMyPageGetPoints and RequestNoticeListInfo; the numbers must be kept in step with
		// that map.
		if (apiId == 3 || apiId == 7 || apiId == 14 || apiId == 15 )
			return true;
		else
			return false;
	}

	public void isJsonMode( boolean isJsonMode ) {
		this.isJsonMode = isJsonMode;
	}

	public boolean isJsonMode() {
		return isJsonMode;
	}

	public void setHttpPostDataListener( HttpPostDataListener httpPostDataListener ) {
		this.httpPostDataListener = httpPostDataListener;
	}

	public void setListener( OnRequestInfoCompleted listener ) {
		mListener = listener;
	}

	/**
	 * This URL, not base.getUrl(), is the address HttpCommand requests.
	 */
	public void setUrl( String url, boolean postMethod ) {
		this.url = url;
		this.postMethod = postMethod;
	}

	public void start( final RequestBase base ) {
		final Gson gson = new Gson();
		command = new HttpCommand();
		command.setJsonMode( isJsonMode );
		command.setUrl( url, postMethod );
		// Throws IllegalArgumentException here if the request class is not registered in
		// RequestIdMap, before anything is sent.
		command.setApiId( base.getApiId() );

		if (isJsonMode) {
			// The whole request object is serialised by Gson into one parameter named "json", so
			// its field names become the JSON keys.
			command.addParameter( "json", gson.toJson( base ) );
		} else {
			if (httpPostDataListener == null)
				throw new IllegalArgumentException( "it's not jsonMode, but postData didn't set." );
			command.setHttpPostDataListener( httpPostDataListener );
		}

		if (postMethod) {
			// the request body is not logged since it may contain credentials
			AppLog.logVerbose( "HTTP_POST : " + url );
			AppLog.logInfo( "HTTP_POST : " + base.getApiId() );
		} else {
			AppLog.logVerbose( "HTTP_GET : " + url );
			AppLog.logInfo( "HTTP_GET : " + base.getApiId() );
		}

		command.setOnCommandCompletedListener( new OnCommandCompletedListener() {
			// Appends "(apiId, ret_cd)" to every message except the server-upgrade code: "Network
			// Error" from id 15 with code -5 becomes "Network Error(15, -5)".
			private String formatErrorMsg( int ret_cd, String ret_msg ) {
				if (ret_cd != ErrorCode.REMOTE_ERR_SERVER_UPGRADE)
					ret_msg = ret_msg + "(" + base.getApiId() + ", " + ret_cd + ")";
				return ret_msg;
			}

			@Override
			public void onCommandCompleted( Command command ) {
				// Read from the completed command passed in, so a later start can't swap the response.
				String responseText = ((HttpCommand) command).getResponseText();
				try {
					ResponseCodeInfo codeInfo = gson.fromJson( responseText, ResponseCodeInfo.class );
					// Zero counts as success; the listener gets the raw reply text, plus the
					// request so it knows how to parse it.
					if (codeInfo != null && codeInfo.getRet_cd() >= 0) {
						AppLog.logDebug( "apiId = " +base.getApiId()
								+ " , ret_cd = " + codeInfo.getRet_cd()
								+ ", url = " +base.getUrl() + ", ret_msg = " 
								+ responseText );
						// The debug line above still holds the full reply; only the info-level
						// copy is skipped for large APIs.
						if( !isResponseTooBig( base.getApiId() ) ) 
							AppLog.logInfo( "apiId = " +base.getApiId() 
									+" , ret_cd = " + codeInfo.getRet_cd() 
									+ ", ret_msg = " + responseText );
						mListener.onRequestInfoSucess( base, responseText );
					} else if( codeInfo != null ) {
						AppLog.logVerbose( "apiId = " +base.getApiId() 
								+ " , ret_cd = " + codeInfo.getRet_cd() 
								+ ", url = " +base.getUrl() + ", ret_msg = " + responseText );
						AppLog.logErrorMessage( "apiId = " +base.getApiId() 
								+ " , ret_cd = " + codeInfo.getRet_cd() 
								+ ", ret_msg = " + responseText );
						// A forced update gets its own callback with the server message left
						// unformatted.
						if( codeInfo.getRet_cd() == ErrorCode.REMOTE_ERR_FORCE_UPDATE )
							mListener.onNeedUpdate( codeInfo.getRet_cd(), codeInfo.getRet_msg() );
						else {
							String errorMsg = formatErrorMsg( codeInfo.getRet_cd(), codeInfo.getRet_msg() );
							mListener.onRequestInfoFail( codeInfo.getRet_cd(), errorMsg );
						}
					} else {
						// Reached when Gson returns null, as it does for a null or empty reply
						// body.
						String errorMsg = formatErrorMsg( ErrorCode.REMOTE_ERR_EMPTY_RESPONSE, errorMessage );
						AppLog.logVerbose( "command.getResponseText() = " + responseText );
						AppLog.logErrorMessage( "apiId = " +base.getApiId() 
								+ " , command.getResponseText() " + responseText );
						AppLog.logVerbose( "apiId = " +base.getApiId() 
								+ " , ret_cd = -10001, url = " +base.getUrl() + ", ret_msg = " + errorMsg );
						AppLog.logErrorMessage( "apiId = " +base.getApiId() 
								+ " , ret_cd = -10001, ret_msg = " + errorMsg );
						mListener.onRequestInfoFail( ErrorCode.REMOTE_ERR_EMPTY_RESPONSE, errorMsg );
					}
				} catch( Exception e ) {
					e.printStackTrace();
					// The error code is derived from the exception by HavanaHelper.getErrorCode,
					// and the message is the shared errorMessage.
					int ret_cd = HavanaHelper.getErrorCode(e);
					String errorMsg = formatErrorMsg( ret_cd, errorMessage );
					AppLog.logVerbose( e.getMessage() );
					AppLog.logErrorMessage( "apiId = " +base.getApiId() 
							+ " , e.getMessage() " + e.getMessage() );
					AppLog.logVerbose( "command.getResponseText() = " + responseText );
					AppLog.logErrorMessage( "apiId = " +base.getApiId() 
							+ " , command.getResponseText() " + responseText );
					AppLog.logVerbose( "apiId = " +base.getApiId() 
							+ " , ret_cd = " +ret_cd 
							+ ", url = " +base.getUrl() + ", ret_msg = " + errorMsg );
					AppLog.logErrorMessage( "apiId = " +base.getApiId() 
							+ " , ret_cd = " + ret_cd 
							+ ", ret_msg = " + errorMsg );
					mListener.onRequestInfoFail( ret_cd, errorMsg );
				}
			}
		} );
		// The result arrives later through the completion listener set above, not as a return
		// value.
		command.execute();
	}

	/**
	 * Does nothing if start was never called.
	 */
	public void stop() {
		if (command != null)
			command.cancel();
	}
}
