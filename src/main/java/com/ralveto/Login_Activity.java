/*
 * Drives the sign-in screen and its two password recovery steps on one layout whose panels are
 * swapped by visibility. Each submit method checks its fields in a fixed order, shows the loading
 * dialog and sends a NetworkRequest tagged with a request code. onResult receives every reply,
 * dismisses the dialog and branches on that code: 1 for login, 8 for recovery, 7 for reset. A
 * successful recovery reveals the reset panel, a successful reset returns to the login panel, and
 * a successful login opens MainActivity and finishes this screen. onCreate must bind every view
 * before any click can reach these methods.
 */
package com.ralveto;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.base.BaseActivity;
import com.ralveto.helper.AppPreferences;
import com.ralveto.helper.LoadingDialog;
import com.ralveto.helper.ResponseParser;
import com.ralveto.network.NetworkRequest;
import com.ralveto.network.ResultListener;
import com.it.ralveto.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the four tappable views and as the ResultListener for all three
 * requests, so taps route through onClick's switch and replies through onResult's code checks.
 */
public class Login_Activity extends BaseActivity implements View.OnClickListener,ResultListener {

    /**
     * Inputs read by the three submit methods; they are bound in onCreate and are null before it
     * runs.
     */
    EditText usernameEditText, passwordEditText,forgotEmailEditText,resetCodeEditText,
            resetEmailEditText,resetPasswordEditText,resetConfirmEditText;
    TextView forgotPasswordTextView;
    /**
     * loginAccountLayout, forgotEmailLayout and resetPassLayout are the panels, and each toggle in
     * this class leaves exactly one of them visible; loginLayout, submitForgotLayout and
     * submitResetLayout are the tappable submit buttons.
     */
    LinearLayout loginLayout, loginAccountLayout, submitForgotLayout, submitResetLayout,
            forgotEmailLayout,resetPassLayout;

    AppPreferences appSession;
    /**
     * Parses a successful login reply; it is created in onCreate before any click can send a
     * request.
     */
    private ResponseParser prefs;

    String logTag = "Login Activity: ";

    /* Check Validations for Login Info */
    private void attemptLogin() {
        // Both fields are read before validation. Checks stop at the first empty field, which gets
        // the error and focus, so at most one error shows per tap. For username "user1" and an
        // empty password, only the password field is flagged and no request is sent.
        final String username = String.valueOf(usernameEditText.getText());
        final String password = String.valueOf(passwordEditText.getText());

        if (username.length() > 0) {
            if (password.length() > 0) {
                // The dialog opened here is closed by the dismiss call in onResult's matching
                // branch.
                LoadingDialog.show(Login_Activity.this, "", true);
                // The endpoint travels in the same map as the form fields, under the key "url".
                HashMap<String, String> params = new HashMap<String, String>();
                // The credentials go in the form body, which NetworkRequest encodes, not in the address.
                params.put("url", "http://www.shop.example/webservices/userlogin?");
                params.put("username", username);
                params.put("password", password);
                // request code 1: login
                new NetworkRequest(Login_Activity.this, params, 1, Login_Activity.this);

            } else {
                passwordEditText.setError("This field can't be empty.");
                passwordEditText.requestFocus();
            }

        } else {
            usernameEditText.setError("This field can't be empty.");
            usernameEditText.requestFocus();
        }

    }

    /* Check Validations for Password Recovery Info */
    private void requestPasswordRecovery() {
        final String email = String.valueOf(forgotEmailEditText.getText());

        // Only emptiness is checked here; the server's status and message decide the rest, and
        // onResult reports them.
        if (email.length() > 0) {
            LoadingDialog.show(Login_Activity.this, "", true);
            HashMap<String, String> params = new HashMap<String, String>();
            // The recovery flag rides in the query string while the email goes in the map.
            params.put("url", "http://www.shop.example/webservices/recovery?&recoverPassword=1");
            params.put("email", email);
            // request code 8: password recovery
            new NetworkRequest(Login_Activity.this, params, 8, Login_Activity.this);
        } else {
            forgotEmailEditText.setError("This field can't be empty.");
            forgotEmailEditText.requestFocus();
        }

    }

    /* Check Validations for Password Reset Info */
    private void submitPasswordReset() {
        // All four reset inputs are read up front and checked in screen order: code, email,
        // password, confirmation, then equality. With a code, an email, password "abc" and
        // confirmation "abd", the first four checks pass and the confirmation field gets "Password
        // not matched"; no request is sent.
        final String code = String.valueOf(resetCodeEditText.getText());
        final String email = String.valueOf(resetEmailEditText.getText());
        final String password = String.valueOf(resetPasswordEditText.getText());
        final String confirmPassword = String.valueOf(resetConfirmEditText.getText());


        if (code.length() > 0) {
            if (email.length() > 0) {
                if (password.length() > 0) {
                    if (confirmPassword.length() > 0) {
                        // String.equals compares exactly, so a difference in case or a trailing
                        // space counts as a mismatch.
                        if (password.equals(confirmPassword)) {
                            LoadingDialog.show(Login_Activity.this, "", true);
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("url", "http://www.shop.example/webservices/resetpassword?");
                            params.put("resetcode", code);
                            params.put("newpassword", password);
                            params.put("cnewpassword", confirmPassword);
                            params.put("email", email);
                            // request code 7: password reset
                            new NetworkRequest(Login_Activity.this, params, 7, Login_Activity.this);

                        } else {
                            resetConfirmEditText.setError("Password not matched");
                            resetConfirmEditText.requestFocus();
                        }
                    } else {
                        resetConfirmEditText.setError("This field can't be empty.");
                        resetConfirmEditText.requestFocus();
                    }
                } else {
                    resetPasswordEditText.setError("This field can't be empty.");
                    resetPasswordEditText.requestFocus();
                }
            } else {
                resetEmailEditText.setError("This field can't be empty.");
                resetEmailEditText.requestFocus();
            }

        } else {
            resetCodeEditText.setError("This field can't be empty.");
            resetCodeEditText.requestFocus();
        }

    }

    /**
     * One callback serves all three requests, and the code given to NetworkRequest picks the
     * branch; a code with no branch is ignored without closing the dialog. Each branch dismisses
     * the dialog first, so a null response still clears it but shows nothing else. Replies are
     * JSON with an int "status", where 1 means success and any other value shows the server's text
     * as a toast.
     */
    @Override
    public void onResult(String response,int code) {

        if (code == 1) {
            LoadingDialog.dismiss();
            if (response!=null) {
                Log.d("LOGIN_USER==",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        // Only a status 1 reply is handed to parseUserDetail, and the main screen
                        // opens after that call returns.
                        prefs.parseUserDetail(response);
                        openMainScreen();
                    } else {
                        // Login failures read "errorMsg", while the reset and recovery branches
                        // read "message"; a missing key throws JSONException, which is caught
                        // below, and no toast appears.
                        Toast.makeText(Login_Activity.this,jsonObject.getString("errorMsg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }

        if (code == 7) {
            LoadingDialog.dismiss();
            if (response!=null) {
                Log.d("RESET_PASSWORD==",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        // A successful reset returns to the login panel and hides both recovery
                        // panels.
                        loginAccountLayout.setVisibility(View.VISIBLE);
                        forgotEmailLayout.setVisibility(View.GONE);
                        resetPassLayout.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(Login_Activity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        if (code == 8) {
            LoadingDialog.dismiss();
            if (response!=null) {
                Log.d("RECOVERY_PASSWORD==",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        // A successful recovery request swaps the email panel for the reset panel.
                        loginAccountLayout.setVisibility(View.GONE);
                        forgotEmailLayout.setVisibility(View.GONE);
                        resetPassLayout.setVisibility(View.VISIBLE);

                    } else {
                        Toast.makeText(Login_Activity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /* Launch activity */
    public void openMainScreen() {
        // finish() removes this activity after MainActivity starts, so Back from the main screen
        // does not return to the login form.
        Intent main = new Intent(Login_Activity.this, MainActivity.class);
        startActivity(main);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * When user presses BACK key open the login choice screen
     */
    @Override
    public void onBackPressed() {
        // The default back action is not called; this starts Choose_Login_Activity and then
        // finishes this screen, so the screen is replaced rather than covered.
        Intent intent = new Intent(this, Choose_Login_Activity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the four views registered in onCreate reach here. The forgot-password text switches
        // panels locally without sending a request.
        switch (view.getId()) {
            case R.id.login_LL:
                attemptLogin();
                break;
            case R.id.forgot_password_TV:
                /*forgot password*/
                loginAccountLayout.setVisibility(View.GONE);
                forgotEmailLayout.setVisibility(View.VISIBLE);
                resetPassLayout.setVisibility(View.GONE);
                break;
            case R.id.submit_forgot_LL:
                /*forgot password*/
                requestPasswordRecovery();
                break;
            case R.id.submit_reset_LL:
                /*reset password*/
                submitPasswordReset();
                break;

        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen);
        ActionBar actionBar = getSupportActionBar();
        prefs = new ResponseParser(this);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        appSession = new AppPreferences(getApplicationContext());

        // getColor(int) on a Context exists only from API 23 (M), so older versions fall back to a
        // fixed hex literal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getColor(R.color.colorTheme)));

        } else {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e4382e")));
        }
        actionBar.setTitle(getString(R.string.Login_Screen));

        usernameEditText = (EditText) findViewById(R.id.login_username_ET);
        passwordEditText = (EditText) findViewById(R.id.login_password_ET);

        forgotEmailEditText = (EditText) findViewById(R.id.forgot_email_ET);

        resetCodeEditText = (EditText) findViewById(R.id.reset_code_ET);
        resetEmailEditText = (EditText) findViewById(R.id.reset_email_ET);
        resetPasswordEditText = (EditText) findViewById(R.id.reset_password_ET);
        resetConfirmEditText = (EditText) findViewById(R.id.reset_cpassword_ET);


        forgotPasswordTextView = (TextView) findViewById(R.id.forgot_password_TV);

        loginLayout = (LinearLayout) findViewById(R.id.login_LL);
        loginAccountLayout=(LinearLayout) findViewById(R.id.login_account_LL);
        submitForgotLayout = (LinearLayout) findViewById(R.id.submit_forgot_LL);
        submitResetLayout = (LinearLayout) findViewById(R.id.submit_reset_LL);
        forgotEmailLayout = (LinearLayout) findViewById(R.id.forgot_email_LL);
        resetPassLayout = (LinearLayout) findViewById(R.id.reset_pass_LL);

        // Listeners are attached last, after every field the handlers use has been bound.
        loginLayout.setOnClickListener(this);
        forgotPasswordTextView.setOnClickListener(this);
        submitForgotLayout.setOnClickListener(this);
        submitResetLayout.setOnClickListener(this);
    }
}
