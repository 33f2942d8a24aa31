/*
 * Drives the account screens in Robolectric: each test registers a fresh phone through the app's
 * ServiceApi, types into and clicks the screen's views, and waits for the asynchronous answer. It
 * then checks the stored login state, the started screen and its extras, or the server.
 */
package com.example.hhskj.hhs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.hhskj.hhs.activity.ForgetPwdActivity;
import com.example.hhskj.hhs.activity.LoginActivity;
import com.example.hhskj.hhs.activity.ReSetPassWordActivity;
import com.example.hhskj.hhs.activity.RemakePasswordActivity;
import com.example.hhskj.hhs.timolib.AppInfo;
import com.example.hhskj.hhs.timolib.SPUtils;

import org.junit.Test;

/** Log in, forgot password, set a new password, change password. */
public class AccountTest extends AppTest {

    @Test
    public void logInKeepsUserAndSession() throws Exception {
        String phone = newPhone();
        // Blocking on the first emission makes the account exist before the screen is launched.
        api().register(phone, "secret").toBlocking().first();
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.login_edt_phone, phone);
        type(activity, R.id.login_edt_password, "secret");
        click(activity, R.id.login_btn_sure);
        // Login answers asynchronously; the activity finishing marks the success path.
        waitUntil(activity::isFinishing);
        assertEquals(phone, AppInfo.getInstance().getUser().getPhone());
        // The session must also be kept in SPUtils under the key "wujay".
        assertEquals(session(), SPUtils.getInstance().get("wujay", ""));
    }

    @Test
    public void forgotPasswordChecksTheSentCode() throws Exception {
        String phone = newPhone();
        api().register(phone, "secret").toBlocking().first();
        ForgetPwdActivity activity = launch(ForgetPwdActivity.class);
        type(activity, R.id.register_edt_phone, phone);
        assertEquals(activity.getString(R.string.success), toastAfter(() -> click(activity, R.id.register_btn_get_yzm)));
        // After a code is sent the get-code button stays disabled.
        assertFalse(activity.findViewById(R.id.register_btn_get_yzm).isEnabled());
        // server.lastCode returns the code the server issued for this phone, so the correct code
        // is typed.
        type(activity, R.id.register_edt_yzm, server.lastCode(phone));
        click(activity, R.id.register_btn_sure);
        // The next screen starts only after the check answers, so wait before reading the started
        // intent.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent reset = nextStarted(activity);
        assertEquals(ReSetPassWordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(phone, reset.getStringExtra("numOne"));
    }

    @Test
    public void newPasswordLogsIn() throws Exception {
        String phone = newPhone();
        api().register(phone, "old").toBlocking().first();
        // A code is requested and checked through the API before the reset screen opens with the
        // phone under "numOne".
        api().registersendCode(phone, "02").toBlocking().first();
        api().registerCode(phone, server.lastCode(phone)).toBlocking().first();
        ReSetPassWordActivity activity = launch(ReSetPassWordActivity.class, new Intent().putExtra("numOne", phone));
        type(activity, R.id.reset_edt_password, "new1");
        type(activity, R.id.reset_edt_password_again, "new1");
        click(activity, R.id.reset_btn_sure);
        waitUntil(activity::isFinishing);
        // Status 100 from a login with the new password shows the reset reached the server.
        assertEquals(100, api().login(phone, "new1").toBlocking().first().getStatus());
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        String phone = loggedIn();
        RemakePasswordActivity activity = launch(RemakePasswordActivity.class);
        type(activity, R.id.remake_edt_old_password, "wrong");
        assertEquals(activity.getString(R.string.error_old_password), toastAfter(() -> click(activity, R.id.remake_btn_sure)));
        // A wrong old password shows the error toast and starts no screen.
        assertNull(nextStarted(activity));
        // "pw1" is the password loggedIn registered.
        type(activity, R.id.remake_edt_old_password, "pw1");
        click(activity, R.id.remake_btn_sure);
        waitUntil(activity::isFinishing);
        Intent reset = nextStarted(activity);
        assertEquals(ReSetPassWordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(phone, reset.getStringExtra("numOne"));
    }
}
