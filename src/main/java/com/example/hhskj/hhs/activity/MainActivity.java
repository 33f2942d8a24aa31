/*
 * Hosts the three tabs in main_container and switches between them through showFragment when a
 * bottom button is pressed. Each fragment is tagged with its class name so it can be found again.
 */
package com.example.hhskj.hhs.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.base.BaseManagerActivity;
import com.example.hhskj.hhs.base.BaseManagerFragment;
import com.example.hhskj.hhs.fragment.FragmentAdd;
import com.example.hhskj.hhs.fragment.FragmentMy;
import com.example.hhskj.hhs.fragment.FragmentSocial;

/**
 * The start: one container and three tabs, recognise, contacts and my. Each tab is made once and
 * kept while this screen lives; switching hides the others, and a tab shown again refreshes.
 */
public class MainActivity extends BaseManagerActivity {
    /**
     * The tab last shown; back presses are passed to it first.
     */
    private BaseManagerFragment mCurrentFragment;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // The first tab is shown on create. After a restore the tagged fragment is found and
        // reused rather than added a second time.
        showFragment(FragmentAdd.class);
    }

    @Override
    public boolean isMain() {
        return true;
    }

    @Override
    public void update(Object obj, String tag) {

    }

    @Override
    public void onBackPressed() {
        // The tab handles back first. super then applies BaseActivity's rule, and since isMain is
        // true the task moves to the background instead of closing.
        mCurrentFragment.onBackPressed();
        super.onBackPressed();
    }

    @OnClick({R.id.main_btn_add, R.id.main_btn_social, R.id.main_btn_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_btn_add:
                showFragment(FragmentAdd.class);
                break;
            case R.id.main_btn_social:
                showFragment(FragmentSocial.class);
                break;
            case R.id.main_btn_my:
                showFragment(FragmentMy.class);
                break;
        }
    }

    /**
     * Finds the tab by its class name, restored ones included, or makes it.
     */
    private void showFragment(Class<? extends BaseManagerFragment> cls) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        mCurrentFragment = (BaseManagerFragment) manager.findFragmentByTag(cls.getName());
        // Every other fragment in the manager is hidden, not removed, so each keeps its state.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != mCurrentFragment) {
                transaction.hide(fragment);
            }
        }
        if (mCurrentFragment == null) {
            // Made through its public no-argument constructor and added under its class name, the
            // same key that findFragmentByTag looks up above.
            mCurrentFragment = (BaseManagerFragment) Fragment.instantiate(this, cls.getName());
            transaction.add(R.id.main_container, mCurrentFragment, cls.getName());
        } else {
            transaction.show(mCurrentFragment);
        }
        transaction.commit();
    }
}
