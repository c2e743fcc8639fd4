// Stand-in for the NativeX SDK's download manager: the cache items being downloaded, by download
// id, and their status.
package com.nativex.monetization.manager;

import android.util.SparseArray;

import com.nativex.monetization.display.DownloadStatus;
import com.nativex.monetization.model.CacheItem;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final SparseArray<CacheItem> downloads = new SparseArray<CacheItem>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(int downloadID, CacheItem item) {
        item.setOffer(DownloadStatus.STATUS_PENDING);
        downloads.put(downloadID, item);
    }

    public synchronized CacheItem findCacheItem(int downloadID) {
        return downloads.get(downloadID);
    }

    public synchronized void remove(int downloadID) {
        downloads.remove(downloadID);
    }

    /** Sets the status of every item with that md5. */
    public synchronized void updateStatus(String md5, DownloadStatus status) {
        for (int i = 0; i < downloads.size(); i++) {
            CacheItem item = downloads.valueAt(i);
            if (md5 != null && md5.equals(item.getMd5())) {
                item.setOffer(status);
            }
        }
    }
}
