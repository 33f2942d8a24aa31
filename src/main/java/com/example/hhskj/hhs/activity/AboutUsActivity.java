package com.example.hhskj.hhs.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.base.BaseActivity;
import com.example.hhskj.hhs.utils.Density;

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
    protected void initInjectorDagger() {

    }

    @Override
    protected void initViews() {
        mAboutTeName.setText(R.string.app_name);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mAboutTeVersion.setText(getString(R.string.version_name, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Override
    public void setOrientation() {
        Density.setOrientation(mActivity, "height");
        Density.setOrientation(mActivity, "width");
    }

    @Override
    protected void onKeyBoardShow() {

    }

    @Override
    protected void onKeyBoardHide() {

    }

    @OnClick(R.id.icon_back)
    public void onViewClicked() {
        finish();
    }
}
