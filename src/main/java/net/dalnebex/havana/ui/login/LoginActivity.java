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

	private void requestPasswordByEmail(String email) {
		RequestPasswordByEmail requestpasswordbyemail = new RequestPasswordByEmail();
		requestpasswordbyemail.setId(email);
		String timestamp = HavanaHelper.getServerTimestamp(this);
		Random random = new Random();
		requestpasswordbyemail.setUdid(AdPocketPrefs.getShortCode(this));
		requestpasswordbyemail.setT(timestamp);
		requestpasswordbyemail.setAd_cd((new StringBuilder()).append(random
				.nextInt(0x186a0)).toString());
		requestpasswordbyemail
				.setAction_type_cd((new StringBuilder()).append(random.nextInt(8))
						.toString());
		requestpasswordbyemail.setH(HavanaHelper.signString(requestpasswordbyemail
				.getT()));
		requestInfoManager.setUrl(requestpasswordbyemail.getUrl(), true);
		requestInfoManager.start(requestpasswordbyemail);
		showToastOnUi("loading");
	}

	String emailText;
	LoginView loginView;
	String passwordText;

	public LoginActivity() {
	}

	private void hideKeyboard() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		loginView = new LoginView(this, this);
		setContentView(loginView);
		Intent intent = getIntent();
		if (intent != null) {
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
		RequestUserLoginInfo requestuserlogininfo = new RequestUserLoginInfo();
		requestuserlogininfo.setId(email);
		requestuserlogininfo.setPwd(AdPocketPrefs.sha256(password));
		requestuserlogininfo.setAdid(AdPocketPrefs.getAdid(this));
		requestuserlogininfo.setUdid(AdPocketPrefs.getShortCode(this));
		requestuserlogininfo.setModel(AdPocketPrefs.getModel());
		requestuserlogininfo.setOs_version(AdPocketPrefs.getOsVersion());
		requestuserlogininfo.setApp_version(HavanaHelper.getVersionName(this));
		requestuserlogininfo
				.setOperator(AdPocketPrefs.getCarrierName(this));
		requestuserlogininfo.setIcode(AdPocketPrefs.getDeviceId2(this));
		requestuserlogininfo.setMcode(AdPocketPrefs.getMacAddress2(this));
		requestuserlogininfo.setDevice_id(AdPocketPrefs.getAndroidId(this));
		String picture;
		if (AdPocketPrefs.isPictureEnabled(this))
			picture = "y";
		else
			picture = "n";
		requestuserlogininfo.setPicture(picture);
		String adview;
		if (AppSettings.isAdviewEnabled(this))
			adview = "y";
		else
			adview = "n";
		requestuserlogininfo.setAdview(adview);
		String push;
		if (AppSettings.isPushEnabled(this))
			push = "y";
		else
			push = "n";
		requestuserlogininfo.setPush(push);
		String video;
		if (AppSettings.isVideoEnabled(this))
			video = "y";
		else
			video = "n";
		requestuserlogininfo.setVideo(video);
		requestuserlogininfo
				.setVersioncode(AdPocketPrefs.getVersionCode(this));
		requestuserlogininfo.setManufacturer(AdPocketPrefs.getManufacturer());
		requestuserlogininfo.setFingerprint(AdPocketPrefs.getFingerprint());
		requestuserlogininfo.setSerial(AdPocketPrefs.getSerial());
		if ("-".equals(requestuserlogininfo.getUdid())) {
			if (requestuserlogininfo.getAdid() != null && !"".equals(requestuserlogininfo.getAdid())) {
				AdPocketPrefs.setShortCode(requestuserlogininfo.getAdid());
				requestuserlogininfo.setUdid(AdPocketPrefs.getShortCode(this));
			}
			if ("-".equals(requestuserlogininfo.getUdid())) ;
		}
		requestInfoManager.setUrl(requestuserlogininfo.getUrl(), true);
		requestInfoManager.start(requestuserlogininfo);
		showToastOnUi("loading");
	}

	@Override
	public void onResetPassword(String email) {
		emailText = email;
		RequestFindJoinPath requestfindjoinpath = new RequestFindJoinPath();
		requestfindjoinpath.setId(email);
		requestInfoManager.setUrl(requestfindjoinpath.getUrl(), true);
		requestInfoManager.start(requestfindjoinpath);
		showToastOnUi("loading");
	}

	@Override
	public void onRequestInfoFail(int code, String message) {
		dismissProgress();
		com.sdk.core.common.util.DialogUtils.showMessage(this, message);
	}

	@Override
	public void onRequestInfoSucess(Object request, Object response) {
		dismissProgress();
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
			ResponseFindJoinPath responsefindjoinpath = gson
					.fromJson(responseText, ResponseFindJoinPath.class);
			String joinPath = responsefindjoinpath.getJoin_path();
			if ("facebook".contentEquals(joinPath))
				showIdPasswordFailDialog(joinPath, responsefindjoinpath.getId());
			else
			if ("google+".contentEquals(joinPath))
				showIdPasswordFailDialog(joinPath, responsefindjoinpath.getId());
			else
			if ("email".contentEquals(joinPath)) {
				requestPasswordByEmail(emailText);
			} else {
				com.sdk.core.common.util.DialogUtils.showMessage(this, "ID does not exist.");
			}
		} else
		if ((request instanceof RequestPasswordByEmail)) {
			String message = String.format(getString(R.string.password_mail_sent_desc), new Object[] {
				emailText
			});
			com.sdk.core.common.util.DialogUtils.showMessage(this, message);
		}
	}

	public void showIdPasswordFailDialog(String joinPath, String joinPathId) {
		hideKeyboard();
		String message = String.format(getString(R.string.signup_exist_id_but_pw_fail), new Object[] {
			joinPath, joinPathId
		});
		com.afollestad.materialdialogs.m m1 = new com.afollestad.materialdialogs.m(this);
		DialogStyles.applyButtonStyle(m1);
		m1.b(message);
		m1.c(R.string.ok);
		m1.a(new LoginSignUpDialogListener(this, joinPath, joinPathId));
		m1.b().show();
	}
}
