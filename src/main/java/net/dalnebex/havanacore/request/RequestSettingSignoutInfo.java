/*
 * Holds the values for a signout request: account id and pwd, a free-text detail, and device and
 * ad identifiers. getUrl returns the /api/auth/request_signout path on the base URL. All fields
 * start as null and change only through their setters.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestSettingSignoutInfo extends RequestBase {
	String action_type_cd;
	String ad_cd;
	/**
	 * detail, h and t are private. The other fields are package-private and can be read or written
	 * directly by classes in this package.
	 */
	private String detail;
	private String h;
	String id;
	String pwd;
	private String t;
	String udid;

	public RequestSettingSignoutInfo() {

	}

	public String getAction_type_cd() {
		return action_type_cd;
	}

	public String getAd_cd() {
		return ad_cd;
	}

	public String getDetail() {
		return detail;
	}

	public String getH() {
		return h;
	}

	public String getId() {
		return id;
	}

	public String getPwd() {
		return pwd;
	}

	public String getT() {
		return t;
	}

	public String getUdid() {
		return udid;
	}

	@Override
	public String getUrl() {
		return AdPocketPrefs.apiBaseUrl + "/api/auth/request_signout";
	}

	public void setAction_type_cd(String action_type_cd) {
		this.action_type_cd = action_type_cd;
	}

	public void setAd_cd(String ad_cd) {
		this.ad_cd = ad_cd;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setH(String h) {
		this.h = h;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setT(String t) {
		this.t = t;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

}
