/*
 * Shows a help page inside a WebView, loading it only when the network is reported available and
 * otherwise putting up an error dialog whose Retry button calls the load again. onCreateView keeps
 * the WebView, and onActivityCreated sets the toolbar and triggers the first load. The nested
 * WebView client shows a loading dialog at each page start and dismisses it at each finish, and it
 * keeps followed links inside the same WebView.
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

public class HelpFragment extends BaseFragment
{

    /**
     * Set in onCreateView and used by loadHelpPage, so a load can only run after the view has been
     * inflated.
     */
    WebView helpWebView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_help_screen, container, false);

        helpWebView=(WebView)view.findViewById(R.id.help_WV);

        return view;
    }


    /**
     * The client and JavaScript are set before loadUrl so that the first page already goes through
     * HelpWebViewClient. Retry in the error dialog re-enters here, so each repeated failure shows
     * a new dialog.
     */
    public void loadHelpPage()
    {
        if(NetworkUtils.isNetworkAvailable(getActivity()))
        {
            helpWebView.setWebViewClient(new HelpWebViewClient());
            helpWebView.getSettings().setJavaScriptEnabled(true);
            helpWebView.loadUrl("https://www.shop.example/webservices/page?page_id=3");

        }else
        {
            showNetworkError(getActivity());
        }
    }

    /**
     * The dialog is not cancelable, so back or an outside touch cannot dismiss it and the user
     * must pick Retry or Close. Close casts context to Activity, so callers pass the hosting
     * activity.
     */
    public void showNetworkError(final Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("Error");
        builder.setMessage("Network error has occured. Please check the network status of your phone and retry");
        builder.setPositiveButton("Retry",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        loadHelpPage();
                    }
                });

        builder.setNegativeButton("Close",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                        System.exit(0);
                    }
                });

        builder.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setToolbarTitle(getString(R.string.drawer_item_help));
        activity.hideSearchBar();
        activity.clearFilterView.setVisibility(View.GONE);


        // Runs after onCreateView, so helpWebView is already set when the first load starts.
        loadHelpPage();

    }

    @Override
    public void onClick(View view)
    {

    }

    /**
     * Pairs LoadingDialog.show in onPageStarted with dismiss in onPageFinished, so each redirect
     * or followed link shows the dialog and then hides it.
     */
    public class HelpWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("finish:-", url);

            LoadingDialog.dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LoadingDialog.show(getActivity(), "", false);
            Log.d("startUrl:-", url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("Overrise:-", url);
            // Loads the tapped link into this same WebView and returns true to mark the load as
            // handled here, so the URL is not handed to another app.
            view.loadUrl(url);
            return true;
        }

    }

}
