// Stand-in for the NativeX SDK's build information.
package com.nativex.common;

public class BuildInfo {
    public static String getBuildType() {
        return "release";
    }
}
