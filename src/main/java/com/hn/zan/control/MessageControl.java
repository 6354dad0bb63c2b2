/*
 * Routes each incoming instant message to a dialog, a system notification or the in-memory chat
 * store. handler reads the message type and the sender nickname from the offline push extension
 * JSON, turns the element into display text, and for one-to-one messages picks a handler by type;
 * group messages only raise a notification. Most handlers open a dialog while the push service
 * reports a connection and fall back to a notification otherwise. All state is static and shared
 * across callers: chat lists and unread counts keyed by peer ID, plus the listeners told about
 * each one-to-one message.
 */
package com.hn.zan.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.activity.AlfRadioGiftRankActivity;
import com.hn.zan.activity.HnLoveChatActivity;
import com.hn.zan.activity.HnLoveDiaryActivity;
import com.hn.zan.activity.HnLoveMarkDayActivity;
import com.hn.zan.activity.HnLovePhotoActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.application.AppInit;
import com.hn.zan.base.DialogActivity;
import com.hn.zan.dialog.AgreeInviteDialog;
import com.hn.zan.dialog.PartnerDialog;
import com.hn.zan.dialog.PrivateChatDialog;
import com.hn.zan.dialog.RemindDialog;
import com.hn.zan.eventbus.AddFriendEvent;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.ChatEvent;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.push.TIMAppService;
import com.tencent.push.utils.BrandUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * 消息管理
 */

public class MessageControl {

    /**
     * Peer ID mapped to that peer's chat events in arrival order; addChat creates a list on first
     * use, and getAllMessage hands out this live map.
     */
    private static HashMap<String, ArrayList<ChatEvent>> mAllMessage = new HashMap<>();//所有聊天
    /**
     * Peer ID mapped to an unread count kept as a decimal string such as "3"; a missing key means
     * no unread count has been recorded.
     */
    private static HashMap<String, String> mNotRead = new HashMap<>();//未读数量
    /**
     * A set, so registering the same listener twice keeps one entry, and that listener is called
     * once per message.
     */
    private static HashSet<OnMessageListener> mMessageListener = new HashSet<>();//消息接收监听

    /**
     * 消息处理
     */
    public static void handler(Activity activity, V2TIMMessage message, int messageSize) {
        String from = message.getSender();
        String to = message.getUserID();
        String group_id = message.getGroupID();
        String nick = message.getNickName();
        String type = "";
        String json = "";
        V2TIMOfflinePushInfo info = message.getOfflinePushInfo();
        // Type and push title come only from the offline push info; without it, type stays empty,
        // no type branch matches, and the nickname from the message itself is kept.
        if (info != null && info.getExt() != null) {
            json = new String(info.getExt());
            type = getValue(json, "type");
            nick = info.getTitle();
        }

        String body = "";

        // Only text yields its real content; images, sound, video and files get a fixed bracketed
        // label, and any other element type leaves body empty.
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            body = message.getTextElem().getText();
        } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            body = "[图片]";
        } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            body = "[语音]";
        } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            body = "[视频]";
        } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
            body = "[文件]";
        }
        HnLogUtils.e("FROM:" + from + " 的消息:" + body + " TO:" + to);

        // An empty or null group ID marks a one-to-one message.
        if (TextUtils.isEmpty(group_id)) {
            if ("loveChat".equalsIgnoreCase(type)) {
                loveChat(activity, json, message, messageSize, body);
            } else if (type.equalsIgnoreCase("invitePartner")) {
                invitePartner(activity, json, message, messageSize, body);
            } else if (type.equalsIgnoreCase("removePartner")) {
                removePartner(activity, json, message, messageSize, body);
            } else if (type.equalsIgnoreCase("sendRadioGift")) {
                // Uses its own notification ID, 10298, and opens the gift rank screen; every other
                // notification in this class uses 10097.
                showNotify(activity, 0, "收到礼物",
                        body, 10298,
                        "倾心谷:收到礼物", AlfRadioGiftRankActivity.getIntent(activity));
            } else if (type.equalsIgnoreCase("addFriend")) {
                addFriend(activity, body, message, messageSize);
            } else if (type.equalsIgnoreCase("agreeInvite")) {
                agreeInvite(activity, json, message, messageSize, body);
            } else if (type.equalsIgnoreCase("refuseInvite")) {
                refuseInvite(activity, json, message, messageSize, body);
            } else if (type.equalsIgnoreCase("startLive")) {

            } else if (type.equalsIgnoreCase("addSocialDynamicComment")) {
                addSocialDynamicComment(activity, json, message, messageSize, body);
            } else if (type.equalsIgnoreCase("dayRemind")) {
                remind(activity, json, message, messageSize, body);
            } else if (type.equalsIgnoreCase("addDiary")) {
                addDiary(activity, json, message, messageSize, body);
            } else if (type.equalsIgnoreCase("addDay")) {
                addDay(activity, json, message, messageSize, body);
            } else if (type.equalsIgnoreCase("photoUpload")) {
                photoUpload(activity, json, message, messageSize, body);
            } else if (type.equalsIgnoreCase("sendGift")) {
                sendGift(activity, json, message, messageSize, body);
            }
            // Runs for every one-to-one message after the type branch, including types that match
            // no branch.
            notifyMessageListener("msg", body, "");
        } else {
            //群消息
            showNotify(activity, messageSize, nick, body, 10097, "倾心谷:您收到一条消息", HnMainActivity.getIntent(activity, true));
        }
    }

    /**
     * 同意邀请
     */
    private static void agreeInvite(Context context, String json, V2TIMMessage message, int messageSize, String body) {
        String nick = getValue(json, "nick");
        String avatar = getValue(json, "avatar");
        String s_id = getValue(json, "from");
        // While connected, the dialog opens at once; otherwise the notification carries an intent
        // that opens the same dialog when tapped.
        if (TIMAppService.getInstance().isConnected()) {
            //同意了邀请
            AgreeInviteDialog.launcher(context, nick, avatar, s_id);
        } else
            showNotify(context, messageSize, nick, "已成为你的另一半, 赶快去送礼物吧, 祝你们的友谊开花结果.", 10097, "倾心谷:您收到一条消息", AgreeInviteDialog.createIntent(context, nick, avatar, s_id));
    }

    /**
     * 照片上传
     */
    private static void photoUpload(Context context, String json, V2TIMMessage message, int messageSize, String body) {
        String nick = getValue(json, "nick");
        showNotify(context, messageSize, nick, body, 10097, "倾心谷:您收到一条消息", HnLovePhotoActivity.getIntent(context));
    }

    /**
     * 发送礼物
     */
    private static void sendGift(Context context, String json, V2TIMMessage message, int messageSize, String body) {
        String nick = getValue(json, "nick");
        showNotify(context, messageSize, nick, body, 10097, "倾心谷:您收到一条消息", HnLovePhotoActivity.getIntent(context));
    }

    private static void showNotify(Context context, int messageSize, String nick, String body, int msg_id, String s, Intent intent) {
        // Shows the notification when the app is in the foreground, or when it is in the
        // background on a device of none of the six checked brands; a backgrounded Xiaomi device,
        // for example, gets no local notification from here.
        if (!TIMAppService.getInstance().isForeground() && !BrandUtil.isBrandHuawei() && !BrandUtil.isBrandHonor() && !BrandUtil.isBrandOppo() && !BrandUtil.isBrandVivo() && !BrandUtil.isBrandMeizu() && !BrandUtil.isBrandXiaoMi() || TIMAppService.getInstance().isForeground())
            Notify.show(context, msg_id, nick, body, s, R.drawable.zhenaini_icon, intent, messageSize);
    }

    /**
     * 拒绝邀请
     */
    private static void refuseInvite(Context context, String json, V2TIMMessage message, int messageSize, String body) {
        String nick = getValue(json, "nick");
        String avatar = getValue(json, "avatar");
        if (TIMAppService.getInstance().isConnected()) {
            //对方拒绝了邀请
            DialogActivity.launcher(context, nick, "拒绝了您的邀请", avatar, "", DialogActivity.class);
        } else
            showNotify(context, messageSize, nick, "拒绝了您的邀请", 10097, "倾心谷:您收到一条消息", HnLovePhotoActivity.getIntent(context));
    }

    /**
     * 添加日记
     */
    private static void addDiary(Context context, String json, V2TIMMessage message, int messageSize, String body) {
        String nick = getValue(json, "nick");
        showNotify(context, messageSize, nick, body, 10097, "倾心谷:您收到一条消息", HnLoveDiaryActivity.getIntent(context));

    }

    /**
     * 添加纪念日
     */
    private static void addDay(Context context, String json, V2TIMMessage message, int messageSize, String body) {
        String nick = getValue(json, "nick");
        showNotify(context, messageSize, nick, body, 10097, "倾心谷:您收到一条消息", HnLoveMarkDayActivity.getIntent(context));

    }

    /**
     * 添加好友
     */
    private static void addFriend(Context context, String body, V2TIMMessage message, int messageSize) {

        Bus.post(new AddFriendEvent());
        // Posts AddFriendEvent before notifying, and titles the notification with the message's
        // own nickname rather than the push title.
        showNotify(context, messageSize, message.getNickName(), body, 10097, "倾心谷:您收到一条消息", HnMainActivity.getIntent(context, true));
    }

    /**
     * 邀请成为另一半
     */
    private static void invitePartner(Context context, String json, V2TIMMessage message, int messageSize, String body) {
        String nick = getValue(json, "nick");
        String avatar = getValue(json, "avatar");
        String s_id = getValue(json, "from");
        // These static fields on PartnerDialog are set before launch, so the dialog can read the
        // sender and IDs whether it opens now or later from the notification intent.
        PartnerDialog.id = message.getSender();
        PartnerDialog.msg_id = 10097 + "";
        PartnerDialog.s_id = s_id;
        // A relative path such as "img/a.png" gets the ossUri prefix; an avatar missing from the
        // JSON arrives as an empty string and is prefixed too.
        if (!avatar.startsWith("http"))
            avatar = AppInit.ossUri + avatar;
        if (TIMAppService.getInstance().isConnected()) {
            //邀请成为另一半
            PartnerDialog.launcher(context, nick, body, avatar, PartnerDialog.class);
        } else
            showNotify(context, messageSize, nick, body, 10097, "倾心谷:您收到一条消息", PartnerDialog.createIntent(context, nick, body, avatar, "", "接受", "拒绝", PartnerDialog.class));

    }

    /**
     * 对方删除了另一半
     */
    private static void removePartner(Context context, String json, V2TIMMessage message, int messageSize, String body) {
        String nick = getValue(json, "nick");
        String avatar = getValue(json, "avatar");
        if (TIMAppService.getInstance().isConnected()) {
            //对方删除了另一半
            DialogActivity.launcher(context, nick, body, DialogActivity.class);
        } else
            showNotify(context, messageSize, nick, body, 10097, "倾心谷:您收到一条消息", null);
    }

    /**
     * 另一半聊天
     */
    private static void loveChat(Activity context, String json, V2TIMMessage message, int messageSize, String body) {
        String to = message.getUserID();
        // Counts the message as unread unless the open love chat is with this same peer ID.
        if (HnLoveChatActivity.mCurrentChat == null || !TextUtils.equals(HnLoveChatActivity.mCurrentChat.from, to)) {//设置未读
            setNotReadNum(to);
        }
        // A message this user sent to the peer whose chat is already open is neither stored nor
        // forwarded.
        if (HnLoveChatActivity.mCurrentChat != null && TextUtils.equals(HnLoveChatActivity.mCurrentChat.from, to) && message.isSelf())
            return;
        ChatEvent b = new Gson().fromJson(json, ChatEvent.class);
        try {
            JSONObject object = new JSONObject(json);
            String message_type = object.optString("message_type");
            JSONObject gift = object.optJSONObject("gift");
            if (gift != null) {
                String name = gift.optString("name");
                String icon = gift.optString("icon");
                b.setGiftName(name);
                b.is_img = "4";
                b.setGiftIcon(icon);
                b.setGiftNum(1);
            }

            // Cloud custom data, when present, replaces the display text as the stored chat body.
            String cloudCustomData = message.getCloudCustomData();
            if (!TextUtils.isEmpty(cloudCustomData)) {
                b.setFrom(to).setBody(cloudCustomData);
            } else {
                b.setFrom(to).setBody(body);
            }
            b.is_img = message_type;

            addChat(b);
            // When neither chat screen is showing, the user gets a notification; otherwise the
            // event goes on the bus for the open screen.
            if ((!HnLoveChatActivity.isLoveChatShow) && (!PrivateChatDialog.isLoveChatShow)) {
                showNotify(context, messageSize, b.nick, body, 10097, "倾心谷:您收到一条消息", HnLoveChatActivity.getIntent(context, b));
            } else {
                Bus.post(b);
            }
        } catch (Exception e) {
        }


    }

    /**
     * 提醒
     */
    private static void remind(Context context, String json, V2TIMMessage message, int messageSize, String body) {
        String nick = getValue(json, "nick");
        String avatar = getValue(json, "avatar");
        // Unlike most handlers, the offline path here calls Notify.show directly, so the
        // foreground and brand filter in showNotify does not apply.
        if (TIMAppService.getInstance().isConnected()) {
            RemindDialog.launcher(context, nick, "明天就是你们的纪念日了,赶快去看看吧", avatar, "", DialogActivity.class);
        } else
            Notify.show(context, 10097, nick, "明天就是你们的纪念日了,赶快去看看吧", "倾心谷:您收到一条消息", R.drawable.zhenaini_icon, DialogActivity.createIntent(context, nick, "明天就是你们的纪念日了,赶快去看看吧", avatar, "", "确定", "", DialogActivity.class), messageSize);
    }

    /**
     * 社交动态评论
     */
    private static void addSocialDynamicComment(Context context, String json, V2TIMMessage message, int messageSize, String body) {
        String nick = getValue(json, "nick");
        String avatar = getValue(json, "avatar");
        String s_id = getValue(json, "from");
        // Notifies through Notify.show directly, with no connection check and no showNotify
        // filter; tapping opens a DialogActivity that repeats the same text.
        Notify.show(context, 10097, nick, nick + "(id" + s_id + ")评论了你的动态，赶快去看看吧!", "倾心谷:您收到一条消息", R.drawable.zhenaini_icon, DialogActivity.createIntent(context, nick, nick + "(id" + s_id + ")评论了你的动态，赶快去看看吧!", avatar, "", "确定", "", DialogActivity.class), messageSize);

    }

    /**
     * Clears every peer's chats and unread counts; registered listeners are kept.
     */
    public static void deleteMessage() {
        mAllMessage.clear();
        mNotRead.clear();
    }

    public static HashMap<String, ArrayList<ChatEvent>> getAllMessage() {
        return mAllMessage;
    }

    public static HashMap<String, String> getNotRead() {
        return mNotRead;
    }

    /**
     * Empties one peer's chat list but keeps its key, so getChats then returns an empty list
     * instead of null; the unread count is untouched.
     */
    public static void deleteMessage(String to) {
        mAllMessage.put(to, new ArrayList());
    }

    /**
     * Returns null for a peer that never had a chat stored or emptied.
     */
    public static ArrayList<ChatEvent> getChats(String to) {
        return mAllMessage.get(to);
    }

    /**
     * Keys by chat.from; loveChat sets from to the peer ID, so one conversation's messages collect
     * under one key.
     */
    public static void addChat(ChatEvent chat) {
        if (mAllMessage.get(chat.from) == null) {
            mAllMessage.put(chat.from, new ArrayList());
        }
        mAllMessage.get(chat.from).add(chat);
    }

    public static String getNotReadNum(String to) {
        return mNotRead.get(to);
    }

    /**
     * Increments the stored count: null or empty becomes "1", and "3" becomes "4".
     */
    public static void setNotReadNum(String to) {
        String num = mNotRead.get(to);
        if (TextUtils.isEmpty(num)) {
            mNotRead.put(to, "1");
        } else {
            mNotRead.put(to, String.valueOf((Integer.valueOf(num) + 1)));
        }
    }

    /**
     * Overwrites whatever count is stored with the given number.
     */
    public static void setNotReadNum(String to, int num) {
        mNotRead.put(to, String.valueOf(num));
    }

    /**
     * Returns the key's value as a string, or an empty string when the JSON does not parse or
     * lacks the key, so handler can call equalsIgnoreCase on the type without a null check.
     */
    public static String getValue(String json, String key) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String value = jsonObject.getString(key);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void addMessageListener(OnMessageListener listener) {
        mMessageListener.add(listener);
    }

    public static void removeMessageListener(OnMessageListener listener) {
        mMessageListener.remove(listener);
    }

    /**
     * Calls each registered listener in the HashSet's iteration order, which is not fixed.
     */
    private static void notifyMessageListener(String messageName, String body, String extra) {
        for (OnMessageListener listener : mMessageListener) {
            listener.onMessage(messageName, body, extra);
        }
    }

    /**
     * The only call here passes "msg" as messageName, the display body, and an empty extra for
     * each one-to-one message.
     */
    public interface OnMessageListener {
        void onMessage(String messageName, String body, String extra);
    }
}
