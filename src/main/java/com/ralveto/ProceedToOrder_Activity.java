/*
 * Shows the order review screen and sends the order to the server. onCreate loads the cart rows
 * from DatabaseHelper, sums their prices into totalPrice, and fills the delivery fields from
 * AppPreferences. A tap on the proceed view by a logged-in user starts OrderSubmitTask. Its worker
 * thread builds the order JSON from the cart and posts it with sendPost. The reply is then handled
 * on the main thread: the cart is cleared and the screen closed, or a payment link is saved and
 * the payment web view is opened. The radio group changes paymentType, and that field is read
 * while the JSON is built, so the order carries the choice made at submit time.
 */
package com.ralveto;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.SystemDefaultHttpClient;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.adapter.CartAdapter;
import com.ralveto.base.BaseActivity;
import com.ralveto.database.DatabaseHelper;
import com.ralveto.helper.AppPreferences;
import com.ralveto.helper.LoadingDialog;
import com.ralveto.model.Profile;
import com.it.ralveto.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProceedToOrder_Activity extends BaseActivity implements View.OnClickListener {
    AppPreferences session;
    TextView totalPriceView, fullNameView, addressView, cityView, phoneView, zipCodeView, proceedToPaymentButton;
    RadioGroup paymentTypeGroup;
    RadioButton cashOnDeliveryButton, onlinePaymentButton;
    ImageView editAddressImage;
    RecyclerView cartList;
    /**
     * Both multipart string parts, authKey and detail, are encoded with this charset.
     */
    final Charset utf8Charset = Charset.forName("UTF-8");
    String logTag = "Login Activity: ";
    String message = "";
    Float totalPrice = 0.0f;
    /**
     * sendPost reads and stores the body only when the HTTP status equals this value.
     */
    final int resultCode = 200;
    /**
     * Holds the last body that sendPost read. A later call that gets a different status returns
     * this old value, which is the empty string if no body has been stored yet.
     */
    String response = "";
    private CartAdapter cartAdapter;
    private DatabaseHelper cartDatabase;
    private LinearLayoutManager layoutManager;
    private ArrayList<Profile> cartItems = new ArrayList<>();
    private ArrayList<Profile> orderItems = new ArrayList<>();
    /**
     * The radio listener sets "3" for the cash-on-delivery button and "2" for the online button.
     * Starting at "3" means an untouched group sends the cash value.
     */
    String paymentType = "3";

    /**
     * Posts a multipart form with two parts, authKey from the session and detail, and returns the
     * reply text with "\n" after each line. On ClientProtocolException or IOException it returns
     * the exception message instead, and the caller then handles that text as if it were a reply.
     */
    public String sendPost(String url, String detail) {
        StringBuilder content = new StringBuilder();
        HttpClient httpClient = new SystemDefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            entity.addPart("authKey", new StringBody(session.getAuthkey().toString(), utf8Charset));
            entity.addPart("detail", new StringBody(detail, utf8Charset));
            httpPost.setEntity(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpResponse response = null;
        try {
            response = httpClient.execute(httpPost);
            // Any other status skips reading, so the method falls through to return the field's
            // earlier value.
            if (response.getStatusLine().getStatusCode() == resultCode) {
                InputStream ins = response.getEntity().getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    content.append(line + "\n");
                }
                ins.close();
                this.response = content.toString();
            }
        } catch (ClientProtocolException e) {
            return e.getMessage();
        } catch (IOException e) {
            return e.getMessage();
        } finally {
            // closes the connection, whatever the status or failure
            httpClient.getConnectionManager().shutdown();
        }
        return this.response;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proceedtoorder_screen);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        session = new AppPreferences(getApplicationContext());
        cartDatabase = new DatabaseHelper(this);
        // Context.getColor(int) exists only from API 23 (M), so older devices get a fixed hex
        // colour instead of the theme resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getColor(R.color.colorTheme)));
        } else {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e4382e")));
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.Review_Order));
        paymentTypeGroup = (RadioGroup) findViewById(R.id.payment_Type_RG);
        cashOnDeliveryButton = (RadioButton) findViewById(R.id.cashOndelivery_RB);
        onlinePaymentButton = (RadioButton) findViewById(R.id.onlinePayment_RB);
        cartList = (RecyclerView) findViewById(R.id.Cart_item_RV);
        editAddressImage = (ImageView) findViewById(R.id.editAddress_IMGV);
        totalPriceView = (TextView) findViewById(R.id.total_price_TV);
        fullNameView = (TextView) findViewById(R.id.fullname_TV);
        addressView = (TextView) findViewById(R.id.address_TV);
        cityView = (TextView) findViewById(R.id.city_TV);
        zipCodeView = (TextView) findViewById(R.id.zipcode_TV);
        phoneView = (TextView) findViewById(R.id.phone_TV);
        proceedToPaymentButton = (TextView) findViewById(R.id.proceedToPayment_TV);
        proceedToPaymentButton.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        cartList.setLayoutManager(mLayoutManager);
        // computeTotal points cartItems at a new list, so the adapter has to be created after it.
        // An adapter made earlier would hold the old, cleared list and show nothing.
        computeTotal();
        cartAdapter = new CartAdapter(cartItems, this);
        cartList.setAdapter(cartAdapter);
        // For example, two cart rows whose price strings are "2.5" and "4" sum to 6.5 and show "$
        // 6.5".
        totalPriceView.setText("$ " + totalPrice.toString());
        showUserDetails();
        editAddressImage.setOnClickListener(this);
        // Only the two known button ids change paymentType. Any other id keeps the previous value.
        paymentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.cashOndelivery_RB) {
                    paymentType = "3";
                } else if (checkedId == R.id.onlinePayment_RB) {
                    paymentType = "2";
                }
            }
        });
    }

    /**
     * The dialog can't be cancelled and has a single Login button, so the back key or an outside
     * tap won't dismiss it. Leaving it means going to the login screen, which also finishes this
     * activity.
     */
    public void showLoginDialog(Context context) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(false);
        alertBuilder.setTitle("Account Login");
        alertBuilder.setMessage("Please login account for get my orders details");
        alertBuilder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                openLoginScreen();
            }
        });
        alertBuilder.show();
    }

    public void showUserDetails() {
        fullNameView.setText(session.getFullname());
        addressView.setText(session.getAddress());
        cityView.setText(session.getCity());
        zipCodeView.setText(session.getZip());
        phoneView.setText(session.getPhonenumber());
    }

    @SuppressLint("LongLogTag")
    public void computeTotal() {
        // Clears the previous list before the field is pointed at the new one returned from the
        // database.
        cartItems.clear();
        cartItems = cartDatabase.getCartItems("");
        if (cartItems.size() != 0) {
            for (Profile c : cartItems) {
                // The getImage string is taken as the price. Text that isn't a number makes
                // Float.valueOf throw NumberFormatException, which nothing here catches, so
                // onCreate stops.
                String itemPrice = c.getImage();
                // totalPrice is never reset here, so each call adds on top of the current sum.
                // onCreate calls this once, starting from 0.0.
                totalPrice += Float.valueOf(itemPrice);
            }
        }
    }

    /**
     * Returns JSON shaped like
     * {"isPaymentType":"3","DeliveryAddress":[{Name,Phone,Address,City,zip}],"itemDetails":[{"ItemID":..,"Qty":..}]},
     * re-read from the cart database at submit time. An empty cart returns null and shows a toast.
     */
    public String buildOrderJson() {
        String jsonOrder = null;
        JSONObject detailItems = new JSONObject();
        JSONArray itemArray = new JSONArray();
        JSONArray itemDetail = new JSONArray();
        orderItems.clear();
        orderItems = cartDatabase.getCartItems("");
        if (orderItems.size() != 0) {
            for (Profile c : orderItems) {
                // Each row's getName value becomes ItemID and its getTitle value becomes Qty, both
                // sent as strings.
                String itemID = c.getName();
                String itemQty = c.getTitle();
                try {
                    JSONObject item = new JSONObject();
                    item.put("ItemID", itemID);
                    item.put("Qty", itemQty);
                    itemArray.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                JSONObject add = new JSONObject();
                add.put("Name", session.getFullname());
                add.put("Phone", session.getPhonenumber());
                add.put("Address", session.getAddress().toString());
                add.put("City", session.getCity().toString());
                add.put("zip", session.getZip());
                // The single address object is wrapped in a one-element array under
                // DeliveryAddress.
                itemDetail.put(add);
                detailItems.put("isPaymentType", paymentType);
                detailItems.put("DeliveryAddress", itemDetail);
                detailItems.put("itemDetails", itemArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonOrder = detailItems.toString();
        } else {
            // Called from OrderSubmitTask's background thread, so the toast goes to the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProceedToOrder_Activity.this, "No cart Item", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // String.valueOf makes the empty-cart case log "null" instead of throwing.
        Log.d("jsonOrder-->", String.valueOf(jsonOrder));
        return jsonOrder;
    }

    public void openPaymentWebView() {
        Intent goMain = new Intent(this, Payment_WebView_Activity.class);
        startActivity(goMain);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Calling super.onBackPressed skips this class's override, which would open the cart list. It
     * is used after a successful order.
     */
    public void closeScreen() {
        super.onBackPressed();
        finish();
    }

    public void openLoginScreen() {
        Intent goMain = new Intent(this, Choose_Login_Activity.class);
        startActivity(goMain);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Back always goes to Cart_list_Activity and finishes this screen, whatever screen came
     * before.
     */
    @Override
    public void onBackPressed() {
        Intent goMain = new Intent(this, Cart_list_Activity.class);
        startActivity(goMain);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Sends the action-bar up arrow through the same override, so it also lands on the
                // cart list.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editAddress_IMGV:
                Intent editAddress = new Intent(ProceedToOrder_Activity.this, Delivery_Address_Activity.class);
                startActivity(editAddress);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // Finishing means coming back requires a new start, and that start reloads the
                // cart and session values in onCreate.
                finish();
                break;


            case R.id.proceedToPayment_TV:
                // A guest user gets a toast and the login dialog, and no request is sent.
                if (session.isLogin()) {
                    LoadingDialog.show(this, "", false);
                    // The URL reaches the task as urls[0].
                    new OrderSubmitTask().execute("http://www.shop.example/webservices/cart?");
                } else {
                    Toast.makeText(this, "please Login First", Toast.LENGTH_SHORT).show();
                    showLoginDialog(this);

                }
                break;
        }
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute runs on the main thread. So the
     * database read, JSON building and HTTP call stay off the UI thread, while handleResponse is
     * free to touch views and start activities.
     */
    private class OrderSubmitTask extends AsyncTask<String, Void, String> {
        protected String submitOrder(String... urls) {
            String orderJson = buildOrderJson();
            Log.d(" POST_APP_USAGE_URL ==", String.valueOf(orderJson));
            return sendPost(urls[0], orderJson);
        }

        @SuppressLint("LongLogTag")
        protected void handleResponse(String status) {
            LoadingDialog.dismiss();
            // A null status arrives only when sendPost caught an exception whose message is null.
            if (status != null) {
                Log.d("post data respose =", status);
                try {
                    JSONObject jsonObject = new JSONObject(status);
                    // Only status 1 with an orderStatus of "success" or "pending" leads to any
                    // action. Other replies end with just the dialog dismissed. Missing keys, or
                    // text that isn't JSON such as an exception message, throw JSONException,
                    // which is caught below.
                    if (jsonObject.getInt("status") == 1) {
                        String result = jsonObject.getString("orderStatus");
                        if (result.equals("success")) {
                            // The local cart is emptied only after the server reports success.
                            cartDatabase.clearCartItems();
                            closeScreen();
                            Toast.makeText(ProceedToOrder_Activity.this, "Order Save Successfull ", Toast.LENGTH_SHORT).show();
                        } else if (result.equals("pending")) {
                            // The weblink is stored through the session before the payment screen
                            // is started.
                            session.setPaymentUrl(jsonObject.getString("weblink"));
                            openPaymentWebView();
                            Toast.makeText(ProceedToOrder_Activity.this, "goto online payment", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        protected String doInBackground(String... urls) {
            return submitOrder(urls);
        }

        @Override
        @SuppressLint("LongLogTag")
        protected void onPostExecute(String response) {
            handleResponse(response);
        }
    }
}
