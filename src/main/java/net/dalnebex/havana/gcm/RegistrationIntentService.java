/*
 * Gets a GCM registration token on a background worker, reports it to the app server and
 * subscribes it to the fixed topics. onHandleIntent runs these steps in order and records in
 * sentTokenToServer whether they all finished without throwing. It then broadcasts
 * registrationComplete locally, whatever the outcome. The server request reports back through
 * RegistrationCallback, which can clear the flag again on failure.
 */
package net.dalnebex.havana.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.sdk.core.common.util.AppLog;

import java.io.IOException;

import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.RequestInfoManager;
import net.dalnebex.havanacore.request.RequestPushRegisterInfo;
import net.dalnebex.tinhvan.mola.R;

public class RegistrationIntentService extends IntentService {

    /**
     * Each name is prefixed with /topics/, so global subscribes to /topics/global.
     */
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.google_gcm_sender_id),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

            AppLog.logInfoTagged("RegIntentService", "GCM Registration Token received");

            sendRegistrationToServer(token);
            // Subscribing runs after the server request has been started, so a subscription
            // IOException marks the token unsent even though the request already went out.
            subscribeToTopics(token);

            // You should store a boolean that indicates whether the generated token has been
            // sent to your server. If the boolean is false, send the token to your server,
            // otherwise your server should have already received the token.
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (Exception e) {
            AppLog.logError("Failed to complete token refresh", e);
            
            // Record that the token has not reached the server.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }

        // Listeners get this broadcast on both success and failure, so they can read the flag to
        // tell which.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void sendRegistrationToServer(String token) {
    	AppLog.logDebug("onRegistered.");
    	
    	RequestPushRegisterInfo requestInfo = new RequestPushRegisterInfo();
   		requestInfo.setGcm_reg_id(token);
   		// The device is identified by the short code from AdPocketPrefs, sent alongside the token.
   		requestInfo.setUdid(AdPocketPrefs.getShortCode(this));

   		RequestInfoManager requestInfoManager = new RequestInfoManager();
    	requestInfoManager.setListener(new RegistrationCallback(this));
    	requestInfoManager.setUrl(requestInfo.getUrl(), true);
    	requestInfoManager.start(requestInfo);
    }

    private void subscribeToTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
