/*
 * Runs checkout inside a WebView and checks each loaded page for a JSON result. onCreate enables
 * JavaScript, loads the payment address stored in AppPreferences and registers JsBridge under the
 * name HtmlViewer. After each page finishes, PaymentWebViewClient injects a script that sends the
 * page markup to JsBridge.showHTML, which strips the tags and parses the remaining text. A status
 * of 1 clears the local cart through DatabaseHelper, shows the order status and returns to
 * MainActivity.
 */
package com.ralveto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralveto.base.BaseActivity;
import com.ralveto.database.DatabaseHelper;
import com.ralveto.helper.AppPreferences;
import com.ralveto.helper.LoadingDialog;
import com.it.ralveto.R;

import org.json.JSONObject;

public class Payment_WebView_Activity extends BaseActivity implements View.OnClickListener{

    WebView paymentWebView;
    DatabaseHelper cartManager;
    AppPreferences session;

    /**
     * Html.fromHtml turns markup into styled text and toString keeps only the text. For example,
     * "<html><body>{"status":1}</body></html>" becomes {"status":1}, which JSONObject can parse.
     */
    public String stripHtml(String html) {
          return Html.fromHtml(html).toString();
    }

    public void openMainScreen() {
        Intent main = new Intent(Payment_WebView_Activity.this, MainActivity.class);
        startActivity(main);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    //This is the JavaScript interface. It will be called by JavaScript
    class JsBridge {
        private Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showHTML(String html)
        {
            // Called once per finished page with the whole document. Text that does not parse as
            // JSON, or a status other than 1, leaves the cart and screen unchanged. The cart is
            // cleared here, on the bridge thread, before the toast and navigation are posted.
            String newRes = stripHtml(html);
            Log.d("newRes--",newRes);
            try {
                JSONObject jsonObject = new JSONObject(newRes);
                int Status = jsonObject.getInt("status");
                if (Status==1) {
                    cartManager.clearCartItems();
                    final String myMessage = jsonObject.getString("orderStatus");
                    // The bridge is called on the web view's own thread; the toast and the
                    // screen change belong on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Payment_WebView_Activity.this,myMessage,Toast.LENGTH_SHORT).show();
                            openMainScreen();
                        }
                    });
                }
            } catch (Exception e) {
                // pages that are not a JSON result are ignored
            }
        }
    }


    /**
     * Wraps each page load in the loading dialog and hands each finished page to the bridge.
     */
    public class PaymentWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            //pass the page html to the "HtmlViewer" javascript interface
            paymentWebView.loadUrl("javascript:HtmlViewer.showHTML" +
                    "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");

            Log.d("Finished:-", url);
            LoadingDialog.dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Shown on every page start, including addresses loaded through
            // shouldOverrideUrlLoading; onPageFinished dismisses it.
            LoadingDialog.show(Payment_WebView_Activity.this,"",false);

            Log.d("Page Start:-", url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("Overrise:-", url);

            // Loading the address in this same view and returning true keeps navigation inside the
            // WebView, so each finished page still passes through the bridge.
            view.loadUrl(url);
            return true;
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentwebview_screen);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        cartManager = new DatabaseHelper(this);
        session = new AppPreferences(getApplicationContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getColor(R.color.colorTheme)));

        } else {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e4382e")));
        }
        actionBar.setTitle(getString(R.string.drawer_item_payment));

        paymentWebView = (WebView) findViewById(R.id.payment_WV);
        // The client is set before the first load, so its page callbacks fire from the start.
        paymentWebView.setWebViewClient(new PaymentWebViewClient());
        paymentWebView.getSettings().setJavaScriptEnabled(true);

        // The bridge is registered right after this call; its name must match HtmlViewer in the
        // script that onPageFinished injects.
        paymentWebView.loadUrl(session.getPaymentUrl());

        //Below will add javascript interface toward "HtmlViewer"
        paymentWebView.addJavascriptInterface(new JsBridge(this), "HtmlViewer");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
             case android.R.id.home:
                 // Respond to the action bar's Up/Home button
                 onBackPressed();
                 break;
        }
        return super.onOptionsItemSelected(item);
    }


}
