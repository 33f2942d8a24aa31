/*
 * Drives the account page, which holds two alternative layouts: one shown while a user is logged
 * in and one while not, chosen by AppInfo's login flag each time iniView runs. iniView runs when
 * the view is created, when the fragment is un-hidden and when a login_status_changed update
 * arrives. With a user logged in, it also triggers initDatas, which fetches the user's details and
 * fills the name, phone, position, company and avatar. Both layouts show the cache size and offer
 * cache clearing, about and update entries, all routed through onViewClicked. Logout starts a
 * server request through an Rx subscription that onDestroy cancels, and logs the user out locally
 * at once.
 */
package com.example.hhskj.hhs.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.activity.AboutUsActivity;
import com.example.hhskj.hhs.activity.LoginActivity;
import com.example.hhskj.hhs.activity.RemakePasswordActivity;
import com.example.hhskj.hhs.activity.UserPersonalDetailsActivity;
import com.example.hhskj.hhs.base.BaseManagerFragment;
import com.example.hhskj.hhs.bean.ApiUserDetailBean;
import com.example.hhskj.hhs.bean.LoginOutBean;
import com.example.hhskj.hhs.bean.UserDetailBean;
import com.example.hhskj.hhs.network.NewWorkService;
import com.example.hhskj.hhs.timolib.AppInfo;
import com.example.hhskj.hhs.timolib.BaseTools;
import com.example.hhskj.hhs.timolib.CacheUtil;
import com.example.hhskj.hhs.timolib.CommonMethodUtils;
import com.example.hhskj.hhs.timolib.GlideUtils;
import com.example.hhskj.hhs.timolib.LogUtil;
import com.example.hhskj.hhs.timolib.SPUtils;
import com.example.hhskj.hhs.timolib.http.Http;
import com.example.hhskj.hhs.timolib.http.HttpListener100_200_500;
import com.example.hhskj.hhs.timolib.http.Params;
import com.example.hhskj.hhs.urls.UrlContainer;
import com.example.hhskj.hhs.view.LoadingDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FragmentMy extends BaseManagerFragment {
    Unbinder unbinder;
    @BindView(R.id.logined_photo)
    CircleImageView mLoginedPhoto;
    @BindView(R.id.logined_name)
    TextView mLoginedName;
    @BindView(R.id.logined_phone)
    TextView mLoginedPhone;
    @BindView(R.id.logined_profession)
    TextView mLoginedProfession;
    @BindView(R.id.logined_company)
    TextView mLoginedCompany;
    @BindView(R.id.all_cache)
    TextView mAllCache;
    @BindView(R.id.not_login_all_cache)
    TextView mNotLoginAllCache;
    private LoadingDialog loadingDialog;// 显示正在清除缓存
    /**
     * Container found by the fragment_my_logined ID and shown while logged in; bodyLayout is the
     * one shown while logged out.
     */
    private View LoadingLayout;
    private View bodyLayout;
    @BindView(R.id.fragment_my_tuoxiang)
    ImageView mFragmentMyTuoxiang;
    @BindView(R.id.fragment_my_beijing)
    ImageView mFragmentMyBeijing;
    @BindView(R.id.fragment_re_above)
    RelativeLayout mFragmentReAbove;
    @BindView(R.id.fragment_my_weidenglu)
    TextView mFragmentMyWeidenglu;
    @BindView(R.id.fragment_lin_xinxi)
    LinearLayout mFragmentLinXinxi;
    @BindView(R.id.fragment_my_lin_tou)
    LinearLayout mFragmentMyLinTou;
    @BindView(R.id.fragment_view_ge)
    View mFragmentViewGe;
    @BindView(R.id.relativeLayout)
    LinearLayout mRelativeLayout;
    /**
     * Subscription of the logout request, kept so onDestroy can cancel it.
     */
    private Subscription mSubscribe;
    private String mSessionId;
    private String totalCacheSize;
    public String name;
    public String password;
    public String sessionID;
    /**
     * Message 0, posted one second after cache clearing starts, dismisses the loading dialog;
     * other messages only get the default handling.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }
    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initInjectorDagger() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding must happen before iniView, since setCacheMessage writes to the bound cache
        // labels.
        unbinder = ButterKnife.bind(this, view);
        LoadingLayout = view.findViewById(R.id.fragment_my_logined);
        bodyLayout = view.findViewById(R.id.fragment_my_not_login);
        iniView();
        return view;
    }

    private void initDatas() {
        // Does nothing while logged out, so callers need not check the login state first.
        if (AppInfo.getInstance().isLogin()) {
            Params params = new Params();
            // The request carries the session ID of the locally stored user.
            params.setSessionId(AppInfo.getInstance().getUser().getSessionId());
            Http.getInstance().post100_200_500(getActivity(), UrlContainer.getUserDetail, params, ApiUserDetailBean.class, new HttpListener100_200_500<ApiUserDetailBean>() {

                @Override
                public void success_code_100(ApiUserDetailBean data) {
                    // Nothing to show once the view is gone.
                    if (mLoginedPhoto == null) {
                        return;
                    }
                    // The result may be null; the fields are then cleared and the default head
                    // image shown, instead of keeping stale data.
                    UserDetailBean userBean = data.getReturnData().getResult();
                    if (userBean != null) {
                        BaseTools.getInstance().setText(userBean.getName(), mLoginedName);
                        if (mLoginedPhone != null && AppInfo.getInstance().getUser() != null) {
                            // The phone comes from the locally stored user, not from the response,
                            // and is wrapped in parentheses: 123 shows as (123), and a null phone
                            // as empty text.
                            mLoginedPhone.setText(AppInfo.getInstance().getUser().getPhone() == null ? "" : "(" + AppInfo.getInstance().getUser().getPhone() + ")");
                        }
                        BaseTools.getInstance().setText(userBean.getPosition(), mLoginedProfession);
                        BaseTools.getInstance().setText(userBean.getCompany(), mLoginedCompany);
                        // An empty picture URL falls back to the bundled head image.
                        if (!TextUtils.isEmpty(userBean.getPicture())) {
                            GlideUtils.getInstance().load(getActivity(), userBean.getPicture(), mLoginedPhoto);
                        } else {
                            mLoginedPhoto.setImageResource(R.drawable.fragment_my_head);
                        }
                    } else {
                        BaseTools.getInstance().setText("", mLoginedName);
                        if (mLoginedPhone != null && AppInfo.getInstance().getUser() != null) {
                            mLoginedPhone.setText(AppInfo.getInstance().getUser().getPhone() == null ? "" : "(" + AppInfo.getInstance().getUser().getPhone() + ")");
                        }
                        BaseTools.getInstance().setText("", mLoginedProfession);
                        BaseTools.getInstance().setText("", mLoginedCompany);
                        mLoginedPhoto.setImageResource(R.drawable.fragment_my_head);
                    }
                }

                @Override
                public void code_200(String msg) {
                    // Codes 200 and 500 both show the same failure message and leave the fields
                    // unchanged.
                    CommonMethodUtils.getInstance().showGetUserDetailFailed();
                }

                @Override
                public void code_500(String msg) {
                    CommonMethodUtils.getInstance().showGetUserDetailFailed();
                }
            });
        }
    }

    @Override
    protected void initViews() {

    }

    private void iniView() {
        // Exactly one of the two layouts is visible, matching the login flag.
        if (AppInfo.getInstance().isLogin()) {
            LoadingLayout.setVisibility(View.VISIBLE);
            bodyLayout.setVisibility(View.GONE);
        } else {
            LoadingLayout.setVisibility(View.GONE);
            bodyLayout.setVisibility(View.VISIBLE);
        }
        if (AppInfo.getInstance().isLogin()) {
            initDatas();
        }
        // The cache size is refreshed on both layouts whatever the login state.
        setCacheMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Details are fetched again on every resume, so edits made on other screens show up;
        // initDatas skips the request when logged out.
        initDatas();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fragments switched by show and hide get this call rather than onResume, so the page is
        // rebuilt here when it is shown again.
        if (!hidden) {
            iniView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; late network callbacks rely on the null check in
        // success_code_100.
        unbinder.unbind();
    }

    @OnClick({R.id.logined_remake_password, R.id.logined_clear_cache, R.id.logined_about_us, R.id.logined_gengxin, R.id.not_login_clear_cache, R.id.not_login_about_us,
            R.id.not_login_gengxin, R.id.bt_logout, R.id.bg_to_login, R.id.icon_to_user_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.logined_remake_password:
                startActivityNoFinish(RemakePasswordActivity.class);
                break;
            case R.id.logined_clear_cache:
            case R.id.not_login_clear_cache:
                // The dialog is built once and reused for later clears, and the user cannot cancel
                // it.
                if (loadingDialog == null) {
                    LoadingDialog.Builder builder = new LoadingDialog.Builder(getContext()).setMessage(getString(R.string.cache_clearing)).setCancelable(false);
                    loadingDialog = builder.create();
                }
                loadingDialog.show();
                // Clearing runs synchronously before the size is read again, so the labels show
                // the size after clearing.
                CacheUtil.clearAllCache(getActivity());
                setCacheMessage();
                // The dialog stays up for about a second even when clearing is instant, until
                // mHandler dismisses it.
                mHandler.sendEmptyMessageDelayed(0, 1000);
                break;
            case R.id.logined_about_us:
            case R.id.not_login_about_us:
                startActivityNoFinish(AboutUsActivity.class);
                break;
            case R.id.logined_gengxin:
            case R.id.not_login_gengxin:
                BaseTools.getInstance().showToast(getString(R.string.version_latest));
                break;
            case R.id.bt_logout:
                // The session ID is read from preferences under this key, with an empty default.
                mSessionId = (String) SPUtils.getInstance().get("wujay", "");
                LogUtil.getInstance().e("zzzzzzzz ");
                // The request runs on the IO scheduler and its result is delivered on the main
                // thread, where the toasts are shown.
                mSubscribe = NewWorkService.getlogout(getContext()).logout(mSessionId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<LoginOutBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                CommonMethodUtils.getInstance().showNetErrorToast();
                            }

                            @Override
                            public void onNext(LoginOutBean loginOutBean) {
                                // Status 100 reports success, 404 its own error, and 101 or any
                                // other status a logout failure; in every case the local logout
                                // has already happened.
                                switch (loginOutBean.getStatus()) {
                                    case 404:
                                        BaseTools.getInstance().showToast(getString(R.string.error_404));
                                        break;
                                    case 100:
                                        BaseTools.getInstance().showToast(getString(R.string.success));
                                        break;
                                    case 101:
                                        BaseTools.getInstance().showToast(getString(R.string.logout_fail));
                                        break;
                                    default:
                                        BaseTools.getInstance().showToast(getString(R.string.logout_fail));
                                        break;
                                }
                            }
                        });
                // Runs right after the request is started, not when it answers, so the user is
                // logged out locally even if the server call fails.
                AppInfo.getInstance().logout(getActivity());
                break;
            case R.id.bg_to_login:
                // The login entry opens the login screen only when no one is logged in.
                if (!AppInfo.getInstance().isLogin()) {
                    startActivityNoFinish(LoginActivity.class);
                }
                break;
            case R.id.icon_to_user_detail:
                startActivityNoFinish(UserPersonalDetailsActivity.class);
                break;
        }
    }

    private void setCacheMessage() {
        try {
            // An exception while reading the size, or an empty result, leaves the default cache
            // text on both labels.
            totalCacheSize = CacheUtil.getTotalCacheSize(getActivity());
            if (!TextUtils.isEmpty(totalCacheSize)) {
                mAllCache.setText(totalCacheSize);
                mNotLoginAllCache.setText(totalCacheSize);
            } else {
                mAllCache.setText(getString(R.string.all_cache));
                mNotLoginAllCache.setText(getString(R.string.all_cache));
            }
        } catch (Exception e) {
            e.printStackTrace();
            mAllCache.setText(getString(R.string.all_cache));
            mNotLoginAllCache.setText(getString(R.string.all_cache));
        }
    }

    @Override
    public void update(Object data, String type) {
        // Other update types are ignored.
        if ("login_status_changed".equals(type)) {
            iniView();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending logout response so its callbacks, which call getString, do not run
        // once the fragment is gone.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }

    }
}
