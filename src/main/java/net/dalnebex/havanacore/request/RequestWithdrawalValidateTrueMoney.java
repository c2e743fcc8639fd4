/*
 * Carries only a udid for the /api/withdrawal/validate endpoint path, whose address getUrl builds
 * from the base URL. The udid is private and stays null until setUdid is called.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestWithdrawalValidateTrueMoney extends RequestBase {
	private String udid;

	public RequestWithdrawalValidateTrueMoney() {
	}

	public String getUdid() {
		return udid;
	}

	@Override
	public String getUrl() {
		return AdPocketPrefs.apiBaseUrl + "/api/withdrawal/validate/truemoney";
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

}
