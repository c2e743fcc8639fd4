/*
 * Keeps the activity's selectedInquiryTypeCode in step with the inquiry-type spinner. A cleared
 * selection only logs an error and leaves the last code in place.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;
import android.widget.AdapterView;

import com.sdk.core.common.util.AppLog;

class InquiryTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    InquiryTypeSpinnerListener(SettingsCustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // The spinner position is used directly as an index into inquiryTypes, so the spinner's
        // rows must list those types in the same order with no extra row in front.
        activity.selectedInquiryTypeCode = activity.inquiryTypes.get(position).getInquiry_type_cd();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
        AppLog.logErrorMessage("onNothingSelected ");
    }

    final SettingsCustomerServiceActivity activity;
}
