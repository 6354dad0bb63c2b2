/*
 * Shows one topic and its comments as a single list, and lets the user comment, reply, delete,
 * like and collect from a bottom input area. loadData asks TopicListControl for the topic detail
 * of mId, and the result arrives later as a TopicDetailModel event on the main thread. checkData
 * then builds the rows: a header row that wraps the topic, followed by its comments, which the
 * bindType methods fill in. The send button picks its request from the mode flags isComment,
 * isDelete and isReplyOther, which the row click handlers set. Like and collection change the
 * local model and icons first and send the request afterwards, while the layout listeners reset
 * the input when the keyboard closes.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.github.goodview.GoodView;
import com.hn.commonlibrary.util.Base64;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.adapter.SimpleImageAdapter;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.bean.model.BaseCollectionModel;
import com.hn.zan.bean.model.BasePraiseModel;
import com.hn.zan.bean.model.TopicDetailModel;
import com.hn.zan.control.DynamicControl;
import com.hn.zan.control.TopicListControl;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.eventbus.CollectionDynEvent;
import com.hn.zan.eventbus.DelCommentEvent;
import com.hn.zan.eventbus.PublishCommentEvent;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.http.Http;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;
import com.hn.zan.utils.SystemUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.lqr.emoji.EmotionKeyboard;
import com.lqr.emoji.EmotionLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import rx.functions.Action1;

public class HnShopSpecialListActivity extends
        HnBaseRecyclerActivity<TopicDetailModel.DBean.CommentListBean> implements View.OnLayoutChangeListener {
    /**
     * Intent extra keys that launcher writes and initDataBefore reads back.
     */
    public static final String KEY_TITLE = "key_title";

    public static final String KEY_ID = "key_id";
    /**
     * Created in initView by Refresh.apply around mRecyclerView; checkData and the failure branch
     * of onEvent stop its spinner.
     */
    private HnSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Rebuilt from scratch in every checkData: index 0 is the header wrapper, and the topic's
     * comments follow from index 1.
     */
    private ArrayList<TopicDetailModel.DBean.CommentListBean> mDatas;
    /**
     * 头布局数据
     */
    private TopicDetailModel.DBean mCommentBean1;
    /**
     * 评论区数据
     */
    @BindView(R.id.edit_view)
    EditText mEditText;
    /**
     * Kept enabled only while the input has text, by the text-change subscription in
     * initViewEvent.
     */
    @BindView(R.id.send_view)
    TextView mSendView;


    //    回复的评论当前的id
    private String mCommentId;
    //    回复的评论reply的id
    private String mReplyId;
    /**
     * True only when the pending reply targets a sub-reply, so the send passes mReplyId; the
     * comment-row click and the send itself clear it.
     */
    private boolean isReplyOther = false;

    /**
     * Content area handed to the emotion keyboard so it can adjust around the emoji panel.
     */
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;


    /**
     * Emoji toggle button and the emoji panel; back presses close the panel before leaving the
     * screen.
     */
    @BindView(R.id.iv_emo)
    ImageView mIvEmo;
    @BindView(R.id.elEmotion)
    EmotionLayout mElEmotion;

    @BindView(R.id.ll_layout)
    LinearLayout mRootView;

    /**
     * 表情键盘
     */
    private EmotionKeyboard mEmotionKeyboard;

    /**
     * Input bar (edit text plus send). The click handlers keep it and controlLayoutBottom
     * alternating: when one is shown, the other is hidden.
     */
    @BindView(R.id.control_layout)
    View mControlLayout;

    /**
     * Action bar holding the comment, like and collect counters bound just below.
     */
    @BindView(R.id.control_layout_bottom)
    RelativeLayout controlLayoutBottom;

    @BindView(R.id.topic_detail_tv_comments)
    TextView topicDetailTvComments;
    @BindView(R.id.topic_detail_tv_like)
    TextView topicDetailTvLike;
    @BindView(R.id.topic_detail_tv_collection)
    TextView topicDetailTvCollection;

    String mTitle;
    /**
     * Topic id sent by loadData; onEvent overwrites it with the id returned by the server.
     */
    String mId;
    private HnCommonDialogFragment mCommonDialogFragment;
    /**
     * Set once in initView to a random value from 0 to 2.
     */
    private int type;

    /**
     * Only logs the server message for praise results. The like icon and count were already
     * changed in onViewClicked, so nothing here changes the UI.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPraiseEvent(BasePraiseModel event) {
        if (event == null) return;
        if (event.getType().equals("TOPIC_SUCCESS_TYPE_PRAISE")) {
            if (event.result) {
                Log.e("", event.getM() + "");
            } else {
                Log.e("", event.getM() + "");
            }
        }
    }

    /**
     * Shows the server message when a collection result succeeds and a generic failure toast
     * otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCollEvent(BaseCollectionModel event) {
        if (event == null) return;
        if (event.getType().equals("TOPIC_SUCCESS_TYPE_COLLECTION")) {
            if (event.result) {
                T.show(HnShopSpecialListActivity.this, event.getM());
            } else {
                T.show(HnShopSpecialListActivity.this, "请求失败！");
            }
        }
    }

    /**
     * Subscribes to the same event type as onCollEvent, so EventBus hands each BaseCollectionModel
     * to both handlers and the type string decides which one acts. Dialog.hide runs before the
     * null check so that the loading dialog shown on send closes for any such event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCommentEvent(BaseCollectionModel event) {
        Dialog.hide();
        if (event == null) return;
        if (event.getType().equals("TOPIC_SUCCESS_TYPE_COMMENT")) {
            if (event.result) {
                // Success needs both result true and code 1; anything else only shows a failure
                // toast and leaves the typed text in place.
                if (event.getC() == 1) {
                    if (mEditText != null) {
                        mEditText.setText("");
                        mEditText.setHint("请输入评价内容");
                        if (mElEmotion.isShown() == true) {
                            mElEmotion.setVisibility(View.GONE);
                        }
                        SystemUtils.hideSoftInput(mEditText);
                    }
                    // Returns the input to top-level comment mode, and the reload makes the new
                    // comment appear in the list.
                    isComment = true;
                    loadData(1);
                } else {
                    T.show(HnShopSpecialListActivity.this, "操作失败!");
                }
            } else {
                T.show(HnShopSpecialListActivity.this, "操作失败!");
            }
        }
    }

    /**
     * Starts this screen with the title and the topic id that loadData will request.
     */
    public static void launcher(Activity activity, String title, String id) {
        Intent intent = new Intent(activity, HnShopSpecialListActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected View createContentView() {
        return replaceContentView(R.layout.activity_home_topic_detail);
    }

    @Override
    public void onBackPressed() {
        if (mElEmotion.isShown() == true) {
            mElEmotion.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initDataBefore() {
        // loadData sends mId, so these extras must be read before initView makes its first
        // loadData(1) call.
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        mId = getIntent().getStringExtra(KEY_ID);
    }

    @Override
    protected void initView() {
        // The input stays unfocusable until a comment row, a sub-reply, the comment counter or
        // send makes it focusable.
        mEditText.setFocusable(false);
        if (mControlLayout != null) {
            if (mControlLayout.getVisibility() == View.INVISIBLE) {
                mControlLayout.setVisibility(View.GONE);
            }
        }
        // Keyboard threshold for onLayoutChange: a third of the display height, for example 640 px
        // on a 1920 px tall display.
        keheight = getWindowManager().getDefaultDisplay().getHeight() / 3;
        initEmotionKeyboard();
        mElEmotion.attachEditText(mEditText);
        mElEmotion.setEmotionAddVisiable(false);
        mElEmotion.setEmotionSettingVisiable(false);
        setTitleString("话题详情");
        type = (new Random(System.currentTimeMillis())).nextInt(3);
        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // A top pull reloads page 1, and the other direction passes the layout's tag; both
                // end in loadData, which requests the detail of mId.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    loadData(1);
                } else {
                    loadData(mSwipeRefreshLayout.getTag());
                }
            }
        });
        loadData(1);
        // The spinner stays on until onEvent either builds the list or reports a failure.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {


                HnLogUtils.e("bottom == " + bottom, "  oldBottom == " + oldBottom);
                // Fires when the swipe layout's bottom grows by more than 200 px (for example 1200
                // to 1500, +300), which is read as the keyboard closing. It then clears the input
                // and brings the action bar back in place of the input bar.
                if ((oldBottom - bottom) <= 200 && bottom - oldBottom > 200) {
                    if (mEditText != null) {
                        mEditText.setText("");
                        mEditText.setHint("请输入评价内容");
                    }

                    if (mControlLayout != null) {
                        if (mControlLayout.getVisibility() == View.VISIBLE) {
                            mControlLayout.setVisibility(View.GONE);
                        }
                    }
                    if (controlLayoutBottom != null) {
                        if (controlLayoutBottom.getVisibility() == View.GONE) {
                            controlLayoutBottom.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // This activity's own onLayoutChange also runs on the same layout changes; it uses the
        // keheight threshold instead and resets only the reply mode.
        mSwipeRefreshLayout.addOnLayoutChangeListener(this);

    }
    /**
     * 初始化表情键盘
     */
    private void initEmotionKeyboard() {
        // Ties the content area, emoji button, input and emoji panel together through the
        // library's EmotionKeyboard, so the button switches between the soft keyboard and the
        // panel.
        mEmotionKeyboard = EmotionKeyboard.with(this);
        mEmotionKeyboard.bindToContent(mLlContent);
        mEmotionKeyboard.bindToEmotionButton(mIvEmo);
        mEmotionKeyboard.bindToEditText(mEditText);
        mEmotionKeyboard.setEmotionLayout(mElEmotion);
    }

    @Override
    public void loadData(Object page) {
        // Clearing the header model makes getItemViewType fall back to 0 for the header, and makes
        // like and collect clicks do nothing until the next TopicDetailModel arrives.
        mCommentBean1 = null;
        // The result comes back asynchronously as a TopicDetailModel event handled by onEvent.
        TopicListControl.getTopicDetails(mId);
    }

    @Override
    protected void initViewEvent() {
        // Runs after every text change. An empty input disables send, so the button cannot be
        // pressed while there is no text.
        RxTextView.afterTextChangeEvents(mEditText)
                .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                        if (TextUtils.isEmpty(textViewAfterTextChangeEvent.editable())) {
                            mSendView.setEnabled(false);
                        } else {
                            mSendView.setEnabled(true);
                        }
                    }
                });
        mSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sending swaps the bars back, so the action bar is shown again whatever the
                // outcome.
                if (mControlLayout != null) {
                    if (mControlLayout.getVisibility() == View.VISIBLE) {
                        mControlLayout.setVisibility(View.GONE);
                    }
                }
                if (controlLayoutBottom != null) {
                    if (controlLayoutBottom.getVisibility() == View.GONE) {
                        controlLayoutBottom.setVisibility(View.VISIBLE);
                    }
                }
                if (mEditText != null) {
                    mEditText.setFocusable(true);
                }

                // A logged-out user only gets the login prompt; nothing is sent and the keyboard
                // is left as it is.
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(HnShopSpecialListActivity.this);
                } else {
                    String content = mEditText.getText().toString();
                    // Mode dispatch: isComment posts a new top-level comment. isDelete means the
                    // comment being replied to was just deleted, so only a toast is shown and the
                    // input resets. Otherwise the text is sent as a reply to mCommentId.
                    if (isComment == true){
                        Dialog.show(HnShopSpecialListActivity.this, false);
                        // Text is Base64-encoded before upload. The list decodes it with the same
                        // Base64 helper, so both sides must stay in step. The topic id comes from
                        // mId, so this also works while the topic reloads.
                        TopicListControl.addTopicComment(Base64.encode(content), mId);
                    }else if (isDelete){
                        // Resets the text and hint and returns to comment mode, so the next send
                        // posts a top-level comment.
                        T.show(HnShopSpecialListActivity.this, "评论已删除！");
                        if (mEditText != null) {
                            mEditText.setText("");
                            mEditText.setHint("请输入评价内容");
                        }
                        isComment = true;
                    }else {
                        Dialog.show(HnShopSpecialListActivity.this, false);
                        // A sub-reply target sends mReplyId with the text. The flag is cleared
                        // first, so a following send goes to the plain-reply path unless another
                        // sub-reply is tapped.
                        if (isReplyOther) {//往回复里添加评论
                            isReplyOther = false;
                            if (!TextUtils.isEmpty(mReplyId)) {
                                TopicListControl.addTopicCommentReply(mCommentId, Base64.encode(content), mReplyId);
                            }
                        } else {//往回复中添加评论
                            // A reply to the comment itself passes a null reply id.
                            TopicListControl.addTopicCommentReply(mCommentId, Base64.encode(content), null);
                        }
                    }
                    // The keyboard is hidden after every send attempt by a logged-in user,
                    // including the deleted-comment case.
                    SystemUtils.hideSoftInput(mEditText);
                }
            }
        });
    }
    /**
     * 详情，替换所有界面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(TopicDetailModel event) {
        // Both branches store the same model. The flags only record whether the returned id
        // matched the requested one, and mId then takes the returned id either way.
        if (event.result) {
            if (TextUtils.equals(mId, event.getD().getId())) {
                isHeadLoad = true;
                mCommentBean1 = event.getD();
            } else {
                isItemLoad = true;
                mCommentBean1 = event.getD();
            }
            mId = event.getD().getId();
            if (event.getD() != null) {
                topicDetailTvComments.setText(event.getD().getComment());
                topicDetailTvLike.setText(event.getD().getPraise());
            }
            // Rebuilds the whole list, header included, from the new model.
            checkData();
        } else {
            // On failure the old rows stay in place; only the spinner stops and a toast is shown.
            mSwipeRefreshLayout.setRefreshing(false);
            T.show(HnShopSpecialListActivity.this, "获取数据失败.");
        }
    }

    /**
     * Any successful PublishCommentEvent gets the same reset as onCommentEvent: clear the input,
     * close the emoji panel, hide the keyboard, return to comment mode and reload.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PublishCommentEvent event) {
        Dialog.hide();
        if (event.result) {
            if (mEditText != null) {
                mEditText.setText("");
                mEditText.setHint("请输入评价内容");
                if (mElEmotion.isShown() == true) {
                    mElEmotion.setVisibility(View.GONE);
                }
                SystemUtils.hideSoftInput(mEditText);
            }
            isComment = true;
            loadData(1);
        } else {
            T.show(HnShopSpecialListActivity.this, "操作失败!");
        }
    }

    /**
     * Set when the deleted comment is the one currently being replied to; the next send then shows
     * a notice instead of posting a reply.
     */
    private boolean isDelete = false;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(DelCommentEvent event) {
        Dialog.hide();
        if (event.result) {
            // Example: the user taps comment "42" to reply and then deletes "42". The ids match,
            // isDelete becomes true, and the pending reply cannot be sent.
            if (!TextUtils.isEmpty(mCommentId)) {
                if (TextUtils.equals(event.id, mCommentId)) {
                    isDelete = true;
                }
            }
            T.show(HnShopSpecialListActivity.this, "删除成功!");
            loadData(1);
        } else {
            T.show(HnShopSpecialListActivity.this, "删除失败!");
        }
    }

    /**
     * Chooses one of four toasts from the success flag and from whether the request was an add or
     * a cancel.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCollEvent(CollectionDynEvent event) {
        if (event.result) {
            if (event.isCollection) {
                T.show(this, "收藏成功");
            } else {
                T.show(this, "取消收藏成功");
            }
        } else {
            if (event.isCollection) {
                T.show(this, "收藏失败");
            } else {
                T.show(this, "取消收藏失败");
            }
        }
    }

    /**
     * Written by onEvent, depending on whether the returned topic id matched the requested one.
     */
    private boolean isHeadLoad = false;
    private boolean isItemLoad = false;

    /**
     * The header row is a new CommentListBean that carries the topic through setdBean. The bind
     * methods recognise it by position 0 and read getdBean. This needs mCommentBean1 and its
     * comment list to be non-null; three comments give four rows.
     */
    private void checkData() {
        mSwipeRefreshLayout.setRefreshing(false);
        mDatas = new ArrayList<>();
        TopicDetailModel.DBean.CommentListBean commentListBean = new TopicDetailModel.DBean.CommentListBean();
        commentListBean.setdBean(mCommentBean1);
        mDatas.add(commentListBean);
        mDatas.addAll(mCommentBean1.getCommentlist());
        mBaseAdapter.resetData(mDatas);
    }

    /**
     * Row 0 is filled from the wrapped topic, and every other row from the comment itself. Because
     * rows are recycled, each branch sets visibility explicitly on the views it uses.
     */
    @Override
    protected void bindTypeText(RBaseViewHolder holder, int position, final TopicDetailModel.DBean.CommentListBean bean) {
        // These separators come from the shared row layout and are hidden on every row here.
        if (holder.v(R.id.assess_line) != null) {
            holder.v(R.id.assess_line).setVisibility(View.GONE);
        }
        if (holder.v(R.id.view_appraise) != null
                && holder.v(R.id.view_appraise).getVisibility() != View.GONE) {
            holder.v(R.id.view_appraise).setVisibility(View.GONE);
        }
        SimpleDraweeView view = (SimpleDraweeView) holder.v(R.id.user_image_view);
        if (position == 0) {
            if (holder.tv(R.id.user_delete_view) != null) {
                holder.tv(R.id.user_delete_view).setVisibility(View.GONE);
            }
            final TopicDetailModel.DBean bean1 = bean.getdBean();
            if (bean1 != null) {
                // The collection icon is set twice. The second call, which uses getIscollection,
                // decides what is finally shown.
                collectionView(holder,
                        !bean1.getCollection().equals("0"));
                view.setImageURI(OssUtil.handleUrl(bean1.getLogo()));
                holder.tV(R.id.user_name_view).setText(bean1.getType());
                holder.tV(R.id.user_name_view).setVisibility(View.VISIBLE);
                holder.tV(R.id.user_time_view).setText(bean1.getCtime());
                holder.tV(R.id.user_time_view).setVisibility(View.VISIBLE);
                holder.tV(R.id.user_content_view).setText(bean1.getContent());
                holder.tV(R.id.user_content_view).setVisibility(View.VISIBLE);

                TextView titleTxt = holder.tV(R.id.find_type_title);
                if (titleTxt.getVisibility() == View.GONE) {
                    titleTxt.setVisibility(View.VISIBLE);
                }
                titleTxt.setText(bean1.getTitle());
                // The action bar counters are refreshed from the topic each time the header is
                // bound, as well as in onEvent.
                topicDetailTvComments.setText(bean1.getComment());
                topicDetailTvLike.setText(bean1.getPraise());
                collectionView(holder, bean1.getIscollection());
                // Any praise value other than "否" shows the pressed like icon.
                if (!bean1.getIspraise().equals("否")) {
                    topicDetailTvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_press, 0, 0, 0);
                } else {
                    topicDetailTvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
                }
                // The header label shows the topic's total comment count, for example 全部评论（5).
                holder.tv(R.id.view_tv_all_comment_tip).setVisibility(View.VISIBLE);
                holder.tv(R.id.view_tv_all_comment_tip).setText("全部评论（"
                        + bean1.getComment() + ")");
            }
        } else {
            // A recycled header row may still show the comment-count tip and the title, so comment
            // rows hide them.
            if (holder.tv(R.id.view_tv_all_comment_tip).getVisibility() == View.VISIBLE) {
                holder.tv(R.id.view_tv_all_comment_tip).setVisibility(View.GONE);
            }
            holder.tV(R.id.find_type_title).setVisibility(View.GONE);
            Log.e("", "---------");
            bean.getId();
            // The delete button is shown only on comments the server marks as the user's own.
            if (bean.isSelf()) {
                holder.tv(R.id.user_delete_view).setVisibility(View.VISIBLE);
            } else {
                holder.tv(R.id.user_delete_view).setVisibility(View.GONE);
            }
            view.setImageURI(OssUtil.handleUrl(bean.getAvatar()));
            holder.tV(R.id.user_name_view).setText(bean.getNick());
            holder.tV(R.id.user_time_view).setText(bean.getCtime());
            try {
                if (bean.getContent() != null) {
                    // Comment text is stored Base64-encoded and decoded here before emoji
                    // rendering; a decoding IOException is only logged.
                    String content = Base64.decode(bean.getContent());
                    EmojiUtil.handlerEmojiText(holder.tV(R.id.user_content_view), content, this);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bean.getReplylist() != null && bean.getReplylist().size() > 0) {
                LinearLayout subReplyLayout = (LinearLayout) holder.v(R.id.view_sub_reply_view);
                // Old sub-reply views are removed first, so rebinding a recycled row does not
                // stack duplicates.
                subReplyLayout.removeAllViews();
                subReplyLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < bean.getReplylist().size(); i++) {
                    final TopicDetailModel.DBean.CommentListBean.ReplylistBean replylistBean = bean.getReplylist().get(i);
                    // Each reply gets its own inflated view with no parent, and is added to the
                    // container below.
                    View subReplyItemLayout = LayoutInflater.from(subReplyLayout.getContext()).inflate(R.layout.view_reply, null, false);
                    TextView replyPrefixTv = (TextView) subReplyItemLayout.findViewById(R.id.view_reply_tv_prefix);
                    TextView replySuffixTv = (TextView) subReplyItemLayout.findViewById(R.id.view_reply_tv_suffix);
                    if (replylistBean.getContent() != null) {
                        try {
                            String content = Base64.decode(replylistBean.getContent());
                            // With a non-empty target name the prefix reads "pname回复uname:",
                            // otherwise it is just "pname:". The decoded text follows in the
                            // suffix after one space.
                            if (replylistBean.getPname() != null
                                    && replylistBean.getUname() != null
                                    && !replylistBean.getUname().equals("")) {
                                replyPrefixTv.setText(Html.fromHtml("<font color=\"#2972A2\">" + replylistBean.getPname() + "</font>回复<font color=\"#2972A2\">" + replylistBean.getUname() + "</font>:"));
                                try {
                                    EmojiUtil.handlerEmojiText(replySuffixTv, " " + content, this);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                replyPrefixTv.setText(Html.fromHtml("<font color=\"#2972A2\">" + replylistBean.getPname() + "</font>:"));
                                try {
                                    EmojiUtil.handlerEmojiText(replySuffixTv, " " + content, this);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Tapping a sub-reply switches to reply-to-reply mode. It stores both ids,
                    // shows the input bar, puts the reply target in the hint and opens the
                    // keyboard.
                    subReplyItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (mControlLayout != null) {
                                if (mControlLayout.getVisibility() == View.GONE) {
                                    mControlLayout.setVisibility(View.VISIBLE);
                                }
                            }
                            if (controlLayoutBottom != null) {
                                if (controlLayoutBottom.getVisibility() == View.VISIBLE) {
                                    controlLayoutBottom.setVisibility(View.GONE);
                                }
                            }
                            mReplyId = replylistBean.getId();
                            mCommentId = bean.getId();
                            isReplyOther = true;
                            isDelete = false;
                            // 回复谁
                            isComment = false;
                            String content = "回复" + replylistBean.getPname() + "：";
                            mEditText.setHint(content);
                            mEditText.setFocusable(true);
                            mEditText.setFocusableInTouchMode(true);
                            mEditText.requestFocus();
                            SystemUtils.showKeyBoard(mEditText);
                        }
                    });
                    subReplyLayout.addView(subReplyItemLayout);
                }
            } else {
                // A comment with no replies hides the container, which a recycled row may have
                // shown.
                holder.v(R.id.view_sub_reply_view).setVisibility(View.GONE);
            }

            // Delete asks for confirmation first. The request's result arrives as a
            // DelCommentEvent, which reloads the list.
            holder.tv(R.id.user_delete_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommonDialogFragment = new HnCommonDialogFragment();
                    mCommonDialogFragment.setTitle("")
                            .setContent("确定删除这条评论吗？")
                            .setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TopicListControl.delTopicComment(bean.getId());
                                }
                            });
                    mCommonDialogFragment.show(getSupportFragmentManager(), "dialog");
                }
            });
            // 回复讨论
            holder.v(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Tapping a comment row enters plain-reply mode. Unlike a sub-reply tap, it
                    // focuses the input but does not call showKeyBoard.
                    if (mControlLayout != null) {
                        if (mControlLayout.getVisibility() == View.GONE) {
                            mControlLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (controlLayoutBottom != null) {
                        if (controlLayoutBottom.getVisibility() == View.VISIBLE) {
                            controlLayoutBottom.setVisibility(View.GONE);
                        }
                    }
                    // When replying to a comment, both ids are that comment's id. isReplyOther
                    // is cleared, so a later send takes the plain-reply path.
                    mCommentId = bean.getId();
                    mReplyId = bean.getId();
                    isReplyOther = false;
                    isDelete = false;
                    isComment = false;
                    // 回复谁呀
                    String content = "回复" + bean.getNick() + "：";
                    mEditText.setHint(content);

                    mEditText.setFocusable(true);
                    mEditText.setFocusableInTouchMode(true);
                    mEditText.requestFocus();

                }
            });
        }
        // The header gets a thicker bottom separator (5.0) than comment rows (0.5).
        if (position == 0) {
            setViewHeight(holder.v(R.id.line_bottom), 5.0f);
        } else {
            setViewHeight(holder.v(R.id.line_bottom), 0.5f);
        }
    }

    boolean isSelf = false;
    boolean isComment = true;  // 是否是评论(false是回复)

    /**
     * Only the action bar's collect icon changes; the holder is not used.
     */
    protected void collectionView(RBaseViewHolder holder, boolean isfav) {
        if (isfav) {
            topicDetailTvCollection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trends_collect_press, 0, 0, 0);
        } else {
            topicDetailTvCollection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trends_collect_default, 0, 0, 0);
        }
    }

    /**
     * Text is bound first; only rows whose wrapper carries the topic, which is the header, then
     * get the image grid.
     */
    @Override
    protected void bindTypeGrid(RBaseViewHolder holder, int position, TopicDetailModel.DBean.CommentListBean bean) {
        bindTypeText(holder, position, bean);
        if (!(bean == null || bean.getdBean() == null)) {

            final TopicDetailModel.DBean dBean = bean.getdBean();
            SimpleImageAdapter adapter = new SimpleImageAdapter(this);
            // The URLs are copied into a list that the click listener captures, so the photo pager
            // opens with the topic's images.
            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < dBean.getImage().size(); i++) {
                list.add(dBean.getImage().get(i));
            }
            adapter.resetImagesHttp(list);
            adapter.setItemCount(1);
            adapter.setItemClickListener(new SimpleImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, SimpleImageAdapter.Image bean) {
                    // Opens the photo pager at the tapped image, animating from the tapped view.
                    HnPhotoPagerActivity.launcher(HnShopSpecialListActivity.this, view,
                            position, list);
                }
            });
            RRecyclerView rRecyclerView = holder.reV(R.id.grid_view);
            rRecyclerView.setTag("V");
            rRecyclerView.setItemAnim(false);
            rRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Only the header loads the topic logo into the single image view; comment rows with this type
     * get the text binding alone.
     */
    @Override
    protected void bindTypeSingleImg(RBaseViewHolder holder, int position, TopicDetailModel.DBean.CommentListBean bean) {
        bindTypeText(holder, position, bean);
        if (position == 0) {
            SimpleDraweeView view = (SimpleDraweeView) holder.v(R.id.image_view);
            view.setImageURI(OssUtil.handleUrl(bean.getdBean().getLogo()));
        }
    }

    private int keheight;

    /**
     * Zero bottoms are skipped so the first layout pass is not mistaken for a change. With
     * keheight 640, going from 1900 to 1200 (-700) counts as the keyboard opening and needs no
     * action. Going from 1200 to 1900 (+700) counts as it closing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keheight)) {
            // 软键盘弹起，无需处理
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keheight)) {
            // 软键盘收起，恢复为评论状态
            if (!isComment) {
                // A reply draft is kept. Only an empty input in reply mode goes back to comment
                // mode with the default hint.
                if (mEditText != null
                        && TextUtils.isEmpty(mEditText.getText().toString())) {
                    isComment =  true;
                    mEditText.setText("");
                    mEditText.setHint("请输入评价内容");
                }
            }
        }
    }

    /**
     * Only the header can take an image-based type, chosen by DynamicControl from the topic's
     * images. Comments, and a header without loaded data or images, use type 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            if (mCommentBean1 != null) {
                if (mCommentBean1.getImage() != null) {  // 有图片
                    return DynamicControl.getItemType(mCommentBean1.getImage());
                } else {
                    return 0;
                }
            } else {
                return 0;
            }

        } else {
            return 0;
        }
    }

    @Override
    protected String getRequestTag() {
        return Http.METHOD_GET_SALE_GOODS_LIST;
    }

    @OnClick({R.id.topic_detail_tv_collection, R.id.topic_detail_tv_comments, R.id.topic_detail_tv_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the input for a top-level comment: the input gets focus and the keyboard, and
            // the input bar replaces the action bar.
            case R.id.topic_detail_tv_comments:
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(HnShopSpecialListActivity.this);
                }else {
                    if (mEditText != null) {
                        mEditText.setFocusable(true);
                        mEditText.setFocusableInTouchMode(true);
                        mEditText.requestFocus();
                        SystemUtils.showKeyBoard(mEditText);
                    }
                    if (mControlLayout != null) {
                        if (mControlLayout.getVisibility() == View.GONE) {
                            mControlLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (controlLayoutBottom != null) {
                        if (controlLayoutBottom.getVisibility() == View.VISIBLE) {
                            controlLayoutBottom.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.topic_detail_tv_like:
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(HnShopSpecialListActivity.this);
                } else {
                    // Does nothing while a reload has cleared the header model.
                    if (mCommentBean1 == null) break;
                    // The praise flag is a string, and "否" means not liked. The count is parsed
                    // with Integer.valueOf and written back, for example "12" becomes "13" on like
                    // and goes back to "12" on unlike. The UI changes before the request is sent.
                    if (mCommentBean1.getIspraise().equals("否")) { // 没有赞
                        GoodView mGoodView = new GoodView(HnShopSpecialListActivity.this);
                        mGoodView.setTextColor(getResources().getColor(R.color.main_color));
                        mGoodView.setText("+1");
                        mGoodView.show(topicDetailTvLike);

                        mCommentBean1.setIspraise("是");
                        mCommentBean1.setPraise(String.valueOf(Integer.valueOf(mCommentBean1.getPraise()) + 1));
                        topicDetailTvLike.setText(mCommentBean1.getPraise());
                        topicDetailTvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_press, 0, 0, 0);
                        TopicListControl.TopicPraiseAdd(mCommentBean1.getId());
                    } else {  // 取消赞
                        mCommentBean1.setIspraise("否");
                        mCommentBean1.setPraise(String.valueOf(Integer.valueOf(mCommentBean1.getPraise()) - 1));
                        topicDetailTvLike.setText(mCommentBean1.getPraise());
                        topicDetailTvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
                        TopicListControl.TopicPraiseCancel(mCommentBean1.getId());
                    }
                }
                break;
            case R.id.topic_detail_tv_collection:
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(HnShopSpecialListActivity.this);
                    return;
                }
                // Flips the local collected flag and icon before sending the add or cancel
                // request; the outcome toasts come from the collection event handlers.
                if (mCommentBean1 == null) break;
                if (mCommentBean1.getIscollection()) {  // 已收藏
                    mCommentBean1.setIscollection(false);
                    topicDetailTvCollection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trends_collect_default, 0, 0, 0);
                    TopicListControl.TopicCollectionCancel(mCommentBean1.getId());
                } else {
                    mCommentBean1.setIscollection(true);
                    TopicListControl.TopicCollectionAdd(mCommentBean1.getId());
                    topicDetailTvCollection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trends_collect_press, 0, 0, 0);
                }
                break;
            default:
                break;
        }
    }
}
