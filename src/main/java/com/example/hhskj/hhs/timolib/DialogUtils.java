/*
 * A singleton that shows a confirm-or-cancel AlertDialog over an activity. showTwoChoiceDialog
 * returns at once while the dialog stays open, so the answer arrives only through the
 * DialogListener callbacks.
 */
package com.example.hhskj.hhs.timolib;

import android.app.Activity;
import android.app.AlertDialog;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.timolib.listener.DialogListener;

public class DialogUtils {
    private static DialogUtils instance;

    public static synchronized DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    /**
     * Asks the message with a confirm and a cancel button, each told to the listener.
     */
    public void showTwoChoiceDialog(Activity activity, String message, DialogListener listener) {
        // Needs an activity, since a dialog needs a window to attach to. Each button closes the
        // dialog as well as calling its listener method.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, (dialog, which) -> listener.confirm())
                .setNegativeButton(R.string.cancel, (dialog, which) -> listener.cancel())
                .show();
    }
}
