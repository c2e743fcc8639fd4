/*
 * Adds the server's version text to the common reply fields; version has a getter but no setter.
 */
package net.dalnebex.havanacore.response;

/**
 * Latest app version published on the server, as dotted text such as "1.2.3".
 */
public class ResponseAppVersionInfo extends ResponseCodeInfo {

    private String version;

    public String getVersion() {
        return version;
    }
}
