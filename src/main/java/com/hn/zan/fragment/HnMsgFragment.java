/*
 * Shows the message screen: a paged list of private chats plus fixed header rows for system,
 * logistics, notice and group messages. loadData asks MsgControl for page 1 of private chats and
 * of system messages, and asks the IM SDK for the newest group conversation and the group unread
 * count. Main-thread EventBus handlers react to PrimsgListModel, MsgModel, MessageEvent and
 * AddFriendEvent. They toggle the login prompt, reset or append adapter rows by page, and fill the
 * header rows. The header views (mItem1–mItem4) are assigned in initViewData, and every handler
 * that writes to them relies on that having run.
 */
package com.hn.zan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.L;
import com.hn.zan.R;
import com.hn.zan.activity.GroupConversationActivity;
import com.hn.zan.activity.HnLoginActivity;
import com.hn.zan.activity.HnLoveChatActivity;
import com.hn.zan.activity.HnMsgSystemActivity;
import com.hn.zan.activity.HnUserHomeActivity;
import com.hn.zan.base.HnBaseRecyclerFragment;
import com.hn.zan.bean.model.MsgModel;
import com.hn.zan.bean.model.PrimsgDetailModel;
import com.hn.zan.bean.model.PrimsgListModel;
import com.hn.zan.control.MsgControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnItemSelectorDialog;
import com.hn.zan.eventbus.AddFriendEvent;
import com.hn.zan.eventbus.ChatEvent;
import com.hn.zan.eventbus.MessageEvent;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.DraweeViewUtil;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The adapter item type is MsgBean. List rows read only its mChatEvents (and msgTime), while
 * header rows are drawn separately through inflateMsgLayout and never enter the adapter.
 */
public class HnMsgFragment extends HnBaseRecyclerFragment<HnMsgFragment.MsgBean> {
    /**
     * These fields are filled by HnMsgFragment_ViewBinding, not in this class.
     */
    @BindView(R.id.title_bar_layout)
    ViewGroup mStatusLayout;
    @BindView(R.id.tv_immediately_login)
    TextView mTvImmediatelyLogin;
    /**
     * This prompt and mLlLoginedContainer are swapped by login state in the PrimsgListModel
     * handler.
     */
    @BindView(R.id.rl_not_login_container)
    RelativeLayout mRlNotLoginContainer;
    @BindView(R.id.ll_logined_container)
    LinearLayout mLlLoginedContainer;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    /**
     * Created in initView. Its tag is passed as the page number when the user pulls from the
     * bottom.
     */
    private HnSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The bundle is empty, so no arguments are carried.
     */
    public static HnMsgFragment newInstance() {
        Bundle bundle = new Bundle();
        HnMsgFragment fragment = new HnMsgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fills a header row's icon, title, summary and time from a MsgBean. The row layout must
     * contain image_view, msg_name_view, msg_summary_view and msg_time_view.
     */
    public static void inflateMsgLayout(View itemLayout, MsgBean bean) {
        DraweeViewUtil.setDraweeViewRes((SimpleDraweeView) itemLayout.findViewById(R.id.image_view), bean.icoId);
        ((TextView) itemLayout.findViewById(R.id.msg_name_view)).setText(bean.msgName);
        ((TextView) itemLayout.findViewById(R.id.msg_summary_view)).setText(bean.msgSummary);
        ((TextView) itemLayout.findViewById(R.id.msg_time_view)).setText(bean.msgTime);
    }

    /**
     * 设置未读消息数量
     */
    public static void setNotReadNum(TextView textView, int notRead) {
        // Zero or negative counts hide the badge. For example, 3 shows the text "3".
        if (notRead <= 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(notRead + "");
        }
    }

    @Override
    protected View createContentView() {
        // Inflated with attachToRoot false so the base class can place it. mRecyclerView must be
        // set here, before initView uses it.
        View view = mLayoutInflater.inflate(R.layout.framgnet_msg, mContainerLayout, false);
        mRecyclerView = (RRecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }


    @Override
    protected int getItemLayoutId(int viewType) {
        // Every view type shares one row layout.
        return R.layout.framgnet_msg_item_layout;
    }


    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, final int position, MsgBean bean) {
        // Uses the last ChatEvent of the row. Rows built from PrimsgListModel hold exactly one, so
        // this is that event, and an empty list would throw.
        final ChatEvent chatEvent = bean.mChatEvents.get(bean.mChatEvents.size() - 1);
        // A tap opens the chat for this event. A long press opens the delete menu for its
        // dialog_id, and returning true consumes the press so the tap does not also fire.
        holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnLoveChatActivity.launcher(mBaseActivity, chatEvent);
            }
        });
        holder.v(R.id.item_layout).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                showMenu(chatEvent.dialog_id);
                return true;
            }
        });

        // Makes the avatar round and loads it through OssUtil at 60×60. Tapping the avatar opens
        // the sender's home page.
        SimpleDraweeView view = (SimpleDraweeView) holder.v(R.id.image_view);
        DraweeViewUtil.setDraweeViewRound(view);
        OssUtil.hanleAnchorPageUserHeaderImg(view, chatEvent.avatar, 60, 60);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnUserHomeActivity.launcher(mBaseActivity, chatEvent.from);
            }
        });

        holder.tV(R.id.msg_time_view).setText(bean.msgTime);


        holder.tV(R.id.msg_name_view).setText(chatEvent.nick);
        // The summary is picked by message kind: text shows its body, other kinds show a bracketed
        // label. If no kind matches, the summary view keeps whatever text it already had.
        if (chatEvent.isTextMsg()) {
            holder.tV(R.id.msg_summary_view).setText(chatEvent.getShowBody());
        } else if (chatEvent.isImageMsg()) {
            holder.tV(R.id.msg_summary_view).setText("[图片]");
        } else if (chatEvent.isVoiceMsg()) {
            holder.tV(R.id.msg_summary_view).setText("[语音]");
        } else if (chatEvent.isGiftMsg()) {
            holder.tV(R.id.msg_summary_view).setText("[礼物]");
        } else if (chatEvent.isVideoMsg()) {
            holder.tV(R.id.msg_summary_view).setText("[视频]");
        } else if (chatEvent.isVideoCallMsg()) {
            holder.tV(R.id.msg_summary_view).setText("[视频通话]");
        } else if (chatEvent.isVoiceCallMsg()) {
            holder.tV(R.id.msg_summary_view).setText("[语音通话]");
        }

        setNotReadNum(holder.tV(R.id.msg_count_view), chatEvent.no_read_num);
    }

    /**
     * Shows a single-item delete menu for the conversation id. The progress dialog is hidden on
     * both success and error. Success reloads everything through loadData, and an error shows the
     * server message.
     */
    private void showMenu(final String id) {
        final HnItemSelectorDialog mItemSelectorDialog = new HnItemSelectorDialog();
        mItemSelectorDialog.addItem(new HnItemSelectorDialog.ItemBean("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.show(mBaseActivity);
                MsgControl.delPriMsgList(id, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Dialog.hide();
                        loadData();
                        mItemSelectorDialog.dismiss();
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        Dialog.hide();
                        mItemSelectorDialog.dismiss();
                        T.show(mBaseActivity, msg);
                    }
                });
            }
        }));
        mItemSelectorDialog.show(getChildFragmentManager(), "dialog");
    }

    @Override
    protected void initView() {
        // A pull from the top always reloads page 1. Any other direction asks for the page stored
        // in the refresh layout's tag.
        mRecyclerView.setLayoutAnim(true);
        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    MsgControl.getPrimsgList(1);
                } else {
                    MsgControl.getPrimsgList(mSwipeRefreshLayout.getTag());
                }
            }
        });
    }

    /**
     * Calls onShow, so every resume reloads all three message sources.
     */
    @Override
    public void onResume() {
        super.onResume();
        L.i(HnMsgFragment.class.getSimpleName() + " onResume");
        onShow();
    }

    @Override
    protected void onShow() {
        L.i(HnMsgFragment.class.getSimpleName() + " onShow");
        loadData();
    }

    /**
     * Issues three independent requests with no ordering between their results: private chats page
     * 1, system messages page 1, and the newest group conversation.
     */
    private void loadData() {
        MsgControl.getPrimsgList(1);
        MsgControl.getMsg(1, "system");

        getLastGroupConversation();
    }

    @Override
    protected void onHide() {

    }

    /**
     * A message with no group ID (null or empty) only refreshes private chats. A group message
     * only refreshes the group header row.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(MessageEvent event) {
        if (TextUtils.isEmpty(event.mMessage.getGroupID())) {
            MsgControl.getPrimsgList(1);
        } else {
            getLastGroupConversation();
        }
    }

    /**
     * When logged out, the login prompt is shown and the method returns before reading the event.
     * When logged in, both branches leave the list container visible and the empty text hidden.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PrimsgListModel event) {
        if (!LoginUtil.isLogin()) {
            mRlNotLoginContainer.setVisibility(View.VISIBLE);
            mLlLoginedContainer.setVisibility(View.GONE);
            return;
        } else {
            mRlNotLoginContainer.setVisibility(View.GONE);
            if (event != null && event.d != null && event.d.getItems().size() == 0) {
                mLlLoginedContainer.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);
            } else {
                tv_empty.setVisibility(View.GONE);
                mLlLoginedContainer.setVisibility(View.VISIBLE);
            }
        }
        // Only a successful result is rendered. Each item becomes a MsgBean holding one ChatEvent
        // built by MsgControl.getChatFromBean.
        if (event.result) {

            ArrayList<MsgBean> itemList = new ArrayList<>();

            for (PrimsgListModel.PrimsgBean.ItemsBean itemsBean : event.d.getItems()) {
                MsgBean msgBean = new MsgBean();
                ArrayList<ChatEvent> list = new ArrayList<>();
                list.add(MsgControl.getChatFromBean(itemsBean));
                msgBean.mChatEvents = list;
                itemList.add(msgBean);
            }

            // Page 2 or later is appended after the rows already shown. Page 1 or lower replaces
            // all rows and replays the layout animation.
            if (event.d.getPage() > 1) {
                mBaseAdapter.appendData(itemList);
            } else {
                mBaseAdapter.resetData(itemList);
                mRecyclerView.startLayoutAnimation();
            }
            // Hands the current page and next value to Refresh so the refresh layout can decide
            // whether more data can be loaded.
            Refresh.checkMoreData(mSwipeRefreshLayout, event.d.getPage(), event.d.getNext());
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PrimsgDetailModel event) {
    }

    /**
     * A friend request or acceptance push reloads all message sources.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(AddFriendEvent event) {
        HnLogUtils.e("消息fragment,添加好友和同意好友推送,重新加载数据");
        loadData();
    }


    @OnClick(R.id.tv_immediately_login)
    public void onLoginClick(View view) {
        HnLoginActivity.launcher(mBaseActivity);
    }

    class MsgInfoBean {
        boolean isFinish;
        long nextSeq;
        List<MsgBean> msgList;
    }

    /**
     * These hold the latest filtered system and shipping items. handlerMsg replaces their contents
     * on each MsgModel event.
     */
    List<MsgModel.MsgBean.ItemsBean> mSystemMsg = new ArrayList<>();
    List<MsgModel.MsgBean.ItemsBean> mShippingMsg = new ArrayList<>();

    /**
     * Keeps only items that MsgModel.filterMsg accepts for the current user id and the item's tid.
     * System results go to the system row (mItem3) and all others to the logistics row (mItem1).
     * The profile is refreshed whether or not the result succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(MsgModel event) {
        if (event.result) {
            List<MsgModel.MsgBean.ItemsBean> msg = new ArrayList<>();

            for (MsgModel.MsgBean.ItemsBean bean : event.d.getItems()) {
                if (MsgModel.filterMsg(UserControl.getUserId(), bean.getTid())) {
                    msg.add(bean);
                }
            }

            if (event.isSystemMsg()) {
                handlerMsg(mSystemMsg, msg, event.d.not_read_num, mItem3, mItem1);
            } else {
                handlerMsg(mShippingMsg, msg, event.d.not_read_num, mItem1, mItem3);
            }
        }
        UserControl.getProfile();
    }


    /**
     * Replaces sMsg with msg and shows the first item in itemLayout1; an empty list hides the row.
     * A non-empty list makes the row visible again even if initViewData had hidden it.
     */
    private void handlerMsg(List<MsgModel.MsgBean.ItemsBean> sMsg, List<MsgModel.MsgBean.ItemsBean> msg, int not_read_num, View itemLayout1, View itemLayout2) {
        sMsg.clear();
        sMsg.addAll(msg);

        if (sMsg.size() >= 1) {
            itemLayout1.setVisibility(View.VISIBLE);
            MsgModel.MsgBean.ItemsBean itemsBean = sMsg.get(0);
            ((TextView) itemLayout1.findViewById(R.id.msg_summary_view)).setText(itemsBean.getMsg());

            // ctime is parsed with the pattern yyyy-MM-dd HH:mm:ss into milliseconds, then turned
            // into display text by DateTimeUtil.
            long millionSeconds = DateTimeUtil.getStringToDate(itemsBean.getCtime(), "yyyy-MM-dd HH:mm:ss");
            ((TextView) itemLayout1.findViewById(R.id.msg_time_view)).setText(DateTimeUtil.getTimeFormatText(new Date(millionSeconds)));
            // The badge is hidden at zero, but its text is still set to the count.
            itemLayout1.findViewById(R.id.msg_count_view).setVisibility(not_read_num > 0 ? View.VISIBLE : View.GONE);
            ((TextView) itemLayout1.findViewById(R.id.msg_count_view)).setText(not_read_num + "");
        } else {
            itemLayout1.setVisibility(View.GONE);
        }

    }


    /**
     * Writes into the group header row (mItem4) using the last message of the first conversation.
     * An empty list hides the row.
     */
    private void handlerGroupMsg(List<V2TIMConversation> v2TIMConversations) {
        View itemLayout1 = mItem4;

        if (v2TIMConversations.size() >= 1) {
            itemLayout1.setVisibility(View.VISIBLE);
            V2TIMConversation itemsBean = v2TIMConversations.get(0);

            V2TIMMessage message = itemsBean.getLastMessage();

            String summary = "";
            // Text shows its content, and image, sound, video and file show a label. Any other
            // element type leaves the summary empty.
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                summary = message.getTextElem().getText();
            } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                summary = "[图片]";
            } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                summary = "[语音]";
            } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
                summary = "[视频]";
            } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
                summary = "[文件]";
            }

            ((TextView) itemLayout1.findViewById(R.id.msg_name_view)).setText(itemsBean.getShowName());
            ((TextView) itemLayout1.findViewById(R.id.msg_summary_view)).setText(summary);

            ((TextView) itemLayout1.findViewById(R.id.msg_time_view)).setText(DateTimeUtil.getTimeFormatText(new Date(message.getTimestamp() * 1000)));
        } else {
            itemLayout1.setVisibility(View.GONE);
        }

    }


    /**
     * Builds the four header beans (logistics, notice, system, group) with blank summary and time,
     * looks up their row views, and wires their taps. The logistics and notice rows start hidden.
     */
    @Override
    protected void initViewData() {
        MsgBean item1 = new MsgBean();
        item1.icoId = R.drawable.wuliu_xiaoxi;
        item1.msgName = "交易物流信息";
        item1.msgSummary = "";
        item1.msgTime = "";

        MsgBean item2 = new MsgBean();
        item2.icoId = R.drawable.tongzhi_xiaoxi;
        item2.msgName = "通知消息";
        item2.msgSummary = "";
        item2.msgTime = "";

        MsgBean item3 = new MsgBean();
        item3.icoId = R.drawable.xitong_xiaoxi;
        item3.msgName = "系统消息";
        item3.msgSummary = "";
        item3.msgTime = "";

        MsgBean item4 = new MsgBean();
        item4.icoId = R.drawable.xitong_xiaoxi;
        item4.msgName = "群消息";
        item4.msgSummary = "";
        item4.msgTime = "";

        mItem1 = mViewHolder.v(R.id.item_layout1);

        mItem1.setVisibility(View.GONE);// 隐藏物流消息

        mItem2 = mViewHolder.v(R.id.item_layout2);
        mItem3 = mViewHolder.v(R.id.item_layout3);
        mItem4 = mViewHolder.v(R.id.item_layout4);


        inflateMsgLayout(mItem1, item1);
        inflateMsgLayout(mItem2, item2);
        inflateMsgLayout(mItem3, item3);
        inflateMsgLayout(mItem4, item4);

        // Opens the message page with false and marks "shipping" messages read. The outcome of
        // that request is ignored.
        mItem1.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnMsgSystemActivity.launcher(mBaseActivity, false);
                MsgControl.updateMsg("shipping", new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {

                    }

                    @Override
                    public void hnErr(int errCode, String msg) {

                    }
                });
            }
        });
        mItem2.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnMsgSystemActivity.launcher(mBaseActivity, false);

            }
        });
        // Opens the message page with true and marks "system" messages read. The outcome of that
        // request is ignored.
        mItem3.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnMsgSystemActivity.launcher(mBaseActivity, true);
                MsgControl.updateMsg("system", new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {

                    }

                    @Override
                    public void hnErr(int errCode, String msg) {

                    }
                });
            }
        });
        mItem2.setVisibility(View.GONE);//通知消息gone


        mItem4.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupConversationActivity.launcher(mBaseActivity);
            }
        });

    }

    /**
     * Runs two IM SDK queries filtered to group conversations. The first starts at sequence 0 with
     * a count of 1, so it fetches only the newest group conversation. Errors from both queries are
     * ignored, leaving the row as it was.
     */
    private void getLastGroupConversation() {
        // 获取群聊消息
        V2TIMConversationListFilter filterGroup = new V2TIMConversationListFilter();
        filterGroup.setConversationType(V2TIMConversation.V2TIM_GROUP);

        // 获取最新会话
        V2TIMManager.getConversationManager().getConversationListByFilter(filterGroup, 0, 1, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                List<V2TIMConversation> v2TIMConversations = v2TIMConversationResult.getConversationList();
                handlerGroupMsg(v2TIMConversations);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });

        // 获取群消息未读数量
        V2TIMManager.getConversationManager().getUnreadMessageCountByFilter(filterGroup, new V2TIMValueCallback<Long>() {
            // Shows the total group unread count on the group row and hides the badge at zero.
            @Override
            public void onSuccess(Long aLong) {
                ((TextView) mItem4.findViewById(R.id.msg_count_view)).findViewById(R.id.msg_count_view).setVisibility(aLong > 0 ? View.VISIBLE : View.GONE);
                ((TextView) mItem4.findViewById(R.id.msg_count_view)).setText(aLong + "");
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }


    /**
     * Converts each ConversationInfo to a MsgControl.MsgBean in the same order. An empty input
     * gives an empty list.
     */
    private List<MsgControl.MsgBean> handlerMsgList(List<ConversationInfo> msgList) {
        ArrayList<MsgControl.MsgBean> list = new ArrayList<>();
        for (ConversationInfo conversationInfo : msgList) {
            MsgControl.MsgBean msgBean = MsgControl.getChatFromConversation(conversationInfo);
            list.add(msgBean);
        }
        return list;
    }

    /**
     * Header rows in order: logistics, notice, system, group. They stay null until initViewData
     * runs.
     */
    private View mItem1;
    private View mItem2;
    private View mItem3;
    private View mItem4;

    /**
     * Header rows use icoId, msgName, msgSummary and msgTime. Chat list rows carry their events in
     * mChatEvents.
     */
    public static class MsgBean {
        public int icoId;
        public String msgName;
        public String msgSummary;
        public String msgTime;

        public boolean isGroup;
        public ArrayList<ChatEvent> mChatEvents;
    }
}
