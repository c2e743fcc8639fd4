// Stand-in for the configuration that the Supersonic SDK gets from its server: the rewarded-video
// providers in mediation order, each provider's settings and the placements, read from the
// stand-ins' settings (keys supersonic.*).
package com.supersonic.mediationsdk.config;

import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.model.RewardedVideoConfigurations;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Settings;

public class ServerConfigurations {
    public static List<String> getRewardedVideoProviders() {
        List<String> names = new ArrayList<String>();
        for (String name : Settings.get("supersonic.rv.providers", "").split(",")) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        return names;
    }

    /** The provider's settings as JSON text, or null when the provider has none. */
    public static String getProviderSettings(String providerName) {
        return Settings.get("supersonic.provider." + providerName, null);
    }

    /** "name:rewardName:amount" entries, comma-separated; the first is the default placement. */
    public static RewardedVideoConfigurations getRewardedVideoConfigurations() {
        List<Placement> placements = new ArrayList<Placement>();
        for (String entry : Settings.get("supersonic.rv.placements", "").split(",")) {
            String[] parts = entry.trim().split(":");
            if (parts.length == 3) {
                placements.add(new Placement(parts[0], parts[1], Integer.parseInt(parts[2])));
            }
        }
        return new RewardedVideoConfigurations(placements);
    }

    static JSONObject parse(String json) {
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
