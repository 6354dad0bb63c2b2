/*
 * Wraps the private-message and notice HTTP endpoints, and converts message data into ChatEvent
 * and MsgBean objects for display. The query methods getPrimsgList, getMsg, getPrimsgDetail and
 * getLoveChatNum send a GET through Http and post the result on Bus. On error they post a fresh
 * model of the same class marked with setResult(false), so subscribers learn both outcomes from
 * one event type. The update and delete methods pass the caller's handler straight to Http. The
 * getChatFromBean overloads and getChatFromConversation only map data, and the first two choose
 * which side of a dialog to show by comparing uids with UserControl's logged-in user.
 */
package com.hn.zan.control;

import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.bean.bean.LoveNumModel;
import com.hn.zan.bean.model.MsgModel;
import com.hn.zan.bean.model.PrimsgDetailModel;
import com.hn.zan.bean.model.PrimsgListModel;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.ChatEvent;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.ArrayList;
import java.util.Date;

public class MsgControl {
    /**
     * Relative endpoint paths, each passed unchanged as the first argument of Http.get.
     */
    public static final String getMsg = "1/getMsg";
    public static final String updateMsg = "3/updateMsg";

    public static final String getPrimsgList = "1/getPrimsgList";
    public static final String getPrimsgDetail = "1/getPrimsgDetail";
    public static final String updateDialogStatus = "3/updateDialogStatus";

    public static final String getLoveChatNum = "3/getLoveChatNum";

    public static final String delChatMsg = "1/delChatMsg";
    public static final String delMsgById = "1/delMsgById";
    public static final String delPriMsg = "1/delPriMsg";
    public static final String delPriMsgList = "1/delPriMsgList";


    /**
     * 删除聊天记录
     */
    public static void delChatMsg(String id, HnResponseHandler hnResponseHandler) {
        Http.get(delChatMsg, P.build("id:" + id), hnResponseHandler);
    }

    /**
     * 私信列表
     */
    public static void getPrimsgList(Object page) {
        // Uses a fixed page size of 30. The page value is concatenated into the string, so any
        // Object works; for example, 2 gives "page:2".
        Http.get(getPrimsgList, P.build("page:" + page, "pagesize:30"), new HnResponseHandler<PrimsgListModel>(PrimsgListModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Posts the handler's model field unchanged; unlike the error branch, it is not
                // marked with setResult here.
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // An empty model with setResult(false) signals the failure, because subscribers
                // listen by model class.
                Bus.post(new PrimsgListModel().setResult(false));
            }
        });
    }

    /**
     * 获取消息
     */
    public static void getMsg(Object page, final String type) {
        Http.get(getMsg, P.build("page:" + page, "type:" + type), new HnResponseHandler<MsgModel>(MsgModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Copies the requested type onto the reply, so a subscriber that asked for several
                // types can tell which request this one answers.
                model.type = type;
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // The failure event carries the type as well, for the same reason.
                MsgModel errModel = new MsgModel();
                errModel.type = type;
                Bus.post(errModel.setResult(false));
            }
        });
    }

    /**
     * 更新消息状态
     */
    public static void updateMsg(String type, final HnResponseHandler hnResponseHandler) {
        Http.get(updateMsg, P.build("type:" + type), hnResponseHandler);
    }

    /**
     * 私信详情列表
     */
    public static void getPrimsgDetail(Object page, String dialogid) {
        // Same paging as getPrimsgList, limited to one dialog by dialogid.
        Http.get(getPrimsgDetail, P.build("page:" + page, "dialogid:" + dialogid, "pagesize:30"), new HnResponseHandler<PrimsgDetailModel>(PrimsgDetailModel.class) {
            @Override
            public void hnSuccess(String response) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(new PrimsgDetailModel().setResult(false));
            }
        });
    }

    /**
     * 更新聊天记录状态
     */
    public static void updateDialogStatus(Object dialog_id) {
        Http.get(updateDialogStatus, P.build("dialog_id:" + dialog_id), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                UserControl.getProfile();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // The profile is refreshed on failure too, so the follow-up runs whatever the
                // server answered.
                UserControl.getProfile();
            }
        });
    }

    /**
     * 删除消息
     */
    public static void delMsgById(String id, HnResponseHandler hnResponseHandler) {
        Http.get(delMsgById, P.build("id:" + id), hnResponseHandler);
    }

    /**
     * 删除私信
     */
    public static void delPriMsg(String id, HnResponseHandler hnResponseHandler) {
        Http.get(delPriMsg, P.build("id:" + id), hnResponseHandler);
    }

    /**
     * 删除私信列表
     */
    public static void delPriMsgList(String id, HnResponseHandler hnResponseHandler) {
        Http.get(delPriMsgList, P.build("id:" + id), hnResponseHandler);
    }

    /**
     * 获取甜言蜜语数量
     */
    public static void getLoveChatNum() {
        Http.get(getLoveChatNum, P.build(), new HnResponseHandler<LoveNumModel>(LoveNumModel.class) {
            @Override
            public void hnSuccess(String response) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(new LoveNumModel().setResult(false));
            }
        });
    }

    /**
     * Maps a dialog-list row to a ChatEvent seen from the logged-in user. The other party's name,
     * avatar and uid become nick, avatar and from, and read_state is the current user's own read
     * flag. Returns an empty ChatEvent when there is no user bean or bean is null.
     */
    public static ChatEvent getChatFromBean(PrimsgListModel.PrimsgBean.ItemsBean bean) {
        ChatEvent chatEvent = new ChatEvent();
        if (UserControl.getUserBean() == null) return chatEvent;
        if (bean == null) return chatEvent;
        chatEvent.setBodyRaw(bean.getLast_content()).setTime(bean.getUpdate_time()).setDialog_id(bean.getId());
        // Example: user id "42" with receiver_uid "42" shows the sender and receiver_read. Every
        // other case, including a user who is neither party, takes the else branch and shows the
        // receiver with sender_read.
        if (UserControl.getUserId().equalsIgnoreCase(bean.getReceiver_uid())) {
            chatEvent.setNick(bean.getSender_name()).setAvatar(bean.getSender_avatar()).setFrom(bean.getSender_uid()).setRead_state(bean.getReceiver_read());
        } else {
            chatEvent.setNick(bean.getReceiver_name()).setAvatar(bean.getReceiver_avatar()).setFrom(bean.getReceiver_uid()).setRead_state(bean.getSender_read());
        }
        chatEvent.id = bean.getId();
        chatEvent.no_read_num = bean.not_read_num;
        // The numeric last_content_type is stored in string form; for example, 2 becomes "2".
        chatEvent.is_img = String.valueOf(bean.last_content_type);
        return chatEvent;
    }

    /**
     * Maps one message of a dialog. Nick, avatar and from always describe the sender, and setMe
     * records whether that sender is the current user.
     */
    public static ChatEvent getChatFromBean(PrimsgDetailModel.PrimsgDetailBean.ItemsBean bean) {
        ChatEvent chatEvent = new ChatEvent();
        if (UserControl.getUserBean() == null) return chatEvent;
        if (bean == null) return chatEvent;
        chatEvent.setBodyRaw(bean.getContent()).setTime(bean.getCreate_time());
        if (UserControl.getUserId().equalsIgnoreCase(bean.getReceiver_uid())) {
            chatEvent.setNick(bean.getSender_name()).setAvatar(bean.getSender_avatar()).setFrom(bean.getSender_uid()).setMe(false);
        } else if (UserControl.getUserId().equalsIgnoreCase(bean.getSender_uid())) {
            chatEvent.setNick(bean.getSender_name()).setAvatar(bean.getSender_avatar()).setFrom(bean.getSender_uid()).setMe(true);
        }
        // Gift name, count and icon are copied only for messages that carry a gift.
        if (bean.getGift() != null) {
            chatEvent.setGiftName(bean.getGift().getName()).setGiftNum(bean.getGift().getNum()).setGiftIcon(bean.getGift().getIcon());
        }
        chatEvent.id = bean.getId();
        chatEvent.is_img = bean.message_type;
        return chatEvent;
    }

    /**
     * Row model for one conversation entry: its chat events, title, summary text, formatted time,
     * icon resource and group flag.
     */
    public static class MsgBean {
        public ArrayList<ChatEvent> mChatEvents;
        public String msgName, msgSummary, msgTime;
        public int icoId;
        public boolean isGroup;
    }

    /**
     * Builds a row from an IM SDK conversation and its last message. Both must be non-null,
     * because both are dereferenced without a check. The single ChatEvent in mChatEvents and
     * msgSummary share the same content text.
     */
    public static MsgBean getChatFromConversation(ConversationInfo conversationInfo) {
        MsgBean bean = new MsgBean();
        ArrayList<ChatEvent> chatEvents = new ArrayList<>();
        ChatEvent chatEvent = new ChatEvent();
        V2TIMMessage lastMessage = conversationInfo.getLastMessage();
        String content = "";
        // A text message shows its own text. Image, sound, video and file messages show a fixed
        // label, and is_img records the kind as "1", "2", "3", "6" or "7". Any other element type
        // leaves content empty and is_img unset.
        if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            V2TIMTextElem v2TIMTextElem = lastMessage.getTextElem();
            content = v2TIMTextElem.getText();
            chatEvent.is_img="1";
        } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            content = "[图片]";
            chatEvent.is_img="2";
        } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            content = "[语音]";
            chatEvent.is_img="3";
        } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            content = "[视频]";
            chatEvent.is_img="6";
        } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
            content = "[文件]";
            chatEvent.is_img="7";
        }
        // The two branches differ only in from: getUserID() for the user's own message and
        // getSender() otherwise. read_state maps isRead() to "1" or "0".
        if (lastMessage.isSelf()) {
            chatEvent.setNick(conversationInfo.getShowName()).setAvatar(conversationInfo.getConversation().getFaceUrl()).setFrom(lastMessage.getUserID()).setRead_state(lastMessage.isRead() ? "1" : "0");
        } else {
            chatEvent.setNick(conversationInfo.getShowName()).setAvatar(conversationInfo.getConversation().getFaceUrl()).setFrom(lastMessage.getSender()).setRead_state(lastMessage.isRead() ? "1" : "0");
        }
        chatEvent.setBody(content).setTime("" + conversationInfo.getLastMessageTime());
        chatEvent.id = lastMessage.getMsgID();
        chatEvent.no_read_num = conversationInfo.getUnRead();
        chatEvents.add(chatEvent);
        bean.mChatEvents = chatEvents;
        bean.icoId = R.drawable.xitong_xiaoxi;
        bean.msgName = conversationInfo.getTitle();
        bean.isGroup = conversationInfo.isGroup();
        bean.msgSummary = content;
        // The last-message time is in seconds and Date expects milliseconds, so it is multiplied
        // by 1000; for example, 90 becomes 90000. The long literal keeps the product in 64-bit
        // arithmetic.
        bean.msgTime = DateTimeUtil.getTimeFormatText(new Date(conversationInfo.getLastMessageTime() * 1000L));
        return bean;
    }
}
