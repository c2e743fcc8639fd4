/*
 * Request for point totals. getUrl joins AdPocketPrefs.apiBaseUrl, read on each call, with the
 * mypage get_points path, and the setters fill the two credential fields.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

/**
 * Asks for the account's point totals and their details with the stored email and password.
 */
public class RequestMyPageGetPoints extends RequestBase{
	private String id;
	private String pwd;

	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder( AdPocketPrefs.apiBaseUrl );
		url.append( "/api/mypage/get_points" );
		return url.toString();
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
