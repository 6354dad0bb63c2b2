package com.hn.zan.application;

import com.hn.library.HnApplication;
import com.hn.zan.bean.bean.MyObjectBox;
import com.orhanobut.hawk.Hawk;

import io.objectbox.BoxStore;

/**
 * The app's Application. HnApplication sets up PrefUtils and Fresco; this class adds Hawk, the
 * ObjectBox store used by the dao classes, and hands the rest of the start-up to AppInit.
 */
public class BaseApplication extends HnApplication {

    private static BaseApplication sInstance;

    private BoxStore mBoxStore;

    /**
     * Null until onCreate has run.
     */
    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Hawk holds the login state (login, user_hy, user_tel, lock password) read at launch.
        Hawk.init(this).build();
        mBoxStore = MyObjectBox.builder().androidContext(this).build();
        AppInit.init(this);
    }

    /**
     * The one store for radio, draft and background-music records.
     */
    public BoxStore getBoxStore() {
        return mBoxStore;
    }
}
