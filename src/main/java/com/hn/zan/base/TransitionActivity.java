/*
 * Base activity whose static launchers start an activity and pass, as extras under the KEY_
 * constants, whether a reveal-style animation is requested plus its center and radius.
 */
package com.hn.zan.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class TransitionActivity extends BaseActivity {


    public static final String KEY_ANIM = "key_anim";
    public static final String KEY_X = "key_x";
    public static final String KEY_Y = "key_y";
    public static final String KEY_R = "key_r";

    protected boolean enableAnim = false;

    public static void launcher(Activity activity, Class clazz) {
        Intent intent = new Intent(activity, clazz);
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_ANIM, false);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * Centers on the view's middle in screen coordinates, with radius one eighth of its larger
     * measured side, capped at 100; e.g. a 400x240 view at (20, 100) gives x 220, y 220, r 50.
     */
    public static void launcher(AppCompatActivity activity, Class clazz, View rect) {
        int[] location = new int[2];
        rect.getLocationOnScreen(location);
        float x = location[0] + rect.getMeasuredWidth() / 2f;
        float y = location[1] + rect.getMeasuredHeight() / 2f;
        float r = Math.max(rect.getMeasuredWidth(), rect.getMeasuredHeight()) / 8f;
        launcher(activity, clazz, x, y, Math.min(r, 100));
    }


    public static void launcher(AppCompatActivity activity, Class clazz, float x, float y, float r) {
        Intent intent = new Intent(activity, clazz);
        Bundle bundle = new Bundle();
        // The animation flag is true only on Lollipop (API 21) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bundle.putBoolean(KEY_ANIM, true);
        } else {
            bundle.putBoolean(KEY_ANIM, false);
        }
        bundle.putFloat(KEY_X, x);
        bundle.putFloat(KEY_Y, y);
        // The radius is capped at 100 here too, so direct callers get the same limit.
        bundle.putFloat(KEY_R, Math.min(r, 100));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public View getRootView() {
        return findViewById(android.R.id.content);
    }
}
