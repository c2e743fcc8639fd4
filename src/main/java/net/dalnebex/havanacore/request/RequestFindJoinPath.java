/*
 * Holds an id and a udid and points at the fixed path /api/info/get_join_path on apiBaseUrl;
 * neither value is in the URL, so both travel only in the request body. Its API id is 5.
 */
package net.dalnebex.havanacore.request;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestFindJoinPath extends RequestBase{
	private String id;
	private String udid;

	public String getId() {
		return id;
	}

	public String getUdid() {
		return udid;
	}
	
	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder( AdPocketPrefs.apiBaseUrl );
		url.append( "/api/info/get_join_path" );
		return url.toString();
	}
	
	public void setId(String id) {
		this.id = id;
	}
		
	public void setUdid(String udid) {
		this.udid = udid;
	}
}
