/*
 * Holds compile-time app settings: two host addresses, three feature switches, a music folder name
 * and a payment environment name.
 */
package com.hn.zan.base;

/**
 * 应用配置<br/>
 */
public class C {

    public static final String HOST_DYJX = "http://lucky.app.example/";
    public static final String HOST_LIFE_STORE = "http://lifestore.app.example/views/mobile/?acid=2";

    /**
     * As static final booleans these are constants, so branches on them in callers are fixed when
     * the app is built.
     */
    public static final boolean showLive = false;

    public static final boolean showPhotoList = true;

    public static final boolean showShop = false;

    /**
     * 背景音乐本地目录
     */
    public static final String BACKGROUDMUSIC_DIR = "backgroundMusic";

    public static final String PAY_ENV = "dist";

}
