/*
 * Wraps one private SharedPreferences file opened in init, which must run first, as
 * BaseApplication does. put saves with apply: memory updates at once and the disk write happens in
 * the background. get returns the stored string or the default, typed as Object, so callers cast
 * it.
 */
package com.example.hhskj.hhs.timolib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the preference file "wujay", which ForgetPwdActivity also reads.
 */
public class SPUtils {
    private static final String FILE_NAME = "wujay";
    private static SPUtils instance;
    private SharedPreferences mPreferences;

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    public void init(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public Object get(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }
}
