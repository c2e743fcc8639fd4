/*
 * Base activity. In onCreate it sets up Gson and a RequestInfoManager that reports back to this
 * activity. Each request callback closes any progress dialog on screen. Failures go to
 * HavanaHelper's error handling, and a forced-update dialog appears when an update is needed. The
 * resumed flag is true between onResume and onPause.
 */
package net.dalnebex.havana;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.sdk.core.common.util.AppLog;
import com.google.gson.Gson;

import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.OnRequestInfoCompleted;
import net.dalnebex.havanacore.request.RequestInfoManager;

public class HavanaActivity extends android.support.v7.app.AppCompatActivity implements OnRequestInfoCompleted {

	protected Gson gson;
	public RequestInfoManager requestInfoManager;
	ProgressDialog progressDialog;

	/**
	 * Posts to the UI thread, so request callbacks on any thread can call it; the dialog is
	 * created on the first call and reused after that.
	 */
	public void showProgressOnUi(final String log) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(HavanaActivity.this);
				}
				progressDialog.show();
			}
		});
	}

	/**
	 * Turns the object into text with toString and parses that text as JSON into cls; gson must
	 * already have been set by onCreate.
	 */
	public Object fromJson(Object jsonObj, Class<?> cls) {
		return gson.fromJson(jsonObj.toString(), cls);
	}
	
	/**
	 * Does nothing when no dialog was ever created or when it is already hidden.
	 */
	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public String getEmail() {
		return AdPocketPrefs.getEmail(this);
	}

	public String getPassword() {
		return AdPocketPrefs.getPassword(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestInfoManager = new RequestInfoManager();
		requestInfoManager.setListener(this);
		gson = new Gson();
	}

	@Override
	public void onNeedUpdate(int successCode, String successMsg) {
		dismissProgress();
		HavanaHelper.showForceUpdateDialog(this, false);
	}

	boolean resumed = false;

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public void onRequestInfoFail(int errorCode, String errorMsg) {
		dismissProgress();
		HavanaHelper.handleErrorCode(this, errorCode, errorMsg);
		AppLog.logDebug(this.getClass().getSimpleName() + " onRequestInfoFail errorCode = " + errorCode + ", errorMsg = " + errorMsg);
	}

	@Override
	public void onRequestInfoSucess(Object successMsg, Object responseObj) {
		dismissProgress();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}


}
