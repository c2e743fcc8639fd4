/*
 * Polls the pending CPE list kept in AdPocketPrefs and handles at most one entry per run. An entry
 * past its wait time is dropped with its ad. An entry whose app process is running is reported as
 * a cpe complete, then dropped. While entries remain, the run reposts itself on the service's
 * cpeHandler every second, and the service's alarm is cancelled once the list empties.
 */
package net.dalnebex.havana.service;

import com.sdk.core.common.util.AppLog;

import net.dalnebex.havana.AdItemStore;
import net.dalnebex.havanacore.AdPocketPrefs;

import java.util.ArrayList;
import java.util.Calendar;

class CpeCheckTask implements Runnable {

	final AdpocketManagerService service;

	CpeCheckTask(AdpocketManagerService service) {
		this.service = service;
	}

	private ArrayList<String> checkPendingCpe() {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		ArrayList<String> cpeList = AdPocketPrefs.getCpeList(service);

		for (String timeInfo : cpeList) {
			// Each entry reads package::startMillis::iserial::mainCost, with an optional fifth
			// field giving the wait in seconds.
			final String[] info = timeInfo.split("::");
			String packageName = info[0];
			long time = Long.parseLong(info[1]);
			String iserial = info[2];
			String mainCost = info[3];
			// The default wait is 3,600,000 ms. A fifth field of "600" gives 600 * 1000 = 600,000
			// ms, and a non-numeric one keeps the default.
			int conversionWaitTime = 1 * 1000 * 60 * 60; // 한시간

			if (info.length > 4) {
				String timeSec = info[4];
				try {
					conversionWaitTime = Integer.parseInt(timeSec) * 1000;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			// Example: an entry started 3,700,000 ms ago with the default wait has expired, so it
			// is removed with no server report.
			if ((currentTime - time) > conversionWaitTime) {
				cpeList.remove(timeInfo);
				AdItemStore.getInstance(service).deleteByPackage(packageName);
				AdPocketPrefs.setCpeList(service, cpeList);
				if (cpeList.size() <= 0 && service.alarmManager != null) {
					service.alarmManager.cancel(service.alarmIntent);
				}
				// Leaving the loop right after the remove keeps the for-each from iterating a list
				// it has just changed.
				break;
			}

			AppLog.logDebug("MyTimerTask   " + (currentTime - time) + "   "
					+ packageName);

			final boolean isProcessRunning = AdPocketPrefs.isProcessRunning(
					service, packageName);
			// An entry that has not expired and whose process is not running stays listed for the
			// next pass.
			if (!isProcessRunning) {
				continue;
			}

			service.requestAdClick(AdPocketPrefs.getLocalIpAddress(),
					AdPocketPrefs.getModel(), AdPocketPrefs.getOsVersion(),
					AdPocketPrefs.getVersionName(service),
					AdPocketPrefs.getUserCd(service),
					AdPocketPrefs.getShortCode(service),
					AdPocketPrefs.getAdid(service),
					AdPocketPrefs.getLocale(service),
					"cpe",
					"complete", "main", iserial, mainCost, false);

			cpeList.remove(timeInfo);
			AdItemStore.getInstance(service).deleteByPackage(packageName);

			service.updateAdItemStatus(packageName, "cpe");

			AdPocketPrefs.setCpeList(service, cpeList);
			if (cpeList.size() <= 0 && service.alarmManager != null) {
				service.alarmManager.cancel(service.alarmIntent);
			}

			break;
		}

		return cpeList;
	}

	@Override
	public void run() {
		AppLog.logDebugMessage("cpeCheckRunnable id = "
				+ Thread.currentThread().getId());
		ArrayList<String> cpeList = checkPendingCpe();

		if (cpeList != null && cpeList.size() > 0) {
			// 남은 cpe 항목이 있으면 1초 후 다시 확인
			service.cpeHandler.postDelayed(service.cpeTask, 1000);
		}
	}

}
