/*
 * Request for the cash-out history. getUrl joins AdPocketPrefs.apiBaseUrl, read on each call, with
 * the get_withdrawal_list path, and the setters fill the two credential fields.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

/**
 * Asks for the account's cash-out requests (redeem history) with the stored email and password.
 */
public class RequestGetWithdrawalList extends RequestBase{
	private String id;
	private String pwd;

	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder( AdPocketPrefs.apiBaseUrl );
		url.append( "/api/withdrawal/get_withdrawal_list" );
		return url.toString();
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
