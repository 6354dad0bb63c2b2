/*
 * Shows another user's profile page: avatar, name, id, intro, follow counts and follow state, plus
 * a list of playback recordings for anchors that opens a playback screen when tapped. The target
 * id comes from the launch intent into the static mId. loadDataInfo shows a progress dialog and
 * asks UserControl for the profile. The profile and each playback page arrive as event-bus events
 * handled on the main thread. The profile handler stores the result in the static mUserInfoBean
 * and, for anchors, requests playback page 1, so the dialog stays up until the list event hides
 * it.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.AnimUtil;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.CircleTransitionLayout;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.application.AppInit;
import com.hn.zan.back.BackActivity;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.base.RBaseItemDecoration;
import com.hn.zan.bean.EnterBackRoom;
import com.hn.zan.bean.model.AnchorUserInfoModel;
import com.hn.zan.bean.model.EnterBackRoomModel;
import com.hn.zan.bean.model.LiveListModel;
import com.hn.zan.control.LiveControl;
import com.hn.zan.control.NearbyControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.eventbus.ChatEvent;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.http.HnHttpUtils;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.SystemUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class HnAnchorUserHomeActivity extends BaseActivity {


    @BindView(R.id.title_bar_layout)
    RelativeLayout          mTitleBarLayout;
    @BindView(R.id.sc)
    ImageView               mSc;
    @BindView(R.id.title_view)
    TextView                mTitleView;
    @BindView(R.id.back_image_view)
    ImageButton             mBackImageView;
    @BindView(R.id.more_image_view)
    ImageView               mMoreImageView;
    @BindView(R.id.user_bg_image_view)
    SimpleDraweeView        mUserBgImageView;
    @BindView(R.id.user_image_view)
    SimpleDraweeView        mUserImageView;
    @BindView(R.id.user_level_view)
    TextView                mUserLevelView;
    @BindView(R.id.user_sex_view)
    ImageView               mUserSexView;
    @BindView(R.id.user_name_view)
    TextView                mUserNameView;
    @BindView(R.id.user_id_view)
    TextView                mUserIdView;
    @BindView(R.id.user_intro_view)
    TextView                mUserIntroView;
    @BindView(R.id.head_layout)
    RelativeLayout          mHeadLayout;
    @BindView(R.id.followings)
    TextView                mFollowings;
    @BindView(R.id.followings_layout)
    LinearLayout            mFollowingsLayout;
    @BindView(R.id.line2)
    LinearLayout            mLine2;
    @BindView(R.id.followers)
    TextView                mFollowers;
    @BindView(R.id.followers_layout)
    LinearLayout            mFollowersLayout;
    @BindView(R.id.follower_list_layout)
    RelativeLayout          mFollowerListLayout;
    @BindView(R.id.content_layout)
    RelativeLayout          mContentLayout;
    @BindView(R.id.recycler_view)
    RRecyclerView           mRecyclerView;
    @BindView(R.id.anchor_layout)
    LinearLayout            mAnchorLayout;
    @BindView(R.id.gx)
    ImageView               mGx;
    @BindView(R.id.follow_view)
    TextView                mFollowView;
    @BindView(R.id.anchor_tip_layout)
    View                    mAnchorTipLayout;
    @BindView(R.id.chat_view)
    TextView                mChatView;
    @BindView(R.id.root_layout)
    CircleTransitionLayout  mRootLayout;
    @BindView(R.id.empty_layout)
    View                    mEmptyLayout;

    /**
     * Created in getInitData and read by the LiveListModel handler, so it must exist before any
     * playback-list event arrives.
     */
    private     LiveListAdapter     mLiveListAdapter;
    /**
     * mId and mUserInfoBean are static so the static helpers and the nested static dialogs can
     * read them; the page created or resumed last sets mId, and each profile event replaces mUserInfoBean.
     */
    private static String           mId;
    static         AnchorUserInfoModel.UserInfoBean     mUserInfoBean;

    /**
     * Intent extra holding the profile id; it is read again in both onCreateNew and onPostResume.
     */
    public static final String KEY_ID = "key_id";
    static final String TAG = HnAnchorUserHomeActivity.class.getSimpleName();

    public static void launcher(Activity context, String id){
        Intent intent = new Intent(context, HnAnchorUserHomeActivity.class);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }

    /**
     * Needs a logged-in user and a loaded profile; it opens the photo pager at index 0 with the
     * avatar as its only image and passes the tapped view along.
     */
    @OnClick(R.id.user_image_view)
    public void onUserImageClick(View view){
        if(!LoginUtil.isLogin()){
            LoginUtil.loginTip(this);
            return;
        }
        if(mUserInfoBean == null){
            return;
        }

        HnPhotoPagerActivity.launcher(this, view, 0, mUserInfoBean.getAvatar());
    }

    /**
     * Each of the three list entries passes mId to HnMyAnchorAdapterActivity with its own mode
     * code: here 2 with the id second, onFollowingsClick 3, and the follower list layout 12 with
     * the id as the first argument.
     */
    @OnClick(R.id.followers)
    public void onFollowersClick(){
        if(TextUtils.isEmpty(mId)){
            return;
        }
        HnMyAnchorAdapterActivity.launcher(this, "", mId,2);
    }

    /**
     * Toggles the follow state using isFollowed. After either call succeeds, the profile is
     * reloaded so the label and counts come from the server again. On failure only a generic toast
     * is shown and nothing local changes.
     */
    @OnClick(R.id.follow_view)
    public void onFollowClick(){
        if(!LoginUtil.isLogin()){
            LoginUtil.loginTip(this);
            return;
        }
        if(mUserInfoBean == null){
            return;
        }

        // isMe dereferences mUserInfoBean, so the null check above must stay before this call.
        if(isMe()){
            T.show(this, "请不要关注自己");
            return;
        }



        if(isFollowed()){
            UserControl.cancelFollow(mId, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    T.show(HnAnchorUserHomeActivity.this, "取消关注成功");
                    loadDataInfo();
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    T.show(HnAnchorUserHomeActivity.this, "操作失败.");
                }
            });

        }else{
            UserControl.addFollow(mId, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    T.show(HnAnchorUserHomeActivity.this, "关注成功");
                    loadDataInfo();
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    T.show(HnAnchorUserHomeActivity.this, "操作失败.");
                }
            });
        }
    }

    @OnClick(R.id.followings)
    public void onFollowingsClick(){
        if(TextUtils.isEmpty(mId)){
            return;
        }
        HnMyAnchorAdapterActivity.launcher(this, "", mId,3);
    }

    @OnClick(R.id.follower_list_layout)
    public void onFollowingsListClick(){
        if(TextUtils.isEmpty(mId)){
            return;
        }
        HnMyAnchorAdapterActivity.launcher(this, mId, "", 12);
    }

    /**
     * Rereads the id and reloads on every resume, so coming back from follow lists, chat or
     * playback refreshes the page. It also puts back this page's id if another instance of this
     * activity has since overwritten the static mId.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        mId = getIntent().getStringExtra(KEY_ID);
        loadDataInfo();
    }

    @OnClick(R.id.chat_view)
    public void onChatView(View view){
        // Chat is only offered to logged-in users; other users get the login prompt instead.
        if (!LoginUtil.isLogin()) {
            LoginUtil.loginTip(this);
        } else {
            try {

                // getUserId_2 returns an empty string before the profile loads. A null id from the
                // profile makes trim throw, and the catch below prints that exception and swallows
                // it.
                String userId_2 = getUserId_2();
                if(TextUtils.equals(userId_2.trim(), UserControl.getUserId())){
                    T.show(this, "请不要和自己聊天!");
                }else{

                    HnLoveChatActivity.launcher(this, new ChatEvent(getUserId_2().trim(), getUserName().trim(), getUserDialogId()));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static so the static dialogs can trigger a reload. With no activity instance available, the
     * progress dialog is shown on the application context, AppInit.app.
     */
    private static void loadDataInfo(){
        Dialog.show(AppInit.app, false);
        UserControl.getAnchorProfile(mId);

    }

    /**
     * The page is passed as an Object and forwarded untouched along with mId; the profile handler
     * asks for page 1.
     */
    private void loadAnchorInfo(Object page){
        mAnchorLayout.setVisibility(View.VISIBLE);
        LiveControl.getUserPlayBackList(page, mId);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(LiveListModel event){
        // Every list event closes the dialog, including the one opened by loadDataInfo for anchor
        // profiles.
        Dialog.hide();
        if(event.result){
            // A page above 1 appends, and anything else replaces the list. For example, page 1
            // after a refresh clears the old items, while page 2 adds to them.
            if(event.d.getPage() > 1) mLiveListAdapter.appendData(event.d.getItems());
            else mLiveListAdapter.resetData(event.d.getItems());
        }


        // Evaluated even when the request failed, so a failed first load with no items still shows
        // the empty view.
        if(mLiveListAdapter.getItemCount() == 0){
            mEmptyLayout.setVisibility(View.VISIBLE);
        }else{
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(AnchorUserInfoModel event){
        if(event.result){
            // Replaces the shared profile, which the follow, chat and dialog code read later.
            mUserInfoBean = event.d;

            mUserNameView.setText(mUserInfoBean.getNick());
            mUserIdView.setText(getUserId_2());
            mUserIntroView.setText(mUserInfoBean.getIntro());
            mFollowings.setText(""+mUserInfoBean.getFollowers());
            mFollowers.setText(""+mUserInfoBean.getFollowings());
            // The label follows the server's is_followed flag, which the follow and unfollow
            // callbacks refresh by reloading.
            if(isFollowed()){
                mFollowView.setText("已关注");
            }else{
                mFollowView.setText("关注");
            }

            //非主播不显示房间信息
            if(mUserInfoBean.isanchor()){
                loadAnchorInfo(1);
                mAnchorTipLayout.setVisibility(View.GONE);
            }else{
                Dialog.hide();
                mAnchorTipLayout.setVisibility(View.VISIBLE);
                mAnchorLayout.setVisibility(View.GONE);
            }

            UserControl.setUserSex(mUserSexView, mUserInfoBean.getSex());
            UserControl.setUserLevel(mUserLevelView, mUserInfoBean.getRichlvl());

            // An empty avatar leaves both images as they were.
            if(!TextUtils.isEmpty(mUserInfoBean.getAvatar())){
                OssUtil.hanleAnchorPageUserHeaderImg(mUserImageView, mUserInfoBean.getAvatar(), 60, 60);
                // An absolute http or https avatar is used as is for the background. Otherwise it
                // is treated as a path under AppInit.ossUri; for example, "a/b.jpg" becomes
                // AppInit.ossUri followed by "a/b.jpg".
                if(mUserInfoBean.getAvatar().startsWith("http://") || mUserInfoBean.getAvatar().startsWith("https://")){
                    mUserBgImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    mUserBgImageView.setBackgroundColor(0x00000000);
                    mUserBgImageView.setImageURI(Uri.parse(mUserInfoBean.getAvatar()));
                }else{
                    mUserBgImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    mUserBgImageView.setBackgroundColor(0x00000000);
                    mUserBgImageView.setImageURI(Uri.parse(AppInit.ossUri + mUserInfoBean.getAvatar()));
                }
            }






        }else{
            // A failed profile load only closes the dialog and keeps whatever the views showed
            // before.
            Dialog.hide();
        }
    }

    /**
     * Reports true while no profile is loaded, so the unloaded state reads as followed.
     */
    private boolean isFollowed(){
        return mUserInfoBean == null ? true : "1".equalsIgnoreCase(mUserInfoBean.getIs_followed());
    }


    @OnClick(R.id.back_image_view)
    public void onBackClick(View view){
        onBackPressed();
    }

    /**
     * Binds playback items into item_anchor_live_list with a formatted viewer count, a cover image
     * and a tap target that enters the playback.
     */
    class LiveListAdapter extends RBaseAdapter<LiveListModel.LiveBean.ItemsBean>{

        public LiveListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindView(RBaseViewHolder holder, int position, final LiveListModel.LiveBean.ItemsBean bean) {
            // Counts from 10,000,000 up are whole millions plus "百万", so 12,345,678 gives "12百万".
            // Counts from 10,000 up are ten-thousands with one truncated decimal plus "万", so
            // 123,456 gives 12 and 3456/1000 = 3, which is "12.3万". Smaller counts are shown as
            // is.
            int liveonlines = bean.getLiveonlines();
            StringBuilder stringBuilder = new StringBuilder();
            if(liveonlines >= 10000000){
                stringBuilder.append(liveonlines/1000000).append("百万");
            }else if(liveonlines >= 10000){
                stringBuilder.append(liveonlines/10000).append(".").append((liveonlines%10000/1000)).append("万");
            }else{
                stringBuilder.append(liveonlines);
            }

            holder.tV(R.id.live_num_view).setText(stringBuilder.toString());

            HnLogUtils.d("回放列表的图片地址:  "+bean.getLivelogo());
            OssUtil.hanleAnchorPageUserHeaderImg((SimpleDraweeView)holder.v(R.id.image_view), bean.getLivelogo(), 60, 60);
            // The listener is set again on every bind, so a recycled holder always opens its
            // current item's playback id.
            holder.v(R.id.click_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   enterBack(bean.getId());

                }
            });

        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_anchor_live_list;
        }
    }

    /**
     * These static getters return an empty string instead of null while no profile is loaded, so
     * the dialogs can call them at any time.
     */
    private static String getUserId_2(){
        return mUserInfoBean == null ? "" : mUserInfoBean.getId();
    }
    private static String getUserName(){
        return mUserInfoBean == null ? "" : mUserInfoBean.getNick();
    }

    private String getUserDialogId(){
        return mUserInfoBean == null ? "" : mUserInfoBean.getDialog_id();
    }

    /**
     * The dialog gets its own copy of the current id in its public field.
     */
    @OnClick(R.id.more_image_view)
    public void onMore(){
        ReportDialog reportDialog = new ReportDialog();
        reportDialog.mId = mId;
        reportDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Reports true while no profile is loaded, which makes ReportDialog hide its block option
     * until a profile exists.
     */
    private boolean isDefriend(){
        return mUserInfoBean == null ? true : "1".equalsIgnoreCase(mUserInfoBean.getIs_blacklist());
    }

    /**
     * Precondition: mUserInfoBean must be non-null, because getId is called on it directly.
     */
    private static boolean isMe(){
        return TextUtils.equals(UserControl.getUserId(), mUserInfoBean.getId());
    }

    /**
     * Bottom sheet offering block, report and cancel for the profile held in the activity's static
     * state.
     */
    public static class ReportDialog extends RBaseDialogFragment {
        public String mId;

        @Override
        protected int getContentView() {
            return R.layout.dialog_report_layout_anchor;
        }

        @Override
        protected int getWindowWidth() {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {

            // The cast assumes this dialog is only shown from HnAnchorUserHomeActivity; it throws
            // for any other host.
            HnAnchorUserHomeActivity activity = (HnAnchorUserHomeActivity)mBaseActivity;
            if(activity.isDefriend()){
                mViewHolder.v(R.id.defriend_view).setVisibility(View.GONE);
            }

        }

        @Override
        protected void initViewEvent() {

            // Uses the same guards as the follow button: login, a loaded profile, and not the
            // user's own profile.
            mViewHolder.v(R.id.defriend_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!LoginUtil.isLogin()){
                        LoginUtil.loginTip((FragmentActivity)mBaseActivity);
                        return;
                    }
                    if(mUserInfoBean == null){
                        return;
                    }
                    if(isMe()){
                        T.show(mBaseActivity, "对自己不开放");
                        return;
                    }

                    HnCommonDialogFragment commonDialogFragment = new HnCommonDialogFragment();
                    // The confirmation dialog shows the avatar and the name from the static
                    // profile.
                    commonDialogFragment.setIcoUrl(getUserIco()).setContent("确定将"+getUserName()+"拉黑吗?").setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The block request is issued, the profile is reloaded, and the
                            // success toast is shown right away; the toast does not depend on any
                            // result from blackFriend.
                            NearbyControl.blackFriend(getUserId_2());
                            loadDataInfo();
                            T.show(mBaseActivity, "拉黑成功!");
                        }
                    }).show(getFragmentManager(), TAG);

                    // The sheet closes as soon as the confirmation dialog is shown; the
                    // confirmation stays open on its own.
                    dismiss();

                }
            });

            mViewHolder.v(R.id.report_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!LoginUtil.isLogin()){
                        LoginUtil.loginTip((FragmentActivity)mBaseActivity);
                        return;
                    }
                    if(mUserInfoBean == null){
                        return;
                    }
                    if(isMe()){
                        T.show(mBaseActivity, "对自己不开放");
                        return;
                    }


                    // Reporting moves to the reason dialog, and this sheet closes.
                    AccountDialog accountDialog = new AccountDialog();
                    accountDialog.show(mBaseActivity.getSupportFragmentManager(), TAG);
                    dismiss();

                }
            });

            mViewHolder.v(R.id.cancel_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private static String getUserIco(){
        return mUserInfoBean == null ? "" : mUserInfoBean.getAvatar();
    }

    /**
     * Reason picker: four items send a fixed reason label through NearbyControl.reportUser, and
     * the fifth opens a separate report screen.
     */
    public static class AccountDialog extends RBaseDialogFragment{

        HnCommonDialogFragment mCommonDialogFragment;
        @Override
        protected int getContentView() {
            return R.layout.dialog_account_layout;
        }

        @Override
        protected int getWindowWidth() {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            mCommonDialogFragment = new HnCommonDialogFragment();
            mCommonDialogFragment.setContent("举报成功");
        }

        @Override
        protected void initViewEvent() {
            mViewHolder.v(R.id.cancel_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Each fixed-reason item follows the same steps: send the report for the loaded user
            // id, show the success toast and close.
            mViewHolder.v(R.id.item1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NearbyControl.reportUser(getUserId_2(), "广告欺诈");
                    T.show(mBaseActivity, "举报成功!");
                    dismiss();
                }
            });

            mViewHolder.v(R.id.item2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NearbyControl.reportUser(getUserId_2(), "淫秽色情");
                    T.show(mBaseActivity, "举报成功!");
                    dismiss();
                }
            });


            mViewHolder.v(R.id.item3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NearbyControl.reportUser(getUserId_2(), "骚扰詈骂");
                    T.show(mBaseActivity, "举报成功!");
                    dismiss();
                }
            });

            mViewHolder.v(R.id.item4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NearbyControl.reportUser(getUserId_2(), "反动政治");
                    T.show(mBaseActivity, "举报成功!");
                    dismiss();
                }
            });

            mViewHolder.v(R.id.item5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The free-form report goes to HnReportActivity with the user id, which is
                    // empty while no profile is loaded.
                    HnReportActivity.launcher(getActivity(), getUserId_2());
                    dismiss();
                }
            });
        }


    }


    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Read here as well as in onPostResume, so mId is set before getInitData and any early
        // click.
        mId = getIntent().getStringExtra(KEY_ID);
        // On KitKat only the translucent status flag is set. On Lollipop and later that flag is
        // replaced by a transparent, app-drawn status bar with fullscreen layout, so content draws
        // under the status bar and the title bar is adjusted later in getInitData.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // The layout animation is attached to the playback section before its items are filled in.
        AnimUtil.applyLayoutAnimation(mAnchorLayout);

    }

    @Override
    public void getInitData() {
        // Works with the fullscreen layout set in onCreateNew to keep the title bar clear of the
        // status bar.
        SystemUtils.fitsStatusMarginTop(mTitleBarLayout);
        mLiveListAdapter = new LiveListAdapter(this);
        // A transparent divider works only as spacing between playback items, sized by the line2
        // dimension.
        mRecyclerView.addItemDecoration(new RBaseItemDecoration(new ColorDrawable(0x00000000), (int)getResources().getDimension(R.dimen.line2)));
        mRecyclerView.setAdapter(mLiveListAdapter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_hn_anchor_user_home;
    }


    /**
     * Asks the server to enter the playback with the given id. On success it opens BackActivity,
     * and on error it shows the server message; the progress dialog closes in both cases.
     */
    public void enterBack(String id) {

        Dialog.show(this);
        RequestParam params = RequestParam.builder(this);
        params.put("playbackid", id);
        HnHttpUtils.getRequest(this, "1/enterPlaybackRoom", params, "playbackid",
                new HnResponseHandler<EnterBackRoomModel>(this, EnterBackRoomModel.class) {
                    @Override
                    public void hnErr(int errCode, String msg) {
                        Dialog.hide();
                        T.show(HnAnchorUserHomeActivity.this,msg);
                    }

                    @Override
                    public void hnSuccess(String response) {
                        Dialog.hide();
                        EnterBackRoom bean = model.getD();
                        // With no room data the dialog is already closed, and nothing else
                        // happens.
                        if (bean == null) return;
                        String backUrl = bean.getLive();
                        String backChatUrl = bean.getNotify();
                        HnLogUtils.d(TAG,"请求进入回放结果：" +response);
                        HnLogUtils.d(TAG,"获取主播回放地址是："+backUrl);
                        HnLogUtils.d(TAG, "用户获取回放聊天室地址是：" + backChatUrl);
                        Intent intent = new Intent(HnAnchorUserHomeActivity.this, BackActivity.class);
                        // The room bean goes in as an extra, so EnterBackRoom must be Serializable
                        // or Parcelable for this call to compile.
                        intent.putExtra("roomInfo",bean);
                        intent.putExtra("back_url", backUrl);
                        // The playback screen starts in a new task that is kept out of the
                        // recent-apps list.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);

                    }
                });
    }
}
