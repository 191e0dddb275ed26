/*
 * Lets the user choose between logging in, registering or skipping straight to the main screen.
 * Each choice goes through navigateTo, which starts the target with a slide transition and
 * finishes this activity, so back does not return here. Skipping first records the choice with
 * setIsNotNow(true).
 */
package com.ralveto;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveto.base.BaseActivity;
import com.ralveto.helper.AppPreferences;
import com.it.ralveto.R;

public class Choose_Login_Activity extends BaseActivity  implements View.OnClickListener {

    LinearLayout loginLayout, signUpLayout,loginContainer;
    AppPreferences sessionManager;
    TextView notNowText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_login_screen);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        sessionManager   = new AppPreferences(getApplicationContext());
        // Context.getColor(int) needs API 23, so older versions parse a fixed color string
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            actionBar.setBackgroundDrawable(new ColorDrawable(getColor(R.color.colorTheme)));
        else
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e4382e")));

        actionBar.setTitle(getString(R.string.Login_Screen));
        loginLayout = (LinearLayout) findViewById(R.id.choose_Login_LL);
        signUpLayout = (LinearLayout) findViewById(R.id.choose_signUp_LL);
        notNowText = (TextView)findViewById(R.id.not_now_TV);
        loginContainer = (LinearLayout)findViewById(R.id.login_LL);
        loginLayout.setOnClickListener(this);
        signUpLayout.setOnClickListener(this);
        notNowText.setOnClickListener(this);
    }

    /**
     * Starts toClass and finishes this screen; the transition override follows startActivity so
     * that it applies to that launch.
     */
    public void navigateTo(Class toClass) {

        startActivity(new Intent(Choose_Login_Activity.this, toClass));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.choose_Login_LL:
                navigateTo(Login_Activity.class);
                break;
            case R.id.choose_signUp_LL:
                navigateTo(Register_Activity.class);
                break;
            case R.id.not_now_TV:
                // Only this choice writes to preferences; login and sign-up navigate without
                // storing anything.
                sessionManager.setIsNotNow(true);
                navigateTo(MainActivity.class);
                break;
        }
    }
}
