/*
 * Writes error-level logs under the single tag hhs. printErrorMessage passes the throwable along
 * with its message, so the stack trace is logged too.
 */
package com.example.hhskj.hhs.timolib;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "hhs";
    private static LogUtil instance;

    public static synchronized LogUtil getInstance() {
        if (instance == null) {
            instance = new LogUtil();
        }
        return instance;
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }

    public void printErrorMessage(Throwable e) {
        Log.e(TAG, e.getMessage(), e);
    }
}
