/*
 * Builds MaterialDialog instances with the shared button style and routes button presses through
 * small listener classes to a caller's DialogCallback. Each method builds the dialog completely,
 * then shows it only if the context is an Activity that is not finishing; otherwise the built
 * dialog is dropped unshown. The participate dialog also fills an empty title or message from
 * string resources chosen by campaign type.
 */
package com.sdk.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import net.dalnebex.havana.dialog.DialogStyles;
import net.dalnebex.tinhvan.mola.R;

public class DialogUtils {
    public static void showMessage(Context context, String message) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        DialogStyles.applyButtonStyle(builder);
        builder.content(message);
        builder.positiveText(R.string.ok);
        MaterialDialog dialog = builder.build();
        // The context is cast to Activity here, so any other Context type throws
        // ClassCastException; a finishing Activity gets no dialog, so no callback will ever fire.
        if (context != null && !((Activity) context).isFinishing())
            dialog.show();
    }

    public static void showMessageWithCallback(Context context, String message, DialogCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        DialogStyles.applyButtonStyle(builder);
        builder.content(message);
        builder.positiveText(R.string.ok);
        // The OK press reaches the callback through onNeutral, via OkClickListener, not through
        // onPositive.
        builder.onPositive(new OkClickListener(callback));
        MaterialDialog dialog = builder.build();
        if (context != null && !((Activity) context).isFinishing())
            dialog.show();
    }

    public static void showHtmlDialog(Context context, String title, String message, String positiveButtonText, String negativeButtonText, DialogCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        DialogStyles.applyButtonStyle(builder);
        builder.title(title);
        // The message is parsed as HTML, so its tags render as formatting rather than literal
        // text; confirm maps to onPositive and cancel to onNegative.
        builder.content(Html.fromHtml(message));
        builder.positiveText(positiveButtonText);
        builder.onPositive(new ConfirmClickListener(callback));
        builder.negativeText(negativeButtonText);
        builder.onNegative(new CancelClickListener(callback));
        MaterialDialog dialog = builder.build();
        if (context != null && !((Activity) context).isFinishing())
            dialog.show();
    }

    public static void showParticipateDialog(Context context, String campaignType, String title, String message, boolean isDarkStyle, DialogCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // Only one of the two button styles is applied, chosen by the dark flag.
        if (isDarkStyle)
            DialogStyles.applyDarkButtonStyle(builder);
        else
            DialogStyles.applyButtonStyle(builder);
        // Empty title or message falls back to the campaign type's default text
        if ("cpi".contentEquals(campaignType)) {
            // Example: type "cpi" with title "" and message "Install now" keeps the message but
            // takes the title from the cpi default resource.
            if(TextUtils.isEmpty(title))
                title = context.getString(R.string.dialog_cpi_default_title);
            if(TextUtils.isEmpty(message))
                message = context.getString(R.string.dialog_cpi_default_desc);
        } else if ("cpe".contentEquals(campaignType)) {
            if(TextUtils.isEmpty(title))
                title = context.getString(R.string.dialog_cpe_default_title);
            if(TextUtils.isEmpty(message))
                message = context.getString(R.string.dialog_cpe_default_desc);
        } else if ("cpv".contentEquals(campaignType)
                || "cpy".contentEquals(campaignType)) {
            // Both "cpv" and "cpy" share the cpv default texts.
            if(TextUtils.isEmpty(title))
                title = context.getString(R.string.dialog_cpv_default_title);
            if(TextUtils.isEmpty(message))
                message = context.getString(R.string.dialog_cpv_default_desc);
        } else if ("cpa".contentEquals(campaignType)) {
            if(TextUtils.isEmpty(title))
                title = context.getString(R.string.dialog_cpa_default_title);
            if(TextUtils.isEmpty(message))
                message = context.getString(R.string.dialog_cpa_default_desc);
        }
        // For a campaign type that matches no branch, title and message are used as given, even
        // when empty or null.
        builder.title(title);
        builder.content(Html.fromHtml(message));
        builder.positiveText(R.string.participate_text);
        // Participate maps to onPositive and dismisses the dialog; close maps to onNegative.
        builder.onPositive(new ParticipateClickListener(callback));
        builder.negativeText(R.string.close_text);
        builder.onNegative(new CloseClickListener(callback));
        MaterialDialog dialog = builder.build();
        if (context != null && !((Activity) context).isFinishing())
            dialog.show();
    }
}
