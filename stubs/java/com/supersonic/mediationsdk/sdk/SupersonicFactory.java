// Stand-in for the Supersonic SDK's factory: hands out the one mediation core.
package com.supersonic.mediationsdk.sdk;

import com.supersonic.mediationsdk.SupersonicObject;

public class SupersonicFactory {
    private static Supersonic sInstance;

    public static synchronized Supersonic getInstance() {
        if (sInstance == null) {
            sInstance = new SupersonicObject();
        }
        return sInstance;
    }
}
