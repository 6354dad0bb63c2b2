/*
 * Turns incoming live-room messages into lines on the public chat screen. handleLiveMessage maps
 * each message's type string to a MsgType, decides whether the line should be shown, and passes it
 * to fillView. fillView appends the line to the adapter and scrolls the list down. When the
 * adapter binds a message, it shows either a notification row or a user row with a nickname, a
 * level and coloured text. The colour and text template come from the message's MsgType, and
 * nickname taps go to an optional listener.
 */
package com.hn.zan.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;
import com.hn.zan.application.AppInit;
import com.hn.zan.control.UserControl;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.eventbus.AudienceLeaveEvent;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * <p>描述：处理信息工具类</p>
 */
public class PubMessageHelper {
    //房间号
    String mRid = "";
    //信息列表
    RRecyclerView mMessageRecyclerView;
    //昵称点击事件
    OnNickNameClickListener mOnNickNameClickListener;
    //适配器
    MessageAdapter mMessageAdapter;

    /**
     * 初始化操作
     *
     * @param messageRecyclerView 公屏消息展示
     * @param rid                 房间id
     */
    public PubMessageHelper(RRecyclerView messageRecyclerView, String rid) {
        mMessageRecyclerView = messageRecyclerView;
        mMessageAdapter = new MessageAdapter(mMessageRecyclerView.getContext());
        mMessageRecyclerView.setItemAnim(false);
        mMessageRecyclerView.setAdapter(mMessageAdapter);
        mRid = rid;
    }


    /**
     * 处理直播消息 主要用于接收公屏消息
     *
     * @param message 直播消息对象
     */
    public void handleLiveMessage(LiveMessage message, Activity activity) {
        // Types are compared without regard to case, and unknown types are ignored. The sendpubmsg
        // branch only tags the message and does not add it to the list. The sendprimsg and
        // stopLive branches do nothing.
        String type = message.type;
        if ("sendpubmsg".equalsIgnoreCase(type)) {
            //普通发言只设置类型
            message.mMsgType = MsgType.sendpubmsg;
        } else if ("sendprimsg".equalsIgnoreCase(type)) {

        } else if ("addmute".equalsIgnoreCase(type)) {
            message.mMsgType = MsgType.addmute;
            fillView(message);
        } else if ("addkick".equalsIgnoreCase(type)) {
            // A kick is always shown on screen. The extra steps below run only when the kicked
            // user is the current user.
            message.mMsgType = MsgType.addkick;
            fillView(message);
            LiveMessage.UserBean tuser = message.getTuser();
            // If the kicked user is this user, an AudienceLeaveEvent is posted so the screen can
            // close, and a toast is shown.
            if (tuser != null && TextUtils.equals(tuser.getId(), UserControl.getUserId())) {
                //告知退出界面
                EventBus.getDefault().post(new AudienceLeaveEvent());
                T.show(activity, "你已被 主播/管理员 踢出房间.");
            }
        } else if ("stopLive".equalsIgnoreCase(type)) {

        } else if ("addadmin".equalsIgnoreCase(type)) {
            message.mMsgType = MsgType.addadmin;
            fillView(message);
        } else if ("canceladmin".equalsIgnoreCase(type)) {
            message.mMsgType = MsgType.canceladmin;
            fillView(message);
        } else if ("join".equalsIgnoreCase(type)) {
            //自己进入不用显示
            if (!TextUtils.equals(UserControl.getUserId(), message.getFuser().getId())) {
                // Reached only when the sender is someone other than the current user.
                message.mMsgType = MsgType.join;
                fillView(message);
            }
        } else if ("sendgift".equalsIgnoreCase(type)) {
            LiveMessage.UserBean tuser = message.getTuser();
            //送给特定的人才显示
            if (tuser != null && TextUtils.equals(tuser.getId(), mRid)) {
                // For a gift to be shown, the recipient's id must equal the room id passed to the
                // constructor.
                message.mMsgType = MsgType.sendgift;
                fillView(message);
            }
        }
    }


    /**
     * 设置为分享类型并添加到消息列表
     *
     * @param liveMessage 分享消息
     */
    public void onShareEvent(LiveMessage liveMessage) {
        // The message is always tagged as share, so the "我分享了该直播" template replaces its own text
        // when it is bound.
        liveMessage.mMsgType = MsgType.share;
        fillView(liveMessage);
    }


    /**
     * 填充视图
     *
     * @param messageBean 消息
     */
    public void fillView(LiveMessage messageBean) {
        //加到最后
        mMessageAdapter.addLastItem(messageBean);
        //滚动到最后一个位置
        mMessageRecyclerView.smoothScrollToPosition(mMessageAdapter.getItemCount());
    }


    /**
     * 设置名字点击事件
     *
     * @param onNickNameClickListener 点击监听
     */
    public void setOnNickNameClickListener(OnNickNameClickListener onNickNameClickListener) {
        // One listener at a time; a later call replaces the earlier one.
        mOnNickNameClickListener = onNickNameClickListener;

    }

    /**
     * 通用工具类型
     * 注意只填充公屏消息部分(除布局外)
     */
    class MessageAdapter extends RBaseAdapter<LiveMessage> {
        public MessageAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_live_message_layout;
        }

        @Override
        protected void onBindView(RBaseViewHolder holder, int position, LiveMessage bean) {
            // Each row's layout holds both a notification part and a user part, and exactly one of
            // them is made visible for each message.
            View msgLayout = holder.v(R.id.msg_layout);
            View notifyLayout = holder.v(R.id.notify_layout);
            //处理通用头部
            if (bean.isNotify) {
                //通知消息布局
                notifyLayout.setVisibility(View.VISIBLE);
                msgLayout.setVisibility(View.GONE);
                TextView notifyTipView = holder.tv(R.id.notify_tip_view);
                notifyTipView.setText(bean.getMsg());
                // If mMsgType is null, the exception is caught and the text keeps its current
                // colour.
                try {
                    notifyTipView.setTextColor(bean.mMsgType.getMsgTypeColor());
                } catch (Exception e) {
                }
            } else {
                //普通用户信息布局
                notifyLayout.setVisibility(View.GONE);
                msgLayout.setVisibility(View.VISIBLE);

                TextView msgView = holder.tv(R.id.msg_view);
                LiveMessage.UserBean fuser = null;

                // Every message with a type takes its colour from that type. The text comes from
                // the type's template when the template is not empty, otherwise from the message
                // itself.
                MsgType messageType = bean.mMsgType;
                if (messageType != null) {
                    //设置发送方
                    if (messageType == MsgType.addmute || messageType == MsgType.addadmin || messageType == MsgType.canceladmin || messageType == MsgType.addkick) {
                        //这几个类型需要显示对方名称
                        fuser = bean.getTuser();
                    } else {
                        // For addmute, addadmin, canceladmin and addkick the nickname shown is the
                        // target user's. For example, a mute shows the muted user's nick followed
                        // by "被管理员/主播禁言".
                        fuser = bean.getFuser();
                    }
                    String msg = messageType.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        // The gift template is filled with the count and the gift name. Three of a
                        // gift named "rose" gives "给主播送了3个 rose".
                        if (messageType == MsgType.sendgift) {
                            //礼物消息单独处理
                            setMsgView(msgView, String.format(msg, bean.getNum(), bean.getGift().getName()), messageType.getMsgTypeColor());
                        } else {
                            setMsgView(msgView, msg, messageType.getMsgTypeColor());
                        }
                    } else {
                        // notify and sendpubmsg have empty templates, so the message's own text is
                        // shown in the type's colour.
                        setMsgView(msgView, bean.getMsg(), messageType.getMsgTypeColor());
                    }

                } else {
                    // With no type, the colour passed is -1, which as an ARGB int is 0xFFFFFFFF,
                    // opaque white.
                    fuser = bean.getFuser();
                    //白色消息.
                    setMsgView(msgView, bean.getMsg(), -1);
                }

                holder.tv(R.id.nick_view).setText(fuser.getNick());
                // A final copy is needed so the click listener can capture the user. The click
                // passes on only the user's id.
                final LiveMessage.UserBean userBean = fuser;
                holder.tv(R.id.nick_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onNickClick(v, userBean.getId());
                    }
                });
                //设置等级图标
                UserControl.setUserLevel(holder.tv(R.id.richlvl_view), fuser.getRichlvl());
            }
        }

        /**
         * Converts emoji in the text and sets it on the view. If that throws IOException, the
         * trace is printed and the colour is not applied.
         */
        private void setMsgView(TextView msgView, String msg, int color) {
            try {
                EmojiUtil.handlerEmojiText(msgView, msg, AppInit.app);
                msgView.setTextColor(color);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击用户昵称
     *
     * @param view 被点击的控件
     * @param uId  用户id
     */
    private void onNickClick(View view, String uId) {
        //昵称点击
        if (mOnNickNameClickListener != null) {
            // Does nothing while no listener is set.
            mOnNickNameClickListener.onNickNameClick(view, uId);
        }
    }

    /**
     * Callback that receives the tapped nickname view and that user's id.
     */
    public interface OnNickNameClickListener {
        void onNickNameClick(View view, String userId);

    }

    /**
     * 消息类型
     */
    public enum MsgType {
        //1 通知信息
        notify(1, "#9F2CE7"),
        //2 发言信息
        sendpubmsg(2, "#FFFFFF"),
        //3 主要用于显示用户进入聊天房间
        join(3, "#0687EA", "进入直播间"),
        //4 送礼物
        sendgift(4, "#FD596B", "给主播送了%d个 %s"),
        //5 添加管理员
        addadmin(5, "#FF0000", "被添加为管理员"),
        //6 取消管理员
        canceladmin(6, "#FF0000", "被取消管理员资格"),
        //7 禁言
        addmute(7, "#FD596B", "被管理员/主播禁言"),
        //8   踢出房间
        addkick(8, "#FD596B", "被管理员/主播踢出直播间"),
        //9 分享直播间的消息
        share(9, "#FD596B", "我分享了该直播");

        private int type;
        private String msg = "";
        private int color;

        /**
         * Types without a text template fall back to an empty template.
         */
        private MsgType(int type, String color) {
            this(type, color, "");
        }

        private MsgType(int type, String color, String msg) {
            // The hex string is parsed once, when the enum is created. For example, "#FFFFFF"
            // becomes -1, the same value the untyped path passes directly.
            this.color = Color.parseColor(color);
            this.type = type;
            this.msg = msg;
        }

        public int getMsgTypeColor() {
            return color;
        }

        /**
         * Returns an empty string for notify and sendpubmsg, which tells onBindView to use the
         * message's own text instead.
         */
        public String getMsg() {
            return msg;
        }
    }
}
