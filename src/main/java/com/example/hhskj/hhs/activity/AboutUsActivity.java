/*
 * Fills the about screen with the app name from resources and the installed version name,
 * formatted through the version_name string; the back icon closes the screen.
 */
package com.example.hhskj.hhs.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.base.BaseActivity;

/**
 * Shows the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.about_te_name)
    TextView mAboutTeName;
    @BindView(R.id.about_te_version)
    TextView mAboutTeVersion;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        mAboutTeName.setText(R.string.app_name);
        try {
            // Flag 0 asks for no extra package details, and only versionName of this app's own
            // package is read, so the checked exception is rethrown unchecked rather than handled.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mAboutTeVersion.setText(getString(R.string.version_name, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @OnClick(R.id.icon_back)
    public void onViewClicked() {
        finish();
    }
}
