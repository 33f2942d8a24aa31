/*
 * A singleton that turns string resources into shared toasts. It resolves them with the
 * application context set in init and shows them through BaseTools, so both singletons must have
 * been initialised, as BaseApplication does.
 */
package com.example.hhskj.hhs.timolib;

import android.content.Context;

import com.example.hhskj.hhs.R;

/**
 * The toasts that several screens share.
 */
public class CommonMethodUtils {
    private static CommonMethodUtils instance;
    private Context mContext;

    public static synchronized CommonMethodUtils getInstance() {
        if (instance == null) {
            instance = new CommonMethodUtils();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void showNetErrorToast() {
        BaseTools.getInstance().showToast(mContext.getString(R.string.net_error));
    }

    public void showGetUserDetailFailed() {
        BaseTools.getInstance().showToast(mContext.getString(R.string.get_user_detail_failed));
    }
}
