/*
 * Does the work behind each message code from ServiceActionReceiver, on the Looper this Handler
 * was built on. Each case reads its extras from the Bundle and reports the event through the
 * service's requestAdClick or requestUndefinedItemClick, using device and user values from
 * AdPocketPrefs. It then updates the AdItemStore. Codes 8 and 9 have no case here and fall to
 * default, like any unknown code.
 */
package net.dalnebex.havana.service;

import android.os.Handler;
import android.os.Message;

import com.sdk.core.common.util.AppLog;

import java.util.ArrayList;

import net.dalnebex.havana.AdItemStore;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.response.ResponseAdItemInfo;

class ServiceMessageHandler extends Handler {

	final AdpocketManagerService service;

	/**
	 * The no-argument Handler constructor ties this handler to the Looper of the thread that
	 * creates it.
	 */
	ServiceMessageHandler(AdpocketManagerService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 광고 요청
			service.checkAdItems();
			break;

		case 3: { // 설치 완료
			final String packageName = msg.getData()
					.getString("package_name");
			AppLog.logDebugWithCode(0,
					"package_name " + packageName);

			// Code 3 scans every stored ad for the installed package, but only the first cpi ad is
			// reported as complete and deleted by serial. Later cpi ads for the same package stay
			// in the store.
			final ArrayList<ResponseAdItemInfo> items = AdItemStore
					.getInstance(service).getAdItemsByPackage(packageName);
			if (items != null) {
				boolean isDelayedRequestCpi = false;
				for (ResponseAdItemInfo info : items) {
					if (info == null) {
						continue;
					}

					if (info.getType().contentEquals("cpi")) {
						AppLog.logErrorTagged("svc2", "info.getType() = " + info.getType());
						isDelayedRequestCpi = true;

						service.requestAdClick(AdPocketPrefs.getLocalIpAddress(),
								AdPocketPrefs.getModel(),
								AdPocketPrefs.getOsVersion(),
								AdPocketPrefs.getVersionName(service),
								AdPocketPrefs.getUserCd(service),
								AdPocketPrefs.getShortCode(service),
								AdPocketPrefs.getAdid(service),
								AdPocketPrefs.getLocale(service),
								info.getType(), "complete", "main",
								info.getIserial(), info.getMain_cost(), false);

						AdItemStore.getInstance(service).deleteBySerial(
								info.getIserial());
						break;
					}
				}
				// The package's status becomes cpi only when a cpi ad was actually reported. A
				// package with only other ad types changes nothing.
				if (isDelayedRequestCpi) {
					service.updateAdItemStatus(packageName, "cpi");
				}
			}

			break;
		}
		case 4: // 동영상 재생 완료
			if (msg == null || msg.getData() == null)
				break;

			// Code 4 reports the video ad as complete and removes it by serial. It then updates
			// the status under the ad's own type, taken from the extras.
			service.requestAdClick(AdPocketPrefs.getLocalIpAddress(),
					AdPocketPrefs.getModel(), AdPocketPrefs.getOsVersion(),
					AdPocketPrefs.getVersionName(service),
					AdPocketPrefs.getUserCd(service),
					AdPocketPrefs.getShortCode(service),
					AdPocketPrefs.getAdid(service),
					AdPocketPrefs.getLocale(service),
					msg.getData().getString("type"),
					"complete", "main", msg.getData().getString("iserial"),
					msg.getData().getString("main_cost"), false);

			AdItemStore.getInstance(service).deleteBySerial(
					msg.getData().getString("iserial"));
			service.updateAdItemStatus(msg.getData().getString(
					"package_name"), msg.getData().getString("type"));
			break;

		case 5: { // 설치 대기 시간 종료
			final String iserial = msg.getData().getString("iserial");

			// Code 5 only deletes the stored ad, and the server is not told.
			AdItemStore.getInstance(service).deleteBySerial(iserial);
			break;
		}

		case 6: { // 취소
			// With send_server false the cancel is dropped entirely, while true or a missing flag
			// means it is reported. The stored ad is not deleted here either way.
			if (msg == null || msg.getData() == null
					|| !msg.getData().getBoolean("send_server", true))
				break;

			service.requestAdClick(AdPocketPrefs.getLocalIpAddress(),
					AdPocketPrefs.getModel(), AdPocketPrefs.getOsVersion(),
					AdPocketPrefs.getVersionName(service),
					AdPocketPrefs.getUserCd(service),
					AdPocketPrefs.getShortCode(service),
					AdPocketPrefs.getAdid(service),
					AdPocketPrefs.getLocale(service),
					msg.getData().getString("type"),
					"cancel", "main", msg.getData().getString("iserial"),
					msg.getData().getString("main_cost"), false);
			break;
		}

		case 7: { // skip
			if (msg == null || msg.getData() == null)
				break;

			// Code 7 reports the skip with the sub direction and leaves the store unchanged.
			service.requestAdClick(AdPocketPrefs.getLocalIpAddress(),
					AdPocketPrefs.getModel(), AdPocketPrefs.getOsVersion(),
					AdPocketPrefs.getVersionName(service),
					AdPocketPrefs.getUserCd(service),
					AdPocketPrefs.getShortCode(service),
					AdPocketPrefs.getAdid(service),
					AdPocketPrefs.getLocale(service),
					msg.getData().getString("type"), "skip", "sub", msg
							.getData().getString("iserial"),
					msg.getData().getString("main_cost"), false);
			break;
		}
		case 2: { // 클릭
			if (msg == null || msg.getData() == null)
				break;
			// Code 2 hands the whole Bundle, including wait_conversion and is_lockscreen, to the
			// service.
			service.handleAdCommand(msg.getData());
			break;
		}
		case 11: { // undefined 항목 클릭
			if (msg == null || msg.getData() == null)
				break;
			// Code 11 does the same for undefined items, through handleClickIntent.
			service.handleClickIntent(msg.getData());
			break;
		}
		case 10: { // impress
			if (msg == null || msg.getData() == null)
				break;

			final String iserial = msg.getData().getString("iserial");
			// The impress is reported only when isImpressCalled returns false. updateImpressCalled
			// then records "called" for that iserial, so the report is tied to a single stored
			// flag per ad.
			final boolean isImpressCalled = AdItemStore
					.getInstance(service).isImpressCalled(iserial);

			AppLog.logDebug("isApiCalled = " + isImpressCalled);

			if (isImpressCalled == false) {
				service.requestAdClick(AdPocketPrefs.getLocalIpAddress(),
						AdPocketPrefs.getModel(),
						AdPocketPrefs.getOsVersion(),
						AdPocketPrefs.getVersionName(service),
						AdPocketPrefs.getUserCd(service),
						AdPocketPrefs.getShortCode(service),
						AdPocketPrefs.getAdid(service),
						AdPocketPrefs.getLocale(service),
						msg.getData().getString("type"), "impress", "main",
						msg.getData().getString("iserial"),
						msg.getData().getString("main_cost"), false);

				/**
				 * 호출이 되었는 지를 기록
				 */
				AdItemStore.getInstance(service)
						.updateImpressCalled(iserial, "called");
			}
			break;
		}

		case 13: { // undefined 항목 skip
			if (msg == null || msg.getData() == null)
				break;

			// Code 13 reports an undefined item's skip with the sub direction. Unlike code 7 it
			// goes through requestUndefinedItemClick and reads no main_cost extra.
			service.requestUndefinedItemClick(AdPocketPrefs.getLocalIpAddress(),
					AdPocketPrefs.getModel(), AdPocketPrefs.getOsVersion(),
					AdPocketPrefs.getVersionName(service),
					AdPocketPrefs.getUserCd(service),
					AdPocketPrefs.getShortCode(service),
					AdPocketPrefs.getAdid(service),
					AdPocketPrefs.getLocale(service),
					msg.getData().getString("type"), "skip", "sub",
					msg.getData().getString("iserial"),
					msg.getData().getString(""));
			break;
		}
		case 12: { // undefined 항목 impress
			if (msg == null || msg.getData() == null)
				break;

			final String iserial = msg.getData().getString("iserial");
			// Code 12 mirrors code 10, guard included, but reports through
			// requestUndefinedItemClick without a main_cost.
			final boolean isImpressCalled = AdItemStore
					.getInstance(service).isImpressCalled(iserial);

			AppLog.logDebug("isApiCalled = " + isImpressCalled);

			if (isImpressCalled == false) {
				service.requestUndefinedItemClick(
						AdPocketPrefs.getLocalIpAddress(),
						AdPocketPrefs.getModel(),
						AdPocketPrefs.getOsVersion(),
						AdPocketPrefs.getVersionName(service),
						AdPocketPrefs.getUserCd(service),
						AdPocketPrefs.getShortCode(service),
						AdPocketPrefs.getAdid(service),
						AdPocketPrefs.getLocale(service),
						msg.getData().getString("type"), "impress", "main",
						msg.getData().getString("iserial"), ""

				);

				/**
				 * 호출이 되었는 지를 기록
				 */
				AdItemStore.getInstance(service)
						.updateImpressCalled(iserial, "called");
			}
			break;
		}
		default:
			break;
		}
	}

}
