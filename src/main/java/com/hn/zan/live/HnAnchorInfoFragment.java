/*
 * Drives the anchor's overlay on top of the live video: a header with anchor info and coins, the
 * online-member strip, public chat with an emoji keyboard, two danmaku lanes, small and big gift
 * animations, and a bottom toolbar. newInstance packs the room data into arguments, onCreate reads
 * it back, and initView builds helper objects that each own one area of the screen. initData then
 * wires the touch, inset and layout listeners and starts three timers whose message codes
 * handleMsg turns into HTTP requests. Socket messages arrive through EventBus and onEvent routes
 * them by type; onDestroyView cancels the timers and unregisters.
 */
package com.hn.zan.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtil;
import com.hn.library.view.FrescoImageView;
import com.hn.zan.R;
import com.hn.zan.activity.HnMyAnchorAdapterActivity;
import com.hn.zan.base.BaseFragment;
import com.hn.zan.bean.StartLive;
import com.hn.zan.biggift.BigGiftActionManager;
import com.hn.zan.biggift.BigGiftChannel;
import com.hn.zan.biggift.ReceivedSockedBean;
import com.hn.zan.biggift.SocketFuserBean;
import com.hn.zan.control.UserControl;
import com.hn.zan.danmu.DanmakuActionManager;
import com.hn.zan.danmu.DanmakuChannel;
import com.hn.zan.danmu.DanmuClickEvent;
import com.hn.zan.dialog.HnLiveGiftListDialog;
import com.hn.zan.dialog.HnShareDialog;
import com.hn.zan.dialog.PrivateLetterDialog;
import com.hn.zan.dialog.ShopCenterDialog;
import com.hn.zan.eventbus.OpenGlCallBackEvent;
import com.hn.zan.eventbus.OpenGlEvent;
import com.hn.zan.eventbus.SwitchCameraEvent;
import com.hn.zan.gift.GiftHeaderClickEvent;
import com.hn.zan.gift.GiftManage;
import com.hn.zan.gift.GiftModel;
import com.hn.zan.gift.LeftGiftControlLayout;
import com.hn.zan.gift.LeftGiftsItemLayout;
import com.hn.zan.http.HnHttpUtils;
import com.hn.zan.utils.SystemUtils;
import com.hn.zan.widget.SoftInputLinearLayout;
import com.lqr.emoji.EmotionKeyboard;
import com.lqr.emoji.EmotionLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主播直播间主界面
 */
public class HnAnchorInfoFragment extends BaseFragment implements View.OnLayoutChangeListener {

    /**
     * Serves as the log tag and as the request tag passed to every HnHttpUtils call.
     */
    private String TAG = HnAnchorInfoFragment.class.getSimpleName();
    /**
     * Mirrors the last state reported by OpenGlCallBackEvent and is sent back inside OpenGlEvent
     * when the beauty button is pressed; it stays false until the first callback arrives.
     */
    private boolean isOpenGl = false;
    /**
     * Message what codes: each timer sends one of them and handleMsg maps it back to a request, so
     * the three values must stay distinct.
     */
    private int GETXP = 1, ROBOTENTER = 2, BEAT = 3;//向handler发送消息的标志

    /**
     * onCreate reads the "roomInfo" key back and dereferences it straight away, so the fragment
     * must be built here with a non-null StartLive; chaturl and notice go into the same bundle
     * under their own keys.
     */
    public static HnAnchorInfoFragment newInstance(StartLive info, String chaturl, String notice) {
        HnAnchorInfoFragment fragment = new HnAnchorInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomInfo", info);
        bundle.putString("chaturl", chaturl);
        bundle.putString("notice", notice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.vcoin_con)
    LinearLayout mVcoinCon;//左上角主播红币的layout
    @BindView(R.id.room_header_img)
    FrescoImageView mRoomHeaderImg;//头像layout
    @BindView(R.id.room_star_name)
    TextView mRoomStarName;//直播间主播名称
    @BindView(R.id.roomid)
    TextView mRoomid;//直播间id
    @BindView(R.id.coin)
    TextView mCoin;//直播间红币
    @BindView(R.id.room_header_rank)
    ImageView mRoomHeaderRank;//主播等级头像
    @BindView(R.id.room_star_focus)
    TextView mRoomStarFocus;//直播间关注按钮
    @BindView(R.id.room_star_exit)
    ImageView mRoomStarExit;//直播间退出按钮
    @BindView(R.id.room_star_online_recy)
    RecyclerView mRoomStarOnlineRecy;
    @BindView(R.id.room_star_online)
    TextView mRoomStarOnline;//在线人数
    @BindView(R.id.room_star_liner)
    LinearLayout mRoomStarLiner;
    @BindView(R.id.room_star_rela)
    RelativeLayout mRoomStarRela;
    @BindView(R.id.room_star_info)
    RelativeLayout mRoomStarInfo;
    LinearLayout mLlMessage;
    @BindView(R.id.room_top_container)
    RelativeLayout mRoomTopContainer;


    private Activity act;

    /**
     * Set to true while a slide of the top container is running; animateToShow and animateToHide
     * both skip starting while it is true, so the two slides never overlap.
     */
    private boolean isOpen;

    /**
     * One third of the screen height, set in initData. onLayoutChange treats a jump of the root
     * view's bottom edge larger than this as the soft keyboard opening or closing; for example a
     * 1920 px screen gives 640.
     */
    private int height;
    private FragmentManager mPrivateLetterFragmentManager;
    private PrivateLetterDialog mPrivateLetterDialog;
    private String mUid;
    private String mAvatar;
    private StartLive startLiveInfo;
    private String mLiveId;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.live_emoji)
    ImageView mLiveEmoji;
    @BindView(R.id.elEmotion)
    EmotionLayout mElEmotion;
    @BindView(R.id.message_input_et)
    EditText mMessageInput;
    @BindView(R.id.message_talk_tb)
    ToggleButton mMessageTalkTb;
    @BindView(R.id.message_recycler_view)
    RRecyclerView mMessageRecyclerView;
    private EmotionKeyboard mEmotionKeyboard;
    @BindView(R.id.root_view)
    SoftInputLinearLayout mRootView;
    @BindView(R.id.message_send_tv)
    TextView mMessageSendTv;
    @BindView(R.id.message_icon)
    ImageButton mMessageIcon;
    @BindView(R.id.ib_meiyan)
    ImageButton mIbMeiyan;
    @BindView(R.id.ib_share)
    ImageButton mIbShare;
    @BindView(R.id.ib_shopcenter)
    ImageButton mIbShopcenter;
    @BindView(R.id.ib_sixin)
    ImageButton mIbSixin;
    @BindView(R.id.ib_switch)
    ImageButton mIbSwitch;
    /**
     * Both danmaku lanes are registered on the same DanmakuActionManager in initView, which hands
     * them the "sendlaba" messages.
     */
    @BindView(R.id.danA)
    DanmakuChannel mDanA;
    @BindView(R.id.danB)
    DanmakuChannel mDanB;
    private DanmakuActionManager danmakuActionManager;
    @BindView(R.id.bottom_container)
    LinearLayout mBottomContainer;
    @BindView(R.id.audience_message_container)
    LinearLayout mMessageContainer;
    @BindView(R.id.bottom_fra)
    FrameLayout mBottomFra;
    @BindView(R.id.containerVG)
    LinearLayout mContainerVG;
    /**
     * Sole channel of mBigGiftActionManager, which plays the four named big gifts.
     */
    @BindView(R.id.ani_view)
    BigGiftChannel frameView;


    /**
     * Each timer/task pair is created in startXp, robotEnter or startBeat and cancelled and nulled
     * in recycleData or cleanRobotTask.
     */
    private Timer getXpTimer;
    private TimerTask getXpTask;
    private Timer robotTimer;
    private TimerTask robotTask;
    private Timer beatTimer;
    private TimerTask beatTask;
    /**
     * Only read and cleared by onDismissPop; sharing itself goes through HnShareDialog.
     */
    private PopupWindow sharePopupWindow;

    /**
     * These helpers are created in initView, so every handler that uses them assumes initView has
     * already run with a non-null anchor.
     */
    AnchorInfoHelper mAnchorInfoHelper;
    MemberHelper mMemberHelper;
    private UserInfoHelper mUserInfoHelper;
    PubMessageHelper mPubMessageHelper;
    private int screenHeight;


    /**
     * Registers with EventBus before the view exists, so events can arrive early; the matching
     * unregister is in onDestroyView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        startLiveInfo = (StartLive) getArguments().getSerializable("roomInfo");
        // mUid is the anchor's id; later it is sent as the "rid" room parameter and used as the
        // private-letter and message target.
        mUid = startLiveInfo.getAnthor().getId();
        mLiveId = startLiveInfo.getLive_id();
        // Cached activity reference; requestRobotEnter checks it for null, and the keyboard
        // methods depend on it.
        act = getActivity();
    }

    @Override
    public int getContentViewId() {
        return R.layout.anchorroom_info;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without anchor data the method stops here, so no helpers, danmaku or big-gift managers
        // get created.
        final StartLive.AnthorBean anthor = startLiveInfo.getAnthor();
        if (anthor == null) {
            return;
        }
        // The emotion keyboard must be bound to the content, button and input before the emotion
        // layout attaches the same EditText.
        initEmotionKeyboard();
        mElEmotion.attachEditText(mMessageInput);
        mElEmotion.setEmotionAddVisiable(false);
        mElEmotion.setEmotionSettingVisiable(false);
        mAvatar = anthor.getAvatar();
        mMemberHelper = new MemberHelper(anthor.getId(), mRoomStarOnline, mRoomStarOnlineRecy);
        mAnchorInfoHelper = new AnchorInfoHelper(mRoomHeaderImg, mRoomHeaderRank, mRoomStarName,
                mRoomid, mCoin);
        mPubMessageHelper = new PubMessageHelper(mMessageRecyclerView, anthor.getId());
        // The listener uses mUserInfoHelper, which is assigned only after this call; that works
        // because a nickname tap can happen only after initView has returned.
        mPubMessageHelper.setOnNickNameClickListener(new PubMessageHelper.OnNickNameClickListener() {
            @Override
            public void onNickNameClick(View v, String uid) {
                mUserInfoHelper.showAnchorOrAudiDetail(v, uid, mUid);
            }
        });
        // The host activity must be an AppCompatActivity for this cast; the admin flag is passed
        // on as a string.
        mUserInfoHelper = new UserInfoHelper((AppCompatActivity) mActivity, anthor.getId(), anthor.getAdmin() + "",
                mRoomStarFocus);
        mMemberHelper.setItemClickListener(new MemberHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, LiveMessage.OnlinesBean entity) {
                // Taps on members pass the current user's id as the viewer, while nickname,
                // danmaku and gift-header taps pass the anchor id mUid.
                mUserInfoHelper.showAnchorOrAudiDetail(itemView, String.valueOf(entity.getUid()), UserControl.getUserId());
            }
        });

        // 填充主播信息
        mAnchorInfoHelper.fillView(anthor);
        // 做个假数据用来表示 直播间通知消息
        LiveMessage liveMessage = new LiveMessage();
        // A synthetic notify message puts the room notice into the chat list as its first entry.
        liveMessage.isNotify = true;
        liveMessage.mMsgType = PubMessageHelper.MsgType.notify;
        liveMessage.setMsg(startLiveInfo.getLive_notice());
        mPubMessageHelper.fillView(liveMessage);
        GiftManage.init(getActivity());

        // One manager feeds both lanes, so incoming danmaku are shared between mDanA and mDanB.
        danmakuActionManager = new DanmakuActionManager();
        mDanA.setDanAction(danmakuActionManager);
        mDanB.setDanAction(danmakuActionManager);
        danmakuActionManager.addChannel(mDanA);
        danmakuActionManager.addChannel(mDanB);
        // The anchor cannot follow their own room, so the focus button is hidden while keeping its
        // space.
        mRoomStarFocus.setVisibility(View.INVISIBLE);

        mBigGiftActionManager = new BigGiftActionManager();
        frameView.setDanAction(mBigGiftActionManager);
        mBigGiftActionManager.addChannel(frameView);

    }

    private BigGiftActionManager mBigGiftActionManager;
    private HnLiveGiftListDialog mGiftListDialog;
    private FragmentManager mShopCenterFragmentManager;
    private ShopCenterDialog mShopCenterDialog;
    @BindView(R.id.gift1)
    LeftGiftsItemLayout mGift1;
    @BindView(R.id.gift2)
    LeftGiftsItemLayout mGift2;

    /**
     * Binds the content area, emoji button, text input and emotion layout to one EmotionKeyboard
     * so that switching between the panel and the soft keyboard keeps the layout stable.
     */
    private void initEmotionKeyboard() {
        mEmotionKeyboard = EmotionKeyboard.with(mActivity);
        mEmotionKeyboard.bindToContent(mLlContent);
        mEmotionKeyboard.bindToEmotionButton(mLiveEmoji);
        mEmotionKeyboard.bindToEditText(mMessageInput);
        mEmotionKeyboard.setEmotionLayout(mElEmotion);

    }

    @OnClick(R.id.message_send_tv)
    public void onSendMessage() {
        // Sends to the anchor's room with the danmaku toggle state; the input is cleared at once,
        // whatever the outcome of the send.
        LiveControl.sendRoomMessage(mActivity, mUid, mMessageInput.getText().toString(), mMessageTalkTb.isChecked());
        mMessageInput.setText("");
    }

    @OnClick(R.id.vcoin_con)
    public void onVcoinClick() {
        // Opens the anchor page with the anchor id, the constant 12 as it stands, and the live id.
        HnMyAnchorAdapterActivity.launcher(mActivity, startLiveInfo.getAnthor().getId(), 12, mLiveId);
    }

    @OnClick(R.id.giftLl)
    public void onGiftListClick() {
        toGiftListContainer();
    }


    /**
     * Enables the send button only for non-empty input; both null and "" count as empty.
     */
    public void onTextChanged(Editable input) {

        if (TextUtils.isEmpty(input)) {
            mMessageSendTv.setEnabled(false);
        } else {
            mMessageSendTv.setEnabled(true);
        }

    }

    /**
     * Every message goes first to mPubMessageHelper.handleLiveMessage and is then routed by a
     * case-insensitive type match. Types whose branch is empty get only that first call.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(LiveMessage liveMessage) {
        mPubMessageHelper.handleLiveMessage(liveMessage, mActivity);
        String type = liveMessage.type;
        // Public chat lines are appended to the message list.
        if ("sendpubmsg".equalsIgnoreCase(type)) {
            mPubMessageHelper.fillView(liveMessage);

        } else if ("sendprimsg".equalsIgnoreCase(type)) {
            // 私聊消息
            T.show(mActivity, "收到私聊消息");
        } else if ("addmute".equalsIgnoreCase(type)) {
            // 禁言用户
        } else if ("addkick".equalsIgnoreCase(type)) {
            // 踢出房间

            mMemberHelper.getOnlines();

        } else if ("stopLive".equalsIgnoreCase(type)) {
        } else if ("sendlaba".equalsIgnoreCase(type)) {
            // Broadcast ("laba") messages go to the shared danmaku manager, which picks a lane.
            danmakuActionManager.addDanmu(liveMessage);
        } else if ("addadmin".equalsIgnoreCase(type)) {
            // 设置成功
        } else if ("canceladmin".equalsIgnoreCase(type)) {
            // 设置成功
        } else if ("roomonlines".equalsIgnoreCase(type)) {
            // A full snapshot replaces both the avatar list and the online count.
            mMemberHelper.fillView(liveMessage.getOnlines());
            mMemberHelper.setOnlineNumView(liveMessage.getCount());
        } else if ("onMemberJoined".equalsIgnoreCase(type)) {
            // Joins, exits and kicks re-fetch the whole online list rather than patching it
            // locally.
            mMemberHelper.getOnlines();
        } else if ("join".equalsIgnoreCase(type)) {
            mMemberHelper.getOnlines();
        } else if ("onMemberExited".equalsIgnoreCase(type)) {
            mMemberHelper.getOnlines();
        } else if ("sendgift".equalsIgnoreCase(type)) {
            LiveMessage.UserBean userBean = liveMessage.getFuser();
            LiveMessage.GiftBeanSoc giftBean = liveMessage.getGift();
            LiveMessage.UserBean reci = liveMessage.getTuser();
            // A gift is shown only when both the sender and the gift are present; the receiver's
            // coin update below runs on its own.
            if (userBean != null && giftBean != null) {
                String userId = userBean.getId();
                String username = userBean.getNick();
                String u_avatar = userBean.getAvatar();
                String richLvl = userBean.getRichlvl();
                String giftId = giftBean.getGid();
                String giftName = giftBean.getName();
                String giftIcon = giftBean.getIcon();
                int num = liveMessage.getNum();
                // A name that equals one of the four big-gift string resources plays full screen
                // on the big-gift channel; any other gift goes to the left-side gift queue.
                if (giftName.equals(HnUiUtils.getString(R.string.biggift_fll)) || giftName.equals(HnUiUtils.getString(R.string.biggift_zd)) || giftName.equals(HnUiUtils.getString(R.string.biggift_sjyt)) || giftName.equals(HnUiUtils.getString(R.string.biggift_fj))) {

                    // The big-gift bean carries only the sender nickname and the gift name taken
                    // from the message; its other fields are filled with fixed values, and only
                    // dataBean is handed to the manager.
                    ReceivedSockedBean receivedSockedBean = new ReceivedSockedBean();
                    ReceivedSockedBean.DataBean dataBean = new ReceivedSockedBean.DataBean();
                    dataBean.setExpire("dsfds");
                    dataBean.setFollowers(2);
                    dataBean.setLvl(222);
                    SocketFuserBean fuserBean = new SocketFuserBean();
                    fuserBean.setNick(username);
                    dataBean.setFuser(fuserBean);
                    ReceivedSockedBean.DataBean.GnameBean gnameBean = new ReceivedSockedBean.DataBean.GnameBean();
                    gnameBean.setName(giftName);
                    dataBean.setGift(gnameBean);

                    receivedSockedBean.setData(dataBean);
                    mBigGiftActionManager.addDanmu(dataBean);
                } else {
                    // Guarded because the bound gift layout may be absent.
                    if (mGiftLl != null) {
                        mGiftLl.loadGift(GiftModel.create(giftId, giftName, num, giftIcon, userId, username, u_avatar, richLvl));
                    }
                }
            }
            if (reci != null) {
                // The receiver's coin total in the message replaces the header coin text.
                mCoin.setText(reci.getCoin());
            }

        } else if ("liveBeForbidden".equalsIgnoreCase(type)) {
            //当前用户被禁言
            if (TextUtils.equals(UserControl.getUserId(), liveMessage.id)) {
                ((HnAnchorActivity) getActivity()).onLiveBeForbidden(liveMessage.getMsg());
            }
        }
    }

    /**
     * Forwards share notices to the chat helper, which renders them in the message list.
     */
    public void onShareEvent(LiveMessage mShareMessagePop) {
        mPubMessageHelper.onShareEvent(mShareMessagePop);
    }


    @Override
    protected void initData() {
        // Lets a tap on the empty root area close the input bar; see setUI.
        setUI(mRootView);

        // Layout changes of the root view drive onLayoutChange, which detects the keyboard from
        // the change in height.
        mRootView.addOnLayoutChangeListener(this);

        // A bottom inset above 200 px is treated as the keyboard being visible and slides the
        // header away; any smaller inset, including 0, slides it back through hideMessageControl.
        mRootView.setOnWindowInsetsListener(new SoftInputLinearLayout.OnWindowInsetsListener() {
            @Override
            public void onWindowInsets(int l, int t, int r, int b) {
                if (b > 200) {
                    animateToHide();
                } else {
                    hideMessageControl();
                }
            }
        });
        // The screen height is read once here; height then becomes a third of it for keyboard
        // detection.
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        height = screenHeight / 3;

        //开始获取经验
        startXp();
        //开始机器人进入
        robotEnter();
        //开始心跳
        startBeat();


        // The hint tells the user which mode the toggle selects; onSendMessage reads the same
        // checked state when sending.
        mMessageTalkTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mMessageInput.setHint("开启弹幕,1情感值/1条");
                } else {
                    mMessageInput.setHint("和大家说点什么");
                }
            }
        });
    }

    /**
     * When the message bar is visible, a touch on the root restores the toolbar, hides the emoji
     * panel and keyboard and slides the header back. Returning false lets the touch continue to
     * other views. EditText views get no listener.
     */
    private void setUI(View v) {
        //若为输入框,则设置点击无效果
        if (!(v instanceof EditText)) {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v,
                                       MotionEvent event) {
                    if (mMessageContainer.getVisibility() == View.VISIBLE) {
                        mBottomContainer.setVisibility(View.VISIBLE);
                        mMessageContainer.setVisibility(View.GONE);
                        if (mElEmotion.getVisibility() == View.VISIBLE) {
                            mElEmotion.setVisibility(View.GONE);
                        }
                        hideSoftKeyBoard();
                        animateToShow();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 界面上方的定时任务，根据handler的变量来获取经验，进入机器人，发送心跳
     */
    private void startXp() {
        // The task only posts a message code to the inherited handler, so the request is made from
        // handleMsg and not from the timer thread.
        getXpTask = new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(GETXP);
            }
        };
        // The daemon timer first fires after 10 minutes (600000 ms) and then every 10 minutes.
        getXpTimer = new Timer(true);
        getXpTimer.schedule(getXpTask, 10 * 60 * 1000, 10 * 60 * 1000);
    }

    private void robotEnter() {
        // startTime is captured once. The task fires at 1 s and then every 2 s; at 1, 3, ..., 59 s
        // it sends, which is 30 requests, and at 61 s more than 60000 ms have passed, so it
        // cancels itself.
        final long startTime = System.currentTimeMillis();
        robotTask = new TimerTask() {
            public void run() {
                if (System.currentTimeMillis() - startTime > 1 * 60 * 1000) {
                    // Cancelling the timer from inside its own task is allowed by java.util.Timer
                    // and ends the schedule.
                    cleanRobotTask();
                    HnLogUtils.d(TAG, "到一分钟了。。。停止机器人进入");
                    return;
                }
                handler.sendEmptyMessage(ROBOTENTER);
            }
        };
        robotTimer = new Timer(true);
        robotTimer.schedule(robotTask, 1000, 2000);
    }

    private void startBeat() {
        beatTask = new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(BEAT);
            }
        };
        // The heartbeat starts after 1 s and repeats every 10 s until recycleData cancels it.
        beatTimer = new Timer(true);
        beatTimer.schedule(beatTask, 1000, 10 * 1000);
    }


    /**
     * Runs for messages posted by the three timers; unknown codes are ignored.
     */
    @Override
    public void handleMsg(Message msg) {
        if (msg.what == GETXP) {
            //获取经验
            requestGetXp();
        } else if (msg.what == ROBOTENTER) {
            //机器人进入
            requestRobotEnter();
        } else if (msg.what == BEAT) {
            //请求心跳接口
            requestHeartBeat();
        }
    }

    /**
     * 请求心跳接口
     */
    private void requestHeartBeat() {
        // Sends only the builder's default parameters; both outcomes are just logged.
        RequestParam params = RequestParam.builder(getActivity());
        HnHttpUtils.getRequest(getActivity(), "1/heartbeatAnchor", params, TAG, new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int responseCode, String errMsg) {
                HnLogUtils.d(TAG, "请求心跳直播接口失败");
            }

            @Override
            public void hnSuccess(String info) {
                HnLogUtils.d(TAG, "请求心跳直播接口成功");
            }
        });
    }

    /**
     * 请求机器人进入的接口，需要直播间的id
     */
    private void requestRobotEnter() {
        // act is set in onCreate; without it no request is built.
        if (act == null) {
            return;
        }
        RequestParam params = RequestParam.builder(act);
        params.put("rid", mUid);
        HnHttpUtils.getRequest(act, "1/getRobot", params, TAG, new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int responseCode, String errMsg) {
                HnLogUtils.d(TAG, "请求机器人进入接口失败");
            }

            @Override
            public void hnSuccess(String info) {
                HnLogUtils.d(TAG, "请求机器人进入接口成功:  " + info);
                // After robots are added, the online list is fetched again so they appear in the
                // member strip.
                mMemberHelper.getOnlines();
            }
        });
    }

    /**
     * 请求获取经验的接口,需要主播的id
     */
    private void requestGetXp() {
        // Sends the anchor id as "rid"; the result is only logged.
        RequestParam params = RequestParam.builder(getActivity());
        params.put("rid", mUid);
        HnHttpUtils.getRequest(getActivity(), "1/readexp", params, TAG, new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int responseCode, String errMsg) {
                HnLogUtils.d(TAG, "获得经验失败");
            }

            @Override
            public void hnSuccess(String info) {
                HnLogUtils.d(TAG, "获得经验成功");
            }
        });
    }


    @Override
    protected void initEvent() {
    }

    /**
     * One handler for the toolbar and header buttons, dispatched by view id.
     */
    @OnClick({R.id.ib_meiyan, R.id.ib_share, R.id.room_star_exit, R.id.message_icon, R.id.room_header_img, R.id.ib_switch, R.id.ib_sixin, R.id.ib_shopcenter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.room_header_img://头像
                mUserInfoHelper.showAnchorOrAudiDetail(view, startLiveInfo.getAnthor().getId(), UserControl.getUserId());
                break;
            case R.id.ib_meiyan:
                // Sends the current known state; the receiver's reply returns as
                // OpenGlCallBackEvent and updates isOpenGl.
                EventBus.getDefault().post(new OpenGlEvent(isOpenGl));
                break;
            case R.id.ib_switch:
                EventBus.getDefault().post(new SwitchCameraEvent());
                break;
            case R.id.ib_share:
                initPopShare(view);
                break;
            case R.id.message_icon:
                showMessageSendLayout();
                break;
            case R.id.room_star_exit:
                // Exit goes through the activity's back handling rather than finishing directly.
                getActivity().onBackPressed();
                break;
            case R.id.ib_sixin:
                toPrivateLetterContainer();
                break;
            case R.id.ib_shopcenter:
                ToShopCenter();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog and its fragment manager are created once and reused, and the isAdded check stops
     * a second show while it is already attached.
     */
    private void ToShopCenter() {
        if (mShopCenterDialog == null) {
            mShopCenterDialog = ShopCenterDialog.newInstance("anchor", startLiveInfo.getAnthor().getId());
            mShopCenterFragmentManager = getActivity().getSupportFragmentManager();
        }
        if (!mShopCenterDialog.isAdded()) {
            mShopCenterDialog.show(mShopCenterFragmentManager, "shopcenter");
        }
    }

    /**
     * A new gift-list dialog is built for the current live id on each click.
     */
    private void toGiftListContainer() {
        mGiftListDialog = HnLiveGiftListDialog.newInstance(startLiveInfo.getLive_id());
        if (!mGiftListDialog.isAdded()) {
            mGiftListDialog.show(getActivity().getSupportFragmentManager(), "giftlist");
        }
    }

    /**
     * Builds a private-letter dialog for the anchor id and avatar and shows it on the activity's
     * fragment manager.
     */
    private void toPrivateLetterContainer() {
        mPrivateLetterDialog = PrivateLetterDialog.newInstance(mUid, mAvatar);
        mPrivateLetterFragmentManager = getActivity().getSupportFragmentManager();
        if (!mPrivateLetterDialog.isAdded()) {
            mPrivateLetterDialog.show(mPrivateLetterFragmentManager, "privateletter");
        }
    }

    /**
     * Swaps the toolbar for the message bar, makes the input focusable, focuses it and forces the
     * keyboard open.
     */
    private void showMessageSendLayout() {
        mBottomContainer.setVisibility(View.GONE);
        mMessageContainer.setVisibility(View.VISIBLE);
        mMessageInput.setFocusable(true);
        mMessageInput.setFocusableInTouchMode(true);
        mMessageInput.requestFocus();
        openSoftKeyBoard();
    }

    /**
     * 打开软键盘
     */
    private void openSoftKeyBoard() {
        ((InputMethodManager) (act
                .getSystemService(Context.INPUT_METHOD_SERVICE)))
                .toggleSoftInput(0,
                        InputMethodManager.SHOW_FORCED);
    }

    /**
     * 关闭软键盘
     */
    private void hideSoftKeyBoard() {
        // The keyboard is hidden through the message container's window token, so that view must
        // be attached.
        InputMethodManager imm = (InputMethodManager) act
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mMessageContainer.getWindowToken(), 0);
    }

    /**
     * Slides the header back to translationY 0 over 300 ms. isOpen is set on start and cleared on
     * end, and a call made while another slide runs does nothing.
     */
    private void animateToShow() {
        ViewPropertyAnimatorCompat animatorCompat = ViewCompat
                .animate(mRoomTopContainer)
                .translationY(0)
                .setDuration(300)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        isOpen = true;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        isOpen = false;
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                    }
                });

        if (!isOpen) {
            animatorCompat.start();
        }
    }

    /**
     * Moves the header up by its own height plus 20 dp over 300 ms. For example, a 300 px header
     * at density 3 gives 20 dp = 60 px, so it ends at -360.
     */
    private void animateToHide() {
        ObjectAnimator animatorCompat =
                ObjectAnimator.ofFloat(mRoomTopContainer, "translationY", 0,
                        -(mRoomTopContainer.getHeight() + HnUtil.dip2px(act, 20)));
        animatorCompat.setDuration(300);
        animatorCompat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        if (!isOpen) {
            animatorCompat.start();
        }
    }

    /**
     * The host must be HnAnchorActivity, which receives the share callbacks; the dialog lives in
     * the child fragment manager.
     */
    private void initPopShare(View v) {
        //分享
        HnShareDialog shareDialog = new HnShareDialog();
        shareDialog.setShareListener((HnAnchorActivity) mActivity);
        shareDialog.show(getChildFragmentManager(), "share");
    }


    /**
     * Dismisses the share popup only when it is showing and drops the reference so it is not
     * reused.
     */
    private void onDismissPop() {
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
            sharePopupWindow = null;
        }
    }

    /**
     * Opens the profile of the danmaku sender, anchored to the root view.
     */
    @Subscribe//Subscribe订阅者 就是接收事件的地方
    public void danMuHeaderEvent(DanmuClickEvent event) {
        event.getV();
        String id = event.getEntity().getFuser().getId();
        mUserInfoHelper.showAnchorOrAudiDetail(mRootView, id, mUid);
    }

    /**
     * Opens the profile of the user who sent the tapped gift.
     */
    @Subscribe//Subscribe订阅者 就是接收事件的地方
    public void giftHeaderEvent(GiftHeaderClickEvent event) {
        String sendUserId = event.getGift().getSendUserId();
        mUserInfoHelper.showAnchorOrAudiDetail(mRootView, sendUserId, mUid);
    }

    /**
     * Keeps isOpenGl in sync with the beauty-filter state reported by the renderer.
     */
    @Subscribe
    public void openEvent(OpenGlCallBackEvent event) {
        isOpenGl = event.isOpenGl();
    }


    /**
     * Stops all timers before unregistering, so no timer message or EventBus event reaches a
     * fragment whose view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HnUtil.log(TAG, "主播退出直播间，上层界面清除数据");
        recycleData();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancels and nulls each timer and task; the null checks make repeated calls harmless.
     */
    private void recycleData() {
        cleanRobotTask();
        if (getXpTimer != null) {
            getXpTimer.cancel();
            getXpTimer = null;
        }
        if (getXpTask != null) {
            getXpTask.cancel();
            getXpTask = null;
        }

        if (beatTimer != null) {
            beatTimer.cancel();
            beatTimer = null;
        }
        if (beatTask != null) {
            beatTask.cancel();
            beatTask = null;
        }

    }

    /**
     * Called both by the robot task after one minute and by recycleData, so it must tolerate
     * already-null fields.
     */
    private void cleanRobotTask() {
        if (robotTimer != null) {
            robotTimer.cancel();
            robotTimer = null;
        }
        if (robotTask != null) {
            robotTask.cancel();
            robotTask = null;
        }
    }


    /**
     * Zero bottoms, such as on the first layout, are ignored. With height 640, a bottom moving
     * from 1920 to 1100 shrinks by 820 > 640, so the keyboard counts as opened: the header hides
     * and the gift list gets a -60 dp bottom margin. Growing by more than 640 restores both.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > height) {
            animateToHide();
            if (mGiftLl != null) {
                setMargins(mGiftLl, 0, 0, 0, SystemUtils.dip2px(-60));
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > height) {
            hideMessageControl();
            if (mGiftLl != null) {
                setMargins(mGiftLl, 0, 0, 0, 0);
            }
        }
    }

    /**
     * Closing the message control only slides the header back; visibility of the bars is handled
     * in setUI.
     */
    private void hideMessageControl() {
        animateToShow();
    }


    /**
     * Left-side gift queue that receives the ordinary gifts; onLayoutChange shifts its bottom
     * margin while the keyboard is open.
     */
    @BindView(R.id.giftLl)
    LeftGiftControlLayout mGiftLl;

    /**
     * Margins are changed only when the view's layout params support them, and requestLayout
     * applies the new values.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    private void testGift() {


    }


}
