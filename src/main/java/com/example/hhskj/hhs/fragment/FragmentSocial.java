/*
 * Shows the current user's contacts and keeps the list current. It loads when the views are
 * created, when the tab is shown again, and when AppManager broadcasts edit_linkman or
 * login_status_changed. loadLinkmen either clears the list and shows the login button when nobody
 * is logged in, or hides that button and fetches the contacts with the session id. A row tap opens
 * DetailsActivity with the contact at that position.
 */
package com.example.hhskj.hhs.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.activity.DetailsActivity;
import com.example.hhskj.hhs.activity.LoginActivity;
import com.example.hhskj.hhs.adapter.ShowLinkmanAdapter;
import com.example.hhskj.hhs.base.BaseManagerFragment;
import com.example.hhskj.hhs.bean.LinkmanBean;
import com.example.hhskj.hhs.bean.ShowLinkmanBean;
import com.example.hhskj.hhs.network.NewWorkService;
import com.example.hhskj.hhs.timolib.AppInfo;
import com.example.hhskj.hhs.timolib.BaseTools;
import com.example.hhskj.hhs.timolib.CommonMethodUtils;
import com.example.hhskj.hhs.timolib.LogUtil;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Contacts tab: the user's contacts, each with a call button; reloaded when a contact is edited or
 * the login state changes. Without a session it offers the login screen.
 */
public class FragmentSocial extends BaseManagerFragment {
    @BindView(R.id.fragment_social_list)
    ListView mFragmentSocialList;
    @BindView(R.id.fragment_social_to_login)
    Button mFragmentSocialToLogin;
    /**
     * The list the adapter was last built from, so a row position indexes it directly. It is null
     * while logged out.
     */
    private List<LinkmanBean> mLinkmen;
    /**
     * Holds the latest load, which onDestroy cancels.
     */
    private Subscription mSubscribe;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_social;
    }

    @Override
    protected void initViews() {
        // Runs after ButterKnife has bound the views, so the list and the login button already
        // exist.
        loadLinkmen();
    }

    @Override
    public void update(Object data, String type) {
        // Other broadcast types are ignored. AppInfo sends login_status_changed on both login and
        // logout, so logging out empties the list and logging in reloads it.
        if ("edit_linkman".equals(type) || "login_status_changed".equals(type)) {
            loadLinkmen();
        }
    }

    private void loadLinkmen() {
        if (!AppInfo.getInstance().isLogin()) {
            // Clearing both the field and the adapter leaves nothing of the previous user on
            // screen or reachable by a tap.
            mLinkmen = null;
            mFragmentSocialList.setAdapter(null);
            mFragmentSocialToLogin.setVisibility(View.VISIBLE);
            return;
        }
        // The button is hidden before the request, so it does not show while the contacts load.
        mFragmentSocialToLogin.setVisibility(View.GONE);
        mSubscribe = NewWorkService.getShowLinkman(getActivity())
                .showLinkman(AppInfo.getInstance().getUser().getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShowLinkmanBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonMethodUtils.getInstance().showNetErrorToast();
                        LogUtil.getInstance().printErrorMessage(e);
                    }

                    @Override
                    public void onNext(ShowLinkmanBean showLinkmanBean) {
                        // Status 100 replaces the list, 404 shows error_404, and any other status
                        // shows the server's msg. On anything but 100 the previous list stays on
                        // screen.
                        switch (showLinkmanBean.getStatus()) {
                            case 100:
                                mLinkmen = showLinkmanBean.getReturnData().getResult();
                                mFragmentSocialList.setAdapter(new ShowLinkmanAdapter(mLinkmen, getActivity()));
                                break;
                            case 404:
                                BaseTools.getInstance().showToast(getString(R.string.error_404));
                                break;
                            default:
                                BaseTools.getInstance().showToast(showLinkmanBean.getMsg());
                                break;
                        }
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Called when a hide or show transaction changes this fragment. Only becoming visible
        // reloads, so going back to the tab fetches fresh contacts.
        if (!hidden) {
            loadLinkmen();
        }
    }

    @OnClick(R.id.fragment_social_to_login)
    public void onViewClicked() {
        startActivityNoFinish(LoginActivity.class);
    }

    @OnItemClick(R.id.fragment_social_list)
    public void onItemClicked(int position) {
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        // mLinkmen is the list behind the adapter, so the tapped position picks the same contact
        // the row shows.
        intent.putExtra("params", mLinkmen.get(position));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }
}
