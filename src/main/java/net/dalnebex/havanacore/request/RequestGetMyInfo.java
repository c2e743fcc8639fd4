/*
 * Request for the account summary. getUrl joins AdPocketPrefs.apiBaseUrl, read on each call, with
 * the get_myinfo path, and the setters fill the two credential fields.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

/**
 * Asks for the account's summary (points, coupons, notices) with the stored email and password.
 */
public class RequestGetMyInfo extends RequestBase{
	private String id;
	private String pwd;

	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder( AdPocketPrefs.apiBaseUrl );
		url.append( "/api/info/get_myinfo" );
		return url.toString();
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
