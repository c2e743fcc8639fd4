/*
 * Has no fields and points at a fixed path; it is sent as "{}" in JSON mode, and its id 7 marks
 * the reply as too large to log at info level.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestGetInquiryType extends RequestBase {

	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder( AdPocketPrefs.apiBaseUrl );
    	url.append( "/api/etc/get_inquery_type" );
		return url.toString();
	}
}
