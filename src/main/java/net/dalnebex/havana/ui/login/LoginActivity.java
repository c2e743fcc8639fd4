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

	private void requestPasswordByEmail(String s) {
		RequestPasswordByEmail requestpasswordbyemail = new RequestPasswordByEmail();
		requestpasswordbyemail.setId(s);
		String s1 = HavanaHelper.getServerTimestamp((Context) this);
		Random random = new Random();
		requestpasswordbyemail.setUdid(AdPocketPrefs.getShortCode(this));
		requestpasswordbyemail.setT(s1);
		requestpasswordbyemail.setAd_cd((new StringBuilder()).append(random
				.nextInt(0x186a0)).toString());
		requestpasswordbyemail
				.setAction_type_cd((new StringBuilder()).append(random.nextInt(8))
						.toString());
		requestpasswordbyemail.setH(HavanaHelper.signString(requestpasswordbyemail
				.getT()));
		requestInfoManager.setUrl(requestpasswordbyemail.getUrl(), true);
		requestInfoManager.start(requestpasswordbyemail);
		showProgressOnUi("loading");
	}

	String emailText;
	LoginView loginView;
	String passwordText;

	public LoginActivity() {
	}

	private void hideKeyboard() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService("input_method");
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
			String s = intent.getStringExtra("join_path_id");
			boolean flag = intent.getBooleanExtra("id_exist", false);
			loginView.setEmail(s);
			loginView.setIdExist(flag);
		}
	}

	@Override
	public void onLogin(String s, String s1) {
		emailText = s;
		passwordText = s1;
		RequestUserLoginInfo requestuserlogininfo = new RequestUserLoginInfo();
		requestuserlogininfo.setId(s);
		requestuserlogininfo.setPwd(AdPocketPrefs.sha256(s1));
		requestuserlogininfo.setAdid(AdPocketPrefs.getAdid(this));
		requestuserlogininfo.setUdid(AdPocketPrefs.getShortCode(this));
		requestuserlogininfo.setModel(AdPocketPrefs.getModel());
		requestuserlogininfo.setOs_version(AdPocketPrefs.getOsVersion());
		requestuserlogininfo.setApp_version(HavanaHelper.getVersionName(this));
		requestuserlogininfo
				.setOperator(AdPocketPrefs.getCarrierName(this));
		requestuserlogininfo.setIcode(AdPocketPrefs.getDeviceId(this));
		requestuserlogininfo.setMcode(AdPocketPrefs.getMacAddress(this));
		requestuserlogininfo.setDevice_id(AdPocketPrefs.getAndroidId(this));
		String s2;
		if (AdPocketPrefs.isPictureEnabled(this))
			s2 = "y";
		else
			s2 = "n";
		requestuserlogininfo.setPicture(s2);
		String s3;
		if (AppSettings.isAdviewEnabled(this))
			s3 = "y";
		else
			s3 = "n";
		requestuserlogininfo.setAdview(s3);
		String s4;
		if (AppSettings.isPushEnabled(this))
			s4 = "y";
		else
			s4 = "n";
		requestuserlogininfo.setPush(s4);
		String s5;
		if (AppSettings.isVideoEnabled(this))
			s5 = "y";
		else
			s5 = "n";
		requestuserlogininfo.setVideo(s5);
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
		showProgressOnUi("loading");
	}

	@Override
	public void onResetPassword(String s) {
		emailText = s;
		RequestFindJoinPath requestfindjoinpath = new RequestFindJoinPath();
		requestfindjoinpath.setId(s);
		requestInfoManager.setUrl(requestfindjoinpath.getUrl(), true);
		requestInfoManager.start(requestfindjoinpath);
		showProgressOnUi("loading");
	}

	@Override
	public void onRequestInfoFail(int i, String s) {
		dismissProgress();
		com.sdk.core.common.util.DialogUtils.showMessage(this, s);
	}

	@Override
	public void onRequestInfoSucess(Object obj, Object obj1) {
		dismissProgress();
		if ((obj instanceof RequestUserLoginInfo)) {
			SharedPreferences.Editor editor = getSharedPreferences(
					AdPocketPrefs.prefsName, 0).edit();
			editor.putString("EMAIL", emailText);
			editor.putString("PASSWORD", AdPocketPrefs.sha256(passwordText));
			editor.commit();
			setResult(-1);
			finish();
		} else
		if ((obj instanceof RequestFindJoinPath)) {
			String s1 = (String) obj1;
			com.sdk.core.common.util.AppLog.logDebugMessage((new StringBuilder("responseText = ")).append(s1)
					.toString());
			Gson gson = new Gson();
			ResponseFindJoinPath responsefindjoinpath = gson
					.fromJson(s1, ResponseFindJoinPath.class);
			String s = responsefindjoinpath.getJoin_path();
			if ("facebook".contentEquals(s))
				showIdPasswordFailDialog(s, responsefindjoinpath.getId());
			else
			if ("google+".contentEquals(s))
				showIdPasswordFailDialog(s, responsefindjoinpath.getId());
			else
			if ("email".contentEquals(s)) {
				String s2 = emailText;
				requestPasswordByEmail(s2);
			} else {
				com.sdk.core.common.util.DialogUtils.showMessage(this, "ID does not exist.");
			}
		} else
		if ((obj instanceof RequestPasswordByEmail)) {
			String s4 = String.format(getString(R.string.password_mail_sent_desc), new Object[] {
				emailText
			});
			com.sdk.core.common.util.DialogUtils.showMessage(this, s4);
		}
	}

	public void showIdPasswordFailDialog(String s, String s1) {
		hideKeyboard();
		String s2 = String.format(getString(R.string.signup_exist_id_but_pw_fail), new Object[] {
			s, s1
		});
		com.afollestad.materialdialogs.m m1 = new com.afollestad.materialdialogs.m(this);
		DialogStyles.applyButtonStyle(m1);
		m1.b(s2);
		m1.c(R.string.ok);
		m1.a(new LoginSignUpDialogListener(this, s, s1));
		m1.b().show();
	}
}
