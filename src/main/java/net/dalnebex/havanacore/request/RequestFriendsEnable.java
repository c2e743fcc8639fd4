/*
 * Has no fields and points at the fixed friends_enable path, so in JSON mode Gson sends it as
 * "{}"; its API id is 6.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestFriendsEnable extends RequestBase{
	
	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder( AdPocketPrefs.apiBaseUrl );
		url.append("/api/info/friends_enable");
		return url.toString();
	}
}
