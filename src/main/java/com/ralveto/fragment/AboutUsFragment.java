/*
 * Shows a remote page in a WebView when the device reports a network connection. Otherwise it
 * hides the WebView, shows a fallback layout and opens a non-cancelable dialog whose Retry button
 * calls loadContent again. onCreateView binds both views before onActivityCreated makes the first
 * loadContent call. The nested WebViewClient shows the shared LoadingDialog when a page starts,
 * dismisses it when the page finishes, and keeps followed links inside the same WebView.
 */
package com.ralveto.fragment;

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
import android.widget.LinearLayout;

import com.ralveto.base.BaseFragment;
import com.ralveto.helper.LoadingDialog;
import com.ralveto.helper.NetworkUtils;
import com.it.ralveto.R;

public class AboutUsFragment extends BaseFragment {
    WebView webView;
    LinearLayout noInternetLayout;

    public AboutUsFragment() {
    }

    /**
     * Leaves exactly one of webView and noInternetLayout visible after each call. Both fields are
     * null until onCreateView has run, so this must not be called earlier.
     */
    public void loadContent() {
        if (NetworkUtils.isNetworkAvailable(AboutUsFragment.this.getActivity())) {
            // A fresh client is attached on every successful check, so each retry replaces the
            // previous one.
            webView.setWebViewClient(new AboutUsWebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("https://www.shop.example/webservices/page?page_id=1");
            webView.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }else{
            showNetworkError(AboutUsFragment.this.getActivity());
            webView.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

    }

    // Inflates the layout and binds the views
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aboutus_screen, container, false);
        webView = (WebView) view.findViewById(R.id.aboutUs_WV);
        noInternetLayout = (LinearLayout) view.findViewById(R.id.noInternet_LL);

        return view;
    }

    public void showNetworkError(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With cancel disabled, Retry is the only way to close the dialog. Each Retry repeats the
        // network check and may open a new dialog.
        builder.setCancelable(false);
        builder.setTitle("Error");
        builder.setMessage("Network error has occured. Please check the network status of your phone and retry");
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadContent();
            }

        });
        builder.show();
    }
    public class AboutUsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("Overrise:-", url);
            // Loading the URL here and returning true keeps navigation in this WebView. Each such
            // load fires onPageStarted again, which shows the dialog once more.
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
            // The activity is passed as the dialog's host, so this depends on the fragment still
            // being attached when a page starts.
            LoadingDialog.show(AboutUsFragment.this.getActivity(), "", false);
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
        activity.setToolbarTitle(getString(R.string.drawer_item_aboutus));
        activity.showSearchBar();
        activity.clearFilterView.setVisibility(View.GONE);
        // Runs after onCreateView has bound the views, which loadContent dereferences.
        loadContent();
    }
}
