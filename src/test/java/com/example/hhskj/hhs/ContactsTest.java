/*
 * Tests that need the server log in a fresh account and prepare data through the API. They then
 * drive activities by clicks and wait on the main looper until asynchronous answers fill lists or
 * finish screens. Results are checked in views, in started intents and in the server's contact
 * list.
 */
package com.example.hhskj.hhs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.hhskj.hhs.activity.DetailsActivity;
import com.example.hhskj.hhs.activity.EditActivity;
import com.example.hhskj.hhs.activity.EditLinkmanActivity;
import com.example.hhskj.hhs.activity.MainActivity;
import com.example.hhskj.hhs.bean.LinkmanBean;
import com.example.hhskj.hhs.bean.RecognitionBean;
import com.example.hhskj.hhs.timolib.AppManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Recognise, save a new contact, contacts list and call, details, editing, the send-card popup. */
public class ContactsTest extends AppTest {
    /**
     * Used both as a stored contact's photo and as the picked image, so recognition has an exact
     * match.
     */
    private static final byte[] PHOTO = {1, 2, 3, 4};

    private static List<LinkmanBean> contacts() {
        return api().showLinkman(session()).toBlocking().first().getReturnData().getResult();
    }

    /**
     * Loads the started component's class so it compares against class literals.
     */
    private static Class<?> started(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void recognitionListsSimilarContactsAndOffersAdding() throws Exception {
        loggedIn();
        // One contact with other photo bytes and one with PHOTO itself.
        addContact("王五", "13700000001", new byte[]{1, 2, 9, 9});
        addContact("赵六", "13700000002", PHOTO);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.fragment_add_btn_pick);
        pickImage(main, PHOTO);
        ListView list = main.findViewById(R.id.fragment_add_list);
        // Recognition answers asynchronously; the adapter is set when it arrives.
        waitUntil(() -> list.getAdapter() != null);
        View best = list.getAdapter().getView(0, null, list);
        assertEquals("赵六", ((TextView) best.findViewById(R.id.add_te_name)).getText().toString());
        // Row 0 is the contact whose photo equals the picked one, shown as 100%, and both contacts
        // are listed.
        assertEquals("100%", ((TextView) best.findViewById(R.id.add_te_similar)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(best, 0, 0);
        // Clicking the row starts a screen with that contact under "params".
        assertEquals("赵六", ((LinkmanBean) nextStarted(main).getSerializableExtra("params")).getName());
        // The add button writes the picked image to a file passed as "picData" and puts its
        // Base64, without line breaks, into the result under "params".
        click(main, R.id.fragment_add_btn_add);
        Intent add = nextStarted(main);
        assertEquals(EditActivity.class, started(add));
        assertArrayEquals(PHOTO, Files.readAllBytes(new File(add.getStringExtra("picData")).toPath()));
        assertEquals(Base64.encodeToString(PHOTO, Base64.NO_WRAP),
                ((RecognitionBean.ReturnDataBean.ResultBean) add.getSerializableExtra("params")).getPicData());
    }

    @Test
    public void newContactIsSavedAndShown() throws Exception {
        loggedIn();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        Files.write(file.toPath(), PHOTO);
        // A recognition result from the API, as EditActivity gets it along with the photo's path.
        RecognitionBean.ReturnDataBean.ResultBean result = api().recognition(session(),
                Base64.encodeToString(PHOTO, Base64.NO_WRAP)).toBlocking().first().getReturnData().getResult();
        EditActivity activity = launch(EditActivity.class, new Intent().putExtra("params", result).putExtra("picData", file.getPath()));
        type(activity, R.id.edit_edt_name, "孙七");
        type(activity, R.id.edit_edt_phone, "13700000003");
        type(activity, R.id.edit_edt_add_company, "公司");
        type(activity, R.id.edit_edt_add_email, "s@q.cn");
        type(activity, R.id.edit_edt_add_address, "地址");
        type(activity, R.id.edit_edt_add_title, "经理");
        click(activity, R.id.edit_btn_add_sure);
        // Finishing marks the save; the details screen then gets the saved contact, whose picture
        // path is the local file.
        waitUntil(activity::isFinishing);
        Intent details = nextStarted(activity);
        assertEquals(DetailsActivity.class, started(details));
        LinkmanBean saved = (LinkmanBean) details.getSerializableExtra("params");
        assertEquals(file.getPath(), saved.getPicturePath());
        assertEquals("孙七", contacts().get(0).getName());
        // The id passed on must be the one the server lists.
        assertEquals(saved.getLinkmanId(), contacts().get(0).getLinkmanId());
    }

    @Test
    public void contactsListOpensDetailsCallsAndReloads() throws Exception {
        loggedIn();
        addContact("王五", "13700000001", PHOTO);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.main_btn_social);
        ListView list = main.findViewById(R.id.fragment_social_list);
        waitUntil(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        assertEquals(DetailsActivity.class, started(nextStarted(main)));
        // The call icon asks for confirmation; its positive button leads to an ACTION_DIAL intent
        // with a tel: Uri of the contact's number.
        row.findViewById(R.id.fragment_social_img_call).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000001", dial.getDataString());
        addContact("赵六", "13700000002", PHOTO);
        // Notifying "edit_linkman" through AppManager makes the list load again, here to two rows.
        AppManager.getInstance().update(null, "edit_linkman");
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // A row reused for a contact without photo, company or position shows none of the last one's.
        api().addLinkman(session(), "钱八", "13700000004", "", "", "", "", "", "", "").toBlocking().first();
        AppManager.getInstance().update(null, "edit_linkman");
        waitUntil(() -> list.getAdapter().getCount() == 3);
        ImageView head = row.findViewById(R.id.fragment_socil_img_head);
        // Waits until the row shows a loaded photo, so the check below proves it is cleared.
        waitUntil(() -> head.getDrawable() != null);
        // Passing row as the recycled view binds the third contact into it.
        list.getAdapter().getView(2, row, list);
        assertEquals("钱八", ((TextView) row.findViewById(R.id.fragment_social_te_name)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.fragment_social_te_company)).getText().toString());
        assertNull(head.getDrawable());
    }

    @Test
    public void detailsShowContactAndOpenEditing() throws Exception {
        // Built locally, so this test needs no login or server.
        LinkmanBean bean = new LinkmanBean();
        bean.setName("王五");
        bean.setTel("13700000001");
        bean.setCompany("公司");
        DetailsActivity activity = launch(DetailsActivity.class, new Intent().putExtra("params", bean));
        assertEquals("13700000001", text(activity, R.id.details_te_phone));
        assertEquals("公司", text(activity, R.id.details_te_company));
        click(activity, R.id.details_btn_edit);
        Intent edit = nextStarted(activity);
        // Editing starts with the same contact under "params".
        assertEquals(EditLinkmanActivity.class, started(edit));
        assertEquals("王五", ((LinkmanBean) edit.getSerializableExtra("params")).getName());
    }

    @Test
    public void editedContactIsSavedAndShownInDetails() throws Exception {
        loggedIn();
        // addContact returns the contact as the server lists it.
        LinkmanBean bean = addContact("王五", "13700000001", PHOTO);
        // Each screen gets its own copy, as parcelled extras would be.
        DetailsActivity details = launch(DetailsActivity.class, new Intent().putExtra("params", contacts().get(0)));
        EditLinkmanActivity edit = launch(EditLinkmanActivity.class, new Intent().putExtra("params", bean));
        type(edit, R.id.et_name, "王五一");
        // An emptied field must reach the server as empty, not be kept.
        type(edit, R.id.et_wechat, "");
        click(edit, R.id.bt_confirm);
        waitUntil(edit::isFinishing);
        // The details screen, still open, shows the new name though it never shared the edited
        // object.
        assertEquals("王五一", text(details, R.id.details_te_name));
        assertEquals("王五一", contacts().get(0).getName());
        assertEquals("", contacts().get(0).getWechat());
    }

    @Test
    public void sendCardPopupShowsAndClosesOnTouch() {
        DetailsActivity activity = launch(DetailsActivity.class, new Intent().putExtra("params", new LinkmanBean()));
        click(activity, R.id.details_btn_send_card);
        // The latest popup Robolectric recorded for the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // A touch released on the popup's content must dismiss it.
        popup.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(popup.isShowing());
    }
}
