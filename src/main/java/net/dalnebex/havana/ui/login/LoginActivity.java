/*
 * Handles login and password reset for a LoginView that calls back into this activity. onLogin
 * sends a RequestUserLoginInfo; onResetPassword first sends a RequestFindJoinPath, and only an
 * email join path leads to a second request, RequestPasswordByEmail. All requests go through the
 * inherited requestInfoManager, and onRequestInfoSucess tells the replies apart by request type.
 * emailText and passwordText carry the input from the sending method to the reply handler, so they
 * always hold the most recent attempt.
 */
package net.dalnebex.havana.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;

import java.util.Random;

import net.dalnebex.havana.AppSettings;
import net.dalnebex.havana.HavanaActivity;
import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havana.dialog.DialogStyles;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.RequestFindJoinPath;
import net.dalnebex.havanacore.request.RequestPasswordByEmail;
import net.dalnebex.havanacore.request.RequestUserLoginInfo;
import net.dalnebex.havanacore.response.ResponseFindJoinPath;
import net.dalnebex.tinhvan.mola.R;

public class LoginActivity extends HavanaActivity implements LoginListener {

	/**
	 * Second reset step, sent only for an email join path; its success shows the password-mail
	 * message.
	 */
	private void requestPasswordByEmail(String email) {
		RequestPasswordByEmail request = new RequestPasswordByEmail();
		request.setId(email);
		String timestamp = HavanaHelper.getServerTimestamp(this);
		Random random = new Random();
		request.setUdid(AdPocketPrefs.getShortCode(this));
		request.setT(timestamp);
		request.setAd_cd((new StringBuilder()).append(random
				.nextInt(0x186a0)).toString());
		request
				.setAction_type_cd((new StringBuilder()).append(random.nextInt(8))
						.toString());
		// H signs T, so T is set first.
		request.setH(HavanaHelper.signString(request
				.getT()));
		requestInfoManager.setUrl(request.getUrl(), true);
		requestInfoManager.start(request);
		showProgressOnUi("loading");
	}

	/**
	 * Written by onLogin and onResetPassword, read when the matching reply arrives.
	 */
	String emailText;
	LoginView loginView;
	String passwordText;

	public LoginActivity() {
	}

	/**
	 * Does nothing when no view has focus.
	 */
	private void hideKeyboard() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The activity is passed for both constructor arguments, including as the LoginListener it
		// implements.
		loginView = new LoginView(this, this);
		setContentView(loginView);
		Intent intent = getIntent();
		if (intent != null) {
			// Prefills from extras; id_exist defaults to false, and a missing join_path_id passes
			// null to setEmail.
			String email = intent.getStringExtra("join_path_id");
			boolean idExist = intent.getBooleanExtra("id_exist", false);
			loginView.setEmail(email);
			loginView.setIdExist(idExist);
		}
	}

	@Override
	public void onLogin(String email, String password) {
		emailText = email;
		passwordText = password;
		RequestUserLoginInfo loginInfo = new RequestUserLoginInfo();
		loginInfo.setId(email);
		// Only the SHA-256 hash of the password is sent.
		loginInfo.setPwd(AdPocketPrefs.sha256(password));
		loginInfo.setAdid(AdPocketPrefs.getAdid(this));
		loginInfo.setUdid(AdPocketPrefs.getShortCode(this));
		loginInfo.setModel(AdPocketPrefs.getModel());
		loginInfo.setOs_version(AdPocketPrefs.getOsVersion());
		loginInfo.setApp_version(HavanaHelper.getVersionName(this));
		loginInfo
				.setOperator(AdPocketPrefs.getCarrierName(this));
		loginInfo.setIcode(AdPocketPrefs.getDeviceId(this));
		loginInfo.setMcode(AdPocketPrefs.getMacAddress(this));
		loginInfo.setDevice_id(AdPocketPrefs.getAndroidId(this));
		String picture;
		// Each of the four settings below is sent as "y" or "n".
		if (AdPocketPrefs.isPictureEnabled(this))
			picture = "y";
		else
			picture = "n";
		loginInfo.setPicture(picture);
		String adview;
		if (AppSettings.isAdviewEnabled(this))
			adview = "y";
		else
			adview = "n";
		loginInfo.setAdview(adview);
		String push;
		if (AppSettings.isPushEnabled(this))
			push = "y";
		else
			push = "n";
		loginInfo.setPush(push);
		String video;
		if (AppSettings.isVideoEnabled(this))
			video = "y";
		else
			video = "n";
		loginInfo.setVideo(video);
		loginInfo
				.setVersioncode(AdPocketPrefs.getVersionCode(this));
		loginInfo.setManufacturer(AdPocketPrefs.getManufacturer());
		loginInfo.setFingerprint(AdPocketPrefs.getFingerprint());
		loginInfo.setSerial(AdPocketPrefs.getSerial());
		// A udid of "-" is replaced by the adid when that value is non-empty; otherwise "-" is
		// sent as it is.
		if ("-".equals(loginInfo.getUdid())) {
			if (loginInfo.getAdid() != null && !"".equals(loginInfo.getAdid())) {
				AdPocketPrefs.setShortCode(loginInfo.getAdid());
				loginInfo.setUdid(AdPocketPrefs.getShortCode(this));
			}
			if ("-".equals(loginInfo.getUdid())) ;
		}
		requestInfoManager.setUrl(loginInfo.getUrl(), true);
		requestInfoManager.start(loginInfo);
		// The progress shown here is dismissed first thing in either callback.
		showProgressOnUi("loading");
	}

	@Override
	public void onResetPassword(String email) {
		emailText = email;
		RequestFindJoinPath request = new RequestFindJoinPath();
		request.setId(email);
		requestInfoManager.setUrl(request.getUrl(), true);
		requestInfoManager.start(request);
		showProgressOnUi("loading");
	}

	@Override
	public void onRequestInfoFail(int code, String message) {
		// Shows the server's message instead of passing the failure on to the superclass.
		dismissProgress();
		com.sdk.core.common.util.DialogUtils.showMessage(this, message);
	}

	@Override
	public void onRequestInfoSucess(Object request, Object response) {
		dismissProgress();
		// Only a successful login saves EMAIL and the password hash, then finishes with RESULT_OK.
		if ((request instanceof RequestUserLoginInfo)) {
			SharedPreferences.Editor editor = getSharedPreferences(
					AdPocketPrefs.prefsName, MODE_PRIVATE).edit();
			editor.putString("EMAIL", emailText);
			editor.putString("PASSWORD", AdPocketPrefs.sha256(passwordText));
			editor.commit();
			setResult(RESULT_OK);
			finish();
		} else
		if ((request instanceof RequestFindJoinPath)) {
			String responseText = (String) response;
			com.sdk.core.common.util.AppLog.logDebugMessage((new StringBuilder("responseText = ")).append(responseText)
					.toString());
			Gson gson = new Gson();
			ResponseFindJoinPath joinPathResponse = gson
					.fromJson(responseText, ResponseFindJoinPath.class);
			String joinPath = joinPathResponse.getJoin_path();
			// facebook and google+ open the join-path dialog, email goes on to
			// requestPasswordByEmail, and any other path reports that the ID does not exist.
			if ("facebook".contentEquals(joinPath))
				showIdPasswordFailDialog(joinPath, joinPathResponse.getId());
			else
			if ("google+".contentEquals(joinPath))
				showIdPasswordFailDialog(joinPath, joinPathResponse.getId());
			else
			if ("email".contentEquals(joinPath)) {
				requestPasswordByEmail(emailText);
			} else {
				com.sdk.core.common.util.DialogUtils.showMessage(this, "ID does not exist.");
			}
		} else
		if ((request instanceof RequestPasswordByEmail)) {
			// The message names the address kept in emailText from onResetPassword.
			String message = String.format(getString(R.string.password_mail_sent_desc), new Object[] {
				emailText
			});
			com.sdk.core.common.util.DialogUtils.showMessage(this, message);
		}
	}

	/**
	 * Hides the keyboard, then shows a dialog naming the join path and ID; its OK button goes to
	 * LoginSignUpDialogListener with both values.
	 */
	public void showIdPasswordFailDialog(String joinPath, String joinPathId) {
		hideKeyboard();
		String message = String.format(getString(R.string.signup_exist_id_but_pw_fail), new Object[] {
			joinPath, joinPathId
		});
		com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
		DialogStyles.applyButtonStyle(builder);
		builder.content(message);
		builder.positiveText(R.string.ok);
		builder.onPositive(new LoginSignUpDialogListener(this, joinPath, joinPathId));
		builder.build().show();
	}
}
