/*
 * Carries a withdrawal request: amount and point, the type and provider, a phone number, and
 * account and device identifiers. Callers fill it through setters, getUrl points it at the
 * /api/withdrawal/request_withdrawal path, and toString gives a one-line dump of most fields.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestWithdrawalInfo extends RequestBase {

	String action_type_cd;
	String ad_cd;
	/**
	 * amount and point are Strings, so this class does no numeric parsing or range checking on
	 * them.
	 */
	String amount;
	String h;
	String id;
	String phone;
	String point;
	String provider;
	String t;
	String type;
	String udid;

	@Override
	public String toString() {
		// Reads type, id, amount, point, phone, action_type_cd, ad_cd and udid straight from the
		// fields, but reads t and h through getT() and getH(). A subclass that overrides those
		// getters therefore changes this output. provider does not appear in the string.
		return "RequestWithdrawalInfo [type=" + type + ", id=" + id + ", amount=" + amount + ", point=" + point
				+ ", phone=" + phone + ", action_type_cd=" + action_type_cd + ", ad_cd=" + ad_cd + ", udid=" + udid
				+ ", t=" + getT() + ", h=" + getH() + "]";
	}

	public RequestWithdrawalInfo() {

	}

	public String getAction_type_cd() {
		return action_type_cd;
	}

	public String getAd_cd() {
		return ad_cd;
	}

	public String getAmount() {
		return amount;
	}

	public String getH() {
		return h;
	}

	public String getId() {
		return id;
	}

	public String getPhone() {
		return phone;
	}

	public String getPoint() {
		return point;
	}

	public String getProvider() {
		return provider;
	}

	public String getT() {
		return t;
	}

	public String getType() {
		return type;
	}

	public String getUdid() {
		return udid;
	}

	@Override
	public String getUrl() {
		return AdPocketPrefs.apiBaseUrl + "/api/withdrawal/request_withdrawal";
	}

	public void setAction_type_cd(String action_type_cd) {
		this.action_type_cd = action_type_cd;
	}

	public void setAd_cd(String ad_cd) {
		this.ad_cd = ad_cd;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setH(String h) {
		this.h = h;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setT(String t) {
		this.t = t;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

}
