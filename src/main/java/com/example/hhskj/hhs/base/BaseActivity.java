package com.example.hhskj.hhs.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.hhskj.hhs.activity.LoginActivity;
import com.example.hhskj.hhs.timolib.AppInfo;
import com.example.hhskj.hhs.utils.Density;

import java.io.Serializable;

/**
 * Every screen: sets its layout, binds its views and runs its hooks in a fixed order.
 */
public abstract class BaseActivity extends Activity {
    protected Activity mActivity;
    private Unbinder mUnbinder;
    private boolean mKeyBoardShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setOrientation();
        setContentView(attachLayoutRes());
        mUnbinder = ButterKnife.bind(this);
        initInjectorDagger();
        initViews();
        initEvents();
        updateViews(false);
        // The keyboard counts as shown while it hides more than a quarter of the window.
        final View root = getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            boolean shown = root.getHeight() - visible.bottom > root.getHeight() / 4;
            if (shown != mKeyBoardShown) {
                mKeyBoardShown = shown;
                if (shown) {
                    onKeyBoardShow();
                } else {
                    onKeyBoardHide();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    /**
     * The main screen goes to the background on back instead of closing.
     */
    @Override
    public void onBackPressed() {
        if (isMain()) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    protected abstract int attachLayoutRes();

    protected void initInjectorDagger() {
    }

    protected void initViews() {
    }

    protected void initEvents() {
    }

    protected void updateViews(boolean isRefresh) {
    }

    public boolean isMain() {
        return false;
    }

    /**
     * Adapts the screen to the design's width.
     */
    public void setOrientation() {
        Density.setOrientation(mActivity, "height");
        Density.setOrientation(mActivity, "width");
    }

    protected void onKeyBoardShow() {
    }

    protected void onKeyBoardHide() {
    }

    public void startActivityNoFinish(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityAndFinish(Class<?> cls, Serializable params) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("params", params);
        startActivity(intent);
        finish();
    }

    /**
     * A screen that needs a session calls this first: without one it opens LoginActivity, closes
     * and answers true.
     */
    protected boolean toLoginIfNeeded() {
        if (AppInfo.getInstance().isLogin()) {
            return false;
        }
        startActivityNoFinish(LoginActivity.class);
        finish();
        return true;
    }
}
