package com.hn.commonlibrary.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

/**
 * Clipboard access, and the product share code that travels through it. A shared product is
 * copied as "slogan#name#base64(image)#price#base64(goods id)[#base64(sharer id)]";
 * checkShopCode finds such a code on the clipboard and posts a ShopCheckEvent.
 */
public class ClipBoardUtil {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WX_PACKAGE = "com.tencent.mm";

    /**
     * Posted on EventBus when the clipboard holds a product share code. goods_id carries
     * "name|image|price|goods id|sharer id" in that order.
     */
    public static class ShopCheckEvent {
        public String goods_id;

        public ShopCheckEvent(String goods_id) {
            this.goods_id = goods_id;
        }
    }

    /**
     * Puts text on the clipboard; an empty text clears it.
     */
    public static void to(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return;
        }
        manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }

    public static void openQQ(Context context) {
        open(context, QQ_PACKAGE, "请先安装QQ");
    }

    public static void openWX(Context context) {
        open(context, WX_PACKAGE, "请先安装微信");
    }

    private static void open(Context context, String packageName, String notInstalled) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            T.show(context, notInstalled);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reads the clipboard and, when it holds a product share code, posts a ShopCheckEvent.
     * Returns whether one was posted.
     */
    public static boolean checkShopCode(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip() || manager.getPrimaryClip() == null
                || manager.getPrimaryClip().getItemCount() == 0) {
            return false;
        }
        CharSequence text = manager.getPrimaryClip().getItemAt(0).getText();
        String goods = parseShopCode(text == null ? null : text.toString());
        if (goods == null) {
            return false;
        }
        EventBus.getDefault().post(new ShopCheckEvent(goods));
        return true;
    }

    /**
     * The "name|image|price|goods id|sharer id" text of a share code, or null when text is not
     * one.
     */
    static String parseShopCode(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] parts = text.split("#");
        if (parts.length < 5) {
            return null;
        }
        String goodsId = Base64.decode(parts[4]);
        if (TextUtils.isEmpty(goodsId)) {
            return null;
        }
        String sharer = parts.length > 5 ? Base64.decode(parts[5]) : "";
        return parts[1] + "|" + Base64.decode(parts[2]) + "|" + parts[3] + "|" + goodsId + "|" + sharer;
    }
}
