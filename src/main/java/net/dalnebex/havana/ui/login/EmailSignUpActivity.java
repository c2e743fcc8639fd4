package net.dalnebex.havana.ui.login;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.Random;

import net.dalnebex.havana.AppSettings;
import net.dalnebex.havana.HavanaActivity;
import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havana.dialog.DialogStyles;
import net.dalnebex.havana.view.TopView;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.RequestInfoManager;
import net.dalnebex.havanacore.request.RequestPrivateInfo;
import net.dalnebex.havanacore.response.ResponseSignUpInfo;
import net.dalnebex.tinhvan.mola.R;

public class EmailSignUpActivity extends HavanaActivity {

	private void finishWithResult(String s, String s1) {
		SharedPreferences sharedpreferences = getSharedPreferences(
				AdPocketPrefs.prefsName, 0);
		android.content.SharedPreferences.Editor editor = sharedpreferences
				.edit();
		editor.putString("EMAIL", emailText);
		editor.putString("PASSWORD", AdPocketPrefs.sha256(passwordText));
		editor.putString("NICKNAME", emailText);
		editor.commit();
		Intent intent = new Intent();
		intent.putExtra("SIGNUP_POINT", s);
		intent.putExtra("MGM_POINT", s1);
		setResult(-1, intent);
		finish();
	}

	private boolean isEmailValid(String s) {
		return EmailValidator.isValid(s);
	}

	private boolean isPasswordValid(String s) {
		boolean flag;
		if (s.length() >= 6 && s.length() <= 15)
			flag = true;
		else
			flag = false;
		return flag;
	}

	@TargetApi(13)
	public void showProgress(boolean flag) {
		float f = 1.0F;
		int i = 8;
		int j = 0;
		if (Build.VERSION.SDK_INT >= 13) {
			int k = getResources().getInteger(
					android.R.integer.config_shortAnimTime);
			formView.setVisibility(flag ? 8 : 0);
			formView.animate().setDuration(k).alpha(flag ? 0.0F : 1.0F)
					.setListener(new EmailViewHideListener(this, flag));
			progressView.setVisibility(!flag ? 8 : j);
			progressView.animate().setDuration(k).alpha(!flag ? 0.0F : f)
					.setListener(new EmailViewShowListener(this, flag));
		} else {
			progressView.setVisibility(flag ? 0 : 8);
			formView.setVisibility(!flag ? 0 : i);
		}
	}

	String emailText;
	EditText emailField;
	View formView;
	String passwordText;
	EditText passwordField;
	View progressView;
	EmailSignUpTask signUpTask;

	public EmailSignUpActivity() {
		signUpTask = null;
	}

	/**
	 * Validates the form and starts the sign-up task; on errors the first
	 * invalid field gets the focus instead.
	 */
	public void attemptSignUp() {
		if (signUpTask != null)
			return;
		emailField.setError(null);
		passwordField.setError(null);
		String s = emailField.getText().toString();
		String s1 = passwordField.getText().toString();
		View view;
		boolean flag;
		if (TextUtils.isEmpty(s1)) {
			passwordField.setError(getString(R.string.error_invalid_password));
			view = passwordField;
			flag = true;
		} else if (!isPasswordValid(s1)) {
			passwordField.setError(getString(R.string.error_invalid_password));
			view = passwordField;
			flag = true;
		} else {
			view = null;
			flag = false;
		}
		if (TextUtils.isEmpty(s)) {
			emailField.setError(getString(R.string.error_field_required));
			view = emailField;
			flag = true;
		} else if (!isEmailValid(s)) {
			emailField.setError(getString(R.string.error_invalid_email));
			view = emailField;
			flag = true;
		}
		if (flag) {
			view.requestFocus();
		} else {
			showProgress(true);
			signUpTask = new EmailSignUpTask(this, s, s, s1);
			signUpTask.execute(new Void[] { (Void) null });
		}
	}

	final void signUp(String s, String s1, String s2, String s3, String s4) {
		requestInfoManager = new RequestInfoManager();
		requestInfoManager.setListener(this);
		gson = new Gson();
		setResult(RESULT_CANCELED);
		AdPocketPrefs.getShortCode(this);
		AdPocketPrefs.getPhoneNumber(this);
		String s7 = HavanaHelper.getServerTimestamp((Context) this);
		RequestPrivateInfo requestprivateinfo = new RequestPrivateInfo();
		requestprivateinfo.setAge(s3);
		requestprivateinfo.setPwd(AdPocketPrefs.sha256(s1));
		requestprivateinfo.setConfirm(AdPocketPrefs.sha256(s1));
		requestprivateinfo.setGender(s2);
		requestprivateinfo.setId(s);
		requestprivateinfo.setUdid(AdPocketPrefs.getShortCode(this));
		requestprivateinfo.setAdid(AdPocketPrefs.getAdid(this));
		requestprivateinfo.setInterest("");
		requestprivateinfo.setRegion("");
		requestprivateinfo.setName(s4);
		requestprivateinfo.setIcode(AdPocketPrefs.getDeviceId(this));
		requestprivateinfo.setMcode(AdPocketPrefs.getMacAddress(this));
		requestprivateinfo.setDevice_id(AdPocketPrefs.getAndroidId(this));
		requestprivateinfo.setManufacturer(AdPocketPrefs.getManufacturer());
		requestprivateinfo.setFingerprint(AdPocketPrefs.getFingerprint());
		requestprivateinfo.setSerial(AdPocketPrefs.getSerial());
		Random random = new Random();
		requestprivateinfo.setT(s7);
		requestprivateinfo.setAd_cd((new StringBuilder()).append(random.nextInt(0x186a0)).toString());
		requestprivateinfo.setAction_type_cd((new StringBuilder())
				.append(random.nextInt(8)).toString());
		requestprivateinfo
				.setReferrer_path(AppSettings.getReferrerPath(this));
		requestprivateinfo.setModel(AdPocketPrefs.getModel());
		requestprivateinfo.setOs_version(AdPocketPrefs.getOsVersion());
		requestprivateinfo
				.setApp_version(AdPocketPrefs.getVersionName(this));
		requestprivateinfo
				.setOperator(AdPocketPrefs.getCarrierName(this));
		requestprivateinfo.setH(HavanaHelper.signString(requestprivateinfo
				.getT()));
		requestprivateinfo.setRecommender_cd(AppSettings
				.getRecommenderCd(this));
		requestprivateinfo.setJoin_path("email");
		requestInfoManager.setUrl(requestprivateinfo.getUrl(), true);
		requestInfoManager.start(requestprivateinfo);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		com.sdk.core.common.util.AppLog.logDebugMessage((new StringBuilder("onActivityResult:")).append(
				requestCode).append(":").append(resultCode).append(":")
				.append(intent).toString());
		if (resultCode == -1) {
			setResult(-1);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_email_sign_up);
		((TopView) findViewById(R.id.topview))
				.setTitle(getString(R.string.signup_text));
		((TopView) findViewById(R.id.topview))
				.setBackClickListener(new HideKeyboardOnClickListener(this));
		((TopView) findViewById(R.id.topview))
				.setSubMenuText(getString(R.string.login_text));
		((TopView) findViewById(R.id.topview))
				.setSubMenuClickListener(new EmailSignUpLoginClickListener(this));
		emailField = (EditText) findViewById(R.id.email);
		passwordField = (EditText) findViewById(R.id.password);
		passwordField
				.setOnEditorActionListener(new EmailEditorActionListener(this));
		((Button) findViewById(R.id.email_sign_in_button))
				.setOnClickListener(new EmailSignUpSubmitListener(this));
		formView = findViewById(R.id.login_form);
		progressView = findViewById(R.id.login_progress);
	}

	@Override
	public void onRequestInfoFail(int i, String s) {
		signUpTask = null;
		showProgress(false);
		super.onRequestInfoFail(i, s);
	}

	@Override
	public void onRequestInfoSucess(Object obj, Object obj1) {
		if ((obj instanceof RequestPrivateInfo)) {
			signUpTask = null;
			showProgress(false);
			ResponseSignUpInfo responsesignupinfo = gson
					.fromJson((String) obj1, ResponseSignUpInfo.class);
			if ("joined".contentEquals(responsesignupinfo.getStatus()))
				finishWithResult(responsesignupinfo.getSignup_point(), responsesignupinfo.getMgm_point());
			else
			if ("authenticated".contentEquals(responsesignupinfo.getStatus())) {
				Toast.makeText(this, getString(R.string.signup_exist_id_text), 0).show();
				finishWithResult(responsesignupinfo.getSignup_point(), responsesignupinfo.getMgm_point());
			} else
			if ("failure".contentEquals(responsesignupinfo.getStatus())) {
				String s = String.format(getString(R.string.signup_exist_id_but_pw_fail), new Object[] {
					responsesignupinfo.getJoin_path(), responsesignupinfo.getId()
				});
				com.afollestad.materialdialogs.m m1 = new com.afollestad.materialdialogs.m(this);
				DialogStyles.applyButtonStyle(m1);
				m1.b(s);
				m1.c(R.string.ok);
				m1.a(new EmailSignUpCancelListener(this));
				com.afollestad.materialdialogs.h dialog = m1.b();
				if (!isFinishing())
					dialog.show();
			}
		}
	}
}
