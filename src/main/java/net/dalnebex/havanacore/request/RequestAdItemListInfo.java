/*
 * Describes an ad list request with device, user and targeting values, and turns them into a query
 * on AdPocketPrefs.impressionUrl, but only for the methods "screen" and "offerwall". For any other
 * method getUrl returns null. RequestIdMap gives it the id 3, which
 * RequestInfoManager.isResponseTooBig treats as a large response, so a successful reply is left
 * out of the info-level log. RequestInfoManager also calls getUrl when it logs a reply, so this
 * building runs again on each completion.
 */
package net.dalnebex.havanacore.request;

import java.net.URLEncoder;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestAdItemListInfo extends RequestBase {
	String user_cd;
	String udid;
	String device_model;
	String app_version;
	String os;
	String locale;
	String adid;
	String ip;
	String t;
	String h;
	String method;
	String carrier;
	String sex;
	String age;
	String region;
	String interest;
	String marital_status;
	

	public RequestAdItemListInfo() {	
	}

	public String getAdid() {
		return adid;
	}

	public String getAge() {
		return age;
	}

	public String getApp_version() {
		return app_version;
	}

	public String getCarrier() {
		return carrier;
	}

	public String getDevice_model() {
		return device_model;
	}

	public String getH() {
		return h;
	}

	public String getInterest() {
		return interest;
	}

	public String getIp() {
		return ip;
	}

	public String getLocale() {
		return locale;
	}

	public String getMarital_status() {
		return marital_status;
	}

	public String getMethod() {
		return method;
	}

	public String getOs() {
		return os;
	}

	public String getRegion() {
		return region;
	}

	public String getSex() {
		return sex;
	}

	public String getT() {
		return t;
	}

	public String getUdid() {
		return udid;
	}

	@Override
	public String getUrl() {
		// method must be set before this runs, because getMethod().equals is called on it
		// directly. Example: with method "screen" the impression URL is returned; with method
		// "banner" the result is null.
		if( getMethod().equals("screen") 
				|| getMethod().equals( "offerwall" )) {
			StringBuilder url = new StringBuilder(AdPocketPrefs.impressionUrl);
			// device_model, locale, carrier, region and interest go through the single-argument
			// URLEncoder.encode, which uses the platform default charset and turns a space into
			// "+" (region "Seoul City" becomes "Seoul+City"). A null value skips encoding and
			// appears as "null". All other fields, including sex, age and marital_status, are
			// appended as they are.
			url.append("?ip=").append(ip).append("&device_model=")
			   .append(device_model == null ? device_model : URLEncoder.encode(device_model)).append("&os=").append(os)
			   .append("&app_version=").append(app_version).append("&user_cd=")
			   .append(user_cd).append("&udid=").append(udid).append("&adid=")
			   .append(adid).append("&locale=").append(locale == null ? locale : URLEncoder.encode(locale)).append("&method=")
			   .append(method).append("&t=").append(t).append("&h=").append(h)
			   .append("&carrier=").append(carrier == null ? carrier : URLEncoder.encode(carrier))
			   .append("&sex=").append(sex)
			   .append("&age=").append(age)
			   .append("&region=").append(region == null ? region : URLEncoder.encode(region))
			   .append("&interest=").append(interest == null ? interest : URLEncoder.encode(interest))
			   .append("&marital_status=").append(marital_status);
			return url.toString();
		} else 
			return null;
	}

	public String getUser_cd() {
		return user_cd;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setDevice_model(String device_model) {
		this.device_model = device_model;
	}

	public void setH(String h) {
		this.h = h;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setMarital_status(String marital_status) {
		this.marital_status = marital_status;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setT(String t) {
		this.t = t;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public void setUser_cd(String user_cd) {
		this.user_cd = user_cd;
	}
}
