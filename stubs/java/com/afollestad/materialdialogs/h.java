// Stand-in for material-dialogs' MaterialDialog under its obfuscated name (com.afollestad.materialdialogs.h): a platform Dialog with title, content, custom view and two buttons.
package com.afollestad.materialdialogs;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class h extends MaterialDialog {
    private final m builder;
    private View customView;

    h(m builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setContentView(layout());
    }

    /** getCustomView: the inflated custom layout, or null */
    public View h() {
        return customView;
    }

    private View layout() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(24);
        root.setPadding(pad, pad, pad, dp(8));
        if (builder.title != null) {
            TextView title = new TextView(getContext());
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            if (builder.titleColor != null) {
                title.setTextColor(builder.titleColor);
            }
            title.setPadding(0, 0, 0, dp(16));
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(getContext());
            content.setText(builder.content);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            root.addView(content);
        }
        if (builder.customViewRes != 0) {
            customView = LayoutInflater.from(getContext()).inflate(builder.customViewRes, root, false);
            if (builder.wrapInScroll) {
                ScrollView scroll = new ScrollView(getContext());
                scroll.addView(customView);
                root.addView(scroll);
            } else {
                root.addView(customView);
            }
        }
        if (builder.positiveText != null || builder.negativeText != null) {
            LinearLayout buttons = new LinearLayout(getContext());
            buttons.setGravity(Gravity.END);
            buttons.setPadding(0, dp(16), 0, 0);
            if (builder.negativeText != null) {
                buttons.addView(button(builder.negativeText, builder.negativeSelectorRes, DialogAction.NEGATIVE));
            }
            if (builder.positiveText != null) {
                buttons.addView(button(builder.positiveText, builder.positiveSelectorRes, DialogAction.POSITIVE));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private Button button(CharSequence text, int selectorRes, final DialogAction which) {
        Button button = new Button(getContext());
        // the platform AlertDialog's ids: button1 positive, button2 negative
        button.setId(which == DialogAction.POSITIVE ? android.R.id.button1 : android.R.id.button2);
        button.setText(text);
        if (selectorRes != 0) {
            button.setBackgroundResource(selectorRes);
        }
        if (builder.buttonTextColor != null) {
            button.setTextColor(builder.buttonTextColor);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(which);
            }
        });
        return button;
    }

    /** Calls the button's callbacks with this dialog and the button, then closes the dialog. */
    void click(DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            if (builder.onPositive != null) {
                builder.onPositive.a(this, which);
            }
            if (builder.onPositiveSingle != null) {
                builder.onPositiveSingle.onClick(this, DialogAction.POSITIVE);
            }
        } else if (builder.onNegative != null) {
            builder.onNegative.a(this, which);
        }
        dismiss();
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
