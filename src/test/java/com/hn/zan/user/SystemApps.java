package com.hn.zan.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.hn.zan.AppHost;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test help playing the phone's own apps that the app asks for a result: the gallery and the picture cropper. */
final class SystemApps {

    /** A 1x1 PNG picture. */
    static final byte[] PICTURE = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8"
            + "jx0gAAAABJRU5ErkJggg==", Base64.DEFAULT);

    private SystemApps() {
    }

    /** The gallery: the user picks a picture that is on the phone; the gallery hands back its address. */
    static void gallery(AppHost host, Activity caller) throws IOException {
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(String.valueOf(asked.intent), Intent.ACTION_PICK, asked.intent.getAction());
        File picture = new File(caller.getExternalFilesDir(null), "DCIM/photo_" + System.currentTimeMillis() + ".png");
        write(picture);
        shadowOf(caller).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.idle();
    }

    /** The cropper writes the cropped picture where the app asked, and reports it done. */
    static void cropper(AppHost host, Activity caller) throws IOException {
        answer(host, caller, "com.android.camera.action.CROP");
    }

    private static void answer(AppHost host, Activity caller, String action) throws IOException {
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(String.valueOf(asked.intent), action, asked.intent.getAction());
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File cut = new File(caller.getCacheDir(), "cut.png");
        write(cut);
        AppHost.writeGranted(output, cut);
        shadowOf(caller).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, null);
        host.idle();
    }

    private static void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PICTURE);
        }
    }
}
