/*
 * Drives the My tab inside MainActivity and the about and profile screens. Tests that need an
 * account log in a fresh one and set profile data through the API. They then check the views after
 * asynchronous loads and read the profile back from the server with profile() to see what the
 * screens saved.
 */
package com.example.hhskj.hhs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;

import com.example.hhskj.hhs.activity.AboutUsActivity;
import com.example.hhskj.hhs.activity.EditUserPersonalActivity;
import com.example.hhskj.hhs.activity.MainActivity;
import com.example.hhskj.hhs.activity.UserPersonalDetailsActivity;
import com.example.hhskj.hhs.bean.UserDetailBean;
import com.example.hhskj.hhs.fragment.FragmentMy;
import com.example.hhskj.hhs.timolib.AppInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The "My" tab, about, my profile and its editing. */
public class MyTest extends AppTest {

    /**
     * Fetched from the server on each call, so it reflects saves made by the screens.
     */
    private static UserDetailBean profile() {
        return api().showUserInfo(session()).toBlocking().first().getReturnData().getResult();
    }

    @Test
    public void myTabFollowsLoginClearsCacheAndLogsOut() throws Exception {
        // Launched while logged out, so the logged-in block starts hidden.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.main_btn_my);
        View logined = main.findViewById(R.id.fragment_my_logined);
        assertEquals(View.GONE, logined.getVisibility());
        // Logging in after the tab is shown: the tab must follow AppInfo and show the phone in
        // parentheses, e.g. (13900000001).
        String phone = loggedIn();
        waitUntil(() -> ("(" + phone + ")").equals(text(main, R.id.logined_phone)));
        assertEquals(View.VISIBLE, logined.getVisibility());
        File cached = new File(main.getCacheDir(), "cached");
        // 4096 bytes in the cache dir; clearing must delete the file and show the size as "0K".
        Files.write(cached.toPath(), new byte[4096]);
        click(main, R.id.logined_clear_cache);
        assertFalse(cached.exists());
        assertEquals("0K", text(main, R.id.all_cache));
        // The session is kept to show the server rejects it, with status 404, after logout.
        String session = session();
        assertEquals(main.getString(R.string.success), toastAfter(() -> click(main, R.id.bt_logout)));
        assertFalse(AppInfo.getInstance().isLogin());
        assertEquals(View.GONE, logined.getVisibility());
        assertEquals(404, api().showUserInfo(session).toBlocking().first().getStatus());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutUsActivity activity = launch(AboutUsActivity.class);
        assertEquals(activity.getString(R.string.app_name), text(activity, R.id.about_te_name));
        assertEquals("版本 1.0", text(activity, R.id.about_te_version));
        click(activity, R.id.icon_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myProfileShowsAndOpensEditing() throws Exception {
        loggedIn();
        // Sets the profile server-side before the screen loads it; the second argument is left
        // null.
        api().editUserInfo("张三", null, "zs", "公司", "z@s.cn", "地址", "备注", "经理", session()).toBlocking().first();
        UserPersonalDetailsActivity activity = launch(UserPersonalDetailsActivity.class);
        // The profile loads asynchronously.
        waitUntil(() -> "张三".equals(text(activity, R.id.user_te_name)));
        assertEquals("经理", text(activity, R.id.user_te_profession));
        click(activity, R.id.bt_edit);
        Intent edit = nextStarted(activity);
        assertEquals(EditUserPersonalActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("张三", ((UserDetailBean) edit.getSerializableExtra("params")).getName());
    }

    @Test
    public void editProfileSendsPhotoAndFields() throws Exception {
        loggedIn();
        EditUserPersonalActivity activity = launch(EditUserPersonalActivity.class, new Intent().putExtra("params", profile()));
        byte[] photo = {9, 8, 7, 6, 5};
        click(activity, R.id.icon_to_photo);
        // Picking an image uploads it right away and shows the success toast; the server then
        // serves the same bytes at the profile's picture URL.
        assertEquals(activity.getString(R.string.success), toastAfter(() -> pickImage(activity, photo)));
        try (InputStream in = new URL(profile().getPicture()).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
        type(activity, R.id.et_user_name, "李四");
        click(activity, R.id.bt_confirm);
        waitUntil(activity::isFinishing);
        // The name is read back from the server after the screen finishes.
        assertEquals("李四", profile().getName());
    }

    @Test
    public void tabsLiveOnAndAnswersToGoneScreensAreDropped() throws Exception {
        loggedIn();
        api().uploadPic(Base64.encodeToString(new byte[]{1, 2}, Base64.NO_WRAP), session()).toBlocking().first();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.main_btn_my);
        click(main, R.id.main_btn_social);
        // A profile screen created and destroyed at once; the one-second wait below lets any
        // answer to it arrive after destroy.
        Robolectric.buildActivity(UserPersonalDetailsActivity.class).create().start().resume().pause().stop().destroy();
        long end = System.currentTimeMillis() + 1000;
        // Waits on the clock while idling the main looper, so answers posted meanwhile run.
        waitUntil(() -> System.currentTimeMillis() > end);
        // Changes made while each tab is hidden must appear when it is shown again.
        api().editUserInfo("王五", null, null, null, null, null, null, null, session()).toBlocking().first();
        addContact("赵六", "13700000002", new byte[]{3});
        click(main, R.id.main_btn_my);
        waitUntil(() -> "王五".equals(text(main, R.id.logined_name)));
        click(main, R.id.main_btn_social);
        ListView list = main.findViewById(R.id.fragment_social_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Switching tabs hides the My fragment, found by its class-name tag, rather than removing
        // it.
        assertTrue(main.getFragmentManager().findFragmentByTag(FragmentMy.class.getName()).isHidden());
    }
}
