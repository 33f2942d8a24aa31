/*
 * Base for the tab fragments. It is registered with AppManager from onCreate until onDestroy, so
 * AppManager.update reaches it only while it exists. onCreateView inflates the subclass's layout,
 * binds its views with ButterKnife, then runs initInjectorDagger and initViews in that order, so
 * both hooks can already use the bound fields.
 */
package com.example.hhskj.hhs.base;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.hhskj.hhs.timolib.AppManager;

/**
 * A tab that AppManager tells of app-wide changes while it exists.
 */
public abstract class BaseManagerFragment extends Fragment {
    private Unbinder mUnbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(attachLayoutRes(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initInjectorDagger();
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields when the view goes away, while the fragment
        // itself may live on.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        AppManager.getInstance().removeFragment(this);
        super.onDestroy();
    }

    protected abstract int attachLayoutRes();

    protected void initInjectorDagger() {
    }

    protected void initViews() {
    }

    /**
     * AppManager calls this on every broadcast it sends. type names the event, such as
     * login_status_changed, and data may be null, as on logout.
     */
    public abstract void update(Object data, String type);

    public void onBackPressed() {
    }

    /**
     * The hosting activity is not finished, so Back returns to this tab.
     */
    public void startActivityNoFinish(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
