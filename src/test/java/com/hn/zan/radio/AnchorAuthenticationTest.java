/*
 * Exercises the anchor authentication form through the UI, once for a person and once for an
 * organisation, and checks the stub store's anchor_applications rows and uploaded files. Both
 * users' applications are removed first, so any row found later can only come from this run. The
 * person fills the form, uploads a photo and asks for an SMS code, which is read back from the
 * stub server's outbox. A wrong code is refused and the right one accepted, and reopening the
 * entry must show the pending state. The organisation differs in that it shows an extra row and
 * needs a second photo before submit is enabled.
 */
package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfPersonalAuthenticationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/**
 * Anchor authentication: a person applies (a wrong SMS code is refused), the pending application shows again;
 * an organisation cannot submit without its business licence.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorAuthenticationTest {

    @Test
    public void personAppliesPendingShowsAgainOrganisationNeedsLicence() throws Exception {
        Store st = AppHost.server().store();
        st.t("anchor_applications").removeAll("uid", "10003");
        st.t("anchor_applications").removeAll("uid", "10004");
        AppHost host = new AppHost();
        Steps.allowPermissions();

        // A person applies.
        Steps.login(host, "13800000003");
        Steps.click(host, "爱之声");
        AlfPersonalAuthenticationActivity form = open(host, "个人认证");
        // lastrow is hidden for the personal kind and shown for the organisation kind below.
        assertEquals(View.GONE, form.findViewById(R.id.lastrow).getVisibility());
        fill(host, form, "张晴", "13800000003", "310101199808080022");
        Button submit = form.findViewById(R.id.activity_authentication_bt_submit);
        // The filled text fields alone leave submit disabled.
        assertFalse(submit.isEnabled());
        Steps.galleryPhoto(host, form, R.id.activity_personal_authentication_tv_photo);
        assertEquals("已上传", ((TextView) form.findViewById(R.id.activity_personal_authentication_tv_photo)).getText().toString());
        String code = code(host, form, "13800000003");
        ((EditText) form.findViewById(R.id.activity_personal_authentication_et_checknum)).setText(wrong(code));
        submit.performClick();
        host.idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.activity_personal_authentication_et_checknum)).setText(code);
        submit.performClick();
        host.idle();
        // With the right code, the button turns into the pending label and stays disabled, and a
        // status 0 row with the form's fields is stored.
        assertEquals("正在审核中", submit.getText().toString());
        assertFalse(submit.isEnabled());
        Rec app = st.t("anchor_applications").find("uid", "10003");
        assertEquals(List.of("0", "个人认证", "张晴", "310101199808080022"),
                List.of(app.s("status"), app.s("type"), app.s("realname"), app.s("id_number")));
        // The photo went to the OSS bucket; the application names it.
        String photo = app.s("isphoto").substring((AppHost.server().baseUrl() + "upload/").length());
        assertTrue(photo + " in " + st.files.keySet(), st.files.containsKey(photo));

        // Opening the radio home again, the entry shows the application under review.
        form.finish();
        host.idle();
        host.current().finish();
        host.idle();
        Steps.click(host, "爱之声");
        Steps.click(host, "成为主播");
        AlfPersonalAuthenticationActivity again = (AlfPersonalAuthenticationActivity) host.current();
        assertTrue(again != form);
        // The new form is filled from the stored application: it has the pending label, a disabled
        // submit and the applicant's name.
        assertEquals("正在审核中", ((Button) again.findViewById(R.id.activity_authentication_bt_submit)).getText().toString());
        assertFalse(again.findViewById(R.id.activity_authentication_bt_submit).isEnabled());
        assertEquals("张晴", ((EditText) again.findViewById(R.id.activity_personal_authentication_et_name)).getText().toString());

        // An organisation without its business licence cannot submit; with it, it can.
        Steps.logout(host);
        Steps.logIn(host, "13800000004");
        Steps.click(host, "爱之声");
        AlfPersonalAuthenticationActivity company = open(host, "企业认证");
        assertEquals(View.VISIBLE, company.findViewById(R.id.lastrow).getVisibility());
        fill(host, company, "木子传媒", "13800000004", "91310000MA1FL0000X");
        Steps.galleryPhoto(host, company, R.id.activity_personal_authentication_tv_photo);
        ((EditText) company.findViewById(R.id.activity_personal_authentication_et_checknum)).setText(code(host, company, "13800000004"));
        Button send = company.findViewById(R.id.activity_authentication_bt_submit);
        // With the code and the first photo but without the complyphoto upload, submit stays
        // disabled; the second upload is what enables it.
        assertFalse(send.isEnabled());
        Steps.galleryPhoto(host, company, R.id.activity_personal_authentication_tv_complyphoto);
        assertTrue(send.isEnabled());
        send.performClick();
        host.idle();
        assertEquals("正在审核中", send.getText().toString());
        // The organisation entry is labelled 企业认证, yet the stored type is 机构认证.
        assertEquals("机构认证", st.t("anchor_applications").find("uid", "10004").s("type"));
        assertFalse(st.t("anchor_applications").find("uid", "10004").s("business").isEmpty());
    }

    /** From the radio home: the authentication entry, then the kind. */
    private static AlfPersonalAuthenticationActivity open(AppHost host, String kind) {
        Steps.click(host, "成为主播");
        Steps.click(host, kind);
        return (AlfPersonalAuthenticationActivity) host.current();
    }

    /**
     * Sets the name, phone and id fields, then idles the host before the caller reads the submit
     * state.
     */
    private static void fill(AppHost host, Activity form, String name, String phone, String id) {
        ((EditText) form.findViewById(R.id.activity_personal_authentication_et_name)).setText(name);
        ((EditText) form.findViewById(R.id.activity_personal_authentication_et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.activity_personal_authentication_et_identitynum)).setText(id);
        host.idle();
    }

    /** Asks for the SMS code; returns the code the server sent. */
    private static String code(AppHost host, Activity form, String phone) {
        form.findViewById(R.id.activity_personal_authentication_tv_getchecknum).performClick();
        host.idle();
        assertEquals("验证码已发送,请注意查收!", ShadowToast.getTextOfLatestToast());
        List<stubserver.Store.Sms> sent = AppHost.server().outbox();
        // The newest outbox entry is taken, so each call must send exactly one SMS. Its phone and
        // type are compared to make sure it belongs to this request.
        stubserver.Store.Sms sms = sent.get(sent.size() - 1);
        assertEquals(phone + " authentication", sms.phone + " " + sms.type);
        return sms.code;
    }

    private static String wrong(String code) {
        // Returns 000000 unless the real code is 000000, and then 111111, so the result never
        // equals the given code.
        return code.equals("000000") ? "111111" : "000000";
    }
}
