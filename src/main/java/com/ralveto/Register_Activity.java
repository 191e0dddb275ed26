/*
 * Collects the registration fields, checks them in a fixed order, and sends them through
 * NetworkRequest with request code 2. The activity is both its own click handler and its own
 * result listener. onClick calls validateAndRegister, which either flags the first bad field or
 * shows the loading dialog and starts the request. onResult handles code 2: it dismisses the
 * dialog, and on status 1 stores the user data through ResponseParser and opens MainActivity.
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

public class Register_Activity extends BaseActivity implements View.OnClickListener, ResultListener {
    EditText firstNameField, lastNameField, usernameField, emailField, passwordField, confirmPasswordField;
    LinearLayout signupButton;
    AppPreferences session;
    /**
     * Created once in onCreate and used only when registration succeeds.
     */
    private ResponseParser dataStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_screen);
        dataStore = new ResponseParser(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getColor(R.color.colorTheme)));
        } else {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e4382e")));
        }
        actionBar.setTitle(getString(R.string.Register_Screen));
        session = new AppPreferences(getApplicationContext());
        firstNameField = (EditText) findViewById(R.id.first_name_ET);
        lastNameField = (EditText) findViewById(R.id.last_name_ET);
        emailField = (EditText) findViewById(R.id.register_email_ET);
        usernameField = (EditText) findViewById(R.id.register_username_ET);
        passwordField = (EditText) findViewById(R.id.register_password_ET);
        confirmPasswordField = (EditText) findViewById(R.id.register_Confirmpassword_ET);
        signupButton = (LinearLayout) findViewById(R.id.signup_LL);
        signupButton.setOnClickListener(this);
    }

    /**
     * Checks run in this order: first name, last name, email, username, password, confirmation,
     * then whether the two passwords match. The first failure sets an error on that field, focuses
     * it, and stops. Only length is tested, so a field holding only spaces passes. For example,
     * first "Ann" and last "" puts the error on lastNameField and sends nothing.
     */
    private void validateAndRegister() {
        if (firstNameField.getText().toString().length() > 0) {
            if (lastNameField.getText().toString().length() > 0) {
                if (emailField.getText().toString().length() > 0) {
                    if (usernameField.getText().toString().length() > 0) {
                        if (passwordField.getText().toString().length() > 0) {
                            if (confirmPasswordField.getText().toString().length() > 0) {
                                // The comparison is exact and case-sensitive, so "abc" and "ABC"
                                // fail here.
                                if (confirmPasswordField.getText().toString().equals(passwordField.getText().toString())) {
                                    LoadingDialog.show(this, "", true);
                                    HashMap<String, String> params = new HashMap<String, String>();
                                    // The "url" entry travels in the same map as the form fields
                                    // that NetworkRequest receives.
                                    params.put("url", "http://www.shop.example/webservices/register?" +
                                            "&addAccount=1");
                                    params.put("firstname", firstNameField.getText().toString());
                                    params.put("lastname", lastNameField.getText().toString());
                                    params.put("password", passwordField.getText().toString());
                                    params.put("cpassword", confirmPasswordField.getText().toString());
                                    params.put("email", emailField.getText().toString());
                                    params.put("username", usernameField.getText().toString());
                                    // Code 2 tags this request so onResult can recognise its
                                    // reply. Passing this activity makes it the listener.
                                    new NetworkRequest(this, params, 2, this);
                                } else {
                                    confirmPasswordField.setError("Password not matched..");
                                    confirmPasswordField.requestFocus();
                                }
                            } else {
                                confirmPasswordField.setError("This field can't be empty.");
                                confirmPasswordField.requestFocus();
                            }
                        } else {
                            passwordField.setError("This field can't be empty.");
                            passwordField.requestFocus();
                        }
                    } else {
                        usernameField.setError("This field can't be empty.");
                        usernameField.requestFocus();
                    }
                } else {
                    emailField.setError("This field can't be empty.");
                    emailField.requestFocus();
                }
            } else {
                lastNameField.setError("This field can't be empty.");
                lastNameField.requestFocus();
            }
        } else {
            firstNameField.setError("This field can't be empty.");
            firstNameField.requestFocus();

        }
    }

    @Override
    public void onResult(String response, int code) {
        // Replies with any other code are ignored, including the dialog dismissal.
        if (code == 2) {
            LoadingDialog.dismiss();
            JSONObject jsonObject = null;
            // A null response only dismisses the dialog, with no message to the user.
            if (response != null) {
                Log.d("REGISTER_USER==", response);
                try {
                    jsonObject = new JSONObject(response);
                    // The server's "message" is shown on success and on failure alike. A missing
                    // "status" or "message" key throws JSONException, which is printed and leaves
                    // the user on this screen.
                    if (jsonObject.getInt("status") == 1) {
                        Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        // The user details are stored before MainActivity is opened.
                        dataStore.parseUserDetail(response);
                        openMainScreen();
                    } else {
                        Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void openMainScreen() {
        Intent goMain = new Intent(this, MainActivity.class);
        startActivity(goMain);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes to Choose_Login_Activity and finishes this screen instead of returning to the
        // previous one.
        Intent backIntent = new Intent(Register_Activity.this, Choose_Login_Activity.class);
        startActivity(backIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signup_LL:
                validateAndRegister();
                break;
        }
    }
}
