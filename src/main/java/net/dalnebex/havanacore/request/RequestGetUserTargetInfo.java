/*
 * Holds the two strings h and t and points at the fixed get_user_target_info path, so both values
 * travel only in the body. toString prints both, and the API id is 10.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestGetUserTargetInfo extends RequestBase {
	public RequestGetUserTargetInfo() {
	}

	String h;
	String t;

	public String getH() {
		return h;
	}

	public String getT() {
		return t;
	}

	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder( AdPocketPrefs.apiBaseUrl );
		url.append( "/api/etc/get_user_target_info" );
		return url.toString();
	}

	public void setH(String h) {
		this.h = h;
	}

	public void setT(String t) {
		this.t = t;
	}

	@Override
	public String toString() {
		return "RequestGetUserTargetInfo [h=" + h + ", t=" + t + "]";
	}
}
