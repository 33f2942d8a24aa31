/*
 * Builder collects a message and a cancelable flag; create() makes a new dialog whose only content
 * is a TextView with that message.
 */
package com.example.hhskj.hhs.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A dialog that shows one message while something runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mMessage;
        /**
         * True unless setCancelable(false) is called, so by default the back key can dismiss the
         * dialog.
         */
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Each call builds a fresh dialog; a message never set shows empty text.
         */
        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(mContext);
            TextView message = new TextView(mContext);
            message.setText(mMessage);
            dialog.setContentView(message);
            dialog.setCancelable(mCancelable);
            return dialog;
        }
    }
}
