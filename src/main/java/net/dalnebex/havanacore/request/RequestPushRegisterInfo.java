/*
 * Carries a GCM registration id and a udid for the request whose address getUrl builds from the
 * base URL plus the /api/info/request_gcm path. Both fields stay null until their setters run.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestPushRegisterInfo extends RequestBase {

	String gcm_reg_id;
	String udid;

	public RequestPushRegisterInfo() {
	}

	public String getGcm_reg_id() {
		return gcm_reg_id;
	}

	public String getUdid() {
		return udid;
	}

	@Override
	public String getUrl() {
		return AdPocketPrefs.apiBaseUrl + "/api/info/request_gcm";
	}

	public void setGcm_reg_id(String gcm_reg_id) {
		this.gcm_reg_id = gcm_reg_id;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

}
