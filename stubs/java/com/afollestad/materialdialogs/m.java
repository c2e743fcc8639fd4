// Stand-in for material-dialogs' MaterialDialog.Builder under its obfuscated name (com.afollestad.materialdialogs.m): collects the settings that h lays out.
package com.afollestad.materialdialogs;

import android.content.Context;

public class m {
    final Context context;
    CharSequence title;
    CharSequence content;
    CharSequence positiveText;
    CharSequence negativeText;
    v onPositive;
    v onNegative;
    MaterialDialog.SingleButtonCallback onPositiveSingle;
    boolean cancelable = true;
    int customViewRes;
    boolean wrapInScroll;
    int positiveSelectorRes;
    int negativeSelectorRes;
    Integer buttonTextColor;
    Integer titleColor;

    public m(Context context) {
        this.context = context;
    }

    /** title */
    public m a(int titleRes) {
        return a(context.getText(titleRes));
    }

    /** title */
    public m a(CharSequence title) {
        this.title = title;
        return this;
    }

    /** content */
    public m b(int contentRes) {
        return b(context.getText(contentRes));
    }

    /** content */
    public m b(CharSequence content) {
        this.content = content;
        return this;
    }

    /** positiveText */
    public m c(int positiveRes) {
        return c(context.getText(positiveRes));
    }

    /** positiveText */
    public m c(CharSequence positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    /** negativeText */
    public m f(int negativeRes) {
        return d(context.getText(negativeRes));
    }

    /** negativeText */
    public m d(CharSequence negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    /** onPositive */
    public m a(v callback) {
        this.onPositive = callback;
        return this;
    }

    /** onPositive */
    public m a(MaterialDialog.SingleButtonCallback callback) {
        this.onPositiveSingle = callback;
        return this;
    }

    /** onNegative */
    public m b(v callback) {
        this.onNegative = callback;
        return this;
    }

    /** cancelable */
    public m a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** customView */
    public m a(int layoutRes, boolean wrapInScroll) {
        this.customViewRes = layoutRes;
        this.wrapInScroll = wrapInScroll;
        return this;
    }

    /** btnSelector */
    public m a(int selectorRes, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            positiveSelectorRes = selectorRes;
        } else {
            negativeSelectorRes = selectorRes;
        }
        return this;
    }

    /** button text colour */
    public m d(int color) {
        this.buttonTextColor = color;
        return this;
    }

    /** title colour, from a colour resource */
    public m e(int colorRes) {
        this.titleColor = context.getResources().getColor(colorRes);
        return this;
    }

    /** build */
    public h b() {
        return new h(this);
    }
}
