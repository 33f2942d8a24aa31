package com.example.hhskj.hhs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hhskj.hhs.activity.AboutUsActivity;
import com.example.hhskj.hhs.activity.EditActivity;
import com.example.hhskj.hhs.activity.EditLinkmanActivity;
import com.example.hhskj.hhs.activity.ForgetPwdActivity;
import com.example.hhskj.hhs.adapter.DistinguishAdapter;
import com.example.hhskj.hhs.adapter.ShowLinkmanAdapter;
import com.example.hhskj.hhs.bean.LinkmanBean;
import com.example.hhskj.hhs.bean.RegisterBean;
import com.example.hhskj.hhs.timolib.http.Http;
import com.example.hhskj.hhs.timolib.http.HttpListener;
import com.example.hhskj.hhs.timolib.http.Params;
import com.example.hhskj.hhs.urls.UrlContainer;
import com.example.hhskj.hhs.utils.RegexUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules and error paths that the jobs rest on. */
public class RulesTest extends AppTest {

    private EditActivity editActivity() {
        return launch(EditActivity.class, new Intent().putExtra("picData", "none.jpg"));
    }

    @Test
    public void companyFilterCountsNonAsciiTwiceAndDropsTheOvershoot() {
        EditActivity activity = editActivity();
        EditText company = activity.findViewById(R.id.edit_edt_add_company);
        company.setText("a".repeat(31));
        click(activity, R.id.edit_edt_add_company);
        company.append("b");
        assertEquals("a".repeat(31), company.getText().toString());
        company.setText("中".repeat(16));
        assertEquals("中".repeat(15), company.getText().toString());
        company.setText("a".repeat(28));
        company.append("ab中");
        assertEquals("a".repeat(28) + "ab", company.getText().toString());
        company.setText("a".repeat(29));
        company.append("中");
        assertEquals("a".repeat(29), company.getText().toString());
    }

    @Test
    public void newContactFormStopsAtTheFirstWrongField() throws Exception {
        EditActivity activity = editActivity();
        String[][] steps = {
                {null, null, activity.getString(R.string.error_name_cant_null)},
                {"" + R.id.edit_edt_name, "孙七", activity.getString(R.string.error_please_edit_right_phone)},
                {"" + R.id.edit_edt_phone, "12345678901", activity.getString(R.string.error_please_edit_right_phone)},
                {"" + R.id.edit_edt_phone, "13700000003", activity.getString(R.string.error_company_cant_null)},
                {"" + R.id.edit_edt_add_company, "公司", activity.getString(R.string.error_please_edit_right_email)},
                {"" + R.id.edit_edt_add_email, "s@q", activity.getString(R.string.error_please_edit_right_email)},
                {"" + R.id.edit_edt_add_email, "s@q.cn", activity.getString(R.string.error_address_cant_null)},
                {"" + R.id.edit_edt_add_address, "地址", activity.getString(R.string.error_profession_cant_null)}};
        for (String[] step : steps) {
            if (step[0] != null) {
                type(activity, Integer.parseInt(step[0]), step[1]);
            }
            assertEquals(step[2], toastAfter(() -> click(activity, R.id.edit_btn_add_sure)));
        }
        assertFalse(activity.isFinishing());
    }

    private String confirmEdit(LinkmanBean bean) throws InterruptedException {
        EditLinkmanActivity activity = launch(EditLinkmanActivity.class, new Intent().putExtra("params", bean));
        type(activity, R.id.et_name, "新名字");
        return toastAfter(() -> click(activity, R.id.bt_confirm));
    }

    @Test
    public void editContactClosesWithoutChangeAndShowsEachRefusal() throws Exception {
        loggedIn();
        LinkmanBean first = addContact("王五", "13700000001", new byte[]{1});
        LinkmanBean second = addContact("赵六", "13700000002", new byte[]{2});
        EditLinkmanActivity unchanged = launch(EditLinkmanActivity.class, new Intent().putExtra("params", first));
        click(unchanged, R.id.bt_confirm);
        assertTrue(unchanged.isFinishing());

        second.setTel(first.getTel());
        assertEquals("contact exists", confirmEdit(second));
        second.setLinkmanId("999");
        assertEquals(unchanged.getString(R.string.error_update), confirmEdit(second));
        second.setLinkmanId(null);
        assertEquals(unchanged.getString(R.string.error_params), confirmEdit(second));
        api().logout(session()).toBlocking().first();
        assertEquals(unchanged.getString(R.string.error_404), confirmEdit(first));
    }

    @Test
    public void forgotPasswordRefusesOtherPhonesAndBadCodes() throws Exception {
        String phone = loggedIn();
        String other = newPhone();
        ForgetPwdActivity activity = launch(ForgetPwdActivity.class);
        type(activity, R.id.register_edt_phone, other);
        assertEquals(activity.getString(R.string.please_edit_right_phone), toastAfter(() -> click(activity, R.id.register_btn_get_yzm)));
        assertNull(server.lastCode(other));
        type(activity, R.id.register_edt_phone, phone);
        assertEquals(activity.getString(R.string.code_cant_null), toastAfter(() -> click(activity, R.id.register_btn_sure)));
        type(activity, R.id.register_edt_yzm, "12345");
        assertEquals(activity.getString(R.string.error_please_edit_right_yzm), toastAfter(() -> click(activity, R.id.register_btn_sure)));
        type(activity, R.id.register_edt_yzm, "123456");
        assertEquals(activity.getString(R.string.code_error), toastAfter(() -> click(activity, R.id.register_btn_sure)));
        assertNull(nextStarted(activity));
        server.stop();
        server = null;
        assertEquals(activity.getString(R.string.net_error), toastAfter(() -> click(activity, R.id.register_btn_get_yzm)));
    }

    @Test
    public void regexRules() {
        assertTrue(RegexUtils.isMobileNO("13912345678"));
        assertFalse(RegexUtils.isMobileNO("12912345678"));
        assertTrue(RegexUtils.isMobileSimple("12912345678"));
        assertFalse(RegexUtils.isMobileSimple("1391234567"));
        assertFalse(RegexUtils.isMobileSimple(null));
        assertTrue(RegexUtils.isEmail("a.b@c.cn"));
        assertFalse(RegexUtils.isEmail("a@b"));
        assertTrue(RegexUtils.isCheckCode("012345"));
        assertFalse(RegexUtils.isCheckCode("12345a"));
    }

    @Test
    public void httpAnswersByStatusAndShowsNetworkErrors() throws Exception {
        loggedIn();
        Activity activity = launch(AboutUsActivity.class);
        List<String> answers = Collections.synchronizedList(new ArrayList<>());
        HttpListener<RegisterBean> listener = new HttpListener<RegisterBean>() {
            @Override
            public void success_code_100(RegisterBean data) {
                answers.add("100");
            }

            @Override
            public void code_200(String msg) {
                answers.add("200");
            }

            @Override
            public void code_300(String msg) {
                answers.add("300 " + msg);
            }
        };
        Params params = new Params();
        params.setSessionId(session());
        for (String password : new String[]{"pw1", null, "wrong"}) {
            params.setPassword(password);
            int before = answers.size();
            Http.getInstance().post(activity, UrlContainer.verify_old_password, params, RegisterBean.class, listener);
            waitUntil(() -> answers.size() > before);
        }
        assertEquals(List.of("100", "200", "300 wrong password"), answers);
        params.setSessionId("unknown");
        assertEquals("unknown session", toastAfter(() -> Http.getInstance().post(activity, UrlContainer.verify_old_password, params, RegisterBean.class, listener)));
        assertEquals(activity.getString(R.string.net_error), toastAfter(() -> Http.getInstance().post(activity, "http://127.0.0.1:1/x", params, RegisterBean.class, listener)));
        assertEquals(3, answers.size());
    }

    @Test
    public void adapterRules() {
        Activity activity = launch(AboutUsActivity.class);
        ListView parent = new ListView(activity);
        LinkmanBean scored = new Gson().fromJson("{name:'a',position:'b',company:'c',similarity:0.87}", LinkmanBean.class);
        TextView similarity = new DistinguishAdapter(List.of(scored), activity).getView(0, null, parent).findViewById(R.id.add_te_similar);
        assertEquals("87%", similarity.getText().toString());
        new ShowLinkmanAdapter(List.of(new LinkmanBean()), activity).getView(0, null, parent)
                .findViewById(R.id.fragment_social_img_call).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
