/*
 * Collects a delivery name, phone, address, city and zip, checks that none is empty, and stores
 * all five in AppPreferences before moving on to ProceedToOrder_Activity. The cart screen opens
 * this form when getZip() returns an empty string. Validation stops at the first empty field in
 * form order, so the user is shown one problem per tap. Back and the up arrow both start
 * Cart_list_Activity again, since the cart finishes itself before opening this screen.
 */
package com.ralveto;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralveto.base.BaseActivity;
import com.ralveto.helper.AppPreferences;
import com.it.ralveto.R;

public class Delivery_Address_Activity extends BaseActivity implements View.OnClickListener {

    LinearLayout proceedLayout;
    EditText nameField, phoneField, addressField,cityField,zipField;
    AppPreferences sessionManager;

    String logTag = "Login Activity: ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_address_screen);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        sessionManager = new AppPreferences(getApplicationContext());
        // Context.getColor(int) needs API 23, so older versions parse a fixed color string
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            actionBar.setBackgroundDrawable(new ColorDrawable(getColor(R.color.colorTheme)));
        else
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e4382e")));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.Delivery_Address));

        nameField = (EditText) findViewById(R.id.full_name_ET);
        phoneField = (EditText) findViewById(R.id.phone_number_ET);
        addressField = (EditText) findViewById(R.id.address_ET);
        cityField = (EditText) findViewById(R.id.city_ET);
        zipField = (EditText) findViewById(R.id.zipcode_ET);

        proceedLayout = (LinearLayout) findViewById(R.id.proceedToReview_LL);

        proceedLayout.setOnClickListener(this);
    }

    /**
     * Finishing here keeps the address form off the back stack once the order review is open.
     */
    private void goToProceedToOrder() {

        startActivity(new Intent(Delivery_Address_Activity.this, ProceedToOrder_Activity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Checks name, phone, address, city and zip in that order; the first empty one gets an error
     * message and focus, and nothing is saved. Only length is tested, so a field holding just
     * spaces passes, e.g. " " is accepted as a city.
     */
    private void submitAddress() {
        if (nameField.getText().length() > 0) {
            if (phoneField.getText().length() > 0) {
                if (addressField.getText().length() > 0) {
                    if (cityField.getText().length() > 0) {
                        if (zipField.getText().length() > 0) {
                            // All five values are written only after every check has passed, so a
                            // partly filled form never changes the stored preferences.
                            sessionManager.setFullname(nameField.getText().toString());
                            sessionManager.setPhonenumber(phoneField.getText().toString());
                            sessionManager.setAddress(addressField.getText().toString());
                            sessionManager.setCity(cityField.getText().toString());
                            sessionManager.setZip(zipField.getText().toString());
                            goToProceedToOrder();


                        } else {
                            zipField.setError("This field can't be empty.");
                            zipField.requestFocus();
                        }

                    } else {
                        cityField.setError("This field can't be empty.");
                        cityField.requestFocus();

                    }


                } else {
                    addressField.setError("This field can't be empty.");
                    addressField.requestFocus();

                }

            } else {
                phoneField.setError("This field can't be empty.");
                phoneField.requestFocus();

            }


        } else {
            nameField.setError("This field can't be empty.");
            nameField.requestFocus();

        }
    }

    /**
     * Rather than popping the stack, back starts a new cart screen, because Cart_list_Activity
     * finished itself on checkout and is no longer underneath.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Delivery_Address_Activity.this, Cart_list_Activity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.proceedToReview_LL:
                submitAddress();
                break;


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow reuses the back behaviour defined above, then still falls through to
            // the superclass.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
