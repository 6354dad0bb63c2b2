/*
 * Shows a bottom-anchored chat dialog for one conversation. It loads the conversation's history
 * from the server, pages back through older messages on pull-down, sends new text messages, and
 * appends live messages that arrive as EventBus events. Every message is kept in dataList, which
 * PrivateChatListAdapter renders. An emoji panel hosted in a child FaceFragment takes the
 * keyboard's place: the dialog window is resized and the panel's visibility toggled, and emoji
 * clicks and deletes reach the input box as events. EventBus registration starts in onCreate and
 * ends in onDestroyView, and static state records whether the dialog is resumed and which instance
 * is current.
 */
package com.hn.zan.dialog;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hn.commonlibrary.util.Base64;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToast;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtil;
import com.hn.library.utils.L;
import com.hn.zan.R;
import com.hn.zan.adapter.PrivateChatListAdapter;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.PrivateChatBean;
import com.hn.zan.bean.PrivateLetterDetail;
import com.hn.zan.bean.model.PrivateLetterDetailModel;
import com.hn.zan.control.MsgControl;
import com.hn.zan.emoji.Emoji;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.emoji.FaceFragment;
import com.hn.zan.eventbus.EmojiClickEvent;
import com.hn.zan.eventbus.EmojiDeleteEvent;
import com.hn.zan.eventbus.LiveChatEvent;
import com.hn.zan.eventbus.LoveChatEvent;
import com.hn.zan.eventbus.PrivateReadedEvent;
import com.hn.zan.http.HnHttpUtils;
import com.hn.zan.utils.RecordTools;
import com.hn.zan.utils.SystemUtils;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as its own scroll listener, which gates pull-to-refresh, and its own refresh listener,
 * which loads older pages.
 */
public class PrivateChatDialog extends AppCompatDialogFragment implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * ButterKnife sets the bound views in onCreateView, so they are null before that.
     */
    @BindView(R.id.private_chat_close)
    ImageView mPrivateChatClose;
    @BindView(R.id.private_chat_nick)
    TextView mPrivateChatNick;
    @BindView(R.id.private_chat_listview)
    ListView mPrivateChatListview;
    @BindView(R.id.private_chat_emoj)
    ImageView mPrivateChatEmoj;
    @BindView(R.id.private_chat_input)
    EditText mPrivateChatInput;
    @BindView(R.id.private_chat_send)
    TextView mPrivateChatSend;
    private View mView;
    private String mNick;
    /**
     * The other participant's uid: it is the recipient of sent messages and the only sender
     * accepted from LiveChatEvent.
     */
    private String mFriendId;
    /**
     * Uid stamped on locally sent messages as the sender and handed to the adapter.
     */
    private String mOwnerid;
    /**
     * Conversation id; when it is empty, neither the first load nor a refresh sends any request.
     */
    private String mDialogId;
    private String mAvatar;
    private BaseActivity mActivity;
    /**
     * Screen width in pixels, the base of every window-size calculation below.
     */
    private int mWidthPx;
    /**
     * Assigned in onCreateView; onStart and the click and key handlers read it afterwards.
     */
    private Dialog mDialog;
    private PrivateChatListAdapter mAdapter;
    @BindView(R.id.Container)
    LinearLayout mContainer;
    @BindView(R.id.outcontainer)
    LinearLayout mOutcontainer;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    /**
     * Rows in display order: older pages are inserted at the front and new messages appended at
     * the end.
     */
    ArrayList<PrivateChatBean> dataList = new ArrayList<>();
    private String TAG = "PrivateChatDialog";
    /**
     * First visible position from the previous onScroll call, used to detect that the list moved.
     */
    private int oldVisibleItem;
    private RecordTools mRecordTools;
    /**
     * 下拉刷新，请求私信详情的页码
     */
    private int nextIndexPage = 2;
    /**
     * 私信聊天框是否显示
     */
    public static boolean isLoveChatShow = false;

    /**
     * Records the new dialog in sDialog before returning it, and packs the five strings into the
     * arguments so onCreate can read them back by the same keys.
     */
    public static PrivateChatDialog newInstance(String friendId, String nick, String ownerid,
                                                String dialogid, String avatar) {
        PrivateChatDialog.sDialog = new PrivateChatDialog();
        Bundle bundle = new Bundle();
        bundle.putString("friendId", friendId);
        bundle.putString("nick", nick);
        bundle.putString("ownerid", ownerid);
        bundle.putString("dialogid", dialogid);
        bundle.putString("avatar", avatar);
        sDialog.setArguments(bundle);
        return sDialog;
    }

    /**
     * Holds the instance from the latest newInstance call until it is dismissed.
     */
    private static PrivateChatDialog sDialog;

    /**
     * Arguments must be present, so instances must come from newInstance, and the host must be a
     * BaseActivity or the cast throws ClassCastException. setStyle has to run before the dialog is
     * built, which is why it sits here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNick = getArguments().getString("nick");
        mFriendId = getArguments().getString("friendId");
        mOwnerid = getArguments().getString("ownerid");
        mDialogId = getArguments().getString("dialogid");
        mAvatar = getArguments().getString("avatar");
        mActivity = (BaseActivity) getActivity();
        WindowManager wm = mActivity.getWindowManager();
        mWidthPx = wm.getDefaultDisplay().getWidth();
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        HnUtil.log(TAG, "oncreate");
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public void onStart() {
        // Sizes the window before super.onStart shows it. On a 1080-pixel-wide screen the height
        // is 540 plus 80.2dp in pixels. The same formula appears in the back-key handler and in
        // onClick, so all of them must change together.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().getAttributes().width = mWidthPx;
        mDialog.getWindow().getAttributes().height = mWidthPx / 2 + HnDimenUtil.dip2px(mActivity, 80.2f);
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HnUtil.log(TAG, "oncreateView");
        mView = View.inflate(mActivity, R.layout.dialog_privatechat, null);
        ButterKnife.bind(this, mView);
        // getDialog already returns the dialog here, because DialogFragment creates it before
        // onCreateView.
        mDialog = getDialog();
        mDialog.setCanceledOnTouchOutside(true);
        mPrivateChatNick.setText(mNick);
        // The panel fragment is created and committed once per instance; on a later view
        // recreation the field is already set, so the transaction is skipped.
        if (mFaceFragment == null) {
            mFaceFragment = FaceFragment.Instance();
            HnUtil.log(TAG, "创建FaceFragment");

            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.Container, mFaceFragment).commit();
        }
        // While the emoji panel is open, back restores the window to its keyboard-free height,
        // closes the panel and consumes the key; once the panel is hidden, the key falls through
        // to the default handling.
        getDialog().setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mContainer.isShown()) {
                        mDialog.getWindow().setGravity(Gravity.BOTTOM);
                        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
                        layoutParams.width = mWidthPx;
                        layoutParams.height = mWidthPx / 2
                                + HnDimenUtil.dip2px(mActivity, 80.2f);
                        mDialog.getWindow().setAttributes(layoutParams);
                        // false hides the panel immediately without bringing the keyboard back.
                        hideEmotionView(false);
                        return true;
                    }

                }
                return false;
            }
        });
        // Hides the soft keyboard once the dialog appears, so focus on the input box does not open
        // it.
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                SystemUtils.hideSoftInput(mPrivateChatInput);
            }
        });
        // Starts the asynchronous first load; rows appear later in its callback.
        initData();

        // 设置下拉刷新的按钮的颜色
        mSwiperefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Pull-down calls onRefresh, but onScroll keeps it disabled unless the list is scrolled to
        // its very top.
        mSwiperefresh.setOnRefreshListener(this);
        mPrivateChatListview.setOnScrollListener(this);

        return mView;
    }

    /**
     * Requests the first batch without a page parameter, and nextIndexPage starting at 2 lets
     * refresh continue from there. Received items are converted, then dataList is reversed:
     * received [c, b, a] becomes [a, b, c], and setSelection(3) shows the last row. With an empty
     * item list nothing is shown and the conversation status is left unchanged.
     */
    private void initData() {
        if (TextUtils.isEmpty(mDialogId)) {
            return;
        }
        RequestParam params = RequestParam.builder(getActivity());
        params.put("dialogid", mDialogId);
        HnHttpUtils.getRequest(getActivity(), "1/getPrimsgDetail", params, TAG,
                new HnResponseHandler<PrivateLetterDetailModel>(mActivity, PrivateLetterDetailModel.class) {
                    @Override
                    public void hnSuccess(String responseBody) {
                        // model is the response parsed by HnResponseHandler into
                        // PrivateLetterDetailModel.
                        ArrayList<PrivateLetterDetail.ItemsBean> items = model.getD().getItems();
                        if (items != null && items.size() > 0) {
                            for (int i = 0; i < items.size(); i++) {
                                PrivateLetterDetail.ItemsBean itemsBean = items.get(i);
                                String content = itemsBean.getContent();
                                String sender_avatar = itemsBean.getSender_avatar();
                                String sender_uid = itemsBean.getSender_uid();
                                String create_time = itemsBean.getCreate_time();
                                // create_time must be a numeric string; otherwise Long.parseLong
                                // throws NumberFormatException and the rest of the batch is not
                                // added.
                                String current = HnUtil.getDateToString(Long.parseLong(create_time));
                                String is_img = itemsBean.getIs_img();

                                PrivateLetterDetail.ItemsBean.GiftBean prg_gift = itemsBean.getGift();

                                // A message with a gift carries its name, icon and count;
                                // otherwise the gift fields are blank and the count is 0.
                                if (prg_gift != null) {
                                    String name = prg_gift.getName();
                                    String gift_img = prg_gift.getIcon();
                                    int gift_num = prg_gift.getNum();
                                    dataList.add(new PrivateChatBean(content, sender_avatar, sender_uid, current, is_img, name, gift_img, gift_num));
                                } else {
                                    dataList.add(new PrivateChatBean(content, sender_avatar, sender_uid, current, is_img, "", "", 0));
                                }
                            }
                            // 聊天列表倒置
                            Collections.reverse(dataList);
                            // Created only once; a send or live message may already have built it.
                            if (mAdapter == null) {
                                mAdapter = new PrivateChatListAdapter(mActivity, dataList, mOwnerid);
                            }
                            if (mPrivateChatListview != null) {
                                mPrivateChatListview.setAdapter(mAdapter);
                                // items.size() is the index just past the last row because
                                // dataList held only these items, so this scrolls to the newest
                                // message.
                                mPrivateChatListview.setSelection(items.size());
                            }
                            // 更新会话状态
                            MsgControl.updateDialogStatus(mDialogId);
                        }
                    }

                    @Override
                    public void hnErr(int statusCode, String content) {
                        HnLogUtils.d(TAG, content);
                    }
                });

    }

    @OnClick({R.id.private_chat_close, R.id.private_chat_emoj, R.id.private_chat_input, R.id.private_chat_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.private_chat_close:
                dismiss();
                break;
            case R.id.private_chat_emoj:
                // Grows the window by the keyboard height so the panel, which showEmotionView
                // sizes to that same height, fits below the input. With width 1080 and keyboard
                // 800 the height is 540 + 80.2dp in pixels + 800.
                int keyboardHeight = SystemUtils.getKeyboardHeight(mActivity);
                Window window = mDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = mWidthPx;
                layoutParams.height = mWidthPx / 2 + HnDimenUtil.dip2px(mActivity, 80.2f) + keyboardHeight;
                window.setAttributes(layoutParams);
                // Whether the keyboard is showing decides if the panel transition uses a duration.
                showEmotionView(SystemUtils.isKeyBoardShow(mActivity));
                HnUtil.log(TAG, "显示表情布局");
                break;
            case R.id.private_chat_input:
                // Tapping the input restores the keyboard-free height and closes the panel; if the
                // keyboard is reported as showing, it is reopened after a delay.
                window = mDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                layoutParams = window.getAttributes();
                layoutParams.width = mWidthPx;
                layoutParams.height = mWidthPx / 2 + HnDimenUtil.dip2px(mActivity, 80.2f);
                window.setAttributes(layoutParams);
                hideEmotionView(SystemUtils.isKeyBoardShow(mActivity));
                break;
            case R.id.private_chat_send:
                // The text is trimmed first, so whitespace-only input gets the toast and is not
                // sent.
                String content = mPrivateChatInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    HnToast.showToastShort("请输入私信内容");
                    return;
                }
                requestSendPrivateLetter(content);
                break;
        }
    }

    /**
     * Does nothing unless the panel is visible. With showKeyboard true, the outer container is
     * pinned at the panel's top edge with weight 0 so the chat area does not jump. After 200 ms
     * the weight is restored, the panel hidden, adjust-resize turned back on and the keyboard
     * shown. Otherwise all of this happens at once and the keyboard stays closed.
     */
    private void hideEmotionView(boolean showKeyboard) {
        HnUtil.log(TAG, "走到隐藏表情布局方法中");
        if (mContainer.isShown()) {
            if (showKeyboard) {
                LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) mOutcontainer
                        .getLayoutParams();
                // getTop is the panel's offset inside its parent, which is the height the chat
                // area had above it.
                localLayoutParams.height = mContainer.getTop();
                localLayoutParams.weight = 0f;
                mPrivateChatInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        unlockContainerHeightDelayed();// 再放開键盘锁定
                        mContainer.setVisibility(View.GONE);
                        mActivity.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        SystemUtils.showKeyBoard(mPrivateChatInput);
                    }
                }, 200L);
            } else {
                // Hides the panel immediately and restores the weight so the chat area fills the
                // freed space.
                mContainer.setVisibility(View.GONE);
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                unlockContainerHeightDelayed();// 再放開键盘锁定
            }
        }
    }

    /**
     * Stays null until the first onCreateView commits the panel.
     */
    private FaceFragment mFaceFragment;
    /**
     * Last measured keyboard height, applied as the panel height.
     */
    private int emotionHeight;
    private final LayoutTransition transitioner = new LayoutTransition();

    private void showEmotionView(boolean showAnimation) {
        // Gives the transition 500 ms when the keyboard was up, and none otherwise.
        if (showAnimation) {
            transitioner.setDuration(500);
        } else {
            transitioner.setDuration(0);
        }
        emotionHeight = SystemUtils.getKeyboardHeight(mActivity);
        SystemUtils.hideSoftInput(mPrivateChatInput);// 隐藏系统软键盘
        // 设置表情布局的高度为软键盘的高度
        mContainer.getLayoutParams().height = emotionHeight;
        mContainer.setVisibility(View.VISIBLE);// 再显示表情布局，建议显示在隐藏系统软键盘后，避免由于显示表情布局导致后移刚隐藏的键盘
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 隐藏键盘，避免由于表情布局向上顶导致闪一下
    }

    /**
     * 锁定内容高度，防止跳闪
     */
    private void lockContainerHeight(int paramInt) {
        // Weight 0 makes the fixed height take effect in the weighted parent;
        // unlockContainerHeightDelayed reverses it by setting weight back to 1.
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) mOutcontainer
                .getLayoutParams();
        localLayoutParams.height = paramInt;
        localLayoutParams.weight = 0f;
    }

    /**
     * 释放容器高度
     */
    public void unlockContainerHeightDelayed() {
        ((LinearLayout.LayoutParams) mOutcontainer.getLayoutParams()).weight = 1.0F;
    }

    /**
     * 发送私信
     *
     * @param content 私信内容
     */
    private void requestSendPrivateLetter(final String content) {
        // Send stays disabled until a response arrives so the same text is not sent twice; both
        // callbacks re-enable it.
        mPrivateChatSend.setEnabled(false);
        RequestParams params = new RequestParams();
        params.put("uid", mFriendId);
        // Only the request is Base64-encoded; the local row below keeps the plain text.
        params.put("msg", Base64.encode(content));
        HnHttpUtils.postRequest(mActivity, "1/sendPrimsg", params, TAG,
                new HnResponseHandler<BaseResponseModel>(mActivity, BaseResponseModel.class) {
                    @Override
                    public void hnErr(int statusCode, String content) {
                        // Shows the server's error text and leaves the input untouched so the user
                        // can retry.
                        HnToast.showToastShort(content);
                        mPrivateChatSend.setEnabled(true);
                    }

                    @Override
                    public void hnSuccess(String responseBody) {
                        if (mPrivateChatInput != null) {
                            mPrivateChatInput.setText("");
                        }
                        // Passes seconds, the unit getDateToString receives from create_time in
                        // initData: 5,250 ms becomes 5.
                        String current = HnUtil.getDateToString(System.currentTimeMillis() / 1000);
                        // The local copy is appended as the owner's message with no gift, stamped
                        // with the send time.
                        dataList.add(new PrivateChatBean(content, mAvatar, mOwnerid, current,"1", "", "", 0));
                        // The adapter may not exist yet if no history was loaded.
                        if (mAdapter == null) {
                            mAdapter = new PrivateChatListAdapter(mActivity, dataList, mOwnerid);
                            mPrivateChatListview.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        // Scrolls to the newly added last row.
                        mPrivateChatListview.setSelection(dataList.size());
                        mPrivateChatSend.setEnabled(true);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery to this fragment once its views are gone.
        EventBus.getDefault().unregister(this);
        mRecordTools = RecordTools.getInstance(HnUiUtils.getContext());

        // Stops recording playback that is still running when the chat view is torn down.
        if (mRecordTools != null && mRecordTools.isPlaying()) {
            mRecordTools.stopRec();
        }

    }

    @Override
    public void onRefresh() {
        // Fired by the pull-down gesture; the spinner is cleared in every branch of
        // requestPrivateDetail.
        requestPrivateDetail();
    }

    /**
     * 请求私信详情
     */
    private void requestPrivateDetail() {
        // Without a conversation id there is nothing to page, so only the spinner is stopped.
        if (TextUtils.isEmpty(mDialogId)) {
            mSwiperefresh.setRefreshing(false);
            return;
        }

        // -1 marks that the last page was already loaded.
        if (nextIndexPage == -1) {
            HnToast.showToastShort("没有更多数据");
            mSwiperefresh.setRefreshing(false);
            return;
        }

        RequestParam params = RequestParam.builder(mActivity);
        params.put("dialogid", mDialogId);
        params.put("page", "" + nextIndexPage);
        // Pages hold up to 20 messages.
        params.put("pagesize", "20");
        HnHttpUtils.getRequest(mActivity, "1/getPrimsgDetail", params, TAG, new HnResponseHandler<PrivateLetterDetailModel>(mActivity, PrivateLetterDetailModel.class) {
            @Override
            public void hnErr(int statusCode, String content) {
                HnUtil.log(TAG, "请求私信详情" + content);
                if (mSwiperefresh != null) {
                    mSwiperefresh.setRefreshing(false);
                }
            }

            @Override
            public void hnSuccess(String responseBody) {

                if (mSwiperefresh != null) {
                    mSwiperefresh.setRefreshing(false);
                }
                HnUtil.log(TAG, "下拉加载更多请求私信详情返回数据：" + responseBody);
                PrivateLetterDetail privateLetterDetail = model.getD();
                // page equal to next marks the last page. For page 2 with next 3, the next pull
                // requests 3; for page 5 with next 5, nextIndexPage becomes -1 and later pulls
                // only show the toast.
                if (model.getD().getPage() == model.getD().getNext()) {
                    nextIndexPage = -1;
                } else {
                    nextIndexPage = model.getD().getPage() + 1;
                }
                ArrayList<PrivateLetterDetail.ItemsBean> items = privateLetterDetail.getItems();
                // Each item is inserted at index 0, so received [c, b, a] ends up as [a, b, c]
                // ahead of the existing rows, the same order initData produces by reversing.
                for (int j = 0; j < items.size(); j++) {
                    PrivateLetterDetail.ItemsBean itemsBean = items.get(j);
                    String content = itemsBean.getContent();
                    String sender_avatar = itemsBean.getSender_avatar();
                    String sender_uid = itemsBean.getSender_uid();
                    String create_time = itemsBean.getCreate_time();
                    String current = HnUtil.getDateToString(Long.parseLong(create_time));
                    String is_img = itemsBean.getIs_img();

                    PrivateLetterDetail.ItemsBean.GiftBean prg_gift = itemsBean.getGift();

                    if (prg_gift != null) {
                        String name = prg_gift.getName();
                        String gift_img = prg_gift.getIcon();
                        int gift_num = prg_gift.getNum();
                        dataList.add(0, new PrivateChatBean(content, sender_avatar, sender_uid, current, is_img, name, gift_img, gift_num));
                    } else {
                        dataList.add(0, new PrivateChatBean(content, sender_avatar, sender_uid, current, is_img, "", "", 0));
                    }
                }
                // Only refreshes the rows; the scroll position is not adjusted here.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Pull-down is enabled only when row 0 is the first visible row and its top is flush with the
     * list. A first row scrolled up by 12 pixels reports a top of -12, which keeps refresh
     * disabled.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean enable = false;
        if (mPrivateChatListview != null && mPrivateChatListview.getChildCount() > 0) {
            // 检查ListView第一个item是否是第一项
            boolean firstItemVisible = mPrivateChatListview.getFirstVisiblePosition() == 0;
            // 检查ListView第一个item是否完全显示
            boolean topOfFirstItemVisible = mPrivateChatListview.getChildAt(0).getTop() == 0;
            // 只有当两个条件都满足是调用SwipeRefreshLayout.setEnable(true)此方法
            enable = firstItemVisible && topOfFirstItemVisible;
        }
        mSwiperefresh.setEnabled(enable);

        // Any change in the first visible position stops the RecordTools animation.
        if (Math.abs(firstVisibleItem - oldVisibleItem) > 0) {
            RecordTools.getInstance(HnUiUtils.getContext()).stopAni();
        }
        oldVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Removes one emoji code or one character. For "hi[ab]" the last "[" is at 2, so delete(2, 6)
     * leaves "hi". Text ending in "]" with no "[" gets a single DEL key, as does any other text.
     * Code removal always works from the end of the text, while DEL acts at the cursor.
     */
    @Subscribe
    public void emojiDelete(EmojiDeleteEvent event) {
        String text = mPrivateChatInput.getText().toString();
        HnUtil.log(TAG, "走到表情删除方法中");
        // Empty input returns without re-rendering.
        if (text.isEmpty()) {
            return;
        }
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            if (index == -1) {
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                mPrivateChatInput.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
                describeTextView();
                return;
            }
            mPrivateChatInput.getText().delete(index, text.length());
            describeTextView();
            return;
        }
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        mPrivateChatInput.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
        describeTextView();
    }

    /**
     * Appends the emoji's text code at the end of the input, not at the cursor; with a null emoji
     * the input is only re-rendered.
     */
    @Subscribe
    public void emojiClick(EmojiClickEvent event) {
        Emoji mEmoji = event.getEmoji();
        HnUtil.log(TAG, "走到表情点击方法中");
        if (mEmoji != null) {
            mPrivateChatInput.getEditableText().append(mEmoji.getContent());
            HnUtil.log(TAG, "表情点击");
        }
        describeTextView();
    }

    /**
     * Passes the input and its current text to EmojiUtil to re-render; an IOException is printed
     * and the input is left as it was.
     */
    private void describeTextView() {
        try {
            EmojiUtil.handlerEmojiText(mPrivateChatInput, mPrivateChatInput.getText().toString(), mActivity);
            HnUtil.log(TAG, "edittext显示");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume and cleared in onDismiss.
        isLoveChatShow = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the flag and releases the static reference only if it still points here, since a
        // later newInstance may have replaced it. PrivateReadedEvent is posted on every dismissal.
        super.onDismiss(dialog);
        isLoveChatShow = false;
        if (sDialog == this) {
            sDialog = null;
        }
        EventBus.getDefault().post(new PrivateReadedEvent());
    }

    /**
     * 直播间单聊监听
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(LiveChatEvent baseBlip) {
        // Messages from anyone other than mFriendId are dropped.
        L.i("聊天框收到消息1");

        HnLogUtils.d(TAG, "收到消息：" + baseBlip);

        // Only messages from the current chat partner are added below.
        if (TextUtils.equals(baseBlip.from, mFriendId)) {

            HnLogUtils.d(TAG, "收到对方用户发送过来的消息");

        } else {
            return;
        }

        String content = baseBlip.body;
        // getFuser must return an object here, since its avatar is read without a check.
        String avatar = baseBlip.getFuser().getAvatar();
        String from = baseBlip.from;
        // The event's time string is shown as given, unlike create_time, which is formatted first.
        String current = baseBlip.time;

        HnLogUtils.d(TAG, "内容：" + content + "头像：" + avatar + "对方ID:" + from + "发送时间：" + current);
        // Live messages are shown with is_img "1" and no gift.
        onChat(content, avatar, from, current, "1", null);
    }

    /**
     * 爱聊订阅
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(LoveChatEvent baseBlip) {
        // Every LoveChatEvent is appended, whatever its sender, with its own image flag and gift.
        L.i("聊天框收到消息2");
        onChat(baseBlip.getBody(), baseBlip.getAvatar(), baseBlip.getFrom(), baseBlip.getTime(), baseBlip.getIs_img(), baseBlip.getGift());
    }

    /**
     * Adds the row at the end of the list. A gift row always records a count of 1. When the
     * adapter exists, the refresh is posted to the list's message queue, and setSelection then
     * targets the new last index.
     */
    private void onChat(String content, String avatar, String from, String current, String isimg, LoveChatEvent.GiftBean gift) {
        if (gift != null) {
            dataList.add(new PrivateChatBean(content, avatar, from, current, isimg, gift.getName(), gift.getIcon(), 1));
        } else {
            dataList.add(new PrivateChatBean(content, avatar, from, current, isimg, "", "", 0));
        }
        if (mAdapter == null) {
            mAdapter = new PrivateChatListAdapter(mActivity, dataList, mOwnerid);
            mPrivateChatListview.setAdapter(mAdapter);
        } else {
            mPrivateChatListview.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
        mPrivateChatListview.setSelection(dataList.size());
    }
}
