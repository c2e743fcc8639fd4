/*
 * Builds a URL on AdPocketPrefs.apiBaseUrl that carries the single udid as an unencoded query
 * parameter, so a null udid becomes "udid=null"; its API id is 4.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestAdyimStoreEnable extends RequestBase {
	String udid;
	
	public String getUdid() {
		return udid;
	}

	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder(AdPocketPrefs.apiBaseUrl);
		url.append("/index.php/api/adyimstore/enable?udid=").append(udid);
		return url.toString();
	}
	
	public void setUdid(String udid) {
		this.udid = udid;
	}

}
