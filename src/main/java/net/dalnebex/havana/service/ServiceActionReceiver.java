/*
 * Turns the service's broadcast actions into Messages for its uiHandler, copying into a Bundle the
 * intent extras each case reads. Most actions use dispatchMessage, which runs the handler
 * synchronously on the receiver's thread. The ad request (code 1), cpe check (8) and cpa check (9)
 * actions are queued with sendEmptyMessage and run on a later pass of the handler's Looper. The
 * what codes must match the cases in ServiceMessageHandler, which switches on these same numbers.
 */
package net.dalnebex.havana.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.sdk.core.common.util.AppLog;

class ServiceActionReceiver extends BroadcastReceiver {
	final AdpocketManagerService service;

	ServiceActionReceiver(AdpocketManagerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action is compared against constants on the service, and an action matching none of
		// them is only logged.
		String action = intent.getAction();
		AppLog.logDebugWithCode(0, "onReceive action = "
				+ action + "  ");

		if (action.equals(AdpocketManagerService.actionAdClickNotification)) {
			// 클릭...
			final Message message = new Message();
			// Code 2 is a click. It carries cost, package, direction and wait_conversion because
			// the handler passes the whole Bundle on to handleAdCommand. Missing string extras are
			// stored as null.
			message.what = 2;

			final Bundle data = new Bundle();
			data.putString("type", intent.getStringExtra("type"));
			data.putString("iserial", intent.getStringExtra("iserial"));
			data.putString("main_cost", intent.getStringExtra("main_cost"));
			data.putString("sub_cost", intent.getStringExtra("sub_cost"));
			data.putString("package_name",
					intent.getStringExtra("package_name"));
			data.putString("direction", intent.getStringExtra("direction"));
			data.putString("wait_conversion",
					intent.getStringExtra("wait_conversion"));
			// is_lockscreen defaults to true when the sender leaves it out.
			data.putBoolean("is_lockscreen",
					intent.getBooleanExtra("is_lockscreen", true));

			message.setData(data);
			service.uiHandler.dispatchMessage(message);
		} else if (action
				.equals(AdpocketManagerService.actionUndefinedItemClickNotification)) {
			// 클릭...
			final Message message = new Message();
			// Code 11 is a click on an undefined item and carries only type, iserial and
			// direction, for handleClickIntent.
			message.what = 11;

			final Bundle data = new Bundle();
			data.putString("type", intent.getStringExtra("type"));
			data.putString("iserial", intent.getStringExtra("iserial"));
			data.putString("direction", intent.getStringExtra("direction"));

			message.setData(data);
			service.uiHandler.dispatchMessage(message);
		} else if (action.equals(AdpocketManagerService.actionRequestAdItem)) {
			// 호출...
			service.uiHandler.sendEmptyMessage(1);
		} else if (action
				.equals(AdpocketManagerService.actionAdInstallNotification)) {
			// cpi 설치...
			final Message message = new Message();
			// Code 3 is an install. Only the package name travels, because the handler looks up
			// the stored ads by package.
			message.what = 3;
			final Bundle data = new Bundle();
			data.putString("package_name",
					intent.getStringExtra("package_name"));
			message.setData(data);

			service.uiHandler.dispatchMessage(message);
		} else if (action
				.equals(AdpocketManagerService.actionAdVideoPlayedNotification)) {
			// vpp 완료
			final Message message = new Message();
			// Code 4 is a finished video. package_name is included so the handler can update the
			// ad's status as well as report it.
			message.what = 4;

			final Bundle data = new Bundle();
			data.putString("type", intent.getStringExtra("type"));
			data.putString("iserial", intent.getStringExtra("iserial"));
			data.putString("main_cost", intent.getStringExtra("main_cost"));
			data.putString("sub_cost", intent.getStringExtra("sub_cost"));
			data.putString("package_name",
					intent.getStringExtra("package_name"));

			message.setData(data);
			service.uiHandler.dispatchMessage(message);

		} else if (action
				.equals(AdpocketManagerService.actionAdInstallTimeFinished)) {

			// 설치 대기 시간이 끝나면 db에서 해당 항목을 지운다.
			final Message message = new Message();
			// Code 5 means the install wait ran out. Only iserial is sent, and the handler uses it
			// to delete the stored ad.
			message.what = 5;
			final Bundle data = new Bundle();
			data.putString("iserial", intent.getStringExtra("iserial"));
			message.setData(data);
			service.uiHandler.dispatchMessage(message);

		} else if (action
				.equals(AdpocketManagerService.actionRequestCancelAdItem)) {

			// cancel 요청...
			final Message message = new Message();
			// Code 6 is a cancel. send_server defaults to true; false makes the handler drop the
			// message with no server call.
			message.what = 6;
			final Bundle data = new Bundle();
			data.putString("type", intent.getStringExtra("type"));
			data.putString("iserial", intent.getStringExtra("iserial"));
			data.putString("main_cost", intent.getStringExtra("main_cost"));
			data.putString("sub_cost", intent.getStringExtra("sub_cost"));
			data.putString("package_name",
					intent.getStringExtra("package_name"));
			data.putBoolean("send_server",
					intent.getBooleanExtra("send_server", true));
			message.setData(data);
			service.uiHandler.dispatchMessage(message);

		} else if (action.equals(AdpocketManagerService.actionRequestSkipAdItem)) {

			// skip 요청...
			final Message message = new Message();
			// Code 7 is a skip of a regular ad, which the handler reports with the sub direction.
			message.what = 7;
			final Bundle data = new Bundle();
			data.putString("type", intent.getStringExtra("type"));
			data.putString("iserial", intent.getStringExtra("iserial"));
			data.putString("main_cost", intent.getStringExtra("main_cost"));
			data.putString("sub_cost", intent.getStringExtra("sub_cost"));
			data.putString("package_name",
					intent.getStringExtra("package_name"));
			message.setData(data);
			service.uiHandler.dispatchMessage(message);

		} else if (action
				.equals(AdpocketManagerService.actionUndefinedItemSkipNotification)) {
			// undefined skip 요청...
			final Message message = new Message();
			// Code 13 is a skip of an undefined item, and only type and iserial travel.
			message.what = 13;
			final Bundle data = new Bundle();
			data.putString("type", intent.getStringExtra("type"));
			data.putString("iserial", intent.getStringExtra("iserial"));
			message.setData(data);
			service.uiHandler.dispatchMessage(message);

		} else if (action
				.equals(AdpocketManagerService.actionRequestImpressAdItem)) {

			// impress 요청...
			final Message message = new Message();
			// Code 10 is an impress, which the handler reports only while the store's impress flag
			// for that iserial is unset.
			message.what = 10;
			final Bundle data = new Bundle();
			data.putString("type", intent.getStringExtra("type"));
			data.putString("iserial", intent.getStringExtra("iserial"));
			data.putString("main_cost", intent.getStringExtra("main_cost"));
			data.putString("sub_cost", intent.getStringExtra("sub_cost"));
			data.putString("package_name",
					intent.getStringExtra("package_name"));
			message.setData(data);
			service.uiHandler.dispatchMessage(message);

		} else if (action
				.equals(AdpocketManagerService.actionUndefinedItemImpressNotification)) {

			// undefined impress 요청...
			final Message message = new Message();
			// Code 12 is an impress of an undefined item, with the same impress-flag guard.
			message.what = 12;
			final Bundle data = new Bundle();
			data.putString("type", intent.getStringExtra("type"));
			data.putString("iserial", intent.getStringExtra("iserial"));
			message.setData(data);
			service.uiHandler.dispatchMessage(message);

		} else if (action.equals(AdpocketManagerService.actionCpeCheckNotification)) {
			// cpe 확인...
			service.uiHandler.sendEmptyMessage(8);

		} else if (action.equals(AdpocketManagerService.actionCpaCheckNotification)) {
			// cpa 확인...
			this.service.uiHandler.sendEmptyMessage(9);

		}
	}
}
