/*
 * Applies a shared look to a MaterialDialog.Builder in place: custom selectors for the positive
 * and negative buttons, white positive text and a green title. It also makes the dialog
 * non-cancelable, so back presses and outside touches do not dismiss it.
 */
package net.dalnebex.havana.dialog;

import android.graphics.Color;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.dalnebex.tinhvan.mola.R;

public class DialogStyles {

	public static void applyButtonStyle(MaterialDialog.Builder builder) {
		builder.btnSelector(R.drawable.md_positive_btn_selector_custom, DialogAction.POSITIVE)
				.btnSelector(R.drawable.md_negative_btn_selector_custom, DialogAction.NEGATIVE)
				.positiveColor(Color.WHITE).titleColorRes(R.color.md_positive_material_green_800)
				.cancelable(false);
	}

	/**
	 * Same as applyButtonStyle except that the negative button uses the dark-theme selector.
	 */
	public static void applyDarkButtonStyle(MaterialDialog.Builder builder) {
		builder.btnSelector(R.drawable.md_positive_btn_selector_custom, DialogAction.POSITIVE)
				.btnSelector(R.drawable.md_negative_btn_selector_custom_dark_theme, DialogAction.NEGATIVE)
				.positiveColor(Color.WHITE).titleColorRes(R.color.md_positive_material_green_800)
				.cancelable(false);
	}
}
