/*
 * Loads startup data from three endpoints and then moves on to the next screen. onCreate sends
 * requests tagged 3, 4 and 9 to the home, category and filter URLs, each showing the loading
 * dialog, with this activity as the listener. onResult parses each reply through ResponseParser
 * according to its code. Only the code 9 reply calls routeToNextScreen, which chooses MainActivity
 * or Choose_Login_Activity from session flags.
 */
package com.ralveto;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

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

public class Splash_Activity extends BaseActivity implements ResultListener {
    AppPreferences session;
    private static int SPLASH_DELAY_MS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        //  Getting Preference instances..
        session = new AppPreferences(getApplicationContext());
        fetchHomeData();
        fetchCategories();
        fetchFilters();
    }

    private void fetchHomeData() {
        LoadingDialog.show(this, "", true);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", "http://www.shop.example/webservices/home?");
        new NetworkRequest(this, params, 3, this);
    }

    private void fetchCategories() {
        LoadingDialog.show(this, "", true);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", "http://www.shop.example/webservices/category?");
        new NetworkRequest(this, params, 4, this);
    }

    private void fetchFilters() {
        LoadingDialog.show(this, "", true);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", "http://www.shop.example/webservices/filter?");
        new NetworkRequest(this, params, 9, this);
    }

    @Override
    public void onResult(String response, int code) {
        // A code 3 reply with data leaves the dialog open, and only a null reply dismisses it
        // here. Codes 4 and 9 dismiss it unconditionally.
        if (code==3) {
            if (response != null) {
                Log.d("HOME_SCREEN_DATA==", response);
                ResponseParser dataStore = new ResponseParser(this);
                // The same reply text is parsed twice, once for banners and once for brands.
                dataStore.parseBanners(response);
                dataStore.parseBrands(response);


            }else{
                LoadingDialog.dismiss();
            }
        }
        if (code == 4) {
            LoadingDialog.dismiss();
            JSONObject jsonObject = null;
            if (response != null) {
                Log.d("CATEGORY_LIST==", response);
                try {
                    jsonObject = new JSONObject(response);
                    // Category replies are checked on the "success" key, not "status". Any value
                    // other than 1 stores nothing.
                    if (jsonObject.getInt("success") == 1) {
                        ResponseParser dataStore = new ResponseParser(this);
                        dataStore.parseCategories(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (code == 9) {
            LoadingDialog.dismiss();
            if (response != null) {
                Log.d("FILTERS==", response);
                try {
                    ResponseParser dataStore = new ResponseParser(this);
                    dataStore.parseFilters(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs for every code 9 reply, including a null one or a failed parse, and waits on no
            // other code's result.
            routeToNextScreen();
        }
    }

    public void routeToNextScreen() {
        // A logged-in user, or one for whom isNotNow is true, goes to MainActivity. Everyone else
        // goes to the login chooser. Both branches finish the splash screen, so back won't return
        // here.
        if (session.isLogin() || session.isNotNow()) {
            Intent i = new Intent(Splash_Activity.this, MainActivity.class);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(Splash_Activity.this, Choose_Login_Activity.class);
            startActivity(i);
            finish();
        }
    }


}
