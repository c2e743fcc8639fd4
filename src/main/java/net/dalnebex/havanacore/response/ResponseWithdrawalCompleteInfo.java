/*
 * Holds one withdrawal record as text fields plus an int cash value, with getters and setters that
 * store and return each value unchanged and a toString that joins them. Unlike the sign-up and
 * point classes, it does not extend ResponseCodeInfo. It repeats every field of
 * ResponseWithdrawalInfo and adds card_num, serial_num and expired_date, but shares no code with
 * it, so a field added to one must be added to the other by hand.
 */
package net.dalnebex.havanacore.response;

public class ResponseWithdrawalCompleteInfo {
	String stat;
	String type;
	String request_time;
	String amount;
	String info;
	String deposit_time;
	String card_num;
	/**
	 * Primitive int, so it reads 0 until setCash runs, while the String fields read null.
	 */
	int cash;
	String provider;
	String serial_num;
	String expired_date;

	public String getAmount() {
		return amount;
	}

	public String getCard_num() {
		return card_num;
	}

	public int getCash() {
		return cash;
	}

	public String getDeposit_time() {
		return deposit_time;
	}

	public String getExpired_date() {
		return expired_date;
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

	public String getSerial_num() {
		return serial_num;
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

	public void setCard_num(String card_num) {
		this.card_num = card_num;
	}

	public void setCash(int cash) {
		this.cash = cash;
	}

	public void setDeposit_time(String deposit_time) {
		this.deposit_time = deposit_time;
	}

	public void setExpired_date(String expired_date) {
		this.expired_date = expired_date;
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

	public void setSerial_num(String serial_num) {
		this.serial_num = serial_num;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Prints deposit_time before amount rather than in declaration order, and wraps the int
		// cash in quotes like the text fields, e.g. cash='0'.
		return "ResponseWithdrawalCompleteInfo{" +
				"stat='" + stat + '\'' +
				", type='" + type + '\'' +
				", request_time='" + request_time + '\'' +
				", deposit_time='" + deposit_time + '\'' +
				", amount='" + amount + '\'' +
				", info='" + info + '\'' +
				", cash='" + cash + '\'' +
				", provider='" + provider + '\'' +
				", serial_num='" + serial_num + '\'' +
				", card_num='" + card_num + '\'' +
				", expired_date='" + expired_date + '\'' +
				'}';
	}
}
