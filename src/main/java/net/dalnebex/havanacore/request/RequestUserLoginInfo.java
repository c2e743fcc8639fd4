/*
 * Holds login credentials and a device profile for the login request, whose address getUrl forms
 * from the base URL and the /api/auth/request_login path. Two fields are ints: platform_cd, which
 * the constructor presets, and versioncode, which stays 0 until set. All other fields are Strings
 * that stay null until their setters run. A caller therefore sets the id, pwd and device values it
 * needs after construction and before the object is used.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestUserLoginInfo extends RequestBase {
	String a;
	String adid;
	String adview;
	String app_version;
	String device_id;
	String fingerprint;
	String icode;
	String id;
	String manufacturer;
	String mcode;
	String model;
	String operator;
	String os_version;
	String picture;
	/**
	 * Unlike every other field, platform_cd gets a non-zero starting value from the constructor.
	 */
	int platform_cd;
	String push;
	String pwd;
	String serial;
	String udid;
	/**
	 * versioncode is an int, so an unset value reads back as 0 rather than null.
	 */
	int versioncode;
	String video;

	public RequestUserLoginInfo() {
		// Presets platform_cd to 2, so a login built without calling setPlatform_cd still carries
		// that value; setPlatform_cd can replace it later.
		this.platform_cd = 2;
	}

	public String getA() {
		return a;
	}

	public String getAdid() {
		return adid;
	}

	public String getAdview() {
		return adview;
	}

	public String getApp_version() {
		return app_version;
	}

	public String getDevice_id() {
		return device_id;
	}

	public String getFingerprint() {
		return fingerprint;
	}

	public String getIcode() {
		return icode;
	}

	public String getId() {
		return id;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getMcode() {
		return mcode;
	}

	public String getModel() {
		return model;
	}

	public String getOperator() {
		return operator;
	}

	public String getOs_version() {
		return os_version;
	}

	public String getPicture() {
		return picture;
	}

	public int getPlatform_cd() {
		return platform_cd;
	}

	public String getPush() {
		return push;
	}

	public String getPwd() {
		return pwd;
	}

	public String getSerial() {
		return serial;
	}

	public String getUdid() {
		return udid;
	}

	@Override
	public String getUrl() {
		return AdPocketPrefs.apiBaseUrl + "/api/auth/request_login";
	}

	public int getVersioncode() {
		return versioncode;
	}

	public String getVideo() {
		return video;
	}

	public void setA(String a) {
		this.a = a;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public void setAdview(String adview) {
		this.adview = adview;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}

	public void setIcode(String icode) {
		this.icode = icode;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setMcode(String mcode) {
		this.mcode = mcode;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	/**
	 * Overwrites the constructor's preset of 2 with any int; no range check is made.
	 */
	public void setPlatform_cd(int platform_cd) {
		this.platform_cd = platform_cd;
	}

	public void setPush(String push) {
		this.push = push;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	public void setVideo(String video) {
		this.video = video;
	}

}
