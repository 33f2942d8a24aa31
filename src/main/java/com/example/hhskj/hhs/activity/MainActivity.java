package com.example.hhskj.hhs.activity;

import android.view.View;

import butterknife.OnClick;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.base.BaseManagerActivity;
import com.example.hhskj.hhs.base.BaseManagerFragment;
import com.example.hhskj.hhs.fragment.FragmentAdd;
import com.example.hhskj.hhs.fragment.FragmentMy;
import com.example.hhskj.hhs.fragment.FragmentSocial;

/**
 * The start: one container and three tabs, recognise, contacts and my.
 */
public class MainActivity extends BaseManagerActivity {
    private BaseManagerFragment mCurrentFragment;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        showFragment(new FragmentAdd());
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
        mCurrentFragment.onBackPressed();
        super.onBackPressed();
    }

    @OnClick({R.id.main_btn_add, R.id.main_btn_social, R.id.main_btn_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_btn_add:
                showFragment(new FragmentAdd());
                break;
            case R.id.main_btn_social:
                showFragment(new FragmentSocial());
                break;
            case R.id.main_btn_my:
                showFragment(new FragmentMy());
                break;
        }
    }

    private void showFragment(BaseManagerFragment fragment) {
        mCurrentFragment = fragment;
        getFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
}
