/*
 * Static helpers that keep one progress dialog and one alert dialog in static fields. Before a new
 * dialog of the same kind is shown, any one still showing is dismissed. The alert helpers do
 * nothing unless given an Activity that isn't finishing, and they build the dialog on that
 * Activity's UI thread.
 */
package com.evvemex.sam.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.evvemex.sam.R;

public class DialogUtils {
    /**
     * Static fields are shared by every caller, so each new dialog replaces the one any earlier
     * call stored.
     */
    public static ProgressDialog progressDialog;
    public static AlertDialog alertDialog;

    public static final void showProgress(Context context, String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The empty title, indeterminate true and cancelable false mean the user can't close it
        // with back; it stays until dismissProgressDialog or another showProgress.
        progressDialog = ProgressDialog.show(context, "", message, true, false);
    }

    public static final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static final void alertDialog(final Context mContext, final String title, final String message, final String positive, final DialogInterface.OnClickListener positiveClick, final boolean canable) {
        // A Context that isn't an Activity, such as the application context, shows no dialog.
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }

                        AlertDialog.Builder myDialog = new AlertDialog.Builder(mContext);

                        myDialog.setPositiveButton(positive, positiveClick);
                        myDialog.setTitle(title);
                        myDialog.setIcon(R.mipmap.ic_launcher);
                        myDialog.setMessage(message);
                        myDialog.setCancelable(canable);
                        // show returns the dialog, which is stored so the next alert call can
                        // dismiss it.
                        alertDialog = myDialog.show();
                    }
                });
            }
        }
    }

    public static final void alertDialog2Action(final Context mContext, final String title, final String message, final String nagative, final String positive, final DialogInterface.OnClickListener nagativeClick,
                                                final DialogInterface.OnClickListener positiveClick, final boolean canable) {
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }

                        AlertDialog.Builder myDialog = new AlertDialog.Builder(mContext);
                        myDialog.setPositiveButton(positive, positiveClick);
                        // Both buttons close the dialog after their listener runs, whichever one
                        // is pressed.
                        myDialog.setNegativeButton(nagative, nagativeClick);
                        myDialog.setTitle(title);
                        myDialog.setIcon(R.mipmap.ic_launcher);
                        myDialog.setMessage(message);
                        myDialog.setCancelable(canable);
                        alertDialog = myDialog.show();
                    }
                });
            }
        }
    }
}
