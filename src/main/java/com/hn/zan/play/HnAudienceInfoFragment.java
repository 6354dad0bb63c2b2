/*
 * Runs the on-screen layer that an audience member sees over a live room. The RoomInfo passed to
 * newInstance fills the anchor header and the first public-screen notice, and it seeds the helpers
 * for members, the anchor, public messages and user cards. LiveMessage events come in through
 * EventBus and are routed by their type string to those helpers, to two danmaku channels, to a
 * big-gift animation channel or to the side gift list. Tapping the message icon swaps the bottom
 * bar for a text input. The soft keyboard is detected from window insets or from large changes in
 * the root's height, and the top container slides up or back down in response. The isOpen flag is
 * shared by both slide animations.
 */
package com.hn.zan.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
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
import android.widget.ListView;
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
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtil;
import com.hn.library.view.FrescoImageView;
import com.hn.zan.R;
import com.hn.zan.activity.HnMyAnchorAdapterActivity;
import com.hn.zan.base.BaseFragment;
import com.hn.zan.bean.RoomInfo;
import com.hn.zan.biggift.BigGiftActionManager;
import com.hn.zan.biggift.BigGiftChannel;
import com.hn.zan.biggift.ReceivedSockedBean;
import com.hn.zan.biggift.SocketFuserBean;
import com.hn.zan.control.UserControl;
import com.hn.zan.danmu.DanmakuActionManager;
import com.hn.zan.danmu.DanmakuChannel;
import com.hn.zan.danmu.DanmuClickEvent;
import com.hn.zan.dialog.HnExitDialogView;
import com.hn.zan.dialog.HnShareDialog;
import com.hn.zan.dialog.PrivateLetterDialog;
import com.hn.zan.dialog.ShopCenterDialog;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.gift.GiftDialog;
import com.hn.zan.gift.GiftHeaderClickEvent;
import com.hn.zan.gift.GiftManage;
import com.hn.zan.gift.GiftModel;
import com.hn.zan.gift.LeftGiftControlLayout;
import com.hn.zan.gift.LeftGiftsItemLayout;
import com.hn.zan.live.AnchorInfoHelper;
import com.hn.zan.live.LiveControl;
import com.hn.zan.live.LiveMessage;
import com.hn.zan.live.MemberHelper;
import com.hn.zan.live.PubMessageHelper;
import com.hn.zan.live.UserInfoHelper;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.SystemUtils;
import com.hn.zan.widget.SoftInputLinearLayout;
import com.lqr.emoji.EmotionKeyboard;
import com.lqr.emoji.EmotionLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Implements OnLayoutChangeListener so that changes in the root view's bottom edge can be read as
 * the soft keyboard opening or closing; the root view registers this fragment in initData.
 */
public class HnAudienceInfoFragment extends BaseFragment implements View.OnLayoutChangeListener {
    private String TAG = "HnAudienceInfoFragment";
    @BindView(R.id.room_top_container)
    RelativeLayout mRoomTopContainer;
    @BindView(R.id.room_header_img)
    FrescoImageView mRoomHeaderImg;
    @BindView(R.id.room_header_rank)
    ImageView mRoomHeaderRank;
    @BindView(R.id.room_star_name)
    TextView mRoomStarName;
    @BindView(R.id.room_star_focus)
    TextView mRoomStarFocus;
    @BindView(R.id.room_star_online)
    TextView mRoomStarOnline;
    @BindView(R.id.room_star_exit)
    ImageView mRoomStarExit;
    @BindView(R.id.room_star_online_recy)
    RecyclerView mRoomStarOnlineRecy;
    @BindView(R.id.room_star_liner)
    LinearLayout mRoomStarLiner;
    @BindView(R.id.room_star_rela)
    RelativeLayout mRoomStarRela;
    @BindView(R.id.message_input_et)
    EditText mMessageInput;
    @BindView(R.id.message_send_tv)
    TextView mMessageSendTv;
    @BindView(R.id.message_talk_tb)
    ToggleButton mMessageTalkTb;
    @BindView(R.id.message_listview)
    ListView mMessageListview;
    @BindView(R.id.message_recycler_view)
    RRecyclerView mMessageRecyclerView;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    LinearLayout mContainerVG;
    RelativeLayout mRoomStarInfo;
    @BindView(R.id.elEmotion)
    EmotionLayout mElEmotion;
    @BindView(R.id.live_emoji)
    ImageView mLiveEmoji;
    @BindView(R.id.bottom_container)
    LinearLayout mBottomCon;
    @BindView(R.id.message_icon)
    ImageButton mMessageIcon;
    @BindView(R.id.ib_share)
    ImageButton mIbShare;
    @BindView(R.id.ib_gift)
    ImageButton mIbGift;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.gift1)
    LeftGiftsItemLayout mGift1;
    @BindView(R.id.gift2)
    LeftGiftsItemLayout mGift2;
    @BindView(R.id.giftLl)
    LeftGiftControlLayout mGiftLl;
    @BindView(R.id.danA)
    DanmakuChannel mDanA;
    @BindView(R.id.danB)
    DanmakuChannel mDanB;
    @BindView(R.id.ani_view)
    BigGiftChannel frameView;
    @BindView(R.id.root_view)
    SoftInputLinearLayout mRootView;
    @BindView(R.id.roomid)
    TextView mRoomid;
    @BindView(R.id.coin)
    TextView mCoin;
    @BindView(R.id.vcoin_con)
    LinearLayout mVcoinCon;
    @BindView(R.id.ib_center)
    ImageButton mCenter;
    @BindView(R.id.ib_sixin)
    ImageButton mSixin;
    @BindView(R.id.bottom_fra)
    FrameLayout mBottomFra;
    @BindView(R.id.audience_message_container)
    LinearLayout mMessageContainer;
    private int screenHeight;//屏幕高度
    private int height;//布局高度变化超过此值时视为键盘弹出或收起
    private EmotionKeyboard mEmotionKeyboard;
    /**
     * True while either top-container slide animation runs; both animateToShow and animateToHide
     * skip starting while it is set, so the two slides never start on top of each other.
     */
    private boolean isOpen;
    private String mUid;//主播id
    private DanmakuActionManager danmakuActionManager;
    private BigGiftActionManager mBigGiftActionManager;
    MemberHelper mMemberHelper;//观众列表Helper
    AnchorInfoHelper mAnchorInfoHelper;//主播信息Helper
    PubMessageHelper mPubMessageHelper;//公屏消息Helper
    UserInfoHelper mUserInfoHelper;//个人资料Helper
    private GiftDialog mGiftDialog;
    private FragmentManager mFragmentManager;
    private RoomInfo roomInfo;
    private ShopCenterDialog mShopCenterDialog;
    private FragmentManager mShopCenterFragmentManager;
    private  String mAvator;
    private PrivateLetterDialog mPrivateLetterDialog;
    private FragmentManager mPrivateLetterFragmentManager;
    /**
     * Passed as the third argument to every showAnchorOrAudiDetail call in this class.
     */
    private String mOwnerid;
    /**
     * Set in initView to the same anchor id as mUid; showGiftDialog passes both to the dialog.
     */
    private String mRid;
    private String mLiveId;

    /**
     * Use this factory and not the bare constructor: onCreate reads the RoomInfo back from these
     * arguments under the same "roomInfo" key, and getArguments() is null for a fragment that
     * never had arguments set.
     */
    public static HnAudienceInfoFragment newInstance(RoomInfo roomInfo) {
        HnAudienceInfoFragment demoFragment = new HnAudienceInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomInfo", roomInfo);
        demoFragment.setArguments(bundle);
        return demoFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomInfo = (RoomInfo) getArguments().getSerializable("roomInfo");
        // Registered here and unregistered in onDestroyView; onEvent, danMuHeaderEvent and
        // giftHeaderEvent receive events only between those two calls.
        EventBus.getDefault().register(this);
    }
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without room data, no helper, emotion keyboard or animation manager is created, and all
        // of those fields stay null.
        if (roomInfo == null) {
            return;
        }
        // The EmotionKeyboard is bound to the input and the emotion panel first; only after that
        // does the panel attach the same EditText, so emoji picks are inserted into the message
        // input.
        initEmotionKeyboard();
        mElEmotion.attachEditText(mMessageInput);
        mElEmotion.setEmotionAddVisiable(false);
        mElEmotion.setEmotionSettingVisiable(false);
        mUid = roomInfo.getAnchor().getId();
        mRid = roomInfo.getAnchor().getId();
        mAvator = roomInfo.getAnchor().getAvator();
        mOwnerid = roomInfo.getOwnerid();
        mLiveId= roomInfo.getAnchor().getLive_id();
        mMemberHelper = new MemberHelper(roomInfo.getAnchor().getId(), mRoomStarOnline, mRoomStarOnlineRecy);
        mAnchorInfoHelper = new AnchorInfoHelper(mRoomHeaderImg, mRoomHeaderRank, mRoomStarName, mRoomid, mCoin);
        mPubMessageHelper = new PubMessageHelper(mMessageRecyclerView, roomInfo.getAnchor().getId());
        // This listener reads mUserInfoHelper only when a nickname is clicked, so it sees the
        // helper assigned a few lines below, even though that helper does not exist yet when the
        // listener is set.
        mPubMessageHelper.setOnNickNameClickListener(new PubMessageHelper.OnNickNameClickListener() {
            @Override
            public void onNickNameClick(View view, String rid) {
                mUserInfoHelper.showAnchorOrAudiDetail(view,rid,mOwnerid);
            }
        });
        mUserInfoHelper = new UserInfoHelper((AppCompatActivity) getActivity(), roomInfo, mRoomStarFocus);
        mMemberHelper.setItemClickListener(new MemberHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, LiveMessage.OnlinesBean onlinesBean) {
                mUserInfoHelper.showAnchorOrAudiDetail(view, String.valueOf(onlinesBean.getUid()),mOwnerid);
            }
        });
        mAnchorInfoHelper.fillView(roomInfo);
        // The room's live notice is wrapped in a local notify-type message so it shows as the
        // first public-screen entry, through the same fillView path that incoming messages use.
        LiveMessage liveMessage = new LiveMessage();
        liveMessage.isNotify = true;
        liveMessage.mMsgType = PubMessageHelper.MsgType.notify;
        liveMessage.setMsg(roomInfo.getLive_notice());
        mPubMessageHelper.fillView(liveMessage);
        // INVISIBLE rather than GONE keeps the follow button's space in the header, so the header
        // layout does not shift when following succeeds later.
        if (roomInfo.isFollowed()) {
            //已经关注了
            mRoomStarFocus.setVisibility(View.INVISIBLE);
        } else {
            mRoomStarFocus.setVisibility(View.VISIBLE);
        }
        GiftManage.init(getActivity());
        // One manager serves both danmaku channels: each channel is handed the manager and the
        // manager gets both channels, so sendlaba messages added in onEvent go through this single
        // manager.
        danmakuActionManager = new DanmakuActionManager();
        mDanA.setDanAction(danmakuActionManager);
        mDanB.setDanAction(danmakuActionManager);
        danmakuActionManager.addChannel(mDanA);
        danmakuActionManager.addChannel(mDanB);

        // Big-gift effects use a separate manager with frameView as its only channel; onEvent
        // feeds it the four special gift names.
        mBigGiftActionManager=new BigGiftActionManager();
        frameView.setDanAction(mBigGiftActionManager);
        mBigGiftActionManager.addChannel(frameView);
    }

    @Override
    public int getContentViewId() {
        return R.layout.audienceroom_info;
    }

    /**
     * Hands the content area, the emoji button, the text input and the emotion panel to the
     * library's EmotionKeyboard, which switches between the soft keyboard and the emoji panel for
     * the input.
     */
    private void initEmotionKeyboard() {
        mEmotionKeyboard = EmotionKeyboard.with(mActivity);
        mEmotionKeyboard.bindToContent(mLlContent);
        mEmotionKeyboard.bindToEmotionButton(mLiveEmoji);
        mEmotionKeyboard.bindToEditText(mMessageInput);
        mEmotionKeyboard.setEmotionLayout(mElEmotion);
    }

    @Override
    protected void initData() {
        // The root gets a touch listener that closes the message input when the user taps outside
        // it.
        setUI(mRootView);
        mRootView.addOnLayoutChangeListener(this);
        // A second keyboard signal besides onLayoutChange: a bottom inset above 200 counts as the
        // keyboard showing and slides the top bar away, and any smaller inset brings it back.
        mRootView.setOnWindowInsetsListener(new SoftInputLinearLayout.OnWindowInsetsListener() {
            @Override
            public void onWindowInsets(int l, int t, int r, int b) {
                //键盘的高度大于200
                if (b > 200) {
                    animateToHide();
                } else {
                    hideMessageControl();
                }
            }
        });
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
        // For example, a 1920 px tall screen gives 640, so the root's bottom edge must move by
        // more than 640 px in one layout change for onLayoutChange to act.
        height = screenHeight / 3;
        // The toggle changes only the hint; the danmaku choice takes effect when onSendMessage
        // reads isChecked at send time.
        mMessageTalkTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//开启弹幕
                    mMessageInput.setHint("开启弹幕,1情感值/1条");
                } else {
                    mMessageInput.setHint("和大家说点什么");
                }
            }
        });

    }
    @Override
    protected void initEvent() {

    }
    /**
     * The input is cleared in both branches, so a user who is not logged in loses the typed text
     * after the login prompt.
     */
    @OnClick(R.id.message_send_tv)
    public void onSendMessage() {
        if (!LoginUtil.isLogin()) {
            LoginUtil.loginTip(mActivity);
        } else {
            // The toggle state is sent with the text, which decides whether the message goes out
            // as danmaku or as a plain room message.
            LiveControl.sendRoomMessage(mActivity, mUid, mMessageInput.getText().toString(), mMessageTalkTb.isChecked());
        }
        mMessageInput.setText("");
    }
    /**
     * The follow button is hidden only in the success callback; on failure a toast is shown and
     * the button stays visible so the user can retry.
     */
    @OnClick(R.id.room_star_focus)
    public void onStarFocusClick() {
        if (!LoginUtil.isLogin()) {
            LoginUtil.loginTip(mActivity);
        } else {
            UserControl.addFollow(roomInfo.getAnchor().getId(), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    mRoomStarFocus.setVisibility(View.INVISIBLE);
                    T.show(mActivity, "关注成功.");
                }

                @Override
                public void hnErr(int code, String msg) {
                    T.show(mActivity, "关注失败.");
                }
            });
        }
    }
    /**
     * TextUtils.isEmpty treats null and zero-length text alike, so the send button is enabled only
     * when at least one character is present.
     */
    public void onTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            mMessageSendTv.setEnabled(false);
        } else {
            mMessageSendTv.setEnabled(true);
        }
    }
    /**
     * Runs on the main thread because every branch touches views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(LiveMessage liveMessage) {
        // Every message goes to this helper first, whatever its type; the branches below then add
        // type-specific handling.
        mPubMessageHelper.handleLiveMessage(liveMessage,mActivity);
        String messageType = liveMessage.type;
        // Type strings are compared ignoring case. Private-letter and mute messages pass through
        // handleLiveMessage only; stopLive has no branch of its own.
        if ("sendpubmsg".equalsIgnoreCase(messageType)) {//公屏消息处理
            mPubMessageHelper.fillView(liveMessage);
        } else if (!"sendprimsg".equalsIgnoreCase(messageType)&&
                !"addmute".equalsIgnoreCase(messageType)) {//私信和禁言消息不处理
            if ("addkick".equalsIgnoreCase(messageType)) {//将你踢出直播间
                // Kicks, joins and non-anchor exits all refresh the whole member list with
                // getOnlines instead of editing it in place.
                mMemberHelper.getOnlines();
            }else if ("stopLive".equalsIgnoreCase(messageType)){

            }else if ("sendlaba".equalsIgnoreCase(messageType)) {//发拉霸消息
               danmakuActionManager.addDanmu(liveMessage);
            }else if ("addadmin".equalsIgnoreCase(messageType)) {//提升管理员
                // Admin grants and revocations change local state only when the target user is the
                // logged-in viewer.
                if (TextUtils.equals(liveMessage.getTuser().getId(),UserControl.getUserId())){
                    mUserInfoHelper.setAdmin(true);
                }
            } else if ("canceladmin".equalsIgnoreCase(messageType)) {//取消管理员
                if (TextUtils.equals(liveMessage.getTuser().getId(),UserControl.getUserId())){
                    mUserInfoHelper.setAdmin(false);
                }
            } else if ("roomonlines".equalsIgnoreCase(messageType)) {//在线成员消息
                // Unlike joins and exits, a roomonlines message carries the list and the count
                // itself, so both are shown directly without a new fetch.
                mMemberHelper.fillView(liveMessage.getOnlines());
                mMemberHelper.setOnlineNumView(liveMessage.getCount());
            } else if ("onMemberJoined".equalsIgnoreCase(messageType)) {//有人员进入
                mMemberHelper.getOnlines();
            } else if ("onMemberExited".equalsIgnoreCase(messageType)) {//有人员退出
                // An exit by the anchor ends the show for the viewer. The dialog's cancel text is
                // empty, and both of its buttons leave the room through onBackPressed.
                if (TextUtils.equals(liveMessage.exitUserId, mUid)) {
                    new HnCommonDialogFragment().setContent("直播已结束!").setCancelText("").setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().onBackPressed();
                        }
                    }).setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                mActivity.onBackPressed();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).show(getChildFragmentManager(), "exit");
                } else {
                    mMemberHelper.getOnlines();
                }
            } else if ("sendgift".equalsIgnoreCase(messageType)) {// 送礼物消息
                // A visible gift dialog is closed when any gift message arrives.
                if (mGiftDialog != null && !mGiftDialog.isHidden()) {
                    mGiftDialog.dismiss();
                }
                LiveMessage.UserBean fuser = liveMessage.getFuser();
                LiveMessage.GiftBeanSoc gift = liveMessage.getGift();
                LiveMessage.UserBean tuser = liveMessage.getTuser();
                // Gift display needs both the sender and the gift; the coin update below only
                // needs the receiving user, so it runs even when this block is skipped.
                if (fuser != null&&gift!=null){
                    String rUid = fuser.getId();
                    String rUname = fuser.getNick();
                    String rUIcon = fuser.getAvatar();
                    String rUrith = fuser.getRichlvl();
                    String gId = gift.getGid();
                    String gname = gift.getName();
                    String gIcon = gift.getIcon();
                    int gNum = liveMessage.getNum();
                    // Gift names matching one of these four string resources play as full-screen
                    // animations through the big-gift manager; every other gift is queued in the
                    // side gift list.
                    if (gname.equals(HnUiUtils.getString(R.string.biggift_fll))||
                            gname.equals(HnUiUtils.getString(R.string.biggift_zd))||
                            gname.equals(HnUiUtils.getString(R.string.biggift_sjyt))||
                            gname.equals(HnUiUtils.getString(R.string.biggift_fj))) {//特效礼物
                        // Only the sender's nickname and the gift name are taken from the message;
                        // the other DataBean fields get fixed values.
                        ReceivedSockedBean receivedSockedBean=new ReceivedSockedBean();
                        ReceivedSockedBean.DataBean dataBean=new ReceivedSockedBean.DataBean();
                        dataBean.setExpire("dsfds");
                        dataBean.setFollowers(2);
                        dataBean.setLvl(222);
                        SocketFuserBean socketFuserBean=new SocketFuserBean();
                        socketFuserBean.setNick(rUname);
                        dataBean.setFuser(socketFuserBean);
                        ReceivedSockedBean.DataBean.GnameBean gnameBean=new ReceivedSockedBean.DataBean.GnameBean();
                        gnameBean.setName(gname);
                        dataBean.setGift(gnameBean);
                        receivedSockedBean.setData(dataBean);
                        mBigGiftActionManager.addDanmu(dataBean);
                    }else{
                        if (mGiftLl != null) {
                            mGiftLl.loadGift(GiftModel.create(gId, gname, gNum, gIcon, rUid, rUname, rUIcon, rUrith));
                        }
                    }
                }
                if (tuser!=null){
                    // The receiver's coin total from the message replaces the number shown in the
                    // header.
                    mCoin.setText(tuser.getCoin());
                }
            }
        }
    }

    /**
     * Forwards a share notice to the public-message helper.
     */
    public void onShareEvent(LiveMessage liveMessage){
         mPubMessageHelper.onShareEvent(liveMessage);
    }

    /**
     * Only the root view is passed in here, and it is a SoftInputLinearLayout, so the EditText
     * check always passes for it.
     */
    private void setUI(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A tap does something only while the message input is open. It then restores
                    // the bottom bar, closes the emoji panel and the keyboard, and slides the top
                    // bar back. Returning false leaves the touch unconsumed.
                    if (mMessageContainer.getVisibility() == View.VISIBLE) {
                        mBottomCon.setVisibility(View.VISIBLE);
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
     * One handler for the bottom-bar buttons, the coin area, the exit icon and the anchor avatar;
     * of these, only the private-letter button checks for login.
     */
    @OnClick({R.id.ib_gift, R.id.message_icon, R.id.ib_share, R.id.vcoin_con, R.id.ib_center, R.id.ib_sixin,R.id.room_star_exit,R.id.room_header_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_icon:
                showMessageSendLayout();
                break;
            case R.id.ib_gift:
                showGiftDialog();
                break;
            case R.id.ib_share:
                initPopShare(view);
                break;
            case R.id.vcoin_con:
                HnMyAnchorAdapterActivity.launcher(mActivity,roomInfo.getAnchor().getId(),12,mLiveId);
                break;
            case R.id.ib_center:
                toShopCenter();
                break;
            case R.id.ib_sixin:
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(mActivity);
                } else {
                    ToPrivateLetterContainer();
                }
                break;
                case R.id.room_star_exit:
                showNoProject();
                break;
            case R.id.room_header_img:
                mUserInfoHelper.showAnchorOrAudiDetail(view,mUid,mOwnerid);
                break;
            default:
                break;
        }
    }

    private void showGiftDialog() {
        // A new dialog is built on each tap, but the reference is kept so that onEvent can dismiss
        // it when a gift message arrives. mRid and mUid both hold the anchor id.
        mGiftDialog = GiftDialog.newInstance(mRid, mUid, roomInfo.getAnchor().getLive_id(), "live");
        mFragmentManager = mActivity.getSupportFragmentManager();
        if (!mGiftDialog.isAdded()) {
            mGiftDialog.show(mFragmentManager, "gift");
        }
    }

    private void toShopCenter() {
        // The shop dialog is built once and reused. The isAdded check stops a second tap from
        // showing an instance that is already on screen.
        if (mShopCenterDialog == null) {
            mShopCenterDialog = ShopCenterDialog.newInstance("audience", roomInfo.getAnchor().getId());
            mShopCenterFragmentManager = getActivity().getSupportFragmentManager();
        }
        if (!mShopCenterDialog.isAdded()) {
            mShopCenterDialog.show(mShopCenterFragmentManager, "shopcenter");
        }
    }

    private void ToPrivateLetterContainer() {
        // The letters are the viewer's own: the dialog takes the current user's id and avatar.
        mPrivateLetterDialog = PrivateLetterDialog.newInstance(UserControl.getUserId(), UserControl.getUserBean().getAvatar());
        // The dialog is recreated on every call, unlike the shop dialog, which is cached.
        mPrivateLetterFragmentManager = getActivity().getSupportFragmentManager();
        if (!mPrivateLetterDialog.isAdded()) {
            mPrivateLetterDialog.show(mPrivateLetterFragmentManager, "privateletter");
        }
    }
    /**
     * Opens the exit dialog with the "audience" argument, in place of leaving the room directly.
     */
    private void showNoProject(){
        new HnExitDialogView(getActivity(),"audience").show(getActivity().getSupportFragmentManager(),"exitDialogView");
    }
    @Subscribe
    public void danMuHeaderEvent(DanmuClickEvent event) {
        event.getV();
          String id = event.getEntity().getFuser().getId();
        mUserInfoHelper.showAnchorOrAudiDetail(mRootView,id,mOwnerid);
    }
    @Subscribe
    public void giftHeaderEvent(GiftHeaderClickEvent event) {
        String id = event.getGift().getSendUserId();
        mUserInfoHelper.showAnchorOrAudiDetail(mRootView,id,mOwnerid);
    }

    /**
     * The reverse of this swap is the touch listener set in setUI: the bottom bar and the input
     * container are never visible at the same time.
     */
    private void showMessageSendLayout() {
        mBottomCon.setVisibility(View.GONE);
        mMessageContainer.setVisibility(View.VISIBLE);
        mMessageInput.setFocusable(true);
        mMessageInput.setFocusableInTouchMode(true);
        mMessageInput.requestFocus();
        openSoftKeyBoard();
    }
    private void openSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so it opens the keyboard only when
        // the keyboard is hidden at the time of the call.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Precondition: a view in the activity must hold focus, because the window token comes from
     * getCurrentFocus(), which returns null when nothing is focused.
     */
    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                .getWindowToken(), 0);
    }
    /**
     * Slides the top container back to its resting position, translationY 0, over 300 ms. Both the
     * start and the end callbacks are needed, since isOpen blocks other slides only between them.
     */
    private void animateToShow() {
        ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(mRoomTopContainer)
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
                        HnLogUtils.e("donghuaquxiao");
                    }
                });
        if (!isOpen) {
            animatorCompat.start();
        }
    }
    private void animateToHide() {
        // Goes from 0 to minus the container's height plus 20 dp, so the container ends fully
        // above the screen edge. For example, a 150 px container at density 3 ends at -(150 + 60)
        // = -210.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRoomTopContainer, "translationY", 0, -(mRoomTopContainer.getHeight() + HnUtil.dip2px(getActivity(), 20)));
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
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
            animator.start();
        }
    }
    private void initPopShare(final View parent) {
        // The host activity is cast to HnAudienceActivity to serve as the share listener, so this
        // fragment must be hosted by that activity.
        HnShareDialog hnShareDialog = new HnShareDialog().setShareListener((HnAudienceActivity) mActivity);
        hnShareDialog.show(getChildFragmentManager(), "share");
    }

    /**
     * Unregistering here stops the EventBus from delivering LiveMessage events to this fragment
     * after its views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HnLogUtils.d(TAG, "用户退出直播间，上层界面清除数据");
        recycleData();
        EventBus.getDefault().unregister(this);
    }

    private void recycleData() {
    }
    /**
     * A bottom edge of 0 on either side, as on the first layout pass, is ignored. For example,
     * with height 640, a bottom that drops from 1920 to 1000 (920 > 640) counts as the keyboard
     * opening: the top bar slides up and the gift list gets a -60 dp bottom margin. A rise of more
     * than 640 restores both, and a change of 500 in either direction does nothing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > height) {
            animateToHide();
            if (mGiftLl != null)
                setMargins(mGiftLl, 0, 0, 0, SystemUtils.dip2px(-60));
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > height) {
            hideMessageControl();
            if (mGiftLl != null)
                setMargins(mGiftLl, 0, 0, 0, 0);
        }
    }
    /**
     * Brings the top container back down; the message input itself is not hidden here.
     */
    private void hideMessageControl() {
        animateToShow();
    }

    /**
     * Views whose layout params are not MarginLayoutParams are left unchanged. requestLayout makes
     * the new margins take effect on the next layout pass.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
