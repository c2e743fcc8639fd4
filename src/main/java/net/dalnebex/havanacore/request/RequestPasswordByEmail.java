/*
 * Holds the values for a request to the /api/pwd/request_reset endpoint. Callers fill the fields
 * through the setters, and getUrl supplies the target address. No field has a default, so any
 * setter that is not called leaves its field null.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestPasswordByEmail extends RequestBase {
	String action_type_cd;
	String ad_cd;
	String h;
	String id;
	String t;
	String udid;

	public RequestPasswordByEmail() {
		super();
	}

	public String getAction_type_cd() {
		return action_type_cd;
	}

	public String getAd_cd() {
		return ad_cd;
	}

	public String getH() {
		return h;
	}

	public String getId() {
		return id;
	}

	public String getT() {
		return t;
	}

	public String getUdid() {
		return udid;
	}

	@Override
	public String getUrl() {
		// Appends the fixed path to AdPocketPrefs.apiBaseUrl; none of the fields go into the URL.
		return AdPocketPrefs.apiBaseUrl + "/api/pwd/request_reset";
	}

	public void setAction_type_cd(String action_type_cd) {
		this.action_type_cd = action_type_cd;
	}

	public void setAd_cd(String ad_cd) {
		this.ad_cd = ad_cd;
	}

	public void setH(String h) {
		this.h = h;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setT(String t) {
		this.t = t;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

}
