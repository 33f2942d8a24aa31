package com.example.hhskj.hhs.timolib;

import android.app.Activity;

import com.example.hhskj.hhs.bean.UserDetailBean;

/**
 * The logged-in user. Logging in or out keeps the session id under "wujay" and tells every
 * screen through AppManager with "login_status_changed".
 */
public class AppInfo {
    private static AppInfo instance;
    private UserDetailBean user;

    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    public UserDetailBean getUser() {
        return user;
    }

    public boolean isLogin() {
        return user != null;
    }

    public void login(UserDetailBean user) {
        this.user = user;
        SPUtils.getInstance().put("wujay", user.getSessionId());
        AppManager.getInstance().update(user, "login_status_changed");
    }

    public void logout(Activity activity) {
        user = null;
        SPUtils.getInstance().put("wujay", "");
        AppManager.getInstance().update(null, "login_status_changed");
    }
}
