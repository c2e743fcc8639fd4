/*
 * Keeps only ads whose package is not already installed, tells clients through the binder that
 * items loaded, and saves into the AdItemStore a copy of the list in which only the ads are
 * replaced by the filtered ones.
 */
package net.dalnebex.havana.service;

import android.os.RemoteException;

import com.sdk.core.common.util.AppLog;

import java.util.ArrayList;

import net.dalnebex.havana.AdItemStore;
import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.response.ResponseAdItemInfo;
import net.dalnebex.havanacore.response.ResponseAdItemListInfo;

class AdItemListDelivery implements Runnable {

	final AdItemListCallback owner;
	final ResponseAdItemListInfo adItemList;

	AdItemListDelivery(AdItemListCallback owner,
			ResponseAdItemListInfo adItemList) {
		this.owner = owner;
		this.adItemList = adItemList;
	}

	@Override
	public void run() {
		// 응답을 파싱하지 못한 경우
		if (adItemList == null) {
			return;
		}
		/** 이미 설치된 앱은 추려낸다. **/
		final ArrayList<ResponseAdItemInfo> adItems = new ArrayList<ResponseAdItemInfo>();
		try {
			String packageName;
			boolean isInstalled;
			for (ResponseAdItemInfo item : adItemList.getAds()) {
				packageName = item.getPackage_name();

				// An ad with a null or empty package name has nothing to check against installed
				// apps, so it is always kept.
				if (packageName == null || packageName.isEmpty()) {
					adItems.add(item);

				} else {
					isInstalled = HavanaHelper.isPackageInstalled(
							owner.service, packageName);
					if (!isInstalled) {
						adItems.add(item);
					}
				}

				AppLog.logWarning("getType() = " + item.getType()
						+ ", getContent_url() = " + item.getContent_url()
						+ ", getLanding_url() = " + item.getLanding_url());
			}

			// The loaded notice goes out before the filtered list is saved below. If it throws
			// RemoteException, only the notice is lost and the save still runs.
			owner.service.binder.notifyAdItemsLoaded();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Every field except ads is copied unchanged, so ad_cnt still counts the ads as received,
		// including the filtered-out ones.
		ResponseAdItemListInfo visibleAdItems = new ResponseAdItemListInfo();
		visibleAdItems.setAd_cnt(adItemList.getAd_cnt());
		visibleAdItems.setAds(adItems);
		visibleAdItems.setConfig(adItemList.getConfig());
		visibleAdItems.setDefault_ad_cnt(adItemList.getDefault_ad_cnt());
		visibleAdItems.setDefault_ads(adItemList.getDefault_ads());
		visibleAdItems.setRet_cd(adItemList.getRet_cd());
		visibleAdItems.setRet_msg(adItemList.getRet_msg());

		AdItemStore.getInstance(owner.service).saveAdItemList(
				visibleAdItems);
	}
}
