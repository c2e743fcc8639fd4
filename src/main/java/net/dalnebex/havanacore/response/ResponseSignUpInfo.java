/*
 * Adds five text values to whatever ResponseCodeInfo carries, each private and reachable only
 * through its getter and setter, which store and return it unchanged.
 */
package net.dalnebex.havanacore.response;

public class ResponseSignUpInfo extends ResponseCodeInfo {
	private String id;
	private String status;
	private String join_path;
	/**
	 * Point amounts are kept as String, so callers must parse them before doing arithmetic.
	 */
	private String mgm_point;
	private String signup_point;

	public String getId() {
		return id;
	}

	public String getJoin_path() {
		return join_path;
	}

	public String getMgm_point() {
		return mgm_point;
	}

	public String getSignup_point() {
		return signup_point;
	}

	public String getStatus() {
		return status;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJoin_path(String join_path) {
		this.join_path = join_path;
	}

	public void setMgm_point(String mgm_point) {
		this.mgm_point = mgm_point;
	}

	public void setSignup_point(String signup_point) {
		this.signup_point = signup_point;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
