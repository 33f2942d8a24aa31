/*
 * Runs once when the process starts, before any screen is created. It must finish before any toast
 * or preference call, because BaseTools, CommonMethodUtils and SPUtils read the context or
 * preferences they are given here.
 */
package com.example.hhskj.hhs.base;

import android.app.Application;

import com.example.hhskj.hhs.timolib.BaseTools;
import com.example.hhskj.hhs.timolib.CommonMethodUtils;
import com.example.hhskj.hhs.timolib.SPUtils;

/**
 * Hands the application context to the singletons that need one.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseTools.getInstance().init(this);
        CommonMethodUtils.getInstance().init(this);
        SPUtils.getInstance().init(this);
    }
}
