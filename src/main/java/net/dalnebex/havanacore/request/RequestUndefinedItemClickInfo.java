/*
 * Gathers device, user and click details for a report that, unlike the other request classes,
 * carries its data inside the URL itself. The setters fill the fields, and getUrl then reads all
 * fourteen of them into a query string on the /act path. Each setter must therefore run before
 * getUrl is called for its value to appear in the result.
 */
package net.dalnebex.havanacore.request;

import android.net.Uri;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestUndefinedItemClickInfo extends RequestBase {
	String adid;
	String app_version;
	String device_model;
	String direction;
	String h;
	String ip;
	String iserial;
	String locale;
	String method;
	String os;
	String t;
	String type;
	String udid;
	String user_cd;

	public RequestUndefinedItemClickInfo() {
	}

	public String getAdid() {
		return adid;
	}

	public String getApp_version() {
		return app_version;
	}

	public String getDevice_model() {
		return device_model;
	}

	public String getDirection() {
		return direction;
	}

	public String getH() {
		return h;
	}

	public String getIp() {
		return ip;
	}

	public String getIserial() {
		return iserial;
	}

	public String getLocale() {
		return locale;
	}

	public String getMethod() {
		return method;
	}

	public String getOs() {
		return os;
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
		// Each value is passed through Uri.encode so that characters such as a space, & or =
		// cannot split the query; for example, a locale of "en US" is sent as en%20US. The
		// parameter order is fixed, with t and h last. The string is rebuilt from the current
		// field values on every call.
		return AdPocketPrefs.apiBaseUrl + "/act?ip=" + Uri.encode(ip) + "&device_model=" + Uri.encode(device_model) + "&os=" + Uri.encode(os)
				+ "&app_version=" + Uri.encode(app_version) + "&user_cd=" + Uri.encode(user_cd) + "&udid=" + Uri.encode(udid) + "&adid=" + Uri.encode(adid) + "&locale="
				+ Uri.encode(locale) + "&type=" + Uri.encode(type) + "&method=" + Uri.encode(method) + "&direction=" + Uri.encode(direction) + "&iserial=" + Uri.encode(iserial)
				+ "&t=" + Uri.encode(t) + "&h=" + Uri.encode(h);
	}

	public String getUser_cd() {
		return user_cd;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public void setDevice_model(String device_model) {
		this.device_model = device_model;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setH(String h) {
		this.h = h;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setIserial(String iserial) {
		this.iserial = iserial;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setOs(String os) {
		this.os = os;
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

	public void setUser_cd(String user_cd) {
		this.user_cd = user_cd;
	}

}
