/*
 * Lists the download states of cached items, each with a fixed string code that getValue returns.
 */
package com.nativex.monetization.display;

public enum DownloadStatus {
    STATUS_PENDING("1"),
    STATUS_DOWNLOADING("2"),
    STATUS_INUSE("4"),
    STATUS_FAILED("5"),
    STATUS_READY("6"),
    STATUS_DELETED("7");
    
    private final String value;
    
    private DownloadStatus(String value) {
        this.value = value;
    }
    
    public String getValue() {
        return value;
    }
}
