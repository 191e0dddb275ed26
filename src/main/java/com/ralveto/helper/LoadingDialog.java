package com.ralveto.helper;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog for the whole app: a new show replaces the one before.
 */
public class LoadingDialog {

    private static ProgressDialog dialog;

    public static void show(Context context, String message, boolean cancelable) {
        dismiss();
        dialog = ProgressDialog.show(context, "", message, true, cancelable);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
