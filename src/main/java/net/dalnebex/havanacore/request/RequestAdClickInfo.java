/*
 * Holds the values of an ad click report as string fields that callers fill through the setters,
 * and builds from them a GET query on AdPocketPrefs.activityUrl in getUrl. When
 * RequestInfoManager.start runs in JSON mode, Gson serialises these same fields into the "json"
 * parameter, so the field names double as JSON keys while the query names are hard-coded in
 * getUrl. RequestIdMap gives this class the API id 1.
 */
package net.dalnebex.havanacore.request;

import android.net.Uri;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestAdClickInfo extends RequestBase {
	String h;
	String t;
	String ip;
	String user_cd;
	String device_model;
	String os;
	String app_version; 
	String udid; 
	String adid; 
	String locale;
	String type;
	String method;
	String direction;
	String iserial;
	
	/**
	 * Leaves every field null; callers set the values they need before the URL is built or the
	 * object is serialised.
	 */
	public RequestAdClickInfo() {	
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
		// The device model and locale are URL-encoded; the other values are appended as they are,
		// so they must already be URL-safe. A null field appears as the text "null". h and t
		// always come last.
		StringBuilder url = new StringBuilder(AdPocketPrefs.activityUrl);
		// Query order is ip, device_model, os, app_version, user_cd, udid, adid, locale, type,
		// method, direction, iserial, t, h; renaming a field changes its JSON key but not its name
		// here. Uri.encode turns a space into "%20", unlike the "+" that URLEncoder gives in
		// RequestAdItemListInfo.
		url.append("?ip=").append(ip).append("&device_model=")
		   .append(Uri.encode(device_model)).append("&os=").append(os)
		   .append("&app_version=").append(app_version).append("&user_cd=")
		   .append(user_cd).append("&udid=").append(udid).append("&adid=")
		   .append(adid).append("&locale=").append(Uri.encode(locale)).append("&type=")
		   .append(type).append("&method=").append(method)
		   .append("&direction=").append(direction).append("&iserial=")
		   .append(iserial).append("&t=").append(t).append("&h=").append(h);
		return url.toString();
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
