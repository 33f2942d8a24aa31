package com.example.hhskj.hhs.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.example.hhskj.hhs.timolib.AppManager;

/**
 * A screen that AppManager tells of app-wide changes while it is open.
 */
public abstract class BaseManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public abstract void update(Object obj, String tag);

    /**
     * Opens the dialer with the number filled in.
     */
    public void callPhone(String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
