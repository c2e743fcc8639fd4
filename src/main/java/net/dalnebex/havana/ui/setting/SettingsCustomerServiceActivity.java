/*
 * Inquiry form. onCreate fills the email from prefs and requests the list of inquiry types, and
 * the reply fills the spinner. submitInquiry validates the title and content, then sends them with
 * the user code, the email and the selected type code. A successful reply shows a toast and closes
 * the screen. Both requests go through requestInfoManager, and onRequestInfoSucess tells them
 * apart by request type.
 */
package net.dalnebex.havana.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import net.dalnebex.havana.HavanaActivity;
import net.dalnebex.havana.view.TopView;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.RequestGetInquiryType;
import net.dalnebex.havanacore.request.RequestInquiry;
import net.dalnebex.havanacore.response.ResponseGetInquiryType;
import net.dalnebex.havanacore.response.ResponseInquiryType;
import net.dalnebex.tinhvan.mola.R;

public class SettingsCustomerServiceActivity extends HavanaActivity {

	Spinner inquiryTypeSpinner;
	EditText emailField;
	EditText titleField;
	EditText contentField;
	
	/**
	 * Replaced by each inquiry-type reply; the spinner adapter is built from this list.
	 */
	ArrayList<ResponseInquiryType> inquiryTypes;
	
	
	/**
	 * Fills the spinner with the list of inquiry types
	 */
	private void showInquiryTypes(ResponseGetInquiryType res) {
		inquiryTypes = res.getInquiry_type_list();
		
		InquiryTypeAdapter dataAdapter = new InquiryTypeAdapter(this, this,
				android.R.layout.simple_spinner_item, inquiryTypes);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		inquiryTypeSpinner.setAdapter(dataAdapter);

		inquiryTypeSpinner.setOnItemSelectedListener(new InquiryTypeSpinnerListener(
				this));
	}

	// code of the selected inquiry type, sent along with the request
	protected String selectedInquiryTypeCode;
	
	/**
	 * Only title and content decide whether anything is sent; the email text and the type code are
	 * sent as they are.
	 */
	final void submitInquiry()
	{
		
		if (validateInputs())
		{
			RequestInquiry requestInquiry = new RequestInquiry();
			requestInquiry.setUser_cd(AdPocketPrefs.getUserCd(getApplicationContext()));
			requestInquiry.setEmail(emailField.getText().toString());
			requestInquiry.setInquiry_type_cd(selectedInquiryTypeCode);
			requestInquiry.setSubject(titleField.getText().toString());
			requestInquiry.setContent(contentField.getText().toString());
			
			requestInfoManager.setUrl(requestInquiry.getUrl(), true);
			requestInfoManager.start(requestInquiry);
			
			showProgressOnUi("loading");
		}
	}
	
	/**
	 * Mainly checks for fields which are left blank
	 */
	private boolean validateInputs() {
		// Both checks always run, so each empty field gets its own error. Title is checked last,
		// so when both are empty the focus goes to the title. Example: empty title and content
		// give two errors, focus on the title, and a false result.
		String title = titleField.getText().toString();
		String content = contentField.getText().toString();
		
		View focusView = null;
		boolean valid = true;

		if (TextUtils.isEmpty(content)) {
			focusView = contentField;
			valid = false;
			contentField.setError(getString(R.string.error_field_required));
		}

		if (TextUtils.isEmpty(title)) {
			focusView = titleField;
			valid = false;
			titleField.setError(getString(R.string.error_field_required));
		}
		
		if (!valid) {
			// There was an error; focus the first form field with an error.
			focusView.requestFocus();
		}
		
		return valid;
	}

	
	/**
	 * Called from onCreate; the reply arrives in onRequestInfoSucess, which fills the spinner.
	 */
	private void requestInquiryTypes()
	{
		RequestGetInquiryType requestGetInquiryType = new RequestGetInquiryType();
		requestInfoManager.setUrl(requestGetInquiryType.getUrl(), true);
		requestInfoManager.start(requestGetInquiryType);
		showProgressOnUi("loading");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settings_customer_service);

		// Set title in this activity
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getString(R.string.customer_service));
		topView.setBackClickListener(null);
		
		// Prefilled with the saved email and still editable; submitInquiry sends the field's
		// current text.
		emailField = (EditText) findViewById(R.id.email_header);
		emailField.setText(AdPocketPrefs.getEmail(this));
		
		titleField = (EditText) findViewById(R.id.inquiry_title);
		contentField = (EditText) findViewById(R.id.inquiry_content);
		
		inquiryTypeSpinner = (Spinner) findViewById(R.id.inquiry_type);
		
		View saveButton = findViewById(R.id.ok);
		saveButton.setOnClickListener(new CustomerServiceClickListener(this));
		
		requestInquiryTypes();
	}
	
	@Override
	public void onRequestInfoSucess(Object originRequestModel,
			Object responseModel) {
		// Progress is dismissed for any reply; only the two known request types act further.
		dismissProgress();

		if (originRequestModel instanceof RequestGetInquiryType) {
			ResponseGetInquiryType res = (ResponseGetInquiryType) fromJson(
					responseModel, ResponseGetInquiryType.class);
			showInquiryTypes(res);
		} else if (originRequestModel instanceof RequestInquiry) {
			Toast.makeText(this, getString(R.string.inquiry_registered_toast_text), Toast.LENGTH_SHORT).show();
			
			finish();
		}
	}
}
