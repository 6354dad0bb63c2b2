/*
 * Drives the path from the user centre through settings to the help page and on to the feedback
 * form. It then checks the form's refusals one at a time before a valid submission reaches the
 * stub server. The phone's pictures are seeded first, because phoneGalleryHolds registers Gallery
 * as the media store provider that the picker reads from. Gallery.pictures is static and shared
 * between calls, so each seeding clears it before adding. Each click is followed by host.idle()
 * before host.current() or the latest toast is read, and findList locates the picker's list by
 * walking its view tree.
 */
package com.hn.zan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.PickerActivity;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnFeedBackActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnSettingActivity;
import com.hn.zan.activity.HnWebActivity;
import com.hn.zan.home.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** Help and feedback: the help page from the server, then feedback with text, two pictures and a contact. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Runs after each test, even a failing one, and leaves the cleanup to Session.closeAll.
     */
    @After
    public void closeScreens() {
        Session.closeAll();
    }

    @Test
    public void helpPageLeadsToFeedbackThatIsChecked() throws Exception {
        // Must come before the picker opens, since the provider it registers is what supplies the
        // picker's rows.
        phoneGalleryHolds("beach.png", "receipt.png");
        Rec me = Session.newUser("反馈用户");
        AppHost host = Session.host();
        HnMainActivity main = Session.login(host, me.s("phone"));
        main.findViewById(R.id.user).performClick();
        host.idle();
        main.findViewById(R.id.setting_layout).performClick();
        host.idle();
        ((HnSettingActivity) host.current()).findViewById(R.id.help_layout).performClick();
        host.idle();
        HnWebActivity help = (HnWebActivity) host.current();
        Store store = AppHost.server().store();
        // The help screen's web view should have loaded the server's help page, built from the
        // stub store's base address.
        assertEquals(store.base + "page/help", shadowOf((WebView) help.mWebView.getView()).getLastLoadedUrl());
        Session.text(help.getWindow().getDecorView(), "反馈").performClick();
        host.idle();
        HnFeedBackActivity feedback = (HnFeedBackActivity) host.current();

        // With nothing typed, the commit is refused with the empty-content toast.
        feedback.findViewById(R.id.tv_commit).performClick();
        host.idle();
        assertEquals("内容不能为空，请填写内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.content_view)).setText("直播间偶尔卡顿");
        // The typed text is seven characters long, so a view showing "7" is expected on the form.
        assertNotNull(Session.text(feedback.getWindow().getDecorView(), "7"));
        // Text alone is still refused: the form then asks for proof pictures.
        feedback.findViewById(R.id.tv_commit).performClick();
        host.idle();
        assertEquals("请上传凭证！", ShadowToast.getTextOfLatestToast());

        // Two pictures from the phone's gallery through the picker.
        RecyclerView photos = feedback.findViewById(R.id.recycler_view);
        // Row 0 of the photo list opens the picker.
        Session.row(host, photos, 0).performClick();
        host.idle();
        PickerActivity picker = (PickerActivity) host.current();
        ListView gallery = findList(picker.getWindow().getDecorView());
        // Items 0 and 1 are beach.png and receipt.png in the order they were seeded, after which
        // the done button reads 2 of 3.
        shadowOf(gallery).performItemClick(0);
        shadowOf(gallery).performItemClick(1);
        Session.text(picker.getWindow().getDecorView(), "完成(2/3)").performClick();
        host.idle();
        host.idle();
        // Two chosen pictures plus the add button make three adapter items, and the test waits
        // until the adapter reaches that count.
        Session.await(host, () -> photos.getAdapter().getItemCount() == 3, "two pictures and the add button");

        ((EditText) feedback.findViewById(R.id.et_contact)).setText("不是联系方式");
        // A contact that is not a phone number is refused with the format toast.
        feedback.findViewById(R.id.tv_commit).performClick();
        host.idle();
        assertEquals("联系方式格式不对！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13912345678");
        feedback.findViewById(R.id.tv_commit).performClick();
        // The submission is awaited by watching the store for this user's feedback row, and only
        // then does the idle let the success toast and the closing of the form show.
        Session.await(host, () -> !store.t("feedbacks").all("uid", me.s("id")).isEmpty(), "the feedback");
        host.idle();
        assertEquals("提交成功，感谢您的反馈!", ShadowToast.getTextOfLatestToast());
        // A successful submission finishes the feedback form.
        assertTrue(feedback.isDestroyed());
        Rec sent = store.t("feedbacks").all("uid", me.s("id")).get(0);
        assertEquals("直播间偶尔卡顿", sent.s("content"));
        assertEquals("13912345678", sent.s("linkman"));
        // img holds the picture keys joined by commas, and empty pieces such as those from a
        // trailing comma are dropped before counting, so "a,b," still gives two keys.
        List<String> pictures = new ArrayList<>(Arrays.asList(sent.s("img").split(",")));
        pictures.removeIf(String::isEmpty);
        assertEquals(2, pictures.size());
        // Each key must name an uploaded file in the stub store, and the key itself serves as the
        // failure message.
        for (String key : pictures) {
            assertTrue(key, store.files.containsKey(key));
        }
    }

    /** The phone's gallery (the media store) holds these pictures. */
    static void phoneGalleryHolds(String... names) throws Exception {
        // The files go in a DCIM folder under the app's external files dir, created if absent, and
        // each holds the PICTURE bytes.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        // Clearing first keeps pictures from an earlier call out of this test's gallery.
        Gallery.pictures.clear();
        for (String name : names) {
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(SystemApps.PICTURE);
            }
            Gallery.pictures.add(file);
        }
        // Registers Gallery under the media store's authority, so media store queries reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The media store's list of pictures, as the phone's media provider answers it. */
    public static class Gallery extends ContentProvider {
        /**
         * Static list that query reads by index; phoneGalleryHolds fills it.
         */
        static final List<File> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns. Rows are added only for the external
            // images URI, so any other URI gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            boolean images = uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            for (int i = 0; images && i < pictures.size(); i++) {
                File f = pictures.get(i);
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        // Ids run from 1, so two pictures get ids 1 and 2.
                        case MediaStore.MediaColumns._ID: row[c] = i + 1; break;
                        case MediaStore.MediaColumns.DATA: row[c] = f.getAbsolutePath(); break;
                        case MediaStore.MediaColumns.DISPLAY_NAME: row[c] = f.getName(); break;
                        // The value drops by one per picture, so the first seeded picture has the
                        // largest: beach.png gets 1700000000 and receipt.png gets 1699999999.
                        case MediaStore.MediaColumns.DATE_ADDED: row[c] = 1700000000L - i; break;
                        case MediaStore.MediaColumns.SIZE: row[c] = f.length(); break;
                        // Columns not handled here come back as null.
                        default: row[c] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Depth-first search that returns v itself if it is a ListView. Otherwise it returns the first
     * ListView found among its children in child order, or null when there is none.
     */
    static ListView findList(android.view.View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
