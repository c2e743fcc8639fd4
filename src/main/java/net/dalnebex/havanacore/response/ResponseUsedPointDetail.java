/*
 * Holds one entry of type, time and amount text, stored unchanged by the setters; it is the
 * element type of the used_point_detail list in ResponseMyPageGetPoints.
 */
package net.dalnebex.havanacore.response;

public class ResponseUsedPointDetail {
	String type;
	String trans_time;
	String amount;
	public String getAmount() {
		return amount;
	}
	public String getTrans_time() {
		return trans_time;
	}
	public String getType() {
		return type;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setTrans_time(String trans_time) {
		this.trans_time = trans_time;
	}
	public void setType(String type) {
		this.type = type;
	}
	@Override
	public String toString() {
		// Lists fields in declaration order, and unset ones print as null.
		return "ResponseUsedPointDetail [type=" + type + ", trans_time="
				+ trans_time + ", amount=" + amount + "]";
	}
	
}
