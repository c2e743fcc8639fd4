/*
 * Wraps a list of notice entries alongside whatever ResponseCodeInfo carries.
 */
package net.dalnebex.havanacore.response;

import java.util.ArrayList;

public class ResponseNoticeListInfo extends ResponseCodeInfo {
	/**
	 * Null until set; the setter keeps the caller's list reference, and the getter hands back that
	 * same reference.
	 */
	ArrayList <ResponseNoticeItemInfo> notice_list;

	public ArrayList<ResponseNoticeItemInfo> getNotice_list() {
		return notice_list;
	}

	public void setNotice_list(ArrayList<ResponseNoticeItemInfo> notice_list) {
		this.notice_list = notice_list;
	}

}
