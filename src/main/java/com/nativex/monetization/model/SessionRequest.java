/*
 * Holds the fields of a session-creation request, each bound to a JSON key by SerializedName for
 * Gson. Callers fill it through setters. Only setUdids checks its input, rejecting null, and
 * populateBuildType takes no value because it copies one from BuildInfo. The wrapper Boolean
 * fields stay null until set, and a default Gson instance leaves null fields out of its output.
 * isAdvertiserTrackingEnabled is the one exception, because it starts true. There are no getters,
 * so the stored values are never read back through this class's own methods.
 */
package com.nativex.monetization.model;

import com.google.gson.annotations.SerializedName;
import com.nativex.common.BuildInfo;
import com.nativex.common.Udids;

public class SessionRequest
{
    @SerializedName("AppId")
    private String appId;
    
    @SerializedName("PublisherUserId")
    private String publisherUserId;
    
    @SerializedName("PreviousSessionId")
    private String previousSessionId;

    @SerializedName("UDIDs")
    private Udids udids;
    
    @SerializedName("OSVersion")
    private String osVersion;
    
    @SerializedName("PublisherSDKVersion")
    private String publisherSdkVersion;
    
    @SerializedName("DeviceLanguageCode")
    private String deviceLanguageCode;
    
    @SerializedName("AppLanguageCode")
    private String appLanguageCode;
    
    @SerializedName("IsOnWifi")
    private Boolean isOnWifi;
    
    @SerializedName("IsHacked")
    private Boolean isHacked;
    
    @SerializedName("BuildType")
    private String buildType;
    
    @SerializedName("IsUsingSdk")
    private Boolean isUsingSdk;
    
    @SerializedName("DeviceGenerationInfo")
    private String deviceGenerationInfo;
    
    @SerializedName("WebViewUserAgent")
    private String webViewUserAgent;
    
    @SerializedName("IsOfferCacheAvailable")
    private Boolean isOfferCacheAvailable;
    
    @SerializedName("BackupAdsDisabledOverride")
    private Boolean backupAdsDisabledOverride;
    
    //by default, advertiser tracking is enabled
    @SerializedName("IsAdvertiserTrackingEnabled")
    private Boolean isAdvertiserTrackingEnabled = true;
    
    @SerializedName("CachingDisabledOverride")
    private Boolean cachingDisabledOverride;

    public void populateBuildType()
    {
    		// Unlike the setters, takes no argument and overwrites buildType with whatever
    		// BuildInfo returns at the time of the call.
    		buildType = BuildInfo.getBuildType();
    }
    
    public void setUdids(Udids udids)
    {
        if(udids == null)
        {
            // Rejects null with an explicit message instead of storing it, so the UDIDs field is
            // never set back to null.
            throw new NullPointerException("UDIDs must not be null");
        }
        
        this.udids = udids;
    }
    
    public void setAdvertiserTrackingEnabled(Boolean isEnabled)
    {
    	// Accepts null, which replaces the starting true, so the key then drops out of default
    	// Gson output.
    	isAdvertiserTrackingEnabled = isEnabled;
    }

    public void setDeviceGenerationInfo(String deviceGeneration)
    {
        deviceGenerationInfo = deviceGeneration;
    }
    
    public void setOfferCacheAvailable(Boolean isOfferCacheAvailable)
    {
        this.isOfferCacheAvailable = isOfferCacheAvailable;
    }

    public void setOsVersion(String osVersionCode)
    {
        osVersion = osVersionCode;
    }
    
    public void setHacked(Boolean isHacked)
    {
        this.isHacked = isHacked;
    }
    
    public void setPublisherUserId(String publisherUserId)
    {
        this.publisherUserId = publisherUserId;
    }
    
    public void setOnWifi(Boolean isOnWifi)
    {
        this.isOnWifi = isOnWifi;
    }
    
    public void setPublisherSdkVersion(String gameSdkVersionCode)
    {
        // The value is sent under the PublisherSDKVersion key, whatever the parameter name says.
        publisherSdkVersion = gameSdkVersionCode;
    }
    
    public void setUsingSdk(Boolean isUsingSdk)
    {
        this.isUsingSdk = isUsingSdk;
    }
    
    public void setAppId(String appId)
    {
        this.appId = appId;
    }
    
    public void setBackupAdsDisabledOverride(Boolean backupAdsDisabledOverride)
    {
        this.backupAdsDisabledOverride = backupAdsDisabledOverride;
    }

    public void setPreviousSessionId(String sessionId)
    {
        // Stored under PreviousSessionId; passing null leaves that key out of default Gson output.
        previousSessionId = sessionId;
    }

    public void setCachingDisabledOverride(Boolean cachingDisabledOverride)
    {
        this.cachingDisabledOverride = cachingDisabledOverride;
    }
    

    public void setWebViewUserAgent(String webViewUserAgent)
    {
        this.webViewUserAgent = webViewUserAgent;
    }
    

    public void setDeviceLanguageCode(String languageCode)
    {
        deviceLanguageCode = languageCode;
    }
    
    public void setAppLanguageCode(String languageCode)
    {
        appLanguageCode = languageCode;
    }


}
