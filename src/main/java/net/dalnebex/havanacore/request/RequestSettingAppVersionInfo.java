/*
 * Requests the latest app version from /api/etc/get_latest_version. platform_cd is an int, so
 * unlike the String fields in the other requests it reads as 0 rather than null until
 * setPlatform_cd runs.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestSettingAppVersionInfo extends RequestBase {

	int platform_cd;

	public RequestSettingAppVersionInfo() {
		super();
	}

	public int getPlatform_cd() {
		return platform_cd;
	}

	@Override
	public String getUrl() {
		return AdPocketPrefs.apiBaseUrl + "/api/etc/get_latest_version";
	}

	public void setPlatform_cd(int platform_cd) {
		this.platform_cd = platform_cd;
	}

}
