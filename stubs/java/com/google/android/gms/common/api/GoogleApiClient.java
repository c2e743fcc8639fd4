// Stand-in for Google Play services' GoogleApiClient: an auto-managed client is connected (the services count as present).
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final GoogleSignInOptions signInOptions;
    private final boolean connected;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        signInOptions = builder.signInOptions;
        // Connected from build whenever auto-managed, while a Play services client connects later
        // and asynchronously.
        connected = builder.autoManaged;
    }

    public boolean isConnected() {
        return connected;
    }

    public Context getContext() {
        return context;
    }

    public GoogleSignInOptions getSignInOptions() {
        return signInOptions;
    }

    public static final class Builder {
        private final Context context;
        private GoogleSignInOptions signInOptions;
        private boolean autoManaged;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The activity and listener are ignored, so no connection failure is ever reported.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            autoManaged = true;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            if (options instanceof GoogleSignInOptions) {
                signInOptions = (GoogleSignInOptions) options;
            }
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
