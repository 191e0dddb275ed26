/*
 * Runs the account screen, switching between a login/sign-up layout and a profile layout depending
 * on the login flag in AppPreferences. Login, registration and profile edits each validate their
 * fields, show a loading dialog and send a NetworkRequest tagged with a request code (1, 2 or 10).
 * onResult picks the branch by that code, hands successful replies to
 * ResponseParser.parseUserDetail and then calls refreshView, which redraws from the stored session
 * values. The views must be bound in onCreateView and userSession created in onActivityCreated
 * before refreshView or any click handler can run.
 */
package com.ralveto.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.base.BaseFragment;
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
 * Shared screen state: the view fields are bound in onCreateView, userSession and dataStore are
 * created in onActivityCreated, and the dialog fields are rebound whenever a dialog opens.
 */
public class MyAccountFragment extends BaseFragment implements ResultListener {
    TextView fullNameText,emailText,usernameText,forgetPasswordText;
    RelativeLayout profileLayout;
    ImageView editProfileButton;
    LinearLayout loginLayout,signupLayout,loggedInLayout,logoutLayout;
    /**
     * The register and edit fields point into whichever dialog was created most recently, and they
     * stay null until showRegisterDialog or showEditProfileDialog has run.
     */
    EditText loginUsernameField,loginPasswordField,firstNameField,lastNameField,registerEmailField,
            registerUsernameField,registerPasswordField,confirmPasswordField,editFirstNameField,
    editLastNameField,editEmailField,editUsernameField;
    AppPreferences userSession;
    private Dialog editProfileDialog,registerDialog;
    private ResponseParser dataStore;

    /**
     * Checks the username first and then the password, stopping at the first empty one. Only the
     * length is tested, so a value of two spaces passes.
     */
    private void login() {
        String username=String.valueOf(loginUsernameField.getText());
        String password=String.valueOf(loginPasswordField.getText());
        if (username.length()>0){
            if (password.length()>0){
                // The loading dialog stays up until the code-1 branch of onResult dismisses it.
                LoadingDialog.show(getActivity(),"",true);
                HashMap<String,String> requestParams=new HashMap<String, String>();
                requestParams.put("url", "http://www.shop.example/webservices/userlogin?");
                requestParams.put("username", username);
                requestParams.put("password", password);
                // Request code 1 sends the reply to the login branch of onResult.
                new NetworkRequest(getActivity(),requestParams,1,this);
            }else{
                loginPasswordField.setError("This field can't be empty.");
                loginPasswordField.requestFocus();
            }
        }else{
            loginUsernameField.setError("This field can't be empty.");
            loginUsernameField.requestFocus();
        }
    }

    /**
     * Each call builds a new Dialog and rebinds the six register fields to it, so register always
     * reads the dialog that is currently open.
     */
    private void showRegisterDialog() {
        registerDialog=new Dialog(getActivity());
        registerDialog.setContentView(R.layout.register_popup_screen);
        LinearLayout submit_btn=(LinearLayout)registerDialog.findViewById(R.id.signup_LL);
        firstNameField=(EditText)registerDialog.findViewById(R.id.first_name_ET);
        lastNameField=(EditText)registerDialog.findViewById(R.id.last_name_ET);
        registerEmailField=(EditText)registerDialog.findViewById(R.id.register_email_ET);
        registerUsernameField=(EditText)registerDialog.findViewById(R.id.register_username_ET);
        registerPasswordField=(EditText)registerDialog.findViewById(R.id.register_password_ET);
        confirmPasswordField=(EditText)registerDialog.findViewById(R.id.register_Confirmpassword_ET);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });

        // Copies the window's current attributes first so that only the width and height change:
        // full screen width, with height fitted to the form.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(registerDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        registerDialog.setCancelable(true);
        registerDialog.getWindow().setAttributes(params);
        registerDialog.show();
    }

    private void showEditProfileDialog() {
        editProfileDialog=new Dialog(getActivity());
        editProfileDialog.setContentView(R.layout.edit_popup_screen);
        LinearLayout submit_btn=(LinearLayout)editProfileDialog.findViewById(R.id.update_LL);
        editFirstNameField=(EditText)editProfileDialog.findViewById(R.id.edit_first_name_ET);
        editLastNameField=(EditText)editProfileDialog.findViewById(R.id.edit_last_name_ET);
        editEmailField=(EditText)editProfileDialog.findViewById(R.id.edit_email_ET);
        editUsernameField=(EditText)editProfileDialog.findViewById(R.id.edit_user_name_ET);

        // Prefills the form from the stored session, the same values showProfile displays.
        editFirstNameField.setText(userSession.getFname());
        editLastNameField.setText(userSession.getLname());
        editEmailField.setText(userSession.getEmail());
        editUsernameField.setText(userSession.getUsername());

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitProfileEdit();
            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(editProfileDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        editProfileDialog.setCancelable(true);
        editProfileDialog.getWindow().setAttributes(params);
        editProfileDialog.show();
    }

    /**
     * The fields are checked in a fixed order, and only the first failure is flagged and focused.
     * For example, first name "Ann" with an empty last name puts the error on lastNameField, and
     * no request is sent.
     */
    private void register() {
        if (firstNameField.getText().toString().length()>0){
            if (lastNameField.getText().toString().length()>0){
                if (registerEmailField.getText().toString().length()>0){
                    if (registerUsernameField.getText().toString().length()>0){
                        if (registerPasswordField.getText().toString().length()>0){
                            if (confirmPasswordField.getText().toString().length()>0){
                                // String.equals is exact and case-sensitive, so "abc" against
                                // "abC" puts a mismatch error on the confirm field.
                                if (confirmPasswordField.getText().toString().equals(registerPasswordField.getText().toString())){
                                    LoadingDialog.show(getActivity(),"",true);
                                    HashMap<String,String> requestParams=new HashMap<String, String>();
                                    requestParams.put("url", "http://www.shop.example/webservices/register?&addAccount=1");
                                    requestParams.put("firstname", firstNameField.getText().toString());
                                    requestParams.put("lastname", lastNameField.getText().toString());
                                    requestParams.put("password", registerPasswordField.getText().toString());
                                    requestParams.put("cpassword", confirmPasswordField.getText().toString());
                                    requestParams.put("email", registerEmailField.getText().toString());
                                    requestParams.put("username", registerUsernameField.getText().toString());
                                    // Request code 2 sends the reply to the register branch of
                                    // onResult.
                                    new NetworkRequest(getActivity(),requestParams,2,this);

                                }else{
                                    confirmPasswordField.setError("Password not matched..");
                                    confirmPasswordField.requestFocus();
                                }
                            }else{
                                confirmPasswordField.setError("This field can't be empty.");
                                confirmPasswordField.requestFocus();
                            }
                        }else{
                            registerPasswordField.setError("This field can't be empty.");
                            registerPasswordField.requestFocus();
                        }
                    }else{
                        registerUsernameField.setError("This field can't be empty.");
                        registerUsernameField.requestFocus();
                    }
                }else{
                    registerEmailField.setError("This field can't be empty.");
                    registerEmailField.requestFocus();
                }
            }else{
                lastNameField.setError("This field can't be empty.");
                lastNameField.requestFocus();
            }
        }else{
            firstNameField.setError("This field can't be empty.");
            firstNameField.requestFocus();
        }
    }

    /**
     * Follows the same first-failure-wins check as register, over four fields and with no
     * password. The stored authKey is sent along with the new values.
     */
    private void submitProfileEdit() {
        if (editFirstNameField.getText().toString().length()>0){
            if (editLastNameField.getText().toString().length()>0){
                if (editEmailField.getText().toString().length()>0){
                    if (editUsernameField.getText().toString().length()>0){
                        LoadingDialog.show(getActivity(),"",true);
                        HashMap<String,String> requestParams=new HashMap<String, String>();
                        requestParams.put("url","http://www.shop.example/webservices/edit?&editAccount=1");
                        requestParams.put("firstname", editFirstNameField.getText().toString());
                        requestParams.put("lastname", editLastNameField.getText().toString());
                        requestParams.put("email", editEmailField.getText().toString());
                        requestParams.put("username", editUsernameField.getText().toString());
                        requestParams.put("authKey", userSession.getAuthkey());
                        // Request code 10 sends the reply to the edit branch of onResult.
                        new NetworkRequest(getActivity(),requestParams,10,this);
                    }else{
                        editUsernameField.setError("This field can't be empty.");
                        editUsernameField.requestFocus();
                    }
                }else{
                    editEmailField.setError("This field can't be empty.");
                    editEmailField.requestFocus();
                }
            }else{
                editLastNameField.setError("This field can't be empty.");
                editLastNameField.requestFocus();
            }
        }else{
            editFirstNameField.setError("This field can't be empty.");
            editFirstNameField.requestFocus();
        }
    }

    /**
     * Builds labelled lines from session values. For example, first name "Ann" and last name "Lee"
     * give "Full name : Ann Lee".
     */
    public void showProfile(){
        fullNameText.setText("Full name : "+userSession.getFname() + " " + userSession.getLname());
        usernameText.setText("User name : "+userSession.getUsername());
        emailText.setText("User email : "+userSession.getEmail());
    }

    /**
     * Resets every session value to false or an empty string, then sets the same layout state as
     * the logged-out branch of refreshView directly, without calling it.
     */
    public void logout(){
        userSession.setIsLogin(false);
        userSession.setAuthkey("");
        userSession.setUsername("");
        userSession.setFname("");
        userSession.setLname("");
        userSession.setEmail("");
        loggedInLayout.setVisibility(View.VISIBLE);
        profileLayout.setVisibility(View.GONE);
    }

    /**
     * Needs both the bound views and userSession, so it can only run once onActivityCreated has
     * completed.
     */
    public void refreshView(){
        if (userSession.isLogin()){
            loggedInLayout.setVisibility(View.GONE);
            profileLayout.setVisibility(View.VISIBLE);
            showProfile();
        }else{
            loggedInLayout.setVisibility(View.VISIBLE);
            profileLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_myaccount_screen, viewGroup, false);
        fullNameText=(TextView)view.findViewById(R.id.fullName_TV);
        emailText=(TextView)view.findViewById(R.id.userEmail_TV);
        usernameText=(TextView)view.findViewById(R.id.username_TV);
        profileLayout=(RelativeLayout)view.findViewById(R.id.myProfile_RL);
        logoutLayout=(LinearLayout)view.findViewById(R.id.logout_LL);
        loggedInLayout=(LinearLayout)view.findViewById(R.id.loginUser_LL);
        loginLayout=(LinearLayout)view.findViewById(R.id.account_login_LL);
        signupLayout=(LinearLayout)view.findViewById(R.id.account_signup_LL);
        loginUsernameField=(EditText)view.findViewById(R.id.loginUsername_ET);
        loginPasswordField=(EditText)view.findViewById(R.id.loginPassword_ET);
        forgetPasswordText=(TextView)view.findViewById(R.id.ForgetPassword_TV);
        editProfileButton=(ImageView)view.findViewById(R.id.editProfile_IMGV);

        // The fragment itself receives these clicks, and onClick routes them by view id.
        logoutLayout.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        signupLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        editProfileButton.setOnClickListener(this);
        return view;
    }

    /**
     * Three independent ifs select the branch by request code. Each branch dismisses the loading
     * dialog first, and a null response then ends it silently. A status of 1 means success. Any
     * other status shows errorMsg in a Toast. A missing key makes getInt or getString throw
     * JSONException, which is only printed, so the user sees no message.
     */
    @Override
    public void onResult(String response, int requestCode) {
        if (requestCode==1) {
            LoadingDialog.dismiss();
            if (response != null) {
                Log.d("LOGIN_USER==", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") ==1){
                        // The reply is parsed first, so the refreshView that follows redraws from
                        // the session values as they are after parsing.
                        dataStore.parseUserDetail(response);
                        refreshView();
                    }else{
                        String msg=jsonObject.getString("errorMsg");
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (requestCode==2) {
            LoadingDialog.dismiss();
            if (response != null) {
                Log.d("REGISTER_USER==", response);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") ==1){
                        dataStore.parseUserDetail(response);
                        // The dialog closes only on success, so after a server error the user can
                        // correct the input and submit again.
                        registerDialog.dismiss();
                        refreshView();
                    }else{
                        String msg=jsonObject.getString("errorMsg");
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (requestCode==10) {
            LoadingDialog.dismiss();
            if (response != null) {
                Log.d("EDIT_USER==", response);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") ==1){
                        dataStore.parseUserDetail(response);
                        // The edit dialog likewise stays open on failure so the fields can be
                        // corrected.
                        editProfileDialog.dismiss();
                        refreshView();
                    }else{
                        String msg=jsonObject.getString("errorMsg");
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Runs after onCreateView, so the views are already bound. userSession and dataStore must
     * exist before refreshView reads the session.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setToolbarTitle(getString(R.string.drawer_item_myaccount));
        activity.clearFilterView.setVisibility(View.GONE);
        activity.showSearchBar();
        userSession=new AppPreferences(getActivity().getApplicationContext());
        dataStore=new ResponseParser(activity);
        refreshView();
    }

    /**
     * Handles the four registered ids. Any other id falls through the switch with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.account_signup_LL:
                showRegisterDialog();
                break;
            case R.id.account_login_LL:
                login();
                break;
            case R.id.logout_LL:
                logout();
                break;
            case R.id.editProfile_IMGV:
                showEditProfileDialog();
                break;
        }
    }
}
