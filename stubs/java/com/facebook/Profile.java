// Stand-in for the Facebook SDK's Profile.
package com.facebook;

public final class Profile {

    private static Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Null when nobody is signed in. */
    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    /**
     * Only sets a static field; the SDK's setter also caches the profile and notifies profile
     * trackers.
     */
    public static synchronized void setCurrentProfile(Profile profile) {
        current = profile;
    }

    @Override
    public String toString() {
        return "Profile{id=" + id + ", name=" + name + "}";
    }
}
