/*
 * Carries five string values describing a failed advertising-ID lookup, and its URL is the fixed
 * path /api/elog/writer on AdPocketPrefs.apiBaseUrl. None of the fields appear in the URL, so they
 * reach the server only in the request body, for example as Gson JSON in RequestInfoManager's JSON
 * mode. RequestIdMap gives it the API id 2.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestAdIdFailInfo extends RequestBase {
	String androidId;
	String statusCode;
	String errorMsg;
	/**
	 * Availability and tracking flags are held as strings, so they serialise as JSON strings and
	 * not as booleans.
	 */
	String isGooglePlayServicesAvailable;
	String limitAdTrackingEnabled;
	
	public String getAndroidId() {
		return androidId;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getIsGooglePlayServicesAvailable() {
		return isGooglePlayServicesAvailable;
	}

	public String getLimitAdTrackingEnabled() {
		return limitAdTrackingEnabled;
	}

	public String getStatusCode() {
		return statusCode;
	}

	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder( AdPocketPrefs.apiBaseUrl );
        url.append( "/api/elog/writer" );
		return url.toString();
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setIsGooglePlayServicesAvailable(
			String isGooglePlayServicesAvailable ) {
		this.isGooglePlayServicesAvailable = isGooglePlayServicesAvailable;
	}

	public void setLimitAdTrackingEnabled(String limitAdTrackingEnabled) {
		this.limitAdTrackingEnabled = limitAdTrackingEnabled;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
}
