package com.hn.zan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnEditInfoActivity;
import com.hn.zan.activity.HnEditInputActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnSexSelectorActivity;
import com.hn.zan.home.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rec;
import stubserver.Store;

/** Edit the profile: nickname, signature, sex, birthday and a new avatar, saved and shown in the user centre. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * Runs after every test, including a failed one.
     */
    @After
    public void closeScreens() {
        Session.closeAll();
    }

    @Test
    public void editedProfileIsSavedAndShownBack() throws Exception {
        // Granted before the screens open, so the avatar steps reach the photo selector without
        // the system asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Rec me = Session.newUser("旧昵称");
        AppHost host = Session.host();
        HnMainActivity main = Session.login(host, me.s("phone"));
        main.findViewById(R.id.user).performClick();
        host.idle();
        main.findViewById(R.id.edit_view).performClick();
        host.idle();
        HnEditInfoActivity edit = (HnEditInfoActivity) host.current();
        TextView nick = edit.findViewById(R.id.nick);
        assertEquals("旧昵称", nick.getText().toString());

        // An emptied nickname is not taken; a new one is.
        input(host, edit, R.id.name, "");
        assertEquals("旧昵称", nick.getText().toString());
        input(host, edit, R.id.name, "新昵称");
        assertEquals("新昵称", nick.getText().toString());
        input(host, edit, R.id.specific, "爱生活爱旅行");
        assertEquals("爱生活爱旅行", ((TextView) edit.findViewById(R.id.intro)).getText().toString());

        edit.findViewById(R.id.sex_selector_layout).performClick();
        host.idle();
        Activity sex = host.current();
        assertSame(HnSexSelectorActivity.class, sex.getClass());
        sex.findViewById(R.id.woman_layout).performClick();
        host.idle();
        sex.findViewById(R.id.back_image_view).performClick();
        host.idle();
        // A second idle runs whatever the first one queued as the selector closed, before the
        // editor's label is read.
        host.idle();
        assertEquals("女", ((TextView) edit.findViewById(R.id.sex)).getText().toString());

        edit.findViewById(R.id.birth).performClick();
        host.idle();
        // The date dialog is a platform DialogFragment in the framework fragment manager, found by
        // its tag, unlike the support selector used for the avatar.
        android.app.DialogFragment date = (android.app.DialogFragment) edit.getFragmentManager().findFragmentByTag("date");
        ((DatePicker) date.getDialog().findViewById(R.id.d_picker)).updateDate(1995, 5, 15);
        date.getDialog().findViewById(R.id.iv_ok).performClick();
        host.idle();
        // DatePicker months count from zero, so updateDate(1995, 5, 15) is June 15 and the label
        // reads 1995-6-15, with no leading zeros.
        assertEquals("1995-6-15", ((TextView) edit.findViewById(R.id.birth)).getText().toString());

        // A new avatar from the gallery, cropped, goes up to the picture store.
        edit.findViewById(R.id.user_image_layout).performClick();
        host.idle();
        // The photo selector is a support-library DialogFragment; its option is found by text in
        // its dialog's window.
        DialogFragment selector = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("selector");
        Session.text(selector.getDialog().getWindow().getDecorView(), "从相册选择").performClick();
        host.idle();
        SystemApps.gallery(host, edit);
        SystemApps.cropper(host, edit);
        // The value returned for this user's upload is what the saved record must hold as its
        // avatar.
        String avatar = Session.awaitUpload(host, me.s("id"), 0);

        Session.text(edit.getWindow().getDecorView(), "保存").performClick();
        host.idle();
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // Saving closes the editor and returns to the same main screen that login opened.
        assertSame(main, host.current());
        // The record is read from the stub server's store, so these checks cover what the app
        // sent, not only what it shows.
        Store store = AppHost.server().store();
        Rec saved = store.user(me.s("id"));
        assertEquals("新昵称", saved.s("nick"));
        assertEquals("爱生活爱旅行", saved.s("intro"));
        assertEquals("女", saved.s("sex"));
        assertEquals("1995-6-15", saved.s("birth"));
        assertEquals(avatar, saved.s("avatar"));
        View page = main.getWindow().getDecorView();
        // The dump is only the failure message, showing the page's contents if the new nickname is
        // missing.
        assertNotNull(Session.dump(page), Session.text(page, "新昵称"));
        assertNotNull(Session.text(page, "爱生活爱旅行"));
    }

    /** Opens the row's text editor, types the text and saves it. */
    static void input(AppHost host, HnEditInfoActivity edit, int row, String text) {
        edit.findViewById(row).performClick();
        host.idle();
        HnEditInputActivity input = (HnEditInputActivity) host.current();
        // Found by walking the view tree rather than by an id.
        EditText field = findEdit(input.getWindow().getDecorView());
        field.setText(text);
        Session.text(input.getWindow().getDecorView(), "保存").performClick();
        host.idle();
        // Idled twice, as after the sex selector, before the caller reads the row.
        host.idle();
    }

    /**
     * Depth-first in child order: returns the root itself if it is an EditText, else the first one
     * found among its children, or null when there is none.
     */
    static EditText findEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
