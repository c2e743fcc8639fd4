/*
 * Holds one notice entry as four text values plus an integer flag, each stored and returned
 * unchanged by its paired getter and setter, with no checks on any value.
 */
package net.dalnebex.havanacore.response;

public class ResponseNoticeItemInfo {
	String notice_cd;
	String title;
	String reg_date;
	String contents;
	/**
	 * Being a primitive int, new_flag reads as 0 until setNew_flag is called, while the String
	 * fields read null.
	 */
	int new_flag;
	public String getContents() {
		return contents;
	}
	public int getNew_flag() {
		return new_flag;
	}
	public String getNotice_cd() {
		return notice_cd;
	}
	public String getReg_date() {
		return reg_date;
	}
	public String getTitle() {
		return title;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public void setNew_flag(int new_flag) {
		this.new_flag = new_flag;
	}
	public void setNotice_cd(String notice_cd) {
		this.notice_cd = notice_cd;
	}
	public void setReg_date(String reg_date) {
		this.reg_date = reg_date;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
