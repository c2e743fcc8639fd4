/*
 * Holds one withdrawal record as text fields plus an int cash value; getters and setters store and
 * return each value unchanged, and toString joins them. It does not extend ResponseCodeInfo, and
 * ResponseWithdrawalCompleteInfo repeats all eight of its fields without inheriting them.
 */
package net.dalnebex.havanacore.response;

public class ResponseWithdrawalInfo {
	String stat;
	String type;
	String request_time;
	String amount;

	String info;
	String deposit_time;
	/**
	 * Reads 0 until setCash runs; every other field reads null until set.
	 */
	int cash;
	String provider;

	public String getAmount() {
		return amount;
	}

	public int getCash() {
		return cash;
	}

	public String getDeposit_time() {
		return deposit_time;
	}

	public String getInfo() {
		return info;
	}

	public String getProvider() {
		return provider;
	}

	public String getRequest_time() {
		return request_time;
	}

	public String getStat() {
		return stat;
	}

	public String getType() {
		return type;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCash(int cash) {
		this.cash = cash;
	}

	public void setDeposit_time(String deposit_time) {
		this.deposit_time = deposit_time;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setRequest_time(String request_time) {
		this.request_time = request_time;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Fields appear in a fixed order that differs from declaration order, with cash quoted
		// like text, e.g. cash='0'.
		return "ResponseWithdrawalInfo{" +
				"stat='" + stat + '\'' +
				", type='" + type + '\'' +
				", request_time='" + request_time + '\'' +
				", deposit_time='" + deposit_time + '\'' +
				", amount='" + amount + '\'' +
				", info='" + info + '\'' +
				", cash='" + cash + '\'' +
				", provider='" + provider + '\'' +
				'}';
	}
}
