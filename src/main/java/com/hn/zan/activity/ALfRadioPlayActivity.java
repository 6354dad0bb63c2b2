/*
 * Shows one radio program's details and drives its playback, which runs in AudioPlayService and is
 * controlled only through EventBus events. A RadioBean passed in the launch intent supplies the
 * album, program and type ids. LovelineControl requests are answered by bus events handled on the
 * main thread, and those results fill the header, program list, comments, like and subscribe
 * views. A nested scroll view drives a floating three-tab bar from three scroll thresholds
 * measured after layout. mRadioBeanList and playPosition are shared by playback events, the
 * playlist dialog and the download observer, and comments can be replayed as danmaku through a
 * Handler loop.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.github.common.ViewUtils;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.zan.R;
import com.hn.zan.adapter.AnswerListAdapter;
import com.hn.zan.adapter.CommentListAdapter;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.bean.model.CancleProgramLikeModel;
import com.hn.zan.bean.model.CancleSubscriptModel;
import com.hn.zan.bean.model.ProgramCommentModel;
import com.hn.zan.bean.model.ProgramLikeModel;
import com.hn.zan.bean.model.RadioListModel;
import com.hn.zan.bean.model.RadioPlayModel;
import com.hn.zan.bean.model.ReplyProgramCommentModel;
import com.hn.zan.bean.model.SubscriptModel;
import com.hn.zan.bean.model.UserInfoModel;
import com.hn.zan.biggift.BigGiftActionManager;
import com.hn.zan.biggift.BigGiftChannel;
import com.hn.zan.biggift.ReceivedSockedBean;
import com.hn.zan.biggift.SocketFuserBean;
import com.hn.zan.control.Controller_RadioPlay_Complain;
import com.hn.zan.control.LovelineControl;
import com.hn.zan.control.RadioBottomControl;
import com.hn.zan.control.RadioControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.danmu.DanmakuActionManager;
import com.hn.zan.danmu.DanmakuChannel;
import com.hn.zan.dialog.AlfPlayListDialog;
import com.hn.zan.dialog.HnShareDialog;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.DownLoadUplateProgressEvent;
import com.hn.zan.eventbus.DownloadStatusEvent;
import com.hn.zan.fragment.AlfMyDownloadDurringDowanloadFragment;
import com.hn.zan.gift.Gift;
import com.hn.zan.gift.GiftDialog;
import com.hn.zan.gift.GiftManage;
import com.hn.zan.gift.GiftModel;
import com.hn.zan.gift.LeftGiftControlLayout;
import com.hn.zan.gift.LeftGiftsItemLayout;
import com.hn.zan.http.Http;
import com.hn.zan.http.download.DownloadService;
import com.hn.zan.live.LiveMessage;
import com.hn.zan.service.AudioPlayService;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.PermissionUtils;
import com.hn.zan.utils.SystemUtils;
import com.hn.zan.widget.AndroidBug5497Workaround;
import com.hn.zan.widget.ExEditText;
import com.hn.zan.widget.ProgressView;
import com.hn.zan.widget.SoftInputLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 电台播放详情
 */
public class ALfRadioPlayActivity extends BaseActivity implements CommentListAdapter.OnCommentClickedListener, AnswerListAdapter.OnAnswerCommentClickedListener, ProgressView.OnManualChangeListener, HnShareDialog.ShareListener, UMShareListener,View.OnLayoutChangeListener {

    /**
     * 布局
     */
    @BindView(R.id.top_bar)
    RelativeLayout mStatusLayout;
    @BindView(R.id.radio_anchorimg)
    SimpleDraweeView mAuchorImg;//主播头像
    @BindView(R.id.radio_anchorname)
    TextView mAuchorName;//主播昵称
    @BindView(R.id.radio_anchor_flowers)
    TextView mAuchorFlowers;//关注人数
    @BindView(R.id.activity_radiodetai_auchor)
    TextView mAuchorArea;//查看主播信息
    @BindView(R.id.activity_radiodetail_auchor_area)
    LinearLayout mAuchorArea1;//查看主播信息
    @BindView(R.id.back_image_view)
    ImageView mBackImg;
    @BindView(R.id.item_loveline_img)
    SimpleDraweeView mRadioSetImg;//电台专辑图标
    @BindView(R.id.radioset_name)
    TextView mRadioSetName;//名称
    @BindView(R.id.radioset_sub)
    TextView mRadioSetSubCount;//订阅人数
    @BindView(R.id.radio_palytimes)
    TextView mRadioPlayCount;
    @BindView(R.id.radio_name)
    TextView mRadioName;
    @BindView(R.id.radio_createtime)
    TextView mRadioCtime;
    @BindView(R.id.activity_radiodetail_radioimg)
    SimpleDraweeView mRadioImg;
    @BindView(R.id.radio_instruction)
    TextView mRadioInfo;
    @BindView(R.id.rv_commenter_list)
    RRecyclerView mCommenterList;
    @BindView(R.id.radiodetail_startTime)
    TextView tvStartTime;
    @BindView(R.id.radiodetail_stopTime)
    TextView tvStopTime;
    @BindView(R.id.item_loveline_subscrib)
    TextView mRadioSetSubButton;//订阅按钮
    /**
     * The activity registers itself as this view's manual-change listener, so dragging calls
     * onDown, onMove and onUp.
     */
    @BindView(R.id.activity_radiodetail_seekbar)
    ProgressView mSeekbar;
    @BindView(R.id.activity_radiodetail_danmu_switch)
    CheckBox mDanmuSwitch;
    /**
     * Its top, offset by mLayoutBelowplay's top, becomes sizePoint3, where the third tab takes
     * over.
     */
    @BindView(R.id.activity_radiodetail_listener_comment_area)
    RelativeLayout mListenerCommentArea1;//  获取listener评论区的位置 取得tab导航需要悬浮的数据
    @BindView(R.id.acivity_radiodetail_scrollview)
    NestedScrollView mScrollview;
    @BindView(R.id.tab_wrapper)
    LinearLayout tabWrapper;
    @BindView(R.id.acivity_radiodetail_bg_topbar)
    RelativeLayout mTopBackView;
    @BindView(R.id.tv_listener_comment_num)
    TextView mCommentCount;
    @BindView(R.id.tv_comment_count_bottom)
    TextView mCommentCountBottom;
    @BindView(R.id.activity_layout_belowplay)
    LinearLayout mLayoutBelowplay;//评论区域前所有的高度
    @BindView(R.id.activity_radiodetail_line_between_top_tab)
    View mLineBetweenTopTab;
    @BindView(R.id.tab_indicator)
    View tabIndicator;//指示器
    @BindView(R.id.input_view)
    ExEditText mInputView;//输入框
    @BindView(R.id.activity_radiodetail_seekbar_wrapper)
    RelativeLayout mSeekbarWrapper;
    @BindView(R.id.activity_radiodetail_play)
    ImageView mAudioPlay;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.acivity_radiodetail_playcontrol)//播放器顶部
            RelativeLayout mPlaycontrol;
    /**
     * Its keyboard callbacks recompute the scroll thresholds and reset the comment input when the
     * keyboard closes.
     */
    @BindView(R.id.soft_input_wrapper)
    SoftInputLayout softInputWrapper;
    @BindView(R.id.activity_radiodetail_gift)
    View mGift;
    @BindView(R.id.gift2)
    LeftGiftsItemLayout mGift2;
    @BindView(R.id.gift1)
    LeftGiftsItemLayout mGift1;
    @BindView(R.id.giftLl)
    LeftGiftControlLayout mGiftLl;
    @BindView(R.id.layout_like_wrapper)//点赞
            View mLikeWrapper;
    @BindView(R.id.img_like)
    ImageView mLikeImg;
    @BindView(R.id.tv_like_count)
    TextView mLikeCount;
    /**
     * Serves as both the channel and the action holder of mBigGiftActionManager; named big gifts
     * play here.
     */
    @BindView(R.id.ani_view)
    BigGiftChannel frameView;
    /**
     * Danmaku channels are added here at random top margins, and its measured height bounds those
     * margins.
     */
    @BindView(R.id.containerVG)
    RelativeLayout containerVG;
    @BindView(R.id.activity_radiodetai_top_play_tv)
    TextView mTopPlayText;
    @BindView(R.id.activity_radiodetai_top_play_status)
    LinearLayout mTopPlayStatus;
    @BindView(R.id.activity_radiodetai_top_play_status_img)
    ImageView mTopPlayImg;
    @BindView(R.id.activity_radiodetail_complain)
    TextView mTv_Complain;

    /**
     * 变量
     */

    CommentListAdapter mCommentListAdapter;
    private Controller_RadioPlay_Complain controller_radioPlay_complain;
    private String mAuchorId;//主播ID
    private String mAnchorNameString;
    /**
     * Scroll offsets in pixels, written by runnables posted in initScrollAnimationData, so they
     * are 0 until the first layout pass has run.
     */
    private int sizePoint1;//临界点1值
    private int sizePoint2;//临界点2值
    private int sizePoint3;//临界点3值
    /**
     * Index 0 to 2 of the highlighted tab, compared before animating so the indicator only moves
     * when the tab actually changes.
     */
    private int currentTabItem;
    /**
     * One third of the screen width; the indicator is translated by 0, one or two of these widths.
     */
    private int widthTabIndicator;
    private NestedScrollView.OnScrollChangeListener onScrollChangeListener;
    /**
     * Set true by any touch on the scroll view and false by a tab click, so the scroll listener
     * ignores the programmatic scrollTo a tab click causes.
     */
    private boolean changedByScrollView = false;
    private int lastPostion = 0;
    private OptionsPickerView complainDialog;
    private List<String> cardItem = Arrays.asList("diyige", "dierge", "disange", "diyige", "dierge", "disange");
    /**
     * Mirrors the server's subscribe state and picks which request requestSubscribOrCancle sends.
     */
    private boolean mIsSubcribed = false;
    /**
     * Replies are allowed only when this equals "是"; until play info arrives it is null and
     * comment clicks do nothing.
     */
    private String mCanReply;//是否可以回复
    /**
     * Chooses between the like and cancel-like request; changed only by a successful response or
     * by fresh play info.
     */
    private boolean isLike = false;
    /**
     * The program currently shown; onPlayEvent replaces it when playback moves to another list
     * entry.
     */
    private RadioBean radioBean;//播放详情
    /**
     * The album's program list in play order. Play info replaces its contents, list pages append
     * to it, and a change of order rebuilds it while keeping the current program.
     */
    private List<RadioBean> mRadioBeanList = new ArrayList<>();
    private RadioControl radioControl;
    /**
     * Created lazily in several places and handed to the playlist dialog; it receives
     * play-position and download-status changes.
     */
    private AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe downloadObservalbe;//用于通知播放下标的改变
    private AlfPlayListDialog playListDialog;
    private String listOrderTag = "0";
    /**
     * Index in mRadioBeanList of the playing program, kept in step with AudioPlayService by
     * initRadioPlay and onPlayEvent.
     */
    private int playPosition;//正在播放的节目下标
    /**
     * albumLogo and albumName are kept from play info for sharing and for stamping onto downloaded
     * beans; albumPlayCount receives the subscriber count.
     */
    private String albumLogo, albumName, albumPlayCount, albumDetail;//专辑信息
    private String radioId;//电台ID
    private String radioAlbumId;//专辑ID
    private String radioType;//电台类型
    /**
     * Read from the launch intent. When it is 1, onLoadFinish does not compare the shared playlist
     * and posts OperateEvent(7) straight away.
     */
    private int from = -1;//标记用户进入电台播放界面的来源
    private List<String> mSongList = new ArrayList<>();

    /**
     * True between onDown and onUp, so progress events from the service do not pull the seek bar
     * away from the user's finger.
     */
    private boolean mIsPvScroll = false;

    private SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");

    /**
     * Formats a duration in milliseconds as "mm:ss", with the hours in front when there are any:
     * 75000 shows as "01:15" and 3675000 as "1:01:15", in any time zone.
     */
    private String formatTime(long millis) {
        long totalSec = millis / 1000;
        long hours = totalSec / 3600;
        // Minutes wrap at 60 because whole hours are printed separately; Locale.US keeps the
        // digits ASCII whatever the device locale.
        String minSec = String.format(Locale.US, "%02d:%02d", (totalSec / 60) % 60, totalSec % 60);
        return hours > 0 ? hours + ":" + minSec : minSec;
    }

    /**
     * Holds the download action while a runtime-permission prompt is open; a request code of -1
     * means nothing is pending.
     */
    private Runnable mPendingPermissionRunnable;
    private int mPendingPermissionRequestCode = -1;

    /**
     * Used for refreshes after a comment, a reply or a track change. Unlike the bus path through
     * onLoadFinish, it only updates views and never touches the playback service.
     */
    private HnResponseHandler<RadioPlayModel> requestHandler_resetRadioInfo;

    /**
     * 弹幕
     */
    private BigGiftActionManager mBigGiftActionManager;
    private DanmakuActionManager danmakuActionManager;
    /**
     * Stays 0 until containerVG has been measured by the runnable posted in initDanmaku.
     */
    private int danmakuRootHeight = 0;
    /**
     * Subtracted from the root height so a danmaku placed at the largest random margin still keeps
     * this many pixels of room below it.
     */
    private int danmakuItemHeight = 50;
    Random random = new Random();

    /**
     * Reset to 0 whenever the keyboard closes, so a reply target does not carry over to the next
     * comment.
     */
    private int inputType;//=0发表评论 =1回复评论
    /**
     * Id of the comment being answered, set in onCommentClicked and sent when inputType is 1.
     */
    private String programcommenid;//评论的ID

    /**
     * Starts the screen without a source, so from stays -1 and the shared playlist is compared in
     * onLoadFinish.
     */
    public static void launcher(Context context, RadioBean radioBean){
        Intent intent = new Intent(context, ALfRadioPlayActivity.class);
        intent.putExtra("radiobean", radioBean);
        context.startActivity(intent);
    }

    /**
     * Same as the other launcher, but also passes a source value; a value of 1 changes how
     * onLoadFinish resumes playback.
     */
    public static void launcher(Context context, RadioBean radioBean, int from){
        Intent intent = new Intent(context, ALfRadioPlayActivity.class);
        intent.putExtra("radiobean", radioBean);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Reads the intent extras. If the bean is missing, radioBean stays null and loadData sends no
     * request.
     */
    @Override
    protected void bindBefore() {
        super.bindBefore();
        radioBean = (RadioBean) getIntent().getSerializableExtra("radiobean");
        from = getIntent().getIntExtra("from", -1);
        if(radioBean != null){
            mSongList.add(Http.handleDownloadPath(radioBean.getVoicepath()));
        }
    }

    /**
     * Sets up views in a fixed order: the seek-bar listener, full-screen layout, status-bar
     * padding and keyboard resize workaround, then the tabs with the bar hidden, the comment
     * adapter, and finally the data request, complaint control and gift managers.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mSeekbar.setOnManualChangeListener(this);
        enableLayoutFullScreen();
        SystemUtils.fitsStatusHeight(mTopBackView);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        initTab();
        initScrollAnimationData(true);
        if(mCommentListAdapter == null){
            mCommentListAdapter = new CommentListAdapter(this, this, this);
            mCommenterList.setAdapter(mCommentListAdapter);
        }
        // Giving focus to the back image keeps the comment EditText from holding focus when the
        // screen opens.
        mBackImg.setFocusableInTouchMode(true);
        mBackImg.requestFocus();
        //初始化弹幕
        initDanmaku();
        loadData();
        radioControl = new RadioControl(this);

        controller_radioPlay_complain = new Controller_RadioPlay_Complain(mTv_Complain,this);
        // The complaint controller receives a program id only when the bean and its id are
        // present.
        if(radioBean!=null&&radioBean.getId()!=null){
            controller_radioPlay_complain.setRadioId(radioBean.getId());
        }


        //礼物
        GiftManage.init(this);
        mBigGiftActionManager = new BigGiftActionManager();
        frameView.setDanAction(mBigGiftActionManager);
        mBigGiftActionManager.addChannel(frameView);
    }

    @Override
    public void getInitData() {
        // Only attaches listeners; the data request has already been sent from onCreateNew.
        initViewEvent();
    }

    private int dip2px(float dipValue) {
        float m = getResources().getDisplayMetrics().density;
        return (int) (dipValue * m + 0.5f);
    }

    /**
     * The measured height is read in a posted runnable because containerVG has no size before
     * layout; the danmaku Handler relies on it.
     */
    private void initDanmaku(){
        danmakuActionManager = new DanmakuActionManager();
        containerVG.post(new Runnable() {
            @Override
            public void run() {
                danmakuRootHeight = containerVG.getMeasuredHeight();
            }
        });
    }

    /**
     * 初始化界面内的事件
     */
    protected void initViewEvent() {

        // Results are applied only when getC() returns 1; other results are dropped silently, and
        // transport errors pass their message to T.show.
        requestHandler_resetRadioInfo = new HnResponseHandler<RadioPlayModel>(RadioPlayModel.class) {

            @Override
            public void hnSuccess(String response) {
                if(model.getC() == 1){
                    handleRadioPlayModel(model);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                T.show(getApplicationContext(), msg);
            }
        };

        initScrollViewListener();

        // Showing the keyboard recomputes the thresholds and, after 400 ms, scrolls to the end of
        // the content. Hiding it recomputes them again and returns the input to plain-comment
        // mode.
        softInputWrapper.setOnSoftInputChangeListener(new SoftInputLayout.OnSoftInputChangeListener() {
            @Override
            public void onSoftInputChange(boolean isKeyboardShow, int windowBottomHeight, int keyboardHeight) {
                if(isKeyboardShow){
                    initScrollAnimationData(false);
                    mScrollview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // NestedScrollView clamps scrollTo to its maximum offset, so this
                            // large value simply lands on the bottom of the content.
                            mScrollview.scrollTo(0, 100000);
                        }
                    }, 400);
                }else{
                    initScrollAnimationData(false);
                    mInputView.setText("");
                    mInputView.clearFocus();
                    inputType = 0;
                    mInputView.setHint("写评论......");
                }
            }

            @Override
            public void onEmojiLayoutChange(boolean isEmojiShow, int windowBottomHeight, int inputLinearHeight) {

            }
        });

        // Checking sends message 0, which starts the one-comment-every-2-seconds loop. Unchecking
        // resets acount so the next start begins at the first comment, cancels pending messages
        // and removes every channel view.
        mDanmuSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mHandler.sendEmptyMessage(0);
                }else{
                    acount = 0;
                    mHandler.sendEmptyMessage(1);
                    containerVG.removeAllViews();
                    danmakuActionManager.channels.clear();
                }
            }
        });

        // Acts only on a non-null ACTION_DOWN event carrying either the IME send action or Enter.
        // Empty text just closes the keyboard. Returning false leaves the default editor handling
        // in place.
        mInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && (keyCode == EditorInfo.IME_ACTION_SEND || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String content = mInputView.getText().toString();
                    if(!TextUtils.isEmpty(content)){
                        switch (inputType){
                            case 0: {
                                // The outcome comes back as a ProgramCommentModel event, handled
                                // in onProgramCommentFinish.
                                LovelineControl.requestProgramComment(radioId, content);
                                SystemUtils.hideSoftInput(mInputView);
                            }
                            break;
                            case 1: {
                                // The outcome comes back as a ReplyProgramCommentModel event,
                                // handled in onReplyProgramCommentFinish.
                                LovelineControl.requestReplyProgramComment(programcommenid, content);
                                SystemUtils.hideSoftInput(mInputView);
                            }
                            break;
                        }
                    }else{
                        SystemUtils.hideSoftInput(mInputView);
                    }
                }
                return false;
            }
        });
    }

    /**
     * The string array must hold at least three entries, or indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    private void initTab(){
        String[] tabs = getResources().getStringArray(R.array.radiodetail_tablayout);
        tvTab1.setText(tabs[0]);
        tvTab2.setText(tabs[1]);
        tvTab3.setText(tabs[2]);
    }

    /**
     * 计算滚动的三个临界点:播放控制区、主播信息区、评论区的顶部位置
     */
    private void initScrollAnimationData(boolean initTab){
        // Heights are read right away, but view tops are read in posted runnables after layout.
        // This method runs on create, after play info loads and on every keyboard change, because
        // each of these moves the content.
        final int sizeTabBottom = ViewUtils.getViewHeight(tabWrapper);
        HnLogUtils.e("mTablayout底部: " + tabWrapper.getBottom());
        final int sizeTobBackView = ViewUtils.getViewHeight(mTopBackView);

        // Only the first call hides the tab bar and sets the indicator width; later calls just
        // recompute thresholds.
        if(initTab){
            widthTabIndicator = SystemUtils.getScreenWidth(this) / 3;
            tabWrapper.setVisibility(View.GONE);
            mLineBetweenTopTab.setVisibility(View.GONE);
            mTopPlayStatus.setVisibility(View.GONE);
        }

        mPlaycontrol.post(new Runnable() {
            @Override
            public void run() {
                final int sizePlayPanelTop = mPlaycontrol.getTop();
                // Example: a play panel top of 800 px, a tab bar 120 px tall and a top bar 150 px
                // tall give sizePoint1 = 800 - 120 - 150 = 530, the offset at which the tab bar
                // appears.
                sizePoint1 = sizePlayPanelTop - sizeTabBottom - sizeTobBackView;
                HnLogUtils.e("mTablayout高度: " + sizeTabBottom + "  mTopBackView高度:  " + sizeTobBackView + "  播放区域顶部:  " + sizePlayPanelTop + "  变化临界高度:  " + sizePoint1);
            }
        });

        mAuchorArea1.post(new Runnable() {
            @Override
            public void run() {
                final int sizeCommentTop = mAuchorArea1.getTop();
                // getTop() is measured from the view's parent, so mLayoutBelowplay's own top is
                // added to move the value onto the same scale as the scroll offset.
                sizePoint2 = sizeCommentTop - sizeTabBottom - sizeTobBackView + mLayoutBelowplay.getTop();
                HnLogUtils.e("第二个临界点的顶部:  " + sizeCommentTop + "  第二个临界值:  " + sizePoint2);
            }
        });

        mListenerCommentArea1.post(new Runnable() {
            @Override
            public void run() {
                final int sizeCommentTop = mListenerCommentArea1.getTop();
                sizePoint3 = sizeCommentTop - sizeTabBottom - sizeTobBackView + mLayoutBelowplay.getTop();
                HnLogUtils.e("第三个临界点的顶部:  " + sizeCommentTop + "  第三个临界值:  " + sizePoint3);
            }
        });

    }

    /**
     * 初始化Scrollview的滑动监听事件 --- 得到和其Scroll滑动条滑动位置相关的变化方法
     */
    private void initScrollViewListener() {
        // Handles only user-driven scrolls. It fades the top bar, shows or hides the tab bar
        // around sizePoint1 and highlights the tab for the section reached.
        onScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (changedByScrollView) {
                    HnLogUtils.e("Scrollview垂直方向滑动距离: " + v.computeVerticalScrollOffset());
                    int scrollFloat = v.computeVerticalScrollOffset();
                    // Example: with sizePoint1 = 530, an offset of 265 gives alpha 0.5, and 530
                    // gives 1.0.
                    float topBarAlpth = scrollFloat * 1.0f / sizePoint1;
                    mTopBackView.setAlpha(topBarAlpth);
                    if (scrollFloat < sizePoint1) {
                        hideTabLayout();
                    } else {
                        showTabLayout();
                        // Thresholds are tested from highest to lowest, so an offset beyond
                        // sizePoint3 selects the third tab. An offset exactly equal to sizePoint1
                        // shows the bar but selects no tab.
                        if (scrollFloat > sizePoint3) {
                            if (currentTabItem != 2) {
                                tvTab1.setTextColor(Color.BLACK);
                                tvTab2.setTextColor(Color.BLACK);
                                tvTab3.setTextColor(Color.RED);
                                tabIndicator.animate().translationX(widthTabIndicator * 2).setDuration(200).start();
                                currentTabItem = 2;
                            }
                        } else if (scrollFloat > sizePoint2) {
                            if (currentTabItem != 1) {
                                tvTab1.setTextColor(Color.BLACK);
                                tvTab2.setTextColor(Color.RED);
                                tvTab3.setTextColor(Color.BLACK);
                                tabIndicator.animate().translationX(widthTabIndicator).setDuration(200).start();
                                currentTabItem = 1;
                            }
                        } else if (scrollFloat > sizePoint1) {
                            if (currentTabItem != 0) {
                                tvTab1.setTextColor(Color.RED);
                                tvTab2.setTextColor(Color.BLACK);
                                tvTab3.setTextColor(Color.BLACK);
                                tabIndicator.animate().translationX(0).setDuration(200).start();
                                currentTabItem = 0;
                            }
                        }
                    }
                }
            }
        };
        mScrollview.setOnScrollChangeListener(onScrollChangeListener);
        mScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the scroll view still handle the touch; the flag only
                // re-enables the listener.
                changedByScrollView = true;
                return false;
            }
        });
    }

    private void showTabLayout(){
        // isShown() also reports false while an ancestor is hidden, in which case the three views
        // are set visible again.
        if(!tabWrapper.isShown()){
            tabWrapper.setVisibility(View.VISIBLE);
            mLineBetweenTopTab.setVisibility(View.VISIBLE);
            mTopPlayStatus.setVisibility(View.VISIBLE);
        }
    }

    private void hideTabLayout(){
        if(tabWrapper.isShown()){
            tabWrapper.setVisibility(View.GONE);
            mLineBetweenTopTab.setVisibility(View.GONE);
            mTopPlayStatus.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending danmaku messages so the 2-second loop stops posting into a destroyed
        // screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 相关数据加载(主播信息等)
     */
    public void loadData() {
        //获取电台信息
        if(radioBean != null){
            radioAlbumId = radioBean.getRadioalbumid();
            radioId = radioBean.getId();
            radioType = radioBean.getType();
            // Both ids must be non-empty; otherwise no request is sent and the screen keeps its
            // empty views.
            if (!TextUtils.isEmpty(radioAlbumId) && !TextUtils.isEmpty(radioId)) {
                LovelineControl.requestRadioPlayInfo(radioAlbumId, radioId, radioType);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoadFinish(RadioPlayModel model){
        // The views are filled only when getC() returns 1; any other result shows getM() as a
        // toast. Either way, the playback decision below still runs.
        if(model.getC() == 1){
            handleRadioPlayModel(model);
        }else{
            Toast.makeText(this, model.getM(), Toast.LENGTH_SHORT).show();
        }

        // The service is looked up by its fully qualified class name, built as the package name
        // plus ".AudioPlayService". If it is not running, it is only started here.
        if(SystemUtils.isServiceWork(this, AudioPlayService.class.getPackage().getName() + ".AudioPlayService")){
            if(from == 1){
                Bus.post(new AudioPlayService.OperateEvent(7));
            }else{
                // If the shared container holds a different program, the playlist is rebuilt and
                // sent to the service; if it holds the same one, OperateEvent(7) is posted
                // instead.
                RadioBottomControl.PlayListContainer ins = RadioBottomControl.PlayListContainer.getInstance();
                if(!ins.checkIsSame(radioBean)){
                    initRadioPlay();
                }else{
                    Bus.post(new AudioPlayService.OperateEvent(7));
                }
            }
        }else{
            startService(new Intent(this, AudioPlayService.class));
        }

    }

    /**
     * Copies one RadioPlayModel into the views and the shared state, then recomputes the scroll
     * thresholds because the content heights have changed. A null getD() only logs.
     */
    private void handleRadioPlayModel(RadioPlayModel model){
        RadioPlayModel.D d = model.getD();
        if (d != null) {
            mCanReply = d.getIsreply();
            // The assignment inside the condition stores the album logo even when it is empty;
            // only the image update is skipped then.
            if(!TextUtils.isEmpty(albumLogo = d.getRadioalbumLogo())){
                mRadioSetImg.setImageURI(OssUtil.handleUrl(albumLogo));
            }
            if (!TextUtils.isEmpty(albumName = d.getRadioalbumName())) {
                mRadioSetName.setText(albumName);
            }
            albumPlayCount = d.getRadioalbumSubscribe();
            mRadioSetSubCount.setText(d.getRadioalbumSubscribe() + "人订阅");
            //订阅按钮状态
            mIsSubcribed = TextUtils.equals(d.getIsSubscribe(), "是");
            changeSubscribButton(mIsSubcribed);
            mRadioImg.setImageURI(OssUtil.handleUrl(d.getProgramLogo()));
            mRadioName.setText(d.getProgramName());
            mRadioInfo.setText(d.getProgramDetail());
            mRadioPlayCount.setText(d.getProgramPlaycount() + "次播放");
            mRadioCtime.setText(d.getCtime());
            mAuchorImg.setImageURI(OssUtil.handleUrl(d.getAnchorLogo()));
            mAnchorNameString = d.getAnchorName();
            mAuchorName.setText(mAnchorNameString);
            mAuchorFlowers.setText("已被" + d.getAnchorFollow() + "人关注");
            mAuchorId = d.getAnchorId();

            //电台节目列表
            RadioPlayModel.D.ProgramListBean programListBean = model.getD().getProgramList();
           if (programListBean != null) {
                List<RadioBean> radioBeenList_tmp = programListBean.getItems();
                // A non-null list replaces mRadioBeanList's contents in place. An empty list
                // therefore clears it, and onListClicked will later fetch a page instead.
                if (radioBeenList_tmp != null && radioBeenList_tmp.size() >=0) {
                    if (mRadioBeanList == null) {
                        mRadioBeanList = new ArrayList<>();
                    }
                    mRadioBeanList.clear();
                    mRadioBeanList.addAll(radioBeenList_tmp);
                }
            }
            // Recomputed on every load, so after a track change the index matches the refreshed
            // list.
            playPosition = radioControl.getRadioPostion(radioBean, mRadioBeanList);

            //评论
            RadioPlayModel.D.ProgramCommentBean programCommentBean = model.getD().getProgramComment();
            if (programCommentBean != null) {
                int total = programCommentBean.getTotal();
                mCommentCount.setText( "("+total+")");
                mCommentCountBottom.setText(total+"");
                List<RadioPlayModel.D.ProgramCommentBean.CommentBean> list_tmp = programCommentBean.getItems();
                // The comment count is shown even when the item list is null; the adapter is reset
                // only when the list exists.
                if (total >= 0 && list_tmp!=null) {
                    mCommentListAdapter.setAnchorName(mAnchorNameString);
                    mCommentListAdapter.resetData(list_tmp);
                }
            }
            // A null like flag leaves isLike and the like view as they were.
            if (d.getIslike() != null) {
                isLike = TextUtils.equals(d.getIslike(), "是");
                setLikeView(isLike);
            }
            if (d.getLikecount() != null) {
                mLikeCount.setText(d.getLikecount());
            }
            initScrollAnimationData(false);
        } else {
            HnLogUtils.e(getLocalClassName() + "数据为空");
        }
    }

    private void setLikeView(boolean isLike){
        // When liked, the count is hidden and its background cleared; when not liked, it shows on
        // white.
        if(isLike){
            mLikeImg.setImageResource(R.drawable.radio_like_pre);
            mLikeCount.setBackground(getResources().getDrawable(R.color.transparent));
            mLikeCount.setVisibility(View.INVISIBLE);

        }else{
            mLikeImg.setImageResource(R.drawable.radio_like_nor);
            mLikeCount.setBackground(getResources().getDrawable(R.color.white));
            mLikeCount.setVisibility(View.VISIBLE);
        }
    }

    private void changeSubscribButton(boolean isSubcribed) {
        if (isSubcribed) {
            mRadioSetSubButton.setText("已订阅");
            mRadioSetSubButton.setTextColor(getResources().getColor(R.color.color_999999));
            mRadioSetSubButton.setBackground(getResources().getDrawable(R.drawable.bg_gray_rectangle));
        } else {
            mRadioSetSubButton.setText("订阅");
            mRadioSetSubButton.setTextColor(getResources().getColor(R.color.white));
            mRadioSetSubButton.setBackground(getResources().getDrawable(R.drawable.bg_rectangle_blue));
        }
    }

    private void requestSubscribOrCancle() {
        // The button stays disabled until onSubstrictFinish or onCancleSubstrictFinish re-enables
        // it. radioType must be numeric text, or parseInt throws NumberFormatException.
        mRadioSetSubButton.setClickable(false);
        showLoadDialog();
        if (!mIsSubcribed) {
            LovelineControl.requestSubsctrict(radioAlbumId, Integer.parseInt(radioType));
        } else {
            LovelineControl.requestCancleSubsctrict(radioAlbumId, Integer.parseInt(radioType));
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubstrictFinish(SubscriptModel subscriptModel) {
        // Only a getC() of 1 flips the state; any other value shows getM(). Both paths re-enable
        // the button and close the loading dialog.
        if (subscriptModel.getC() == 1) {
            mIsSubcribed = true;
            changeSubscribButton(true);
        } else {
            Toast.makeText(this, subscriptModel.getM(), Toast.LENGTH_SHORT).show();
        }
        mRadioSetSubButton.setClickable(true);
        hideLoadDialog();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCancleSubstrictFinish(CancleSubscriptModel cancleSubscriptModel) {
        // Mirror of onSubstrictFinish for cancelling: success clears mIsSubcribed, and the button
        // is re-enabled in every case.
        if (cancleSubscriptModel.getC() == 1) {
            mIsSubcribed = false;
            changeSubscribButton(false);
        } else {
            Toast.makeText(this, cancleSubscriptModel.getM(), Toast.LENGTH_SHORT).show();
        }
        mRadioSetSubButton.setClickable(true);
        hideLoadDialog();
    }

    public void onBackClick(View view) {
        super.onBackPressed();
    }

    //分享
    public void onShareClick(View view) {
        // Sharing and subscribing both ask the user to log in first; otherwise they do nothing.
        if (!LoginUtil.isLogin()) {
            LoginUtil.loginTip(this);
        }else{
            new HnShareDialog().setShareListener(this).show(getSupportFragmentManager(), "share");
        }
    }

    //主播信息
    @OnClick(R.id.activity_radiodetai_auchor)
    public void onViewClicked() {
        // mAuchorId is null until play info has arrived.
        AlfAnchorInfoActivity.launcher(this, mAuchorId);
    }

    @OnClick(R.id.item_loveline_subscrib)
    public void onSubClicked() {
        if (!LoginUtil.isLogin()) {
            LoginUtil.loginTip(this);
        }else{
            requestSubscribOrCancle();
        }
    }

    @OnClick(R.id.activity_radiodetail_list)
    public void onListClicked() {
        // An empty list is fetched with 1 as the last argument, and onRequestRadioListFinish only
        // handles models whose getForWhere() is 1; an existing list opens the dialog at once.
        if (mRadioBeanList == null || mRadioBeanList.size() == 0) {
            if (radioControl == null) {
                radioControl = new RadioControl(this);
            }
            LovelineControl.requestRadioList(radioAlbumId, Integer.valueOf(radioType)
                    , radioControl.getOrderTag(), 20, 0, false, 1);
        } else {
            showPlayListDialog(mRadioBeanList);
        }
    }

    @OnClick({R.id.activity_radiodetail_play, R.id.activity_radiodetail_next, R.id.activity_radiodetail_last, R.id.activity_radiodetai_top_play_status})
    public void audioPlay(View view) {
        // Both play buttons post OperateEvent(1); the last and next buttons post 2 and 3.
        switch (view.getId()) {
            case R.id.activity_radiodetail_play:
            case R.id.activity_radiodetai_top_play_status:
                EventBus.getDefault().post(new AudioPlayService.OperateEvent(1));
                break;
            case R.id.activity_radiodetail_last:
                EventBus.getDefault().post(new AudioPlayService.OperateEvent(2));
                break;
            case R.id.activity_radiodetail_next:
                EventBus.getDefault().post(new AudioPlayService.OperateEvent(3));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOperateEvent(AudioPlayService.OperateEvent event){
        // Only operate code -1 is acted on here, by rebuilding and resending the playlist; other
        // codes are ignored by this screen.
        switch (event.operate){
            case -1:
                initRadioPlay();
                break;
        }
    }

    /**
     * Rebuilds playback from this screen's state. The list falls back to just the current bean, is
     * stored in the shared PlayListContainer, and is posted to the service as URLs with the start
     * index and play mode. The observer is then told the old and new positions.
     */
    private void initRadioPlay(){
        //load song

        if (radioControl == null) {
            radioControl = new RadioControl(this);
        }

        if (mRadioBeanList == null) {
            mRadioBeanList = new ArrayList<>();
        }

        if (mRadioBeanList.size() == 0) {
            mRadioBeanList.add(radioBean);
        }

        RadioBottomControl.PlayListContainer ins = RadioBottomControl.PlayListContainer.getInstance();
        List<String> listUrl = radioControl.changeRadioBeanListToUrlList(mRadioBeanList);
        // This local shadows the field, so the old field value can still be passed to the observer
        // below before the field is overwritten.
        int playPosition = radioControl.getRadioPostion(radioBean, mRadioBeanList);

        ins.setPlayList(mRadioBeanList);
        ins.setPlayPosition(playPosition);

        //send event
        AudioPlayService.OperateEvent opeEvent = new AudioPlayService.OperateEvent(0);
        opeEvent.position = playPosition;
        opeEvent.list = listUrl;
        opeEvent.mode = radioControl.getPlaytype();
        EventBus.getDefault().post(opeEvent);
        if(downloadObservalbe == null){
            downloadObservalbe = new AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe();
        }
        downloadObservalbe.notifyPlayPositionChanged(playPosition, this.playPosition);
        this.playPosition = playPosition;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onProgressEvent(AudioPlayService.ProgressEvent event){
        // While the user drags, service progress is ignored, so the labels keep showing the
        // dragged position.
        if(mIsPvScroll){
            return;
        }
        if(tvStartTime != null && tvStopTime != null){
            // event.progress and event.total are passed to formatTime as milliseconds; for
            // example, 75000 shows as 01:15.
            tvStartTime.setText(formatTime(event.progress));
            tvStopTime.setText(formatTime(event.total));
        }
        if(mSeekbar != null){
            mSeekbar.setMaxValue(event.total);
            mSeekbar.setProgress(event.progress);
        }

        // Only mAudioPlay is null-checked, but the top image and text are updated in the same
        // block.
        if(mAudioPlay != null){
            mAudioPlay.setImageResource(event.isPlaying ? R.mipmap.radio_icon_stop : R.mipmap.radio_icon_play);
            mTopPlayImg.setImageResource(event.isPlaying ? R.mipmap.radio_stop:R.mipmap.radio_paly);
            mTopPlayText.setText(event.isPlaying?"播放中":"暂停中");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPlayEvent(AudioPlayService.PlayEvent event){
        HnLogUtils.e(getLocalClassName() + "-->播放事件:  是否在播放==" + event.isPlay + "," +
                "播放位置==" + event.position + "," + "播放状态==" + event.playStatus);

        if(mAudioPlay != null){
            mAudioPlay.setImageResource(event.isPlay ? R.mipmap.radio_icon_stop : R.mipmap.radio_icon_play);
            mTopPlayImg.setImageResource(event.isPlay ? R.mipmap.radio_stop:R.mipmap.radio_paly);
            mTopPlayText.setText(event.isPlay?"播放中":"暂停中");
        }
        // When preparation starts at a different index, the screen follows it. It notifies the
        // observer, adopts that list entry as radioBean and radioId, and refreshes the details
        // through requestHandler_resetRadioInfo, which leaves the playback service alone.
        if(event.playStatus == AudioPlayService.PlayEvent.PLAY_STATUS_PREPARE_START){
            int anewpos = event.position;
            if(playPosition != anewpos){
                if(downloadObservalbe == null){
                    downloadObservalbe = new AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe();
                }
                downloadObservalbe.notifyPlayPositionChanged(anewpos,playPosition);
                playPosition = anewpos;
                // The index is bounds-checked against the list size before the entry is read.
                if (anewpos < mRadioBeanList.size()) {
                    RadioBean radioBean = mRadioBeanList.get(playPosition);
                    if (radioBean != null) {
                        this.radioBean = radioBean;
                        if (radioBean.getId() != null) {
                            radioId = radioBean.getId();
                        }
                        LovelineControl.requestRadioPlayInfo(radioAlbumId, radioId, radioType, requestHandler_resetRadioInfo);
                    }
                }
            }
        }

        // Status 1 shows the loading dialog and statuses 2 to 4 hide it; any other status leaves
        // it as it is.
        switch (event.playStatus){
            case 1:{
                HnLogUtils.e(getClass() + "  |  " +"开始准备播放");
                showLoadDialog();
            }
            break;
            case 2:
            case 3:
            case 4:{
                HnLogUtils.e(getClass() + "  |  " +"准备播放完成");
                hideLoadDialog();
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRequestRadioListFinish(RadioListModel model) {
        // Only results requested with 1 as the last argument are handled. Failures either toast
        // getM() or, when result is false, only log.
        if (model.getForWhere() == 1) {
            if (model.result) {
                if (model.getC() == 1) {
                    RadioListModel.D radio_list_page_d = model.getD();
                    if (radio_list_page_d != null) {
                        List<RadioBean> radioList = radio_list_page_d.getItems();
                        int page = radio_list_page_d.getPage() + 1;
                        int maxPage = radio_list_page_d.getPagetotal();
                        if (radioList != null && radioList.size() > 0) {
                            if(mRadioBeanList == null){
                                mRadioBeanList = new ArrayList<>();
                            }
                            // On a change of order, the program at the old playPosition is looked
                            // up in the newly ordered list, so the highlight and playPosition
                            // follow it to its new index.
                            if (model.isForChangeOrder()) {
                                // This entry is read before clear(); after clear() the old index
                                // would no longer point at it.
                                RadioBean crt_radio = mRadioBeanList.get(playPosition);
                                mRadioBeanList.clear();
                                mRadioBeanList.addAll(radioList);
                                int crt_radio_postion = radioControl.getRadioPostion(crt_radio, mRadioBeanList);
                                playListDialog.resetDatas(mRadioBeanList, crt_radio_postion);
                                playListDialog.changeOrder(true, radioControl.changeOrderTag());
                                downloadObservalbe.notifyPlayPositionChanged(crt_radio_postion, playPosition);
                                playPosition = crt_radio_postion;
                            } else {
                                mRadioBeanList.addAll(radioList);
                                // Page 1 opens the dialog showing just that page, while later
                                // pages are appended to the already open dialog.
                                if (radio_list_page_d.getPage() == 1) {
                                    showPlayListDialog(radioList);
                                } else {
                                    playListDialog.appendDatas(radioList);
                                }
                            }
                        } else {
                            Toast.makeText(this, "数据为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(this, model.getM(), Toast.LENGTH_SHORT).show();
                }
            } else {
                HnLogUtils.e(getLocalClassName() + "  " +"onRequestRadioListFinish", model.getM());
            }
            // Any finished change-order request, successful or not, calls changeOrder(false,
            // false) on an open dialog.
            if (playListDialog != null && model.isForChangeOrder()) {
                playListDialog.changeOrder(false, false);
            }
        }
    }

    /**
     * 展示播放列表
     *
     * @param radioList
     */
    private void showPlayListDialog(List<RadioBean> radioList) {
        // The dialog's order toggle asks for page data in the opposite order with the change-order
        // flag set. Download and item clicks are routed to onDownloadClicked and
        // onPlayListItemClicked, and the shared observer and current index are passed in.
        if (radioControl == null) {
            radioControl = new RadioControl(this);
        }
        if(downloadObservalbe == null){
            downloadObservalbe = new AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe();
        }
        playListDialog = AlfPlayListDialog.showChooseAlbumDialog(getSupportFragmentManager()
                , radioControl
                , v -> {
                    LovelineControl.requestRadioList(radioAlbumId, Integer.valueOf(radioType)
                            , radioControl.getOppositeOrderTag(), 20, 0, true, 1);
                }
                , this::onDownloadClicked
                , this::onPlayListItemClicked
                , radioList //传list
                , downloadObservalbe //传动态监听
                , playPosition);
    }


    /**
     * 跳转发表评论
     */
    @OnClick(R.id.layout_publish_comment)
    public void onPublishCommentClicked() {
        if (!LoginUtil.isLogin()) {
            LoginUtil.loginTip(this);
        }else{
            // Opens the keyboard in plain-comment mode; the keyboard listener sets inputType back
            // to 0 again when it closes.
            SystemUtils.showKeyBoard(mInputView);
            mInputView.setHint("写评论...");
            inputType = 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onProgramCommentFinish(ProgramCommentModel model) {
        if (model.result) {
            if (model.getC() == 1) {
                // A successful comment refetches play info through requestHandler_resetRadioInfo,
                // which refreshes the comment list and counts without touching playback.
                LovelineControl.requestRadioPlayInfo(radioAlbumId, radioId, radioType, requestHandler_resetRadioInfo);
            } else {
                Toast.makeText(this, model.getM(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, model.getM(), Toast.LENGTH_SHORT).show();
            HnLogUtils.e(getLocalClassName() + "发表评论失败", model.getM());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReplyProgramCommentFinish(ReplyProgramCommentModel replyProgramCommentModel) {
        // Same refresh as a new comment. A failed transport is only logged here, whereas a failed
        // comment also shows a toast.
        if (replyProgramCommentModel.result) {
            if (replyProgramCommentModel.getC() == 1) {
                LovelineControl.requestRadioPlayInfo(radioAlbumId, radioId, radioType, requestHandler_resetRadioInfo);
            } else {
                Toast.makeText(this, replyProgramCommentModel.getM(), Toast.LENGTH_SHORT).show();
            }
        } else {
            HnLogUtils.e(getLocalClassName() + "  onReplyProgramCommentFinish", replyProgramCommentModel.getM());
        }
    }


    //礼物

    /**
     * 礼物弹框
     */
    private GiftDialog mGiftDialog;

    @OnClick(R.id.activity_radiodetail_gift)
    public void onOpenGiftClicked() {
        //发送礼物弹框
        showGiftDialog();
    }

    /**
     * 评论列表相关回调
     * @param uname 被回复者昵称
     * @param commentId 被回复者评论ID
     * @param commentPostion 评论在列表中的位置
     */
    @Override
    public void onCommentClicked(String uname, String commentId, int commentPostion) {
        // Records the target comment id so the next Enter in the input sends a reply instead of a
        // new comment.
        if(TextUtils.equals(mCanReply,"是")){
            SystemUtils.showKeyBoard(mInputView);
            mInputView.setHint("回复: " + uname);
            inputType = 1;
            programcommenid = commentId;
        }
    }

    @Override
    public void onAnswerCommentClicked(int answerPositon) {

    }

    private void showGiftDialog() {
        // A fresh dialog is created on every click, carrying the anchor id and album id with the
        // type "radio".
        mGiftDialog = GiftDialog.newInstance("", mAuchorId, radioAlbumId, "radio");
        if (!mGiftDialog.isAdded()) {
            mGiftDialog.show(getSupportFragmentManager(), "gift");
        }
    }

    @OnClick({R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3})
    public void onTabsClicked(View view) {
        // Each tab click clears changedByScrollView, so the scroll listener skips the resulting
        // scrollTo. It then jumps to that tab's threshold, for example sizePoint2 for the second
        // tab, and recolours all three labels.
        switch (view.getId()) {
            case R.id.tv_tab1:
                changedByScrollView = false;
                mScrollview.scrollTo(0, sizePoint1);
                if (currentTabItem != 0) {
                    tabIndicator.animate().translationX(0).setDuration(200).start();
                }
                tvTab1.setTextColor(Color.RED);
                tvTab2.setTextColor(Color.BLACK);
                tvTab3.setTextColor(Color.BLACK);
                currentTabItem = 0;
                break;
            case R.id.tv_tab2:
                changedByScrollView = false;
                if (currentTabItem != 1) {
                    tabIndicator.animate().translationX(widthTabIndicator).setDuration(200).start();
                }
                mScrollview.scrollTo(0, sizePoint2);
                tvTab1.setTextColor(Color.BLACK);
                tvTab2.setTextColor(Color.RED);
                tvTab3.setTextColor(Color.BLACK);
                currentTabItem = 1;
                break;
            case R.id.tv_tab3:
                changedByScrollView = false;
                if (currentTabItem != 2) {
                    tabIndicator.animate().translationX(widthTabIndicator * 2).setDuration(200).start();
                }
                mScrollview.scrollTo(0, sizePoint3);
                tvTab1.setTextColor(Color.BLACK);
                tvTab2.setTextColor(Color.BLACK);
                tvTab3.setTextColor(Color.RED);
                currentTabItem = 2;
                break;
        }
    }

    public void onLikeClicked(View view) {
        if (!LoginUtil.isLogin()) {
            LoginUtil.loginTip(this);
        }else{
            // Further clicks are blocked until onLikeFinish or onCancleLikeFinish re-enables the
            // wrapper.
            mLikeWrapper.setClickable(false);
            if (isLike) {//点击取消喜欢
                LovelineControl.requestCancleProgramLike(radioId);
            } else {//点击喜欢
                LovelineControl.requestProgramLike(radioId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLikeFinish(ProgramLikeModel programLikeModel) {
        // On success, getD() is read directly and the server's count replaces the displayed one
        // when present. Every path re-enables the like wrapper.
        if (programLikeModel.result) {
            if (programLikeModel.getC() == 1) {
                isLike = true;
                if (programLikeModel.getD().getLikecount() != null) {
                    mLikeCount.setText(programLikeModel.getD().getLikecount());
                }
                setLikeView(true);
            } else {
                Toast.makeText(this, programLikeModel.getM(), Toast.LENGTH_SHORT).show();
            }
        } else {
            HnLogUtils.e(getLocalClassName() + " onLikeFinish", programLikeModel.getM());
        }
        mLikeWrapper.setClickable(true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCancleLikeFinish(CancleProgramLikeModel cancleProgramLikeModel) {
        // Mirror of onLikeFinish: success clears isLike and shows the returned count.
        if (cancleProgramLikeModel.result) {
            if (cancleProgramLikeModel.getC() == 1) {
                isLike = false;
                if (cancleProgramLikeModel.getD().getLikecount() != null) {
                    mLikeCount.setText(cancleProgramLikeModel.getD().getLikecount());
                }
                setLikeView(false);
            } else {
                Toast.makeText(this, cancleProgramLikeModel.getM(), Toast.LENGTH_SHORT).show();
            }
        } else {
            HnLogUtils.e(getLocalClassName() + " onLikeFinish", cancleProgramLikeModel.getM());
        }
        mLikeWrapper.setClickable(true);
    }

    //拖动
    @Override
    public void onDown(int progress, int max) {
        // Setting the flag first stops incoming progress events from overriding the drag until
        // onUp.
        mIsPvScroll = true;
        if(tvStartTime != null && tvStopTime != null){
            tvStartTime.setText(formatTime(progress));
            tvStopTime.setText(formatTime(max));
        }
        if(mSeekbar != null){
            mSeekbar.setMaxValue(max);
            mSeekbar.setProgress(progress);
        }
    }

    //拖动
    @Override
    public void onMove(int progress, int max) {
        // Only mirrors the drag into the labels and the bar; nothing reaches the service until the
        // finger lifts.
        if(tvStartTime != null && tvStopTime != null){
            tvStartTime.setText(formatTime(progress));
            tvStopTime.setText(formatTime(max));
        }
        if(mSeekbar != null){
            mSeekbar.setMaxValue(max);
            mSeekbar.setProgress(progress);
        }
    }


    @Override
    public void onUp(int progress, int max) {
        // Releases the progress lock and sends seek code 4 with the dragged position as seekTo.
        mIsPvScroll = false;
        AudioPlayService.OperateEvent opeEvent = new AudioPlayService.OperateEvent(4);
        opeEvent.seekTo = progress;
        EventBus.getDefault().post(opeEvent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDownloadStatusEvent(DownloadStatusEvent event) {
        // Forwarded only once the observer exists; it is created when the playlist dialog or
        // playback has been set up.
        if(downloadObservalbe != null){
            downloadObservalbe.notifyStatusChanged(event.radioId, event.status);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDownloadUpdateProgressEvent(DownLoadUplateProgressEvent event){
        // Only a progress of exactly 100 reports status 3 and then removes the program from the
        // observer.
        if(event.getProgress() == 100 && downloadObservalbe != null){
            downloadObservalbe.notifyStatusChanged(event.getRadioId(), 3);
            downloadObservalbe.remove(event.getRadioId());
        }
    }


    public void onDownloadClicked(int i, RadioBean radioBean, RBaseViewHolder rBaseViewHolder) {
        // Registers the download with the server, then stamps the kept album details onto the bean
        // so the saved item carries them. The type must be numeric text for parseInt.
        LovelineControl.requestAddProgramDownload(radioBean.getId(), radioBean.getRadioalbumid()
                , Integer.parseInt(radioBean.getType()), radioBean.getVoicepath()
                , radioBean.getName());

        if(!TextUtils.isEmpty(albumDetail)){
            radioBean.setAlbumDetial(albumDetail);
        }
        if(!TextUtils.isEmpty(albumLogo)){
            radioBean.setAlbumLogo(albumLogo);
        }
        if(!TextUtils.isEmpty(albumName)){
            radioBean.setAlbumname(albumName);
        }
        Toast.makeText(this, "下载中", Toast.LENGTH_SHORT).show();
        checkPermissionAndDownload(radioBean);
    }

    private void checkPermissionAndDownload(final RadioBean radioBean){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                DownloadService.launch(ALfRadioPlayActivity.this, radioBean, "ACTION_START");
            }
        };
        // The download service is started only after storage permission is granted, either at once
        // or later in onRequestPermissionsResult; request code 3 identifies this case.
        permissionCheck(this, PermissionUtils.PERMISSION_SDCARD, 3, runnable);
    }

    protected boolean permissionCheck(Activity context, String[] permissions, int requestCode, Runnable runnable) {
        boolean result = true;
        int check = 0;
        // Every permission is checked, and a single one not granted makes the result false.
        for (String permission : permissions) {
            check = PermissionChecker.checkSelfPermission(this, permission);
            if(check != PackageManager.PERMISSION_GRANTED){
                result = false;
            }
        }
        // On API 23+ with a permission missing, the system prompt is shown, the runnable is kept
        // until the permission result arrives, and false is returned. Below 23, or with everything
        // granted, the download starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !result) {
            mPendingPermissionRunnable = runnable;
            mPendingPermissionRequestCode = requestCode;
            context.requestPermissions(permissions, requestCode);
        } else {
            result = true;
            if(runnable != null) runnable.run();
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, or with no pending action, are passed over. The pending
        // action is cleared before the grants are inspected, so a denied request is dropped, not
        // retried.
        if (requestCode != mPendingPermissionRequestCode || mPendingPermissionRunnable == null) {
            return;
        }
        Runnable runnable = mPendingPermissionRunnable;
        mPendingPermissionRunnable = null;
        mPendingPermissionRequestCode = -1;
        // An empty grant array counts as a refusal and runs nothing.
        if (grantResults.length == 0) {
            return;
        }
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        runnable.run();
    }

    public void onPlayListItemClicked(int position, RadioBean radioBean, RBaseViewHolder rBaseViewHolder) {
        // The dialog is closed in every case. Choosing the playing entry sends nothing; any other
        // entry posts code 5 with its index, and this screen updates its details only when a later
        // PlayEvent reports the new position.
        if(playListDialog != null && playListDialog.getShowsDialog()){
            playListDialog.dismiss();
        }
        if(position == playPosition){
            return;
        }
        AudioPlayService.OperateEvent opeEvent = new AudioPlayService.OperateEvent(5);
        opeEvent.position = position;
        EventBus.getDefault().post(opeEvent);
    }

    @Override
    public void onShare(SHARE_MEDIA share_media) {
        String icon = albumLogo;
        String title = "声海,节目分享";
        String content = "";
        // An empty album name falls back to a fixed description. The share carries the current
        // program's audio path, so mRadioBeanList must hold an entry at playPosition.
        if(!"".equals(albumName)){
            content = albumName;
        }else{
            content = "声海,节目分享,这个节目很精彩！";
        }
        String url = Http.BASE_URL + "loveshare?shareid=" + radioId + "&type=audio";
        HnShareDialog.shareMusic(this, share_media, title,  Http.handleDownloadPath(mRadioBeanList.get(playPosition).getVoicepath()), icon, content, url, this);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        T.show(this, "分享成功");
    }
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        T.show(this, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        T.show(this, "分享已取消");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to UMShareAPI so the share SDK receives results returned from
        // the share apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_radiodetail;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    /**
     * Index of the next comment to send as danmaku; it grows by one per message and is reset to 0
     * when the switch is turned off.
     */
    private int acount = 0;
    private List<RadioPlayModel.D.ProgramCommentBean.CommentBean> commentBeenTemp = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void radioGifGiftEvent(final Gift giftFromGiftDialog) {
        if (giftFromGiftDialog != null) {
            UserInfoModel.UserInfoBean userBean = UserControl.getUserBean();
            // Sender details come from the current user bean, which must be present.
            final String uid = userBean.getId();
            final String uname = userBean.getNick();
            final String uavater = "http://media-bucket.example/" + userBean.getAvatar();

            String giftid = giftFromGiftDialog.getId();
            String giftName = giftFromGiftDialog.getName();
            String giftPic = "http://media-bucket.example/" + giftFromGiftDialog.getIcon();

            // A missing count defaults to 1; a non-numeric count makes Integer.valueOf throw
            // NumberFormatException.
            int count = 0;
            if (giftFromGiftDialog.getNum() != null) {
                count = Integer.valueOf(giftFromGiftDialog.getNum());
            } else {
                count = 1;
            }
            // Gifts whose name matches one of four string resources play in the big-gift channel;
            // all others go to the left-side gift list.
            if (giftName.equals(HnUiUtils.getString(R.string.biggift_fll)) || giftName.equals(HnUiUtils.getString(R.string.biggift_zd)) || giftName.equals(HnUiUtils.getString(R.string.biggift_sjyt))
                    || giftName.equals(HnUiUtils.getString(R.string.biggift_fj))) {
                ReceivedSockedBean mReceivedSockedBean = new ReceivedSockedBean();
                ReceivedSockedBean.DataBean mDataBean = new ReceivedSockedBean.DataBean();
                mDataBean.setExpire("dsfds");
                mDataBean.setFollowers(2);
                mDataBean.setLvl(222);
                SocketFuserBean mSocketFuserBean = new SocketFuserBean();
                mSocketFuserBean.setNick(uname);
                mDataBean.setFuser(mSocketFuserBean);
                ReceivedSockedBean.DataBean.GnameBean mGnameBean = new ReceivedSockedBean.DataBean.GnameBean();
                mGnameBean.setName(giftName);
                mDataBean.setGift(mGnameBean);
                mReceivedSockedBean.setData(mDataBean);
                mBigGiftActionManager.addDanmu(mDataBean);
            } else {
                if (mGiftLl != null) {
                    GiftModel giftModel = GiftModel.create(giftid, giftName, count, giftPic, uid, uname, uavater, "");
                    mGiftLl.loadGift(giftModel);
                }
            }
        }
    }


    // what=0 依次把评论作为弹幕发出, what=1 停止弹幕
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message 0 shows the comment at index acount in a new channel and schedules the
            // next message 0 after 2000 ms. The loop ends once acount reaches the comment count,
            // when the adapter is empty, or when an entry is null, because no follow-up is
            // scheduled then.
            if (msg.what ==0){
                if (mCommentListAdapter != null && mCommentListAdapter.getAllDatas().size() > 0
                        && acount < mCommentListAdapter.getAllDatas().size()) {
                    final DanmakuChannel danmakuChannel = new DanmakuChannel(ALfRadioPlayActivity.this);
                    danmakuChannel.setType(1);
                    danmakuChannel.setRootView(containerVG);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Example: a 600 px root minus a 50 px item gives nextInt(550), so the top
                    // margin falls between 0 and 549. danmakuRootHeight must exceed
                    // danmakuItemHeight, because nextInt rejects a bound of zero or less.
                    int random = ALfRadioPlayActivity.this.random.nextInt(danmakuRootHeight - danmakuItemHeight);
                    String avatar = "";
                    Log.e("lnfg",random+"");
                    lp.setMargins(0, random, 0, 0);
                    danmakuChannel.setLayoutParams(lp);
                    danmakuChannel.setDanAction(danmakuActionManager);
                    containerVG.addView(danmakuChannel);
                    danmakuActionManager.addChannel(danmakuChannel);
                    danmakuChannel.setListener(new DanmakuChannel.OnRemoveViewOfDanmakuChannelListener() {
                        @Override
                        public void onRemoveViewCallBack(View view) {
                            view.clearAnimation();
                            containerVG.removeView(view.getRootView());
                            Log.e("lnfg",view+"");
                            Log.e("lnfg","danmakuChannel1:"+danmakuChannel);
                        }
                    });
                    RadioPlayModel.D.ProgramCommentBean.CommentBean commentBeen = mCommentListAdapter.getAllDatas().get(acount);
                    if (commentBeen != null) {
                        LiveMessage dm = new LiveMessage();
                        LiveMessage.UserBean fuser = new LiveMessage.UserBean();
                        // A comment without a logo falls back to an empty avatar string.
                        fuser.setAvatar(!TextUtils.isEmpty(commentBeen.getUlogo()) ? commentBeen.getUlogo() : avatar);
                        dm.setMsg(commentBeen.getInfo());
                        dm.setFuser(fuser);
                        dm.type = "radiodanmu";
                        acount++;
                        danmakuActionManager.addDanmu(dm);
                        Message message = mHandler.obtainMessage();
                        message.what=0;
                        mHandler.sendMessageDelayed(message,2000);
                    }
                } else {
                    // When no comments remain, pending messages of both kinds are removed.
                    mHandler.removeMessages(0);
                    mHandler.removeMessages(1);
                }
            }else if (msg.what ==1){
                // Message 1 cancels any pending step; removing the views and channels is done by
                // the switch listener.
                mHandler.removeMessages(0);
                mHandler.removeMessages(1);
            }
        }
    };

}
