// Stand-in for the Supersonic SDK's logger manager: hands out the one logger.
package com.supersonic.mediationsdk.logger;

public class SupersonicLoggerManager {
    private static final SupersonicLogger LOGGER = new SupersonicLogger();

    public static SupersonicLogger getLogger() {
        return LOGGER;
    }
}
