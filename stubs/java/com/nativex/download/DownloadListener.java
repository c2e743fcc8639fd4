// Stand-in for the NativeX SDK's download listener.
package com.nativex.download;

public interface DownloadListener {
    void onDownloadStarted(int downloadID);

    void onDownloadCompleted(int downloadID);

    void onDownloadFailed(int downloadID);
}
