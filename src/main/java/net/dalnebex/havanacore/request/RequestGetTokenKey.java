/*
 * Sends id, pwd, udid, adid and ip to the create_token path as a form-encoded POST body that it
 * writes itself. Because it implements HttpPostDataListener, it can be given to
 * RequestInfoManager.setHttpPostDataListener for non-JSON mode, where the manager requires such a
 * listener. URLEncoder.encode throws a NullPointerException on a null value, so all five fields
 * must be set before the body is written. RequestIdMap gives it the id 9.
 */
package net.dalnebex.havanacore.request;

import com.netlib.core.http.command.HttpPostDataListener;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestGetTokenKey extends RequestBase implements HttpPostDataListener {
	private String id;
	private String pwd;
	private String udid;
	private String adid;
	private String ip;

	/**
	 * Adds no headers; the connection is sent with whatever headers it already has.
	 */
	@Override
	public void OnFillInHeader( HttpURLConnection conn ) {
	}

	@Override
	public void OnFillInPostData( HttpURLConnection conn ) throws IOException {
		 
		// The autoflush flag only acts on println, printf and format, not on append, so the
		// explicit flush below is what pushes the body to the connection.
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"), true);
		StringBuilder msg;
		// Each value is encoded as UTF-8 before it is joined with "&": a pwd of "x&y" is sent as
		// "x%26y" and an id of "a b" as "a+b".
		msg = new StringBuilder( "id=" ).append( URLEncoder.encode( id, "UTF-8" ) );
		msg.append( "&pwd=" ).append( URLEncoder.encode( pwd, "UTF-8" ) );
		msg.append( "&udid=" ).append( URLEncoder.encode( udid, "UTF-8" ) );
		msg.append( "&adid=" ).append( URLEncoder.encode( adid, "UTF-8" ) );
		msg.append( "&ip=" ).append( URLEncoder.encode( ip, "UTF-8" ) );
		writer.append( msg.toString() );
		writer.flush();
	}

	public String getAdid() {
		return adid;
	}

	public String getId() {
		return id;
	}

	public String getIp() {
		return ip;
	}

	public String getPwd() {
		return pwd;
	}

	public String getUdid() {
		return udid;
	}

	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder( AdPocketPrefs.apiBaseUrl );
        url.append( "/index.php/api/adyimstore/create_token" );
		return url.toString();
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}
}
