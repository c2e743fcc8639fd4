/*
 * Holds a session-creation response as Gson fills it and supplies defaults for keys the server
 * leaves out. The getters treat a missing value differently: IsCurrencyEnabled reads as true,
 * IsAfppOfferwallEnabled as false and CachingFrequency as 0, while FreeSpaceMin and the session
 * come back null. IsBackupAdsEnabled and ReplaceWebViewUserAgent start as true in their field
 * initializers, so they read as enabled when absent.
 */
package com.nativex.monetization.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SessionResponse
{
    @SerializedName("ApiDeviceId")
    private String apiDeviceId;
    
    @SerializedName("Session")
    private Session session;

    @SerializedName("IsCurrencyEnabled")
    private Boolean currencyEnabled;

    @SerializedName("CachingFrequency")
	private Integer cachingFrequency;

    @SerializedName("FreeSpaceMin")
	private Integer freeSpaceMin;
    
    @SerializedName("IsAfppOfferwallEnabled")
    private Boolean afppOfferwallEnabled;
	
	@SerializedName("Violations")
    private List<Object> violations = null;
	
	@SerializedName("Messages")
    private List<Object> messages = null;

	@SerializedName("Log")
    private List<Object> log = null;
    
    @SerializedName("IsBackupAdsEnabled")
    private Boolean backupAdsEnabled = true;
    
    @SerializedName("ReplaceWebViewUserAgent")
    private Boolean replaceWebViewUserAgent = true;

    
    public boolean getAfppOfferwallEnabled()
    {
    	// A missing IsAfppOfferwallEnabled counts as disabled.
    	return afppOfferwallEnabled == null ? false : afppOfferwallEnabled;
    }
    
    public String getApiDeviceId()
    {
        return apiDeviceId;
    }
    
    public String getSessionId()
    {
    		// Returns null instead of throwing when the Session object is missing from the
    		// response.
    		return session == null ? null : session.getId();
    }
    
    public Session getSession()
    {
    		return session;
    }
    
    public Boolean getCurrencyEnabled()
    {
        return currencyEnabled == null ? true : currencyEnabled;
    }

    public int getCachingFrequency() 
	{
		// For example, a response without CachingFrequency gives 0, and one with 30 gives 30.
		return cachingFrequency == null ? 0 : cachingFrequency;
	}

	public Integer getFreeSpaceMin() {
		return freeSpaceMin;
	}

    public boolean getBackupAdsEnabled()
    {
        return backupAdsEnabled;
    }
    
    public boolean getReplaceWebViewUserAgent()
    {
        return replaceWebViewUserAgent;
    }
}
