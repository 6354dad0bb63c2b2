/*
 * Shows one post and its comments in a pull-to-refresh list, with a shared input bar for
 * commenting and replying. loadData asks DynamicControl for the post by mId, and the reply arrives
 * in onEvent(DynamicCommentModel), which stores it in mCommentBean and has checkData rebuild the
 * list with the post as row 0 and its comments after it. Publishing, deleting and favouriting also
 * report back through @Subscribe handlers on the main thread, and most of them reload the post.
 * The send button picks its request from the isComment, isDelete and isReplyOther flags. Tapping a
 * comment or reply row in bindTypeText sets those flags.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.hn.commonlibrary.util.ClipBoardUtil;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.adapter.SimpleImageAdapter;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.bean.model.DynamicCommentModel;
import com.hn.zan.control.DynamicControl;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.CollectionDynEvent;
import com.hn.zan.eventbus.DelCommentEvent;
import com.hn.zan.eventbus.DelFindEvent;
import com.hn.zan.eventbus.PublishCommentEvent;
import com.hn.zan.fragment.AlfPlayVideoFragment;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.PopMenu;
import com.hn.zan.utils.Refresh;
import com.hn.zan.utils.SystemUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.lqr.emoji.EmotionKeyboard;
import com.lqr.emoji.EmotionLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import rx.functions.Action1;

public class HnStateDetailSubActivity extends HnBaseRecyclerActivity<DynamicCommentModel.DynamicCommentBean.CommentlistBean> implements View.OnLayoutChangeListener {
    /**
     * Emoji panel tied to mEditText; onBackPressed closes it before leaving the screen.
     */
    @BindView(R.id.elEmotion)
    EmotionLayout mElEmotion;
    @BindView(R.id.iv_emo)
    ImageView mIvEmo;
    @BindView(R.id.edit_view)
    EditText mEditText;
    /**
     * Input bar that is shown while typing. Every handler that makes it visible hides
     * controlLayoutBottom, and the reverse, so only one bar shows at a time.
     */
    @BindView(R.id.control_layout)
    View mControlLayout;
    @BindView(R.id.send_view)
    TextView mSendView;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.ll_layout)
    LinearLayout mRootView;
    @BindView(R.id.state_detail_tv_comments)
    TextView stateDetailTvComments;
    @BindView(R.id.state_detail_tv_like)
    TextView stateDetailTvLike;
    @BindView(R.id.state_detail_tv_collection)
    TextView stateDetailTvCollection;
    @BindView(R.id.control_layout_bottom)
    RelativeLayout controlLayoutBottom;
    /**
     * Extra key for the post id string, which initView reads into mId. KEY_SELF carries whether
     * the viewer owns the post.
     */
    public static final String KEY_BEAN = "key_bean";
    public static final String KEY_SELF = "key_self";
    private static final String KEY_TITLE = "KEY_TITLE";
    /**
     * Post id used by every request; onEvent(DynamicCommentModel) overwrites it with the id the
     * server returns.
     */
    String mId;
    /**
     * Loaded post, set to null at the start of each loadData until the response arrives; the like
     * and collection handlers return early while it is null.
     */
    private DynamicCommentModel.DynamicCommentBean mCommentBean;
    private HnSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Chooses between the report menu and the delete menu when the icon is tapped. It starts from
     * the intent extra and is then replaced by the server's is_self flag on each load.
     */
    boolean isSelf = false;
    private EmotionKeyboard mEmotionKeyboard;
    /**
     * A third of the display height in pixels, computed in initView; a 1920 px tall display gives
     * 640.
     */
    private int keheight;
    /**
     * True means the send button posts a top-level comment. It is set back to true after a
     * successful publish and after the deleted-target path in the send handler.
     */
    boolean isComment = true;
    /**
     * Comment that a reply is attached to, set when a comment or reply row is tapped.
     */
    private String mCommentId;
    /**
     * Id passed as the reply target: a reply's id when a reply row is tapped, or the comment's own
     * id when the comment body is tapped.
     */
    private String mReplyId;
    private boolean isReplyOther = false;
    /**
     * Set by onEvent(DelCommentEvent) when the deleted comment is the one currently targeted by a
     * reply, so the next send stops instead of replying to it.
     */
    private boolean isDelete = false;
    private HnCommonDialogFragment mCommonDialogFragment;
    int type;
    private String title;
    /**
     * Rows handed to the adapter, rebuilt from scratch on every checkData.
     */
    private ArrayList<DynamicCommentModel.DynamicCommentBean.CommentlistBean> mDatas;

    public String getVideo_thum_img() {
        return video_thum_img;
    }

    public void setVideo_thum_img(String video_thum_img) {
        this.video_thum_img = video_thum_img;
    }

    /**
     * Thumbnail URL passed through the KEY_THUM_IMG extra by the four-argument launcher; initView
     * reads it.
     */
    private String video_thum_img;
    private AlfPlayVideoFragment videoFragment;
    private static final String KEY_THUM_IMG = "KEY_THUM_IMG";
    @Override
    protected View createContentView() {
        return replaceContentView(R.layout.activity_state_detail_sub);
    }
    @Override
    protected int getRightLayout() {
        return super.getRightLayout();
    }

    /**
     * Builds the overflow icon for the title bar. The menu is picked when the icon is tapped, not
     * when it is built, so it follows the latest isSelf value from the server.
     */
    @Override
    protected View createRightView() {
        isSelf = getIntent().getBooleanExtra(KEY_SELF, false);
        LinearLayout.LayoutParams mLayoutParamsWrap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParamsWrap.gravity = Gravity.CENTER;
        mLayoutParamsWrap.setMargins(0, 0, 20, 0);
        ImageView imageView = new ImageView(this);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_more));
        imageView.setLayoutParams(mLayoutParamsWrap);
        imageView.setTag("DynamicImageView");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelf) {
                    // Report option: after the login check it only shows a success toast in this
                    // code.
                    PopMenu.vertical(imageView, PopMenu.MenuInfoBuild.instance().addItem("举报", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                LoginUtil.loginTip(HnStateDetailSubActivity.this);
                                return;
                            }
                            T.show(HnStateDetailSubActivity.this, "举报成功");
                        }
                    }).addItem("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).build());
                } else {
                    // Delete option for the owner. A progress dialog covers the request. On
                    // success DelFindEvent(true) is posted on the bus and the screen is closed; on
                    // error the server message is shown.
                    PopMenu.vertical(imageView, PopMenu.MenuInfoBuild.instance().addItem("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog.show(HnStateDetailSubActivity.this);
                            DynamicControl.delDynamic(mId, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                                @Override
                                public void hnSuccess(String response) {
                                    Dialog.hide();
                                    T.show(HnStateDetailSubActivity.this, "删除成功");
                                    Bus.post(new DelFindEvent(true));
                                    onBackPressed();
                                }
                                @Override
                                public void hnErr(int errCode, String msg) {
                                    Dialog.hide();
                                    T.show(HnStateDetailSubActivity.this, msg);
                                }
                            });
                        }
                    }).addItem("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).build());
                }
            }
        });
        return imageView;
    }

    /**
     * Back first dismisses the emoji panel if it is showing, and only leaves the activity when it
     * is not.
     */
    @Override
    public void onBackPressed() {
        if (mElEmotion.isShown()) {
            mElEmotion.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Reads the intent extras, wires the emoji keyboard and refresh layout, then starts the first
     * load.
     */
    @Override
    protected void initView() {
        // The layout may start with the input bar INVISIBLE; turning it GONE frees its space until
        // the comment button reopens it.
        if (mControlLayout != null && mControlLayout.getVisibility() == View.INVISIBLE) {
            mControlLayout.setVisibility(View.GONE);
        }
        mId = getIntent().getStringExtra(KEY_BEAN);
        title = getIntent().getStringExtra(KEY_TITLE);
        video_thum_img = getIntent().getStringExtra(KEY_THUM_IMG);
        keheight = getWindowManager().getDefaultDisplay().getHeight() / 3;
        mRootView.addOnLayoutChangeListener(this);

        initEmotionKeyboard();
        mElEmotion.attachEditText(mEditText);
        mElEmotion.setEmotionAddVisiable(false);
        mElEmotion.setEmotionSettingVisiable(false);

        // Falls back to the default title when no KEY_TITLE extra was given.
        setTitleString(TextUtils.isEmpty(title)?"帖子详情":title);
        type = new Random(System.currentTimeMillis()).nextInt(3);
        // A top pull requests page 1 and a bottom pull passes the layout's tag. loadData ignores
        // its argument, so either direction refetches the whole post with its comments.
        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    loadData(1);
                } else {
                    loadData(mSwipeRefreshLayout.getTag());
                }
            }
        });
        // The spinner is turned on by hand for the first load; checkData or the failure branch of
        // onEvent(DynamicCommentModel) turns it off.
        loadData(1);
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initViewEvent() {

        RxTextView.afterTextChangeEvents(mEditText).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                if (TextUtils.isEmpty(textViewAfterTextChangeEvent.editable())) {
                    mSendView.setEnabled(true);
                } else {
                    mSendView.setEnabled(true);
                }
            }
        });

        // Uses the refresh layout's height change to detect the soft keyboard. If bottom grows by
        // more than 200 px (for example 1100 to 1800, a 700 px gain), the keyboard has closed: the
        // draft is cleared, the hint is reset and the bottom action bar comes back. Shrinking by
        // more than 200 px, when the keyboard opens, does nothing.
        mSwipeRefreshLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                HnLogUtils.e("bottom == " + bottom, "  oldBottom == " + oldBottom);
                if (oldBottom - bottom > 200) {

                } else if (bottom - oldBottom > 200) {
                    if (mEditText != null) {
                        mEditText.setText("");
                        mEditText.setHint("请输入评价内容");
                    }
                    if (mControlLayout != null && mControlLayout.getVisibility() == View.VISIBLE) {
                        mControlLayout.setVisibility(View.GONE);
                    }
                    if (controlLayoutBottom != null && controlLayoutBottom.getVisibility() == View.GONE) {
                        controlLayoutBottom.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Restores the bottom bar and checks login before anything else, so a user who is not
        // logged in still sees the bars swap back. The flags are tested in a fixed order:
        // top-level comment first, then a deleted reply target, then a reply.
        mSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlLayout != null && mControlLayout.getVisibility() == View.VISIBLE) {
                    mControlLayout.setVisibility(View.GONE);
                }
                if (controlLayoutBottom != null && controlLayoutBottom.getVisibility() == View.GONE) {
                    controlLayoutBottom.setVisibility(View.VISIBLE);
                }

                //判定用户是否登录
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(HnStateDetailSubActivity.this);
                    return;
                }
                String s = mEditText.getText().toString();
                if (isComment) {
                    Dialog.show(HnStateDetailSubActivity.this, false);
                    // The post id comes from mId, so this also works while the post reloads. The
                    // dialog is hidden by onEvent(PublishCommentEvent).
                    DynamicControl.publishComment(mId, 1, Base64.encode(s), "0");
                } else if (isDelete) {
                    T.show(HnStateDetailSubActivity.this, "评论已删除！");

                    if (mEditText != null) {
                        mEditText.setText("");
                        mEditText.setHint("请输入评价内容");
                    }
                    isComment = true;
                } else {
                    // The dialog shown here is hidden by onEvent(PublishCommentEvent) when the
                    // reply result arrives.
                    Dialog.show(HnStateDetailSubActivity.this, false);
                    if (isReplyOther) {
                        // Cleared before sending, so a later send without tapping a row again goes
                        // through the branch that passes a null reply id.
                        isReplyOther = false;
                        if (!TextUtils.isEmpty(mReplyId)) {
                            DynamicControl.addSocialDynamicCommentReply(mCommentId, Base64.encode(s), mReplyId);
                        }
                    } else {
                        // Reply to the comment itself, with no reply target.
                        DynamicControl.addSocialDynamicCommentReply(mCommentId, Base64.encode(s), null);
                    }
                }

                // Hiding the keyboard also triggers the layout listener above, which clears the
                // text once the view grows back.
                SystemUtils.hideSoftInput(mEditText);

            }
        });

    }

    /**
     * Only row 0, the post, can have a non-zero type. A post with at least one video gets 1;
     * otherwise DynamicControl.getItemType picks the type from the image list. Comment rows, and
     * the post before it has loaded, get 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            if (mCommentBean != null && mCommentBean.getImg_url() != null) {
                if (mCommentBean.getVideo_url().size() > 0) {
                    return 1;
                } else {
                    return DynamicControl.getItemType(mCommentBean.getImg_url());
                }
            }
        }
        return 0;
    }

    /**
     * Each launcher puts the post id under KEY_BEAN and the owner flag under KEY_SELF. The
     * variants add either the video thumbnail or a title; this one opens the screen as a
     * non-owner.
     */
    public static void launcher(Activity activity, String id) {
        launcher(activity, false, id);
    }

    public static void launcher(Activity activity, boolean isSelf, String id) {
        Intent intent = new Intent(activity, HnStateDetailSubActivity.class);
        intent.putExtra(KEY_BEAN, id);
        intent.putExtra(KEY_SELF, isSelf);
        activity.startActivity(intent);
    }

    public static void launcher(String video_thum_img,Activity activity, boolean isSelf, String id) {
        Intent intent = new Intent(activity, HnStateDetailSubActivity.class);
        intent.putExtra(KEY_BEAN, id);
        intent.putExtra(KEY_SELF, isSelf);
        intent.putExtra(KEY_THUM_IMG,video_thum_img);
        activity.startActivity(intent);
    }

    public static void launcher(Activity activity, boolean isSelf, String id, String title) {
        Intent intent = new Intent(activity, HnStateDetailSubActivity.class);
        intent.putExtra(KEY_BEAN, id);
        intent.putExtra(KEY_SELF, isSelf);
        intent.putExtra(KEY_TITLE, title);
        activity.startActivity(intent);
    }

    /**
     * Builds the same intent as the launchers without starting it, so the caller decides how to
     * start it.
     */
    public static Intent getIntent(Context activity, boolean isSelf, String id) {
        Intent intent = new Intent(activity, HnStateDetailSubActivity.class);
        intent.putExtra(KEY_BEAN, id);
        intent.putExtra(KEY_SELF, isSelf);
        return intent;
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    /**
     * Hands the content area, emoji button, edit text and panel to EmotionKeyboard, which switches
     * between the soft keyboard and the emoji panel.
     */
    private void initEmotionKeyboard() {
        mEmotionKeyboard = EmotionKeyboard.with(this);
        mEmotionKeyboard.bindToContent(mLlContent);
        mEmotionKeyboard.bindToEmotionButton(mIvEmo);
        mEmotionKeyboard.bindToEditText(mEditText);
        mEmotionKeyboard.setEmotionLayout(mElEmotion);
    }

    /**
     * Handles the three buttons of the bottom action bar. Each one checks login first.
     */
    @OnClick({R.id.state_detail_tv_comments, R.id.state_detail_tv_like, R.id.state_detail_tv_collection})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.state_detail_tv_comments:
                //判定用户是否登录
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(HnStateDetailSubActivity.this);
                    return;
                }

                // Focuses the input and opens the keyboard, then swaps the bottom bar for the
                // input bar. isComment keeps its current value, so a reply mode left over from an
                // earlier tap still applies.
                if (mEditText != null) {
                    mEditText.setFocusable(true);
                    mEditText.setFocusableInTouchMode(true);
                    mEditText.requestFocus();
                    SystemUtils.showKeyBoard(mEditText);
                }
                if (mControlLayout != null && mControlLayout.getVisibility() == View.GONE) {
                    mControlLayout.setVisibility(View.VISIBLE);
                }
                if (controlLayoutBottom != null && controlLayoutBottom.getVisibility() == View.VISIBLE) {
                    controlLayoutBottom.setVisibility(View.GONE);
                }
                break;
            case R.id.state_detail_tv_like:
                //判定用户是否登录
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(HnStateDetailSubActivity.this);
                    return;
                }
                if (mCommentBean == null) {
                    return;
                }
                // The like is applied locally before the request: the flag flips, the count string
                // is parsed, changed by one and written back ("12" becomes "11" on unlike), and
                // the icon is switched.
                if (mCommentBean.isIs_praise()) {
                    mCommentBean.setIs_praise(false);
                    mCommentBean.setPraise_num(String.valueOf(Integer.valueOf(mCommentBean.getPraise_num()) - 1));
                    stateDetailTvLike.setText(mCommentBean.getPraise_num());
                    stateDetailTvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
                    DynamicControl.cancelPraise(mCommentBean.getId());
                } else {
                    // Plays the floating "+1" animation over the like counter.
                    GoodView goodView = new GoodView(this);
                    goodView.setTextColor(getResources().getColor(R.color.main_color));
                    goodView.setText("+1");
                    goodView.show(stateDetailTvLike);
                    mCommentBean.setIs_praise(true);
                    mCommentBean.setPraise_num(String.valueOf(Integer.valueOf(mCommentBean.getPraise_num()) + 1));
                    stateDetailTvLike.setText(mCommentBean.getPraise_num());
                    stateDetailTvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_press, 0, 0, 0);
                    DynamicControl.praise(mCommentBean.getId());
                }
                break;
            case R.id.state_detail_tv_collection:
                //判定用户是否登录
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(HnStateDetailSubActivity.this);
                    return;
                }
                // Optimistic as well. On failure onCollEvent reloads the post, so the icon
                // follows the server again.
                if (mCommentBean == null) {
                    return;
                }
                // collectionView only changes the bottom-bar icon, so it is called without a
                // holder here.
                if (mCommentBean.isIs_favorite()) {
                    mCommentBean.setIs_favorite(false);
                    collectionView(null, mCommentBean.isIs_favorite());
                    DynamicControl.delCollcetionDyn(mCommentBean.getId());
                } else {
                    mCommentBean.setIs_favorite(true);
                    collectionView(null, mCommentBean.isIs_favorite());
                    DynamicControl.collcetionDyn(mCommentBean.getId());
                }


                break;

        }
    }

    /**
     * Clears the cached post so actions wait for fresh data, and always requests the whole post by
     * mId whatever page is passed. The result comes back through onEvent(DynamicCommentModel).
     */
    @Override
    public void loadData(Object page) {
        mCommentBean = null;
        DynamicControl.getDynamicById(mId);
    }


    /**
     * On success it keeps the returned post, takes the id and ownership from the server, updates
     * the comment and like counters, and rebuilds the list. On failure it only stops the spinner
     * and shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(DynamicCommentModel event) {
        if (event.result) {
            if (TextUtils.equals(mId, event.getD().getId())) {
                mCommentBean = event.getD();
            } else {
                mCommentBean = event.getD();
            }
            mId = event.getD().getId();
            isSelf = event.getD().isIs_self();
            if (event.getD() != null) {
                stateDetailTvComments.setText(event.getD().getCommnet_num());
                stateDetailTvLike.setText(event.getD().getPraise_num());
            }
            checkData();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            T.show(this, "获取数据失败.");
        }
    }

    /**
     * Every publish attempt ends here, so the dialog shown by the send button is always hidden.
     * Success clears the input, closes the emoji panel and keyboard, returns to top-level comment
     * mode and reloads to show the new comment. Failure shows the server's error text, or a
     * generic message when it is empty.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PublishCommentEvent event) {
        Dialog.hide();
        if (event.result) {
            if (mEditText != null) {
                mEditText.setText("");
                mEditText.setHint("请输入评价内容");
                if (mElEmotion.isShown()) {
                    mElEmotion.setVisibility(View.GONE);
                }
                SystemUtils.hideSoftInput(mEditText);
            }
            isComment = true;
            loadData(1);
        } else {
            T.show(this, TextUtils.isEmpty(event.error) ? "操作失败" : event.error);
        }

    }

    /**
     * If the deleted comment is the one a reply is aimed at, isDelete makes the next send stop
     * instead of replying. The list is reloaded whether or not it matched.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(DelCommentEvent event) {
        Dialog.hide();
        if (event.result) {
            if (!TextUtils.isEmpty(mCommentId) && TextUtils.equals(event.id, mCommentId)) {
                isDelete = true;
            }
            T.show(this, "删除成功!");
            loadData(1);
        } else {
            T.show(this, "删除失败!");
        }
    }

    /**
     * The toast text depends on both the result and the isCollection flag of the event.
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
            loadData(1);
        }
    }

    /**
     * Row 0 is an empty CommentlistBean that only wraps the post through setDynamicCommentBean, so
     * row n (n ≥ 1) shows comment n−1. A post with 3 comments gives 4 rows. resetData replaces the
     * adapter's whole content.
     */
    private void checkData() {
        mSwipeRefreshLayout.setRefreshing(false);
        mDatas = new ArrayList<DynamicCommentModel.DynamicCommentBean.CommentlistBean>();
        DynamicCommentModel.DynamicCommentBean.CommentlistBean bean = new DynamicCommentModel.DynamicCommentBean.CommentlistBean();
        bean.setDynamicCommentBean(mCommentBean);
        mDatas.add(bean);
        mDatas.addAll(mCommentBean.getCommentlist());
        mBaseAdapter.resetData(mDatas);
    }

    /**
     * Shared binding used by every row type; the grid and single-image variants call it first. Row
     * holders are recycled between the post and comment layouts, so each branch sets the
     * visibility of the title, tip, delete and reply views both ways.
     */
    @Override
    protected void bindTypeText(RBaseViewHolder holder, int position, final DynamicCommentModel.DynamicCommentBean.CommentlistBean bean) {
        if (holder.v(R.id.assess_line) != null) {
            holder.v(R.id.assess_line).setVisibility(View.GONE);
        }
        if (holder.v(R.id.view_appraise) != null && holder.v(R.id.view_appraise).getVisibility() != View.GONE) {
            holder.v(R.id.view_appraise).setVisibility(View.GONE);
        }
        SimpleDraweeView view = (SimpleDraweeView) holder.v(R.id.user_image_view);
        // Post header: there is no delete button, the avatar opens the author's home, and the
        // bottom bar counters and icons are refreshed from the post.
        if (position == 0) {
            if (holder.tv(R.id.user_delete_view) != null) {
                holder.tv(R.id.user_delete_view).setVisibility(View.GONE);
            }

            final DynamicCommentModel.DynamicCommentBean dBean = bean.getDynamicCommentBean();

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HnUserHomeActivity.launcher(HnStateDetailSubActivity.this, dBean.getUser_id());
                }
            });

            if (dBean != null) {
                view.setImageURI(OssUtil.handleUrl(dBean.getAvatar()));
            }
            holder.tV(R.id.user_name_view).setText(dBean.getNick());
            holder.tV(R.id.user_time_view).setText(dBean.getAdd_time());

            holder.tV(R.id.user_content_view).setPadding(0,0,0,0);

            try {
                TextView titleTextView = holder.tV(R.id.find_type_title);
                if (titleTextView.getVisibility()==View.GONE){
                    titleTextView.setVisibility(View.VISIBLE);
                }

                // Title and description are stored Base64-encoded. A decode IOException is caught
                // so the rest of the header still binds.
                EmojiUtil.handlerEmojiText(titleTextView, Base64.decode(dBean.getTitle()), this);
                EmojiUtil.handlerEmojiText(holder.tV(R.id.user_content_view), Base64.decode(dBean.getDesc()), this);//详情文本
            } catch (IOException e) {
                e.printStackTrace();
            }

            stateDetailTvComments.setText(dBean.getCommnet_num());
            stateDetailTvLike.setText(dBean.getPraise_num());
            holder.tv(R.id.view_tv_all_comment_tip).setVisibility(View.VISIBLE);
            // The "all comments" tip with the count appears only above the first comment, which is
            // why it is turned on only in row 0.
            holder.tv(R.id.view_tv_all_comment_tip).setText("全部评论（" + dBean.getCommnet_num() + ")");
            if (dBean.isIs_praise()) {
                stateDetailTvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_press, 0, 0, 0);

            } else {
                stateDetailTvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
            }

            collectionView(holder, dBean.isIs_favorite());


            // Long-pressing the post text copies the shown text to the clipboard.
            holder.tV(R.id.user_content_view).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipBoardUtil.to(HnStateDetailSubActivity.this, ((TextView) v).getText().toString());
                    T.show(HnStateDetailSubActivity.this, "内容已复制到剪切板！");
                    return true;
                }
            });
        } else {
            // Comment rows hide the title and the tip, which may still be visible from a recycled
            // header holder.
            holder.tV(R.id.find_type_title).setVisibility(View.GONE);
            if (holder.tv(R.id.view_tv_all_comment_tip).getVisibility() == View.VISIBLE) {
                holder.tv(R.id.view_tv_all_comment_tip).setVisibility(View.GONE);
            }
            final String id = bean.getId();
            // The delete button shows only on the viewer's own comments.
            if (bean.isSelf()) {
                holder.tv(R.id.user_delete_view).setVisibility(View.VISIBLE);
            } else {
                holder.tv(R.id.user_delete_view).setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HnUserHomeActivity.launcher(HnStateDetailSubActivity.this, bean.getUserid());
                }
            });
            view.setImageURI(OssUtil.handleUrl(bean.getAvatar()));
            holder.tV(R.id.user_name_view).setText(bean.getNick());
            holder.tV(R.id.user_time_view).setText(bean.getCtime());

            try {
                holder.tV(R.id.user_content_view).setPadding(0,0,0,0);
                if (bean.getContent() != null) {
                    String s = Base64.decode(bean.getContent());
                    EmojiUtil.handlerEmojiText(holder.tV(R.id.user_content_view), s, this);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bean.getReplylist() != null && bean.getReplylist().size() > 0) {
                LinearLayout linearLayout = (LinearLayout) holder.v(R.id.view_sub_reply_view);
                // Old reply views are removed first because the holder is reused; without this,
                // replies from earlier bindings would pile up.
                linearLayout.removeAllViews();
                linearLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < bean.getReplylist().size(); i++) {
                    final DynamicCommentModel.DynamicCommentBean.CommentlistBean.ReplylistBean replylistBean = bean.getReplylist().get(i);
                    View reply_View = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.view_reply, null, false);
                    TextView prefix_Tv = (TextView) reply_View.findViewById(R.id.view_reply_tv_prefix);
                    TextView suffix_Tv = (TextView) reply_View.findViewById(R.id.view_reply_tv_suffix);
                    if (replylistBean.getContent() != null) {
                        String s = Base64.decode(replylistBean.getContent());

                        // With both names present the prefix reads "pname回复uname:", otherwise just
                        // "pname:". The names are coloured through Html font tags. Replies with
                        // null content get neither prefix nor text.
                        if (replylistBean.getPname() != null && replylistBean.getUname() != null && !replylistBean.getUname().equals("")) {
                            prefix_Tv.setText(Html.fromHtml("<font color=\"#2972A2\">" + replylistBean.getPname() + "</font>回复<font color=\"#2972A2\">" + replylistBean.getUname() + "</font>:"));
                            try {
                                // The leading space separates the reply text from the coloured
                                // prefix.
                                EmojiUtil.handlerEmojiText(suffix_Tv, " " + s, this);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            prefix_Tv.setText(Html.fromHtml("<font color=\"#2972A2\">" + replylistBean.getPname() + "</font>:"));
                            try {
                                EmojiUtil.handlerEmojiText(suffix_Tv, " " + s, this);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Tapping a reply aims the next send at that reply inside its comment: it
                    // shows the input bar, sets both ids and the reply flags, and puts the
                    // replied-to name in the hint.
                    reply_View.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mControlLayout != null && mControlLayout.getVisibility() == View.GONE) {
                                mControlLayout.setVisibility(View.VISIBLE);
                            }
                            if (controlLayoutBottom != null && controlLayoutBottom.getVisibility() == View.VISIBLE) {
                                controlLayoutBottom.setVisibility(View.GONE);
                            }
                            mReplyId = replylistBean.getId();
                            mCommentId = bean.getId();
                            isReplyOther = true;
                            isComment = false;
                            isDelete = false;
                            String s = "回复" + replylistBean.getPname() + "：";
                            mEditText.setHint(s);
                            mEditText.setFocusable(true);
                            mEditText.setFocusableInTouchMode(true);
                            mEditText.requestFocus();
                            SystemUtils.showKeyBoard(mEditText);
                        }
                    });
                    linearLayout.addView(reply_View);
                }
            } else {
                holder.v(R.id.view_sub_reply_view).setVisibility(View.GONE);
            }

            // Asks for confirmation before calling delComment; the result comes back in
            // onEvent(DelCommentEvent).
            holder.tv(R.id.user_delete_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommonDialogFragment = new HnCommonDialogFragment();
                    mCommonDialogFragment.setTitle("").setContent("确定删除这条评论吗？").setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DynamicControl.delComment(id);
                        }
                    });
                    mCommonDialogFragment.show(getSupportFragmentManager(), "dialog");
                }
            });

            // Tapping the comment body makes the comment its own reply target (mReplyId equals
            // mCommentId), so the send handler takes the isReplyOther path.
            holder.v(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mControlLayout != null && mControlLayout.getVisibility() == View.GONE) {
                        mControlLayout.setVisibility(View.VISIBLE);
                    }
                    if (controlLayoutBottom != null && controlLayoutBottom.getVisibility() == View.VISIBLE) {
                        controlLayoutBottom.setVisibility(View.GONE);
                    }
                    mCommentId = bean.getId();
                    mReplyId = bean.getId();
                    isComment = false;
                    isReplyOther = true;
                    isDelete = false;
                    String s = "回复" + bean.getNick() + "：";
                    mEditText.setHint(s);
                    mEditText.setFocusable(true);
                    mEditText.setFocusableInTouchMode(true);
                    mEditText.requestFocus();
                    com.hn.commonlibrary.github.common.SystemUtils.showSoftInput(HnStateDetailSubActivity.this);

                }
            });

        }

        // The header row gets a thicker bottom separator (5) than the comment rows (0.5).
        if (position == 0) {
            setViewHeight(holder.v(R.id.line_bottom), 5);
        } else {
            setViewHeight(holder.v(R.id.line_bottom), 0.5f);
        }

    }

    /**
     * Sets the bottom-bar collection icon from isfav alone.
     */
    protected void collectionView(RBaseViewHolder holder, boolean isfav) {
        if (isfav) {
            stateDetailTvCollection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trends_collect_press, 0, 0, 0);
        } else {
            stateDetailTvCollection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trends_collect_default, 0, 0, 0);
        }
    }


    /**
     * Set in bindTypeGrid for a post with a video and no images; bindTypeSingleImg reads it to
     * skip loading an image.
     */
    public boolean isShowVideo = false;


    /**
     * Media is read from mCommentBean, not from the row bean, because only the post row uses this
     * type. Image URLs are copied into a list. A post with video and no images instead puts the
     * adapter in video mode with the thumbnail and the first video URL as its only entry.
     */
    @Override
    protected void bindTypeGrid(RBaseViewHolder holder, int position, final DynamicCommentModel.DynamicCommentBean.CommentlistBean bean) {
        bindTypeText(holder, position, bean);
        final SimpleImageAdapter simpleImageAdapter = new SimpleImageAdapter(this);
        final ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < mCommentBean.getImg_url().size(); i++) {
            list.add(mCommentBean.getImg_url().get(i));
        }
        if (mCommentBean.getVideo_url().size() > 0) {
            if (list.size() == 0) {
                simpleImageAdapter.setShowVideo(true);
                simpleImageAdapter.setImage(false);
                isShowVideo = true;
                simpleImageAdapter.video_thum_img = mCommentBean.getVideo_thumbnail_img();
                list.add(mCommentBean.getVideo_url().get(0));

            } else {
                simpleImageAdapter.setImage(true);
            }
        } else {
            simpleImageAdapter.setImage(true);
        }
        simpleImageAdapter.resetImagesHttp(list);
        simpleImageAdapter.setItemCount(1);
        final HnStateDetailSubActivity mContext = this;
        // In video mode a tap opens the tapped entry full screen through OssUtil.handleUrl.
        // Otherwise the photo pager opens on the tapped position with the same list.
        simpleImageAdapter.setItemClickListener(new SimpleImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SimpleImageAdapter.Image bean) {
                if (simpleImageAdapter.isShowVideo()) {
                    JCVideoPlayerStandard.startFullscreen(mContext, JCVideoPlayerStandard.class, OssUtil.handleUrl(bean.mListImageHttp.get(position)));

                } else {
                    HnPhotoPagerActivity.launcher(HnStateDetailSubActivity.this, view, position, list);
                }
            }
        });
        RRecyclerView gridView = holder.reV(R.id.grid_view);
        gridView.setTag("V");
        gridView.setItemAnim(false);
        gridView.setAdapter(simpleImageAdapter);
    }


    /**
     * Binds the shared text first, then loads the first image URL of the post unless the video
     * flag is set.
     */
    @Override
    protected void bindTypeSingleImg(RBaseViewHolder holder, int position, DynamicCommentModel.DynamicCommentBean.CommentlistBean bean) {
        bindTypeText(holder, position, bean);
        if (!isShowVideo) {
            SimpleDraweeView imageView = (SimpleDraweeView) holder.v(R.id.image_view);
            imageView.setImageURI(OssUtil.handleUrl(mCommentBean.getImg_url().get(0)));
        }
    }


}
