/*
 * Shows another user's profile page, opened with that user's id. It asks NearbyControl for the
 * profile and the gift catalog, and the answers come back as event-bus events handled on the main
 * thread. The profile handler stores the profile in the static mNearbyUserBean and sets the
 * friend, blacklist and partner flags, which decide the labels and visibility of the two
 * relationship buttons. Most click handlers first check the login flag read in getInitData, then
 * open confirmation dialogs whose OK actions call NearbyControl and often re-request the profile
 * so the page refreshes. The nested static dialogs and adapter reach the profile and gift list
 * through static fields and helpers, so they always read the most recently loaded profile.
 */
package com.hn.zan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.AnimUtil;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.adapter.SimpleImageAdapter;
import com.hn.zan.application.AppInit;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.base.RBaseItemDecoration;
import com.hn.zan.bean.model.GiftModel;
import com.hn.zan.bean.model.NearbyUserModel;
import com.hn.zan.control.NearbyControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.eventbus.ChatEvent;
import com.hn.zan.eventbus.GiftEvent;
import com.hn.zan.eventbus.PartnerEvent;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.http.Http;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.SystemUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class HnUserHomeActivity extends BaseActivity {

    /**
     * Used as the fragment-manager tag for every dialog this activity and its nested dialogs show.
     */
    static final String TAG = "HnUserHomeActivity";

    /**
     * Intent extra holding the profile user's id; onCreateNew reads it back into mId.
     */
    public static final String KEY_ID = "key_id";

    /**
     * Puts the id under KEY_ID so onCreateNew can read it back from the intent.
     */
    public static void launcher(Context activity, String id) {
        Intent intent = new Intent(activity, HnUserHomeActivity.class);
        intent.putExtra(KEY_ID, id);
        activity.startActivity(intent);
    }

    /**
     * Static so the static helpers and the static nested dialogs can read the profile without a
     * reference to this activity. It holds the profile from the most recent successful
     * onEvent(NearbyUserModel) of any instance, and is null from the creation of a page until
     * that page's profile arrives.
     */
    private static NearbyUserModel.NearbyUserBean mNearbyUserBean;

    @Override
    public int getContentViewId() {
        return R.layout.activity_hn_user_home;
    }

    @BindView(R.id.title_bar_layout)
    RelativeLayout mTitlBarLayout;

    /**
     * Looks the platform "status_bar_height" dimension up by name. getIdentifier returns 0 when no
     * such resource exists, and then 0 is returned. getDimension gives the height in pixels as a
     * float.
     */
    public static float getStatusBarHeight(Context context) {
        float statusBarHeight = 0;
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(identifier>0)
            statusBarHeight = context.getResources().getDimension(identifier);
        return statusBarHeight;
    }

    /**
     * Opens the gift history for this user with the flag true; the receive-count handler passes
     * false instead. Until the profile has arrived, a logged-in tap does nothing.
     */
    @OnClick(R.id.send_num_view)
    public void onSendGiftClick() {
        if(!mIsLogin) {
            LoginUtil.loginTip(this);
        } else if(mNearbyUserBean != null) {
            HnHomePageGiftActivity.launcher(this, mNearbyUserBean.getNick(), getUserId_2(), true);
        }
    }

    @OnClick(R.id.receive_num_view)
    public void onReceiveGiftClick() {
        if(!mIsLogin) {
            LoginUtil.loginTip(this);
        } else if(mNearbyUserBean != null) {
            HnHomePageGiftActivity.launcher(this, mNearbyUserBean.getNick(), getUserId_2(), false);
        }
    }

    /**
     * Opens the anchor home page for the loaded profile's id. It needs login and a loaded profile,
     * like the gift-count handlers.
     */
    @OnClick(2131298229)
    public void onAnchorPageClick(View view) {
        if(!mIsLogin) {
            LoginUtil.loginTip(this);
        } else if(mNearbyUserBean != null) {
            HnAnchorUserHomeActivity.launcher(this, mNearbyUserBean.getId());
        }
    }

    /**
     * 进入聊天
     */
    @OnClick(2131296711)
    public void onChatView(View view){
        if(!mIsLogin) {
            LoginUtil.loginTip(this);
        } else {
            // Compares the trimmed target id with the signed-in user's id so a user cannot open a
            // chat with themselves. Otherwise it builds a ChatEvent from the profile: trimmed id,
            // trimmed name (getUserName pads the nick with spaces), dialog id, friend and
            // blacklist flags, and whether partner_status is 2, the same value that marks the
            // lover state.
            try {
                if(TextUtils.equals(getUserId_2().trim(), UserControl.getUserId())) {
                    T.show(this, "请不要和自己聊天!");
                } else {
                    ChatEvent event;
                    event = new ChatEvent(getUserId_2().trim(),
                            getUserName().trim(),
                            getUserDialogId(),
                            mNearbyUserBean.is_friend(),
                            mNearbyUserBean.isIs_black(),
                            mNearbyUserBean.getPartner_status()==2);
                    HnLoveChatActivity.launcher(this, event);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The static helpers return "" while no profile is loaded, so the static dialogs get an empty
     * string instead of reading a null profile.
     */
    private static String getUserId_2() {
        if(mNearbyUserBean==null) return "";
        return mNearbyUserBean.getId();
    }

    private static String getUserName() {
        if(mNearbyUserBean==null) return "";
        // Pads the nick with one space on each side for use inside sentences. For example, nick
        // "Amy" becomes " Amy ", so "确定添加"+name+"为您的另一半?" keeps the name spaced apart. The chat
        // handler trims the padding away.
        return " "+mNearbyUserBean.getNick()+" ";
    }

    private static String getUserDialogId() {
        if(mNearbyUserBean==null) return "";
        return mNearbyUserBean.getDialog_id();
    }

    private static String getUserIco() {
        if(mNearbyUserBean==null) return "";
        // Resolves the avatar path through UserControl.getUserAvatar; returns "" when no profile
        // is loaded.
        return UserControl.getUserAvatar(mNearbyUserBean.getAvatar());
    }

    /**
     * Set through setFriend from the profile. Where isDefriend is also true, the blacklist state
     * wins in both the button label and onBeFriendButton.
     */
    boolean isFriend = false;
    /** 是否是黑名单 */
    boolean isDefriend = false;

    /**
     * True when the profile's partner_status is 2; decides whether the add-user button offers to
     * end or to start a partnership.
     */
    boolean isLover = false;

    /** 是否已经请求礼物 */
    boolean needShowGift = false;

    /**
     * A message whose what is 200 shows the "blacklisted" toast; other codes only reach the base
     * handler.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                Toast.makeText(HnUserHomeActivity.this, "已拉黑！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * With a partner already set, confirming calls removePartner and clears the lover state
     * locally without waiting for the server. Otherwise confirming sends an invite and re-requests
     * the profile, so the refreshed partner_status decides the button state through loadLoverView.
     * It then shows a notice with an empty cancel text.
     */
    @OnClick(R.id.add_user_button)
    public void onAddUserButton() {
        if(!mIsLogin) {
            LoginUtil.loginTip(this);
        } else if(mNearbyUserBean != null) {
            if(isLover) {
                new HnCommonDialogFragment()
                        .setIcoUrl(mNearbyUserBean.getAvatar())
                        .setContent("确定将"+getUserName()+"解除\n恋爱关系?")
                        .setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NearbyControl.removePartner(getUserId_2());
                                setLover(false);
                            }
                        })
                        .show(getSupportFragmentManager(), TAG);
            } else {
                new HnCommonDialogFragment()
                        .setIcoUrl(mNearbyUserBean.getAvatar())
                        .setContent("确定添加"+getUserName()+"为您的另一半?")
                        .setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NearbyControl.invitePartner(getUserId_2());
                                NearbyControl.getInfoById(mId);
                                new HnCommonDialogFragment().setTitle("邀请成功").setContent("您的邀请已送达, 等待对方同意!").setCancelText("").show(getSupportFragmentManager(), TAG);
                            }
                        })
                        .show(getSupportFragmentManager(), TAG);
            }
        }
    }

    @OnClick(R.id.be_friend_button)
    public void onBeFriendButton() {
        if(!mIsLogin) {
            LoginUtil.loginTip(this);
        } else {
            // The checks run in this order so a blacklisted user is offered an unblock first, even
            // if also a friend. This matches the priority of the labels in setFriend. Only the add
            // path checks for a loaded profile.
            if(isDefriend) {
                removeDeFriend();
            } else if(isFriend) {
                removeFriend();
            } else if(mNearbyUserBean != null) {
                addFriend();
            }
        }
    }

    /**
     * setFriend(false) updates the label at once, before the server has answered removeFriend.
     */
    private void removeFriend() {
        new HnCommonDialogFragment()
                .setIcoUrl(mNearbyUserBean.getAvatar())
                .setContent("确定将"+getUserName()+"解除好友关系?")
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NearbyControl.removeFriend(getUserId_2());
                        setFriend(false);
                    }
                })
                .show(getSupportFragmentManager(), TAG);
    }

    /**
     * Clears the flag locally, re-requests the profile so every label follows the server, and
     * shows the toast at once without waiting for the removeBlack response.
     */
    private void removeDeFriend() {
        new HnCommonDialogFragment()
                .setIcoUrl(mNearbyUserBean.getAvatar())
                .setContent("移除黑名单?")
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NearbyControl.removeBlack(getUserId_2());
                        setDefriend(false);
                        NearbyControl.getInfoById(mId);
                        Toast.makeText(HnUserHomeActivity.this, "已解除拉黑！", Toast.LENGTH_SHORT).show();
                    }
                })
                .show(getSupportFragmentManager(), TAG);
    }

    /**
     * AddUserDialog is static and reads the target through the static profile and helpers, not
     * through this instance.
     */
    private void addFriend() {
        new AddUserDialog().show(getSupportFragmentManager(), TAG);
    }

    /**
     * 是否是好友
     */
    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
        // Label priority is blacklist, then friend, then neither. The isFriend value is still
        // stored while blacklisted, so it shows again once isDefriend is cleared and setFriend
        // runs again.
        if (isDefriend) {
            mBeFriendView.setText("解除拉黑");
        } else if (isFriend) {
            mBeFriendView.setText("解除好友");
        } else {
            mBeFriendView.setText("成为好友");
        }
    }

    public void setLover(boolean isLover) {
        // Both branches put the icon on the left: one through a drawable resource id, the other
        // through a Drawable object.
        this.isLover = isLover;
        if(isLover) {
            mAddUserView.setText("解除恋爱关系");
            mAddUserView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jiechu, 0, 0, 0);
        } else {
            mAddUserView.setText("邀请成为另一半");
            mAddUserView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tianjia), null, null, null);
        }
    }

    private void loadLoverView() {
        // 是否显示
        if(isDefriend) {
            mAddUserView.setVisibility(View.INVISIBLE);
        } else {
            mAddUserView.setVisibility(View.VISIBLE);
        }
        // 是否可操作
        mAddUserView.setEnabled(true);

        // 消息
        if(isLover) {
            mAddUserView.setText("解除恋爱关系");
            mAddUserView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jiechu, 0, 0, 0);
        } else if(owner_has_partner) {
            mAddUserView.setVisibility(View.INVISIBLE);
        } else if (partner_status==1) {
            mAddUserView.setText("已发送邀请");
            mAddUserView.setEnabled(false);
            mAddUserView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if(has_partner) {
            mAddUserView.setVisibility(View.INVISIBLE);
        } else {
            mAddUserView.setText("邀请成为另一半");
            mAddUserView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tianjia), null, null, null);
        }
    }

    /**
     * ReportDialog reads this to hide its blacklist option when the user is already blacklisted.
     */
    public boolean isDefriend() {
        return isDefriend;
    }

    /**
     * 是否是黑名单
     */
    public void setDefriend(boolean isDefriend) {
        // Only toggles the add-user button. The friend-button label changes when setFriend next
        // runs, which is why onEvent calls this before setFriend.
        this.isDefriend = isDefriend;
        if(isDefriend) {
            mAddUserView.setVisibility(View.INVISIBLE);
        } else {
            mAddUserView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the avatar in the photo pager at index 0, passing the tapped view along.
     */
    @OnClick(R.id.user_image_view)
    public void onUserImageClick(View view) {
        HnPhotoPagerActivity.launcher(this, view, 0, mNearbyUserBean.getAvatar());
    }
    /**
     * Confirms a friend request. It is static, so it reads the target's avatar, name and id from
     * the static profile through the helpers.
     */
    public static class AddUserDialog extends RBaseDialogFragment {

        @Override
        protected int getContentView() {
            return R.layout.dialog_add_user_layout;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            // Loads the target avatar into the dialog's image at a 60 by 60 size through OssUtil.
            OssUtil.hanleAnchorPageUserHeaderImg((SimpleDraweeView) mViewHolder.v(R.id.image_view), mNearbyUserBean.getAvatar(), 60, 60);
            mViewHolder.tV(R.id.content_view).setText("确定添加" + getUserName() + "为你的好友?");
        }

        @Override
        protected void initViewEvent() {
            mViewHolder.v(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mViewHolder.v(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the request goes out. On success it
                    // re-requests the target's profile by its loaded id, which refreshes the page
                    // through onEvent, and shows a notice. On failure it shows the server's error
                    // message.
                    dismiss();
                    NearbyControl.addFriend(getUserId_2(), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                        @Override
                        public void hnSuccess(String responseInfo) {
                            NearbyControl.getInfoById(getUserId_2());
                            new HnCommonDialogFragment().setTitle("添加成功").setContent("请等待 " + getUserName() + " 进行验证.").setCancelText("").setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show(mBaseActivity.getSupportFragmentManager(), TAG);
                        }

                        @Override
                        public void hnErr(int errCode, String errMsg) {
                            T.show(mBaseActivity, errMsg);
                        }
                    });
                }
            });
        }

        /**
         * The dialog window is only as wide as its content and sits centered.
         */
        @Override
        protected int getWindowWidth() {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @Override
        protected int getGravity() {
            return Gravity.CENTER;
        }
    }

    @OnClick(2131296518)
    public void onBackClick(View view) {
        // Back uses the normal back handling, so it behaves the same as the system back key.
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with request code 111 and RESULT_OK is handled. KEY_SEX 1 sets "男" and 2
        // sets "女"; any other value leaves the label as it was.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            int sex = data.getExtras().getInt("KEY_SEX");
            if(sex==1) {  // 男
                mSexView.setText("男");
            } else if(sex==2) { // 女
                mSexView.setText("女");
            }
        }
    }

    @BindView(R.id.age_view)
    TextView mAgeView;
    @BindView(R.id.user_bg_image_view)
    SimpleDraweeView mUserBgImageView;
    @BindView(R.id.recycler_view)
    RRecyclerView mRecyclerView;
    @BindView(R.id.user_image_view)
    SimpleDraweeView mUserImageView;
    @BindView(R.id.birthday_view)
    TextView mBirthdayView;
    @BindView(R.id.send_num_view)
    TextView mSendNumView;
    @BindView(R.id.sex_view)
    TextView mSexView;
    @BindView(R.id.be_friend_button)
    TextView mBeFriendView;
    @BindView(R.id.receive_num_view)
    TextView mReceiveNumView;
    @BindView(R.id.add_user_button)
    TextView mAddUserView;
    @BindView(R.id.user_intro_view)
    TextView mUserIntroView;
    @BindView(R.id.user_name_view)
    TextView mUserNameView;
    @BindView(R.id.user_id_view)
    TextView mUserIdView;

    /**
     * The id from the intent. It stays fixed for the page and is what profile re-requests use,
     * while getUserId_2 reads the id of the loaded profile.
     */
    private String mId;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mId = getIntent().getStringExtra(KEY_ID);
        // Cleared here so the helpers and dialogs cannot act on a profile left over from a page
        // opened earlier.
        mNearbyUserBean = null;

        // On KitKat the status bar is made translucent. On Lollipop and later that flag is swapped
        // for drawing the system bar background in transparent, and the layout-fullscreen and
        // layout-stable flags let content extend under the status bar with stable insets.
        // getInitData pushes the title bar down to make up for this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }

        AnimUtil.applyLayoutAnimation(mAnimLayout);
    }

    @BindView(R.id.anim_layout)
    ViewGroup mAnimLayout;

    @Override
    public void getInitData() {
        // Sets the friend button's initial "成为好友" label before any profile arrives.
        setFriend(false);

        SystemUtils.fitsStatusMarginTop(mTitlBarLayout);

        // The login state is read only here and then used by every gated click handler for the
        // life of this page, and passed on to ReportDialog.
        mIsLogin = LoginUtil.isLogin();
        Dialog.show(this, false);
        // Fetches the gift catalog ahead of time so the gift button can open the dialog without
        // waiting; the result arrives as a GiftModel event.
        NearbyControl.getSocialGift();
    }

    /**
     * Copied from each loaded profile; loadLoverView hides the invite button when the target
     * (has_partner) or the viewer (owner_has_partner) already has a partner.
     */
    boolean has_partner;
    boolean owner_has_partner;

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Dialog.show(this, false);
        // Reloads the profile on every resume, so coming back from the gift, chat or state pages
        // refreshes counts and relationship state.
        NearbyControl.getInfoById(mId);
    }

    /**
     * 2 means lover (setLover and ChatEvent), 1 shows the pending-invite label in loadLoverView,
     * and other values fall through to the remaining checks.
     */
    int partner_status = 0;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NearbyUserModel model) {
        // Hides the loading dialog shown by onPostResume or getInitData, whether or not the
        // request succeeded. On failure the earlier profile and views stay as they were.
        Dialog.hide();

        if (model.result) {
            // 好友信息
            mNearbyUserBean = model.d;
            partner_status = mNearbyUserBean.getPartner_status();
            has_partner = mNearbyUserBean.isHas_partner();
            owner_has_partner = mNearbyUserBean.isOwner_has_partner();
            mUserNameView.setText(mNearbyUserBean.getNick());
            mUserIdView.setText(getUserId_2());
            mUserIntroView.setText(mNearbyUserBean.intro);
            // Numbers are joined to "" so setText gets a String; TextView.setText(int) would treat
            // the number as a resource id.
            mReceiveNumView.setText(""+mNearbyUserBean.getReceive_num());
            mSendNumView.setText(""+mNearbyUserBean.getSend_num());
            mSexView.setText(mNearbyUserBean.getSex());
            mBirthdayView.setText(mNearbyUserBean.getBirthday());
            mAgeView.setText(""+mNearbyUserBean.getAge());

            // Order matters here. setDefriend runs before setFriend so the friend label sees the
            // new blacklist flag, and loadLoverView runs last so its visibility and enabled
            // decisions override those from setDefriend and setLover.
            setDefriend(mNearbyUserBean.isIs_black());
            setLover(mNearbyUserBean.getPartner_status()==2);

            setFriend(mNearbyUserBean.isIs_friend());

            initUserState();
            loadLoverView();

            // A non-empty avatar hides the small image and fills the background image with
            // center-crop. Absolute http or https URLs are used as they are; any other value is
            // prefixed with AppInit.ossUri, so "a/b.jpg" becomes ossUri+"a/b.jpg". An empty avatar
            // leaves both images untouched.
            if(!TextUtils.isEmpty(mNearbyUserBean.getAvatar())) {
                mUserImageView.setVisibility(View.GONE);
                if(mNearbyUserBean.getAvatar().startsWith("http://") || mNearbyUserBean.getAvatar().startsWith("https://")) {
                    mUserBgImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    mUserBgImageView.setBackgroundColor(0);
                    mUserBgImageView.setImageURI(Uri.parse(mNearbyUserBean.getAvatar()));
                } else {
                    mUserBgImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    mUserBgImageView.setBackgroundColor(0);
                    mUserBgImageView.setImageURI(Uri.parse(AppInit.ossUri+mNearbyUserBean.getAvatar()));
                }
            }
        } else {
            T.show(this, "获取用户信息失败!");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(GiftModel model) {
        Dialog.hide();

        // Replaces the shared static list with a fresh copy of the items. If the result fails,
        // needShowGift stays set, so the next successful catalog response will still open the
        // dialog.
        if(model.result) {
            mGiftBeanList = new ArrayList<>();
            mGiftBeanList.addAll(model.d.getItems());

            if(needShowGift) {
                needShowGift = false;
                if(!mGiftBeanList.isEmpty()) {
                    onGift();
                }
            }
        }
    }

    /**
     * 赠送礼物结果
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(GiftEvent event) {
        Dialog.hide();

        // On success it shows the sent-gift notice with the gift icon, refreshes the viewer's own
        // profile so the coin balance updates, and re-requests this page's profile so the send and
        // receive counts refresh. On failure the message includes event.msg.
        if(event.result) {
            new HnCommonDialogFragment()
                    .setTitle("赠送成功")
                    .setIcoUrl(event.giftIco)
                    .setContent("祝您们的友谊之花开花结果")
                    .setShowBottomIco(true)
                    .setCancelText("")
                    .show(getSupportFragmentManager(), TAG);

            // 更新钻石
            UserControl.getProfile();

            // 更新数据
            NearbyControl.getInfoById(mId);

        } else {
            T.show(this, "赠送失败,"+event.msg+",请重试.");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PartnerEvent updatePartnerEvent) {
        // Any partner event re-requests the profile, whatever it contains, so the partner button
        // follows the server state.
        NearbyControl.getInfoById(mId);
    }

    @OnClick(R.id.user_state_view)
    public void onUserState(View view) {
        // Does nothing until a profile has loaded, since the state page is given the whole profile
        // object.
        if (mNearbyUserBean != null) {
            // 状态详情页面
            HnStateDetailActivity.launcher(this, mNearbyUserBean);
        }
    }

    private void initUserState() {
        // A new adapter is built on every profile load, from the image list that
        // Http.getSafeImageList derives from img_url. Items are 80dp with 1dp spacing, and tapping
        // any image opens the same state detail page as the state view.
        final ArrayList<String> list = Http.getSafeImageList(mNearbyUserBean.getImg_url());

        SimpleImageAdapter adapter = new SimpleImageAdapter(this);
        adapter.setItemSize((int) ResUtil.dpToPx(getResources(), 80))
                .setItemSpaceSize((int) ResUtil.dpToPx(getResources(), 1));
        adapter.resetImagesHttp(list);
        adapter.setItemClickListener(new SimpleImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SimpleImageAdapter.Image bean) {
                onUserState(view);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(2131297201)
    public void onGift() {
        if(!mIsLogin) {
            LoginUtil.loginTip(this);
        } else {
            // An empty cache means the catalog hasn't arrived yet, so it shows loading, sets
            // needShowGift and requests again; onEvent(GiftModel) then calls back here. Otherwise
            // one GiftDialog instance is created on first use and shown again on later taps.
            if(mGiftBeanList.isEmpty()) {
                Dialog.show(this, false);
                needShowGift = true;
                NearbyControl.getSocialGift();
            } else {
                if(mGiftDialog==null) {
                    mGiftDialog = new GiftDialog();
                }
                mGiftDialog.show(getSupportFragmentManager(), TAG);
            }
        }
    }

    /**
     * Static and shared by every instance and by GiftDialog. It starts empty and each successful
     * GiftModel event replaces it.
     */
    public static ArrayList<GiftModel.GiftBean.ItemsBean> mGiftBeanList = new ArrayList<>();

    /**
     * Copies each catalog item into a GiftBean through Http.fill and returns a new list on each
     * call, so a dialog sees the catalog as it was when its initView ran.
     */
    private static List<GiftBean> getGiftData() {
        List<GiftBean> list = new ArrayList<>();
        for (GiftModel.GiftBean.ItemsBean bean : mGiftBeanList) {
            GiftBean giftBean = new GiftBean();
            Http.fill(bean, giftBean);
            list.add(giftBean);
        }
        return list;
    }

    private boolean mIsLogin;

    GiftDialog mGiftDialog;

    /**
     * Gift picker. It takes its gift list from getGiftData, shows the viewer's coin balance, and
     * sends the checked gift.
     */
    public static class GiftDialog extends RBaseDialogFragment {

        private GiftAdapter mGiftAdapter;
        private List<GiftBean> mGiftData;

        @Override
        protected int getContentView() {
            return R.layout.dialog_gift_layout;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            mGiftData = getGiftData();

            mGiftAdapter = new GiftAdapter(mBaseActivity, mGiftData);
            mViewHolder.reV(R.id.recycler_view).addItemDecoration(new RBaseItemDecoration(
                    new ColorDrawable(Color.TRANSPARENT),
                    (int) ResUtil.dpToPx(getResources(), 4)
            ));
            mViewHolder.reV(R.id.recycler_view).setAdapter(mGiftAdapter);
            // The balance shown is formatted by HnMyIncomeActivity.formatCoin from UserControl's
            // current user.
            mViewHolder.tv(R.id.coin_view).setText(HnMyIncomeActivity.formatCoin(UserControl.getUserBean().getCoin()));
        }

        @Override
        protected void initViewEvent() {
            mViewHolder.v(R.id.gift_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int checkIndex = mGiftAdapter.getCheckIndex();
                    // Rejects an index outside the adapter range. Otherwise the coin balance is
                    // compared with the price parsed from text: coins 50 with price "30" sends,
                    // while price "60" offers the recharge dialog.
                    if (checkIndex < 0 || checkIndex >= mGiftAdapter.getItemCount()) {
                        T.show(mBaseActivity, "还有没有选择需要赠送的礼物!");
                    } else {
                        final GiftBean bean = mGiftData.get(checkIndex);
                        if (UserControl.getUserBean().getCoin()>=Float.valueOf(bean.price)) {
                            // 发送成功之后，会收到事件！
                            dismiss();
                            Dialog.show(mBaseActivity);
                            NearbyControl.sendGift(getUserId_2(), bean.id, bean.icon);
                        } else {
                            // 去充值
                            new HnCommonDialogFragment()
                                    .setTitle("赠送失败")
                                    .setContent("抱歉, 余额不足! 赶紧去充值吧!")
                                    .setOkText("去充值")
                                    .setOkListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            HnMyAccountActivity.launcher(mBaseActivity);
                                        }
                                    })
                                    .show(mBaseActivity.getSupportFragmentManager(), TAG);
                        }
                    }
                }
            });
        }
    }

    /**
     * Single-choice gift list. checkIndex starts at 0, so the first gift is selected before the
     * user taps anything.
     */
    public static class GiftAdapter extends RBaseAdapter<GiftBean> {

        int checkIndex = 0;

        private final List<GiftBean> mGiftDatas;

        public GiftAdapter(Context context, List<GiftBean> datas) {
            super(context, datas);
            mGiftDatas = datas;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.dialog_gift_item_layout;
        }

        @Override
        protected void onBindView(final RBaseViewHolder helper, final int position, final GiftBean bean) {
            final ImageView imageView = helper.imgV(R.id.image_view);
            // The icon path is always prefixed with AppInit.ossUri, and the price string is shown
            // as it is.
            Glide.with(mContext).load(AppInit.ossUri+bean.icon).into(imageView);
            helper.tV(R.id.name_view).setText(bean.name);
            helper.tV(R.id.count_view).setText(bean.price);
            final CheckBox checkBox = (CheckBox) helper.v(R.id.checkbox);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a new row stores its position and rebinds the old row so its box
                    // clears. Tapping the selected row sets it checked again, because a CheckBox
                    // toggles itself on click, so the selection can never be emptied. Either way
                    // the icon scales from 0.2 back to 1 over 300 ms.
                    int oldCheckIndex = checkIndex;
                    if (checkIndex != position) {
                        checkIndex = position;
                        notifyItemChanged(oldCheckIndex);
                    } else {
                        checkBox.setChecked(true);
                    }
                    ViewCompat.setScaleX(imageView, 0.2f);
                    ViewCompat.setScaleY(imageView, 0.2f);
                    ViewCompat.animate(imageView).scaleY(1).scaleX(1).setDuration(300).start();
                }
            });
            checkBox.setChecked(checkIndex == position);
        }

        @Override
        public void onViewDetachedFromWindow(RBaseViewHolder holder) {
            // Removes the click listener while the row is off screen; onViewAttachedToWindow sets
            // it again by rebinding.
            holder.v(R.id.checkbox).setOnClickListener(null);
        }

        @Override
        public void onViewAttachedToWindow(RBaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Rows reattached from the view cache skip onBindView, so they are bound again here.
            int position = holder.getAdapterPosition();
            // getAdapterPosition returns -1 when the row's position is unknown; such rows, and
            // positions past the data, are skipped.
            if (position >= 0 && position < mGiftDatas.size()) {
                onBindView(holder, position, mGiftDatas.get(position));
            }
        }

        public int getCheckIndex() {
            return checkIndex;
        }
    }

    /**
     * Display form of a catalog item, filled by Http.fill. price stays a String and is parsed only
     * when a gift is sent.
     */
    public static class GiftBean {
        public String icon;
        public String id;
        public String name;
        public String price;
    }

    @OnClick(R.id.more)
    public void onMore() {
        // Passes this page's id and the login state in through arguments rather than fields.
        ReportDialog.newInstance(mId, mIsLogin).show(getSupportFragmentManager(), TAG);
    }

    public static class ReportDialog extends RBaseDialogFragment {

        /**
         * Holds the most recently created dialog; newInstance overwrites it on every call.
         */
        private static ReportDialog sDialog;

        private String mId;
        private boolean isLogin;

        public static ReportDialog newInstance(String id, boolean isLogin) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putBoolean("isLogin", isLogin);
            sDialog = new ReportDialog();
            sDialog.setArguments(bundle);
            return sDialog;
        }

        @Override
        protected int getContentView() {
            return R.layout.dialog_report_layout;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Reads the id and login state back from the arguments Bundle; if there are no
            // arguments, both keep their defaults.
            Bundle bundle = getArguments();
            if (bundle != null) {
                mId = bundle.getString("id");
                isLogin = bundle.getBoolean("isLogin");
            }
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            // Casts the host to this activity, so the dialog must be shown from
            // HnUserHomeActivity. The blacklist option is hidden when the user is already
            // blacklisted.
            if (((HnUserHomeActivity) mBaseActivity).isDefriend()) {
                mViewHolder.v(R.id.defriend_view).setVisibility(View.GONE);
            }
        }

        @Override
        protected void initViewEvent() {
            mViewHolder.v(R.id.defriend_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLogin) {
                        LoginUtil.loginTip((FragmentActivity) mBaseActivity);
                    } else {
                        // Shows the confirmation and then dismisses the menu. Confirming calls
                        // blackFriend, hides the add-user button through setDefriend, shows the
                        // toast at once and re-requests the profile by the page id.
                        new HnCommonDialogFragment()
                                .setIcoUrl(mNearbyUserBean.getAvatar())
                                .setContent("确定将"+getUserName()+"拉黑吗?")
                                .setOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NearbyControl.blackFriend(getUserId_2());
                                        ((HnUserHomeActivity) mBaseActivity).setDefriend(true);
                                        T.show(mBaseActivity, "拉黑成功!");
                                        NearbyControl.getInfoById(mId);
                                    }
                                })
                                .show(getFragmentManager(), TAG);
                        dismiss();
                    }
                }
            });
            mViewHolder.v(R.id.report_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLogin) {
                        LoginUtil.loginTip((FragmentActivity) mBaseActivity);
                    } else {
                        // Opens the list of report reasons and closes this menu.
                        new AccountDialog().show(mBaseActivity.getSupportFragmentManager(), TAG);
                        dismiss();
                    }
                }
            });
            mViewHolder.v(R.id.cancel_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        protected boolean isFullScreen() {
            return true;
        }
    }

    /**
     * Report-reason sheet. The first four items each send a fixed reason text and toast success at
     * once, without waiting for a response. The fifth opens HnReportActivity for the target user.
     */
    public static class AccountDialog extends RBaseDialogFragment {

        @Override
        protected int getContentView() {
            return R.layout.dialog_account_layout;
        }

        @Override
        protected boolean isFullScreen() {
            return true;
        }

        HnCommonDialogFragment mCommonDialogFragment;

        @Override
        protected void initView(Bundle savedInstanceState) {
            (mCommonDialogFragment = new HnCommonDialogFragment()).setContent("举报成功");
        }

        @Override
        protected void initViewEvent() {
            mViewHolder.v(R.id.cancel_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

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
                    NearbyControl.reportUser(getUserId_2(), "骚扰谩骂");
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
                    // Unlike the fixed reasons, this one hands only the target id to a separate
                    // report page.
                    HnReportActivity.launcher(getActivity(), getUserId_2());
                    dismiss();
                }
            });
        }
    }
}
