/*
 * Moves cached items through their download states as the downloader reports events. Each item is
 * looked up by download ID in the shared DownloadManager singleton and its status is updated by
 * MD5. A start marks it downloading. A completion or failure sets it ready or failed, and then
 * drops the ID through remove. Events whose ID finds no item are ignored.
 */
package com.nativex.monetization.listeners;

import com.nativex.download.DownloadListener;
import com.nativex.monetization.display.DownloadStatus;
import com.nativex.monetization.manager.DownloadManager;
import com.nativex.monetization.model.CacheItem;

public class DownloadCallbacks implements DownloadListener {

	@Override
	public void onDownloadStarted(int downloadID) {
		CacheItem item = DownloadManager.getInstance().findCacheItem(downloadID);
		
		if(item != null){
            DownloadManager.getInstance().updateStatus(item.getMd5(), DownloadStatus.STATUS_DOWNLOADING);
		}
	}

	@Override
	public void onDownloadCompleted(int downloadID) {
		CacheItem item = DownloadManager.getInstance().findCacheItem(downloadID);
		
		if(item != null){
            DownloadManager.getInstance().updateStatus(item.getMd5(), DownloadStatus.STATUS_READY);
            DownloadManager.getInstance().remove(downloadID);
		}
	}

	@Override
	public void onDownloadFailed(int downloadID) {
		CacheItem item = DownloadManager.getInstance().findCacheItem(downloadID);
		
		if(item != null){
            DownloadManager.getInstance().updateStatus(item.getMd5(), DownloadStatus.STATUS_FAILED);
            DownloadManager.getInstance().remove(downloadID);
		}
	}

}
