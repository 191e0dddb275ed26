/*
 * Shows a second remote page in a WebView once a network check passes, with the same
 * loading-dialog client behaviour as the about screen. When offline it only raises a
 * non-cancelable dialog: Retry calls loadContent again, and Close finishes the host activity and
 * then ends the process. The views are bound in onCreateView and the first load happens in
 * onActivityCreated, so the WebView exists before it is used.
 */
package com.ralveto.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralveto.base.BaseFragment;
import com.ralveto.helper.LoadingDialog;
import com.ralveto.helper.NetworkUtils;
import com.it.ralveto.R;

public class ContactUsFragment extends BaseFragment {
    WebView webView;

    public ContactUsFragment() {
    }

    /**
     * No visibility is switched here. When offline, the WebView keeps whatever it last showed and
     * only the dialog appears.
     */
    public void loadContent() {
        if (NetworkUtils.isNetworkAvailable(ContactUsFragment.this.getActivity())) {
            webView.setWebViewClient(new ContactUsWebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("https://www.shop.example/webservices/page?page_id=2");
        } else {
            showNetworkError(ContactUsFragment.this.getActivity());
        }
    }

    // Inflates the layout and binds the views
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contactus_screen, container, false);
        webView = (WebView) view.findViewById(R.id.contactUs_WV);
        return view;
    }

    /**
     * The context is final so the Close listener can use it after this method returns.
     */
    public void showNetworkError(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("Error");
        builder.setMessage("Network error has occured. Please check the network status of your phone and retry");
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadContent();
            }

        });
        // Close casts the dialog's context to Activity, so callers must pass an Activity, as
        // getActivity() does. It finishes that activity and then stops the whole process with
        // System.exit(0).
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity) context).finish();
                System.exit(0);
            }
        });
        builder.show();
    }

    public class ContactUsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("Overrise:-", url);
            // Returning true after loading the URL here keeps followed links in this WebView
            // instead of handing them to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("finish:-", url);
            LoadingDialog.dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // onPageFinished dismisses this same shared dialog, so each start is paired with a
            // dismiss.
            LoadingDialog.show(ContactUsFragment.this.getActivity(), "", false);
            Log.d("startUrl:-", url);


        }
    }

    @Override
    public void onClick(View v) {

    }

    // Sets up the toolbar and loads the page
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setToolbarTitle(getString(R.string.drawer_item_contactus));
        activity.showSearchBar();
        activity.clearFilterView.setVisibility(View.GONE);

        // onCreateView has already bound webView by this point, which loadContent needs.
        loadContent();
    }
}
