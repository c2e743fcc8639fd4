/*
 * Builds the login screen as a LinearLayout around the inflated activity_login layout. It wires
 * the top bar's back button, the lost-password link and the submit button to small listener
 * classes. Those listeners call the field checks here before forwarding to LoginListener. The
 * context must be an Activity, because the back listener casts it in order to finish it.
 */
package net.dalnebex.havana.ui.login;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.core.common.util.DialogUtils;
import net.dalnebex.havana.view.TopView;
import net.dalnebex.tinhvan.mola.R;

public class LoginView extends LinearLayout {

    /**
     * Used for dialogs, for the input method service and for the Activity cast in
     * LoginViewBackListener.
     */
    Context context;
    LoginListener listener;

    EditText emailField;
    EditText passwordField;

    public LoginView(Context context, LoginListener listener) {

        super(context);

        this.context = context;
        this.listener = listener;

        initViews();
    }

    private void initViews() {

        // The layout is inflated with a null root, so its root layout params are dropped and
        // addView applies the defaults. The layout must be added before the findViewById lookups
        // below can reach its children.
        View view = inflate(context, R.layout.activity_login, null);
        addView(view);

        ((TopView)findViewById(R.id.topview)).setTitle(getContext().getString(R.string.login_text));
        ((TopView)findViewById(R.id.topview)).setBackClickListener(new LoginViewBackListener(this));

        emailField = (EditText) findViewById(R.id.email_header);
        passwordField = (EditText) findViewById(R.id.password);

        TextView lostPasswordView = (TextView)findViewById(R.id.lost_passwd);
        Button submitButton = (Button) findViewById(R.id.ok);

        lostPasswordView.setOnClickListener(new LoginViewResetPasswordListener(this));
        submitButton.setOnClickListener(new LoginViewSubmitListener(this));
    }

    /**
     * Returns false and shows the email prompt when either argument is null or empty. Both
     * branches show the same message, and only the first failing check runs.
     */
    final boolean validateEmail(String email, String retypeCheck) {
        boolean valid = true;

        if (email == null || email.length() <= 0) {
            valid = false;
            DialogUtils.showMessage(context,
                    getContext().getString(R.string.please_input_email_desc));
        } else if (retypeCheck == null || retypeCheck.length() <= 0) {
            valid = false;
            DialogUtils.showMessage(context,
                    getContext().getString(R.string.please_input_email_desc));
        }
        return valid;
    }

    final boolean validateCredentials(String email, String retypeCheck, String password) {
        boolean valid = true;

        if (email == null || email.length() <= 0) {
            valid = false;
            DialogUtils.showMessage(context,
                    getContext().getString(R.string.please_input_email_desc));
        } else if (retypeCheck == null || retypeCheck.length() <= 0) {
            valid = false;
            DialogUtils.showMessage(context,
                    getContext().getString(R.string.please_input_email_desc));
        } else if (password == null || password.length() <= 0) {
            valid = false;
            DialogUtils.showMessage(context,
                    getContext().getString(R.string.please_input_password_desc));
        }
        return valid;
    }

    public void setEmail(String email) {

        this.emailField.setText(email);
    }

    /**
     * Hides the soft keyboard on any touch that reaches this view, then leaves the touch result to
     * the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        return super.onTouchEvent(event);
    }

    /**
     * Only true moves focus to the password field; false leaves focus where it is.
     */
    public void setIdExist(boolean idExist) {

        if (idExist) {
            passwordField.requestFocus();
        }
    }
}
