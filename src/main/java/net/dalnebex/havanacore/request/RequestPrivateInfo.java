/*
 * Collects signup form values and device details for a request whose address getUrl builds from
 * AdPocketPrefs.apiBaseUrl and the /api/auth/request_signup path. Every field is a String that
 * starts as null, and the constructor sets nothing. The only way the class itself changes a field
 * is through its setter. Callers create the object, call the setters they need, and pass it on as
 * a RequestBase, whose getUrl override sends it to the signup path.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestPrivateInfo extends RequestBase {
	String action_type_cd;
	String ad_cd;
	String adid;
	/**
	 * age is a String like every other field here, so nothing checks it as a number when it is
	 * set.
	 */
	String age;
	String app_version;
	String confirm;
	String device_id;
	String fingerprint;
	String gender;
	String h;
	String icode;
	String id;
	String interest;
	/**
	 * join_path, recommender_cd and referrer_path are private. Other code in this package can
	 * reach them only through their getters and setters, while the package-private fields can also
	 * be read or written directly.
	 */
	private String join_path;
	String manufacturer;
	String mcode;
	String model;
	String name;
	String operator;
	String os_version;
	/**
	 * pwd and confirm are stored as two separate values, and nothing in this class compares them.
	 */
	String pwd;
	private String recommender_cd;
	private String referrer_path;
	String region;
	String serial;
	String t;
	String udid;

	/**
	 * The constructor has an empty body, so only the implicit no-argument constructor of
	 * RequestBase runs and every field stays null.
	 */
	public RequestPrivateInfo() {

	}

	public String getAction_type_cd() {
		return action_type_cd;
	}

	public String getAd_cd() {
		return ad_cd;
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

	public String getConfirm() {
		return confirm;
	}

	public String getDevice_id() {
		return device_id;
	}

	public String getFingerprint() {
		return fingerprint;
	}

	public String getGender() {
		return gender;
	}

	public String getH() {
		return h;
	}

	public String getIcode() {
		return icode;
	}

	public String getId() {
		return id;
	}

	public String getInterest() {
		return interest;
	}

	public String getJoin_path() {
		return join_path;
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

	public String getName() {
		return name;
	}

	public String getOperator() {
		return operator;
	}

	public String getOs_version() {
		return os_version;
	}

	public String getPwd() {
		return pwd;
	}

	public String getRecommender_cd() {
		return recommender_cd;
	}

	public String getReferrer_path() {
		return referrer_path;
	}

	public String getRegion() {
		return region;
	}

	public String getSerial() {
		return serial;
	}

	public String getT() {
		return t;
	}

	public String getUdid() {
		return udid;
	}

	@Override
	public String getUrl() {
		// Joins the base URL and the fixed signup path on each call; no field value is used in the
		// URL.
		return AdPocketPrefs.apiBaseUrl + "/api/auth/request_signup";
	}

	public void setAction_type_cd(String action_type_cd) {
		this.action_type_cd = action_type_cd;
	}

	public void setAd_cd(String ad_cd) {
		this.ad_cd = ad_cd;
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

	public void setConfirm(String confirm) {
		this.confirm = confirm;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setH(String h) {
		this.h = h;
	}

	public void setIcode(String icode) {
		this.icode = icode;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public void setJoin_path(String join_path) {
		this.join_path = join_path;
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

	public void setName(String name) {
		this.name = name;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setRecommender_cd(String recommender_cd) {
		this.recommender_cd = recommender_cd;
	}

	public void setReferrer_path(String referrer_path) {
		this.referrer_path = referrer_path;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setT(String t) {
		this.t = t;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

}
