/*
 * Holds the profile values for the /api/info/set_myinfo endpoint. The caller fills them through
 * setters, and getUrl names the target path. toString renders all nine fields as one line of text.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestSetMyInfo extends RequestBase {
	String age;
	String h;
	String id;
	String interest;
	String marital_status;
	String pwd;
	String region;
	String sex;
	String t;

	public RequestSetMyInfo() {
	}

	public String getAge() {
		return age;
	}

	public String getH() {
		return h;
	}

	public String getId() {
		return id;
	}

	public String getInterest() {
		return interest;
	}

	public String getMarital_status() {
		return marital_status;
	}

	public String getPwd() {
		return pwd;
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

	@Override
	public String getUrl() {
		return AdPocketPrefs.apiBaseUrl + "/api/info/set_myinfo";
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setH(String h) {
		this.h = h;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public void setMarital_status(String marital_status) {
		this.marital_status = marital_status;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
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

	@Override
	public String toString() {
		// Lists h, t and id first, then pwd, sex, age, region, interest and marital_status, which
		// differs from the order of the field declarations. Java string concatenation prints a
		// field that was never set as the text null, for example sex=null.
		return "RequestSetMyInfo [h=" + h + ", t=" + t + ", id=" + id + ", pwd=" + pwd + ", sex=" + sex
				+ ", age=" + age + ", region=" + region + ", interest=" + interest + ", marital_status="
				+ marital_status + "]";
	}

}
