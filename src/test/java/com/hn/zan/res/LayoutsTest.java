/*
 * Inflates each layout that has its own XML file in the app's res/layout folder, using a set-up
 * activity as the context so theme attributes resolve, and collects every failure into one
 * assertion message instead of stopping at the first.
 */
package com.hn.zan.res;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.hn.zan.R;
import com.hn.zan.activity.HnMyLevelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout the code names inflates in the app's theme, with the view classes its screens look up. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws IllegalAccessException {
        Activity activity = Robolectric.buildActivity(HnMyLevelActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // R.layout also holds layouts merged in from libraries; the relative path is resolved
        // against the working directory, so only the app's own files pass.
        for (Field field : R.layout.class.getFields()) {
            if (!new File("src/main/res/layout/" + field.getName() + ".xml").exists()) {
                continue; // a library's layout
            }
            try {
                inflater.inflate(field.getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                // A parent with attachToRoot false applies the root's layout params without adding
                // the view; the cause is recorded and may print as null.
                failed.add(field.getName() + ": " + e.getCause());
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
