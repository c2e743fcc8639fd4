/*
 * Holds an inquiry's user code, email, type code, subject and content, and points at the fixed
 * request_inquery path on apiBaseUrl, so every value travels in the request body. RequestIdMap
 * gives it the id 13.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestInquiry extends RequestBase {

	String user_cd;
	String email;
	String inquiry_type_cd;
	String subject;
	String content;

	public String getContent() {
		return content;
	}

	public String getEmail() {
		return email;
	}

	public String getInquiry_type_cd() {
		return inquiry_type_cd;
	}

	public String getSubject() {
		return subject;
	}

	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder( AdPocketPrefs.apiBaseUrl );
    	url.append( "/api/etc/request_inquery" );
		return url.toString();
	}

	public String getUser_cd() {
		return user_cd;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setInquiry_type_cd(String inquiry_type_cd) {
		this.inquiry_type_cd = inquiry_type_cd;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setUser_cd(String user_cd) {
		this.user_cd = user_cd;
	}

	/**
	 * Prints every field, including the email and the full content text.
	 */
	@Override
	public String toString() {
		return "RequestInquiry [user_cd=" + user_cd + ", email=" + email
				+ ", inquiry_type_cd=" + inquiry_type_cd + ", subject="
				+ subject + ", content=" + content + "]";
	}
}
