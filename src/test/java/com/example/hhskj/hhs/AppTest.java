/*
 * Base for the app's Robolectric tests: one HhsServer per JVM on the port of
 * UrlContainer.BASE_URL, a logout before each test and teardown of every launched activity after
 * it. The helpers call the server through the app's ServiceApi, hand out unused phone numbers, and
 * launch and drive activities. They also pump the main looper while background answers arrive in
 * real time.
 */
package com.example.hhskj.hhs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.example.hhskj.hhs.bean.LinkmanBean;
import com.example.hhskj.hhs.bean.LoginBean;
import com.example.hhskj.hhs.network.NewWorkService;
import com.example.hhskj.hhs.network.ServiceApi;
import com.example.hhskj.hhs.timolib.AppInfo;
import com.example.hhskj.hhs.urls.UrlContainer;

import hhs.HhsServer;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app in Robolectric against the server stand-in of stubs/, started once on the port of
 * hhs.base_url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static so every test class in one JVM shares one server and its accounts; tests also read
     * issued SMS codes from it.
     */
    protected static HhsServer server;
    private static int lastPhone;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServerAndLogOut() throws Exception {
        // Only the first test creates the server.
        if (server == null) {
            server = new HhsServer(URI.create(UrlContainer.BASE_URL).getPort());
        }
        // Clears any login left in the AppInfo singleton by an earlier test.
        AppInfo.getInstance().logout(null);
    }

    @After
    public void closeActivities() {
        // Reverse launch order, each through pause, stop and destroy, so later screens go first.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
    }

    protected static ServiceApi api() {
        return NewWorkService.getLogin(null);
    }

    /** A phone number not used by another test. */
    protected static String newPhone() {
        // Pre-increment makes the first number 13900000001 and the next 13900000002; the static
        // counter keeps numbers unique across tests, since the shared server still holds earlier
        // accounts.
        return String.valueOf(13900000000L + ++lastPhone);
    }

    /** Registers a new account with password "pw1", logs it in through AppInfo and returns its phone. */
    protected static String loggedIn() {
        String phone = newPhone();
        api().register(phone, "pw1").toBlocking().first();
        LoginBean login = api().login(phone, "pw1").toBlocking().first();
        // Handing the login data to AppInfo is what session() and the app's screens read.
        AppInfo.getInstance().login(login.getReturnData());
        return phone;
    }

    protected static String session() {
        return AppInfo.getInstance().getUser().getSessionId();
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume before returning it.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent());
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline, since HTTP answers arrive on real background threads while the
        // paused main looper only runs when idled.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs main-thread tasks posted so far, such as Http's Handler posts, so answers reach
            // the screens.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(10);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs work the click posted before the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a contact with that photo through the app's ServiceApi and returns it as the server lists it. */
    protected static LinkmanBean addContact(String name, String tel, byte[] photo) {
        String id = api().addLinkman(session(), name, tel, "wx", "公司", "a@b.cn", "地址", "备注", "经理",
                Base64.encodeToString(photo, Base64.NO_WRAP)).toBlocking().first().getReturnData().getLinkmanId();
        // The contact is found by the id addLinkman returned rather than by list position.
        for (LinkmanBean bean : api().showLinkman(session()).toBlocking().first().getReturnData().getResult()) {
            if (bean.getLinkmanId().equals(id)) {
                return bean;
            }
        }
        throw new AssertionError("contact not listed");
    }

    /** Answers the activity's image pick with a content Uri that holds the bytes. */
    protected static void pickImage(Activity activity, byte[] image) {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        if (!Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction())) {
            throw new AssertionError("no image pick: " + pick.intent);
        }
        Uri uri = Uri.parse("content://test/image" + image.length);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
        // Delivers RESULT_OK with the Uri as data, as the picker would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Runs the action and waits for the toast that follows; returns its text. */
    protected static String toastAfter(Runnable action) throws InterruptedException {
        // Counting first keeps an earlier toast from passing as the awaited one.
        int shown = ShadowToast.shownToastCount();
        action.run();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so each call gives the next started one, or
        // null if none.
        return shadowOf(activity).getNextStartedActivity();
    }
}
