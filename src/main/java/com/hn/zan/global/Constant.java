/*
 * Holds app-wide constants: app identifiers for WeChat mini programs and Tencent IM, key names for
 * locally stored user data and settings, and a few static values that are not final. The non-final
 * fields (crop size, keyword, publicIp) can be reassigned by any code, and every later reader sees
 * the change.
 */
package com.hn.zan.global;

public class Constant {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public final static int TENCENT_IM_SDK_APPID = 0;
    public final static String TENCENT_IM_SECRET = "YOUR_TENCENT_IM_SECRET";

    public final static String OPEN_ID = "open_id";
    public final static String WX_MINI_ORIGIN_ID = "YOUR_WX_MINI_ORIGIN_ID";
    public final static String WX_MINI_DUTY_FREE_ORIGIN_ID = "YOUR_WX_MINI_DUTY_FREE_ORIGIN_ID";
    public final static String UNI_MP_LIFE_STORE = "YOUR_UNI_MP_APP_ID";



    public static final String KEY_ENTER_PW = "锁屏密码";
    /**
     * Not final, so this crop size and the height below act as shared mutable settings rather than
     * fixed constants.
     */
    public static int CROP_WIDTH = 800;
    public static int CROP_HEIGHT = 800;
    public static final String KEY_LOGIN = "login";


    public final static String KEY_KEYBOARD_HEIGHT ="key_keyboard_height";
    public final static String KEY_START_LOCK_SCREEN ="KEY_START_LOCK_SCREEN";
    public final static String KEY_START_USER_AGREEMENT ="KEY_START_USER_AGREEMENT";
    public final static String KEY_USER_TEL ="user_tel";
    public final static String KEY_USER_NAME ="user_name";
    public final static String KEY_USER_PW ="user_pw";
    public final static String KEY_WEIXIN_ID ="key_weixin_id";
    public final static String KEY_LAST_PAY ="key_last_pay";
    public final static String KEY_LAST_WITHDRAW ="key_last_withdraw";
    public final static String KEY_SOUND ="key_sound";
    public final static String KEY_SHAKE ="key_shake";
    public final static String KEY_HY_USER = "user_hy";
    public final static String KEY_HY_PW = "YOUR_HY_PASSWORD";
    public static boolean keyword=true;
    /**
     * Read from the system property "zan.public.ip" once, when the class loads; if the property is
     * unset, the built-in default address is used.
     */
    public static String publicIp = System.getProperty("zan.public.ip", "http://pv.sohu.com/cityjson");
}
