/*
 * Runs email sign-up: attemptSignUp validates the form, shows the progress view and starts an
 * EmailSignUpTask, while signUp builds a RequestPrivateInfo and sends it through a
 * RequestInfoManager with this activity as listener. The reply comes back in onRequestInfoSucess
 * or onRequestInfoFail; both clear signUpTask, which otherwise blocks a second submission, and
 * hide the progress view. A joined or authenticated reply saves the credentials and finishes with
 * RESULT_OK and the point values, and a failure reply opens a dialog instead.
 */
package net.dalnebex.havana.ui.login;

import android.annotation.TargetApi;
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

	/**
	 * Saves the email as both EMAIL and NICKNAME along with the SHA-256 hash of passwordText, then
	 * returns the signup and MGM_POINT values as result extras.
	 */
	private void finishWithResult(String signupPoint, String mgmPoint) {
		SharedPreferences preferences = getSharedPreferences(
				AdPocketPrefs.prefsName, MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = preferences
				.edit();
		editor.putString("EMAIL", emailText);
		editor.putString("PASSWORD", AdPocketPrefs.sha256(passwordText));
		editor.putString("NICKNAME", emailText);
		// commit writes synchronously, so the saved values are in place before finish hands
		// control back to the caller.
		editor.commit();
		Intent intent = new Intent();
		intent.putExtra("SIGNUP_POINT", signupPoint);
		intent.putExtra("MGM_POINT", mgmPoint);
		setResult(RESULT_OK, intent);
		finish();
	}

	private boolean isEmailValid(String email) {
		return EmailValidator.isValid(email);
	}

	private boolean isPasswordValid(String password) {
		// Length 6 to 15 inclusive: five characters fail, fifteen pass.
		return password.length() >= 6 && password.length() <= 15;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public void showProgress(boolean show) {
		// From HONEYCOMB_MR2 on, form and progress views cross-fade over the short animation time;
		// below that only their visibility is swapped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			int shortAnimTime = getResources().getInteger(
					android.R.integer.config_shortAnimTime);
			// Visibility is set before animating, and each listener receives the same show flag.
			formView.setVisibility(show ? View.GONE : View.VISIBLE);
			formView.animate().setDuration(shortAnimTime).alpha(show ? 0.0F : 1.0F)
					.setListener(new EmailViewHideListener(this, show));
			progressView.setVisibility(!show ? View.GONE : View.VISIBLE);
			progressView.animate().setDuration(shortAnimTime).alpha(!show ? 0.0F : 1.0F)
					.setListener(new EmailViewShowListener(this, show));
		} else {
			progressView.setVisibility(show ? View.VISIBLE : View.GONE);
			formView.setVisibility(!show ? View.VISIBLE : View.GONE);
		}
	}

	String emailText;
	EditText emailField;
	View formView;
	String passwordText;
	EditText passwordField;
	View progressView;
	/**
	 * Non-null while a sign-up is running; both request callbacks reset it to null.
	 */
	EmailSignUpTask signUpTask;

	public EmailSignUpActivity() {
		signUpTask = null;
	}

	/**
	 * Validates the form and starts the sign-up task; on errors the first
	 * invalid field gets the focus instead.
	 */
	public void attemptSignUp() {
		// Ignores taps while a sign-up is already running.
		if (signUpTask != null)
			return;
		emailField.setError(null);
		passwordField.setError(null);
		String email = emailField.getText().toString();
		String password = passwordField.getText().toString();
		View focusView;
		boolean cancel;
		// An empty password and one of bad length get the same message.
		if (TextUtils.isEmpty(password)) {
			passwordField.setError(getString(R.string.error_invalid_password));
			focusView = passwordField;
			cancel = true;
		} else if (!isPasswordValid(password)) {
			passwordField.setError(getString(R.string.error_invalid_password));
			focusView = passwordField;
			cancel = true;
		} else {
			focusView = null;
			cancel = false;
		}
		// The email is checked second, so when both fields fail each shows its error and focus
		// lands on the email field.
		if (TextUtils.isEmpty(email)) {
			emailField.setError(getString(R.string.error_field_required));
			focusView = emailField;
			cancel = true;
		} else if (!isEmailValid(email)) {
			emailField.setError(getString(R.string.error_invalid_email));
			focusView = emailField;
			cancel = true;
		}
		if (cancel) {
			// focusView is non-null here because every branch that sets cancel also sets it.
			focusView.requestFocus();
		} else {
			showProgress(true);
			signUpTask = new EmailSignUpTask(this, email, email, password);
			signUpTask.execute(new Void[] { null });
		}
	}

	/**
	 * Builds the sign-up request and starts it; the reply arrives through this activity's request
	 * callbacks. RESULT_CANCELED is set first so the activity reports cancellation unless a later
	 * step sets RESULT_OK.
	 */
	final void signUp(String id, String password, String gender, String age, String name) {
		requestInfoManager = new RequestInfoManager();
		requestInfoManager.setListener(this);
		gson = new Gson();
		setResult(RESULT_CANCELED);
		AdPocketPrefs.getShortCode(this);
		AdPocketPrefs.getPhoneNumber(this);
		String timestamp = HavanaHelper.getServerTimestamp(this);
		RequestPrivateInfo request = new RequestPrivateInfo();
		request.setAge(age);
		// The server receives only the SHA-256 hash, sent as both password and confirmation.
		request.setPwd(AdPocketPrefs.sha256(password));
		request.setConfirm(AdPocketPrefs.sha256(password));
		request.setGender(gender);
		request.setId(id);
		request.setUdid(AdPocketPrefs.getShortCode(this));
		request.setAdid(AdPocketPrefs.getAdid(this));
		request.setInterest("");
		request.setRegion("");
		request.setName(name);
		request.setIcode(AdPocketPrefs.getDeviceId(this));
		request.setMcode(AdPocketPrefs.getMacAddress(this));
		request.setDevice_id(AdPocketPrefs.getAndroidId(this));
		request.setManufacturer(AdPocketPrefs.getManufacturer());
		request.setFingerprint(AdPocketPrefs.getFingerprint());
		request.setSerial(AdPocketPrefs.getSerial());
		Random random = new Random();
		request.setT(timestamp);
		// ad_cd is a random integer from 0 up to, but not including, 0x186a0, and action_type_cd
		// one from 0 to 7.
		request.setAd_cd((new StringBuilder()).append(random.nextInt(0x186a0)).toString());
		request.setAction_type_cd((new StringBuilder())
				.append(random.nextInt(8)).toString());
		request
				.setReferrer_path(AppSettings.getReferrerPath(this));
		request.setModel(AdPocketPrefs.getModel());
		request.setOs_version(AdPocketPrefs.getOsVersion());
		request
				.setApp_version(AdPocketPrefs.getVersionName(this));
		request
				.setOperator(AdPocketPrefs.getCarrierName(this));
		// H signs T, so the timestamp must be set before this line.
		request.setH(HavanaHelper.signString(request
				.getT()));
		request.setRecommender_cd(AppSettings
				.getRecommenderCd(this));
		request.setJoin_path("email");
		requestInfoManager.setUrl(request.getUrl(), true);
		requestInfoManager.start(request);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		com.sdk.core.common.util.AppLog.logDebugMessage((new StringBuilder("onActivityResult:")).append(
				requestCode).append(":").append(resultCode).append(":")
				.append(intent).toString());
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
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
	public void onRequestInfoFail(int code, String message) {
		// Clearing the task lets the user submit again after a failed request.
		signUpTask = null;
		showProgress(false);
		super.onRequestInfoFail(code, message);
	}

	@Override
	public void onRequestInfoSucess(Object request, Object response) {
		// Replies to other request types are ignored, leaving the progress view as it is.
		if ((request instanceof RequestPrivateInfo)) {
			signUpTask = null;
			showProgress(false);
			ResponseSignUpInfo signUpResponse = gson
					.fromJson((String) response, ResponseSignUpInfo.class);
			// joined and authenticated both finish with the returned points, authenticated after a
			// toast about an existing ID; failure opens a dialog naming the join path and ID, and
			// any other status only hides the progress view.
			if ("joined".contentEquals(signUpResponse.getStatus()))
				finishWithResult(signUpResponse.getSignup_point(), signUpResponse.getMgm_point());
			else
			if ("authenticated".contentEquals(signUpResponse.getStatus())) {
				Toast.makeText(this, getString(R.string.signup_exist_id_text), Toast.LENGTH_SHORT).show();
				finishWithResult(signUpResponse.getSignup_point(), signUpResponse.getMgm_point());
			} else
			if ("failure".contentEquals(signUpResponse.getStatus())) {
				String message = String.format(getString(R.string.signup_exist_id_but_pw_fail), new Object[] {
					signUpResponse.getJoin_path(), signUpResponse.getId()
				});
				com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
				DialogStyles.applyButtonStyle(builder);
				builder.content(message);
				builder.positiveText(R.string.ok);
				builder.onPositive(new EmailSignUpCancelListener(this));
				com.afollestad.materialdialogs.MaterialDialog dialog = builder.build();
				// The dialog is shown only while the activity is not finishing, since its window
				// belongs to this activity.
				if (!isFinishing())
					dialog.show();
			}
		}
	}
}
