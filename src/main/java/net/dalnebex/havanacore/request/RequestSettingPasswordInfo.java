/*
 * Holds the inputs of a password-change request: the old password, the new one and its
 * confirmation, plus account and device identifiers and the h and t values. The caller sets each
 * field through its setter, and getUrl sends the request to the /api/pwd/request_change path.
 * Every field starts as null.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestSettingPasswordInfo extends RequestBase {
	String action_type_cd;
	String ad_cd;
	String confirm;
	/**
	 * h and t are private, so other code in this package must use getH/setH and getT/setT for
	 * them. The remaining fields can also be accessed directly.
	 */
	private String h;
	String id;
	String new_pwd;
	/**
	 * old_pwd, new_pwd and confirm are stored exactly as given; this class makes no comparison or
	 * check on them.
	 */
	String old_pwd;
	private String t;

	String udid;

	public RequestSettingPasswordInfo() {

	}

	public String getAction_type_cd() {
		return action_type_cd;
	}

	public String getAd_cd() {
		return ad_cd;
	}

	public String getConfirm() {
		return confirm;
	}

	public String getH() {
		return h;
	}

	public String getId() {
		return id;
	}

	public String getNew_pwd() {
		return new_pwd;
	}

	public String getOld_pwd() {
		return old_pwd;
	}

	public String getT() {
		return t;
	}

	public String getUdid() {
		return udid;
	}

	@Override
	public String getUrl() {
		return AdPocketPrefs.apiBaseUrl + "/api/pwd/request_change";
	}

	public void setAction_type_cd(String action_type_cd) {
		this.action_type_cd = action_type_cd;
	}

	public void setAd_cd(String ad_cd) {
		this.ad_cd = ad_cd;
	}

	public void setConfirm(String confirm) {
		this.confirm = confirm;
	}

	public void setH(String h) {
		this.h = h;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNew_pwd(String new_pwd) {
		this.new_pwd = new_pwd;
	}

	public void setOld_pwd(String old_pwd) {
		this.old_pwd = old_pwd;
	}

	public void setT(String t) {
		this.t = t;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

}
