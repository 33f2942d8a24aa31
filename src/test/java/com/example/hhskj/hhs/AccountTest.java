package com.example.hhskj.hhs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.hhskj.hhs.activity.LoginActivity;
import com.example.hhskj.hhs.timolib.AppInfo;
import com.example.hhskj.hhs.timolib.SPUtils;

import org.junit.Test;

public class AccountTest extends AppTest {

    @Test
    public void logInKeepsUserAndSession() throws Exception {
        String phone = newPhone();
        api().register(phone, "secret").toBlocking().first();
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.login_edt_phone, phone);
        type(activity, R.id.login_edt_password, "secret");
        click(activity, R.id.login_btn_sure);
        waitUntil(activity::isFinishing);
        assertEquals(phone, AppInfo.getInstance().getUser().getPhone());
        assertEquals(session(), SPUtils.getInstance().get("wujay", ""));
    }
}
