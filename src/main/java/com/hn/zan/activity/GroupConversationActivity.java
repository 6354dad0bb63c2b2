/*
 * Shows the current user's group conversations from the Tencent IM SDK in a pull-to-refresh list
 * and opens a chat when a row is tapped. onCreateNew sets up the adapter, the refresh listener and
 * the back button. getInitData and each top pull call refreshData, which empties
 * groupConversationList and starts loadData at sequence 0. loadData asks the SDK for pages of ten,
 * appends each page to that shared list and calls itself with the next sequence until the SDK
 * reports the result finished. It then hands the whole list to the callback, and the nested
 * adapter renders each ConversationInfo as an avatar, name, time, summary and unread badge.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.utils.DraweeViewUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;
import com.hn.zan.widget.EmptyLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.util.TUIConversationUtils;
import com.tencent.qcloud.tuikit.tuiconversation.commonutil.ConversationUtils;
import com.tencent.qcloud.tuikit.tuiconversation.interfaces.ConversationGroupNotifyListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GroupConversationActivity extends BaseActivity {
    private static final String TAG = GroupConversationActivity.class.getSimpleName();

    @BindView(R.id.title_bar_layout)
    ViewGroup mTitleLayout;
    @BindView(R.id.back_image_view)
    View mBack;

    @BindView(R.id.recycler_view)
    protected RRecyclerView mRecyclerView;
    private GroupConversationAdapter mAdapter;
    private HnSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Accumulator shared by the recursive loadData calls. Each page is appended here, and the full
     * list is what reaches refreshData's callback, so it has to be cleared before a new load
     * starts.
     */
    private List<ConversationInfo> groupConversationList = new ArrayList<>();
    private ConversationGroupNotifyListener conversationGroupNotifyListener;

    @BindView(R.id.layout_empty)
    EmptyLayout emptyLayout;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mAdapter = new GroupConversationAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        // Only the top pull is enabled. loadData fetches every page in one run, so there is no
        // separate bottom pull for paging.
        mSwipeRefreshLayout.setDirection(SwipeRefreshLayoutDirection.TOP);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                refreshData();
            }
        });


        initViewEvent();
    }

    private void refreshData() {
        // Cleared first because loadData appends to this list; without it, a second refresh would
        // show every conversation twice.
        groupConversationList.clear();
        loadData(0, new IUIKitCallback<List<ConversationInfo>>() {
            @Override
            public void onSuccess(List<ConversationInfo> conversationInfoList) {
                // Receives the complete list after the last page. The empty layout is shown only
                // when zero conversations came back, and the spinner is stopped in both branches.
                mAdapter.resetData(conversationInfoList);
                if (conversationInfoList.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure the rows already shown are kept; the empty layout appears only if the
                // list had nothing in it.
                if (mAdapter.getItemCount() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void getInitData() {
        refreshData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_im_group_list;
    }

    protected void initViewEvent() {
        // throttleFirst passes the first tap and drops any further taps for two seconds, so a
        // quick double tap calls finish once.
        RxView.clicks(mBack)
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
    }

    public static void launcher(Activity activity) {
        Intent intent = new Intent(activity, GroupConversationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * startSequence is 0 for the first page and the SDK's getNextSeq value after that. An error on
     * any page goes straight to callBack.onError, and pages appended before it stay in
     * groupConversationList.
     */
    void loadData(long startSequence, final IUIKitCallback<List<ConversationInfo>> callBack) {
        V2TIMConversationListFilter conversationListFilter = new V2TIMConversationListFilter();
        // 2: group conversations
        conversationListFilter.setConversationType(2);

        int pageSize = 10;
        V2TIMManager.getConversationManager().getConversationListByFilter(conversationListFilter, startSequence, pageSize, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                List<ConversationInfo> list = ConversationUtils.convertV2TIMConversationList(v2TIMConversationResult.getConversationList());
                groupConversationList.addAll(list);
                // Example: 23 group conversations come back as pages of 10, 10 and 3. The first
                // two results are not finished, so loadData is called twice more, and
                // callBack.onSuccess fires once with all 23.
                if (!v2TIMConversationResult.isFinished()) {
                    loadData(v2TIMConversationResult.getNextSeq(), callBack);
                } else {
                    callBack.onSuccess(groupConversationList);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                callBack.onError(TAG, errorCode, errorMessage);
            }
        });
    }

    /**
     * Binds one ConversationInfo per row with the adapter_group_conversation layout; the item
     * count is the size of the base class's mAllDatas list.
     */
    public static class GroupConversationAdapter extends RBaseAdapter<ConversationInfo> {

        public GroupConversationAdapter(Context context) {
            super(context);
        }

        public GroupConversationAdapter(Context context, List<ConversationInfo> allData) {
            super(context, allData);
        }

        @Override
        protected void onBindView(RBaseViewHolder helper, int position, ConversationInfo bean) {
            // 点击进入聊天页面
            helper.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TUIConversationUtils.startChatActivity(bean);
                }
            });

            // The last message can be null; the time and summary then fall back to empty text.
            V2TIMMessage message = bean.getLastMessage();
            SimpleDraweeView imageView = (SimpleDraweeView) helper.v(R.id.image_view);
            DraweeViewUtil.setDraweeViewRound(imageView);

            OssUtil.hanleAnchorPageUserHeaderImg(imageView, bean.getIconPath(), 60, 60);
            // getTimestamp is in seconds and Date takes milliseconds, so the value is multiplied
            // by 1000: 1,700,000,000 becomes 1,700,000,000,000.
            helper.tV(R.id.msg_time_view).setText(message == null ? "" : DateTimeUtil.getTimeFormatText(new Date(message.getTimestamp() * 1000)));
            helper.tV(R.id.msg_name_view).setText(bean.getShowName());
            String summary = "";
            // Text messages show their own text, and image, sound, video and file messages show a
            // bracketed type label. Any other element type leaves the summary empty.
            if (message == null) {
                summary = "";
            } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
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
            helper.tV(R.id.msg_summary_view).setText(summary);
            // The badge is visible only for a positive unread count. Its text is the count as a
            // string, so 3 becomes "3".
            helper.v(R.id.msg_count_view).setVisibility(bean.getUnRead() > 0 ? View.VISIBLE : View.GONE);
            helper.tV(R.id.msg_count_view).setText(bean.getUnRead() + "");
        }

        @Override
        public int getItemCount() {
            return mAllDatas.size();
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.adapter_group_conversation;
        }
    }
}
