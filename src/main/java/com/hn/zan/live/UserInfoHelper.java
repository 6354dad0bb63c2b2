/*
 * Shows a full-screen card with a live-room user's profile, fetched from the server, and wires its
 * buttons for follow, private chat, home page, report and room management. showAnchorOrAudiDetail
 * dims the activity window, opens the card and requests the user's data; the response handler
 * passes the bean to bindView, which fills the card and picks the visible buttons by comparing the
 * viewer's id, the viewed uid and mRid. Follow and unfollow reload the card through
 * showAnchorOrAudiDetail and toggle mRoomStarFocus when the target is the anchor. The manage
 * button opens a second popup for admin changes, kick and mute, while reporting goes through
 * AccountDialog, which reads the static mUserId.
 */
package com.hn.zan.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.HnDimenUtil;
import com.hn.zan.R;
import com.hn.zan.activity.HnAnchorUserHomeActivity;
import com.hn.zan.activity.HnReportActivity;
import com.hn.zan.bean.RoomInfo;
import com.hn.zan.control.NearbyControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.PrivateChatDialog;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.live.bean.LiveUserInfoModel;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.OssUtil;

public class UserInfoHelper {

    AppCompatActivity activity;
    private PopupWindow mMDetailPop;
    private String mOwnerId;
    /**
     * Starts as true only when the admin string is "1" (case ignored) and can be replaced by
     * setAdmin; bindView reads it to decide whether a non-anchor viewer gets the manage button.
     */
    boolean isAdmin = false;
    /**
     * The RoomInfo constructor fills this with the anchor's user id, so bindView and
     * showManageWindow compare user ids against it to tell whether the viewer or the viewed user
     * is the anchor.
     */
    String mRid;
    UserInfo mRoomInfo;
    /**
     * Builds the card's view and holder once, so every later showAnchorOrAudiDetail reuses the
     * same popup and bindView only rebinds its contents and listeners.
     */
    public UserInfoHelper(AppCompatActivity activity,String rid, String admin, final View roomStarFocus) {
        this.activity = activity;
        mRid = rid;
        mRoomStarFocus = roomStarFocus;
        mRoomInfo = new UserInfo();
        mRoomInfo.admin = admin;
        isAdmin = "1".equalsIgnoreCase(admin);
        mRoomInfo.rid = rid;
        if (mMDetailPop == null) {
            View viewPop = View.inflate(activity, R.layout.layout_audience_detail, null);
            mDetailHolder = new RBaseViewHolder(viewPop);
            mMDetailPop = new PopupWindow(viewPop);
            // Both dimensions fill the window, so the card covers the screen; bindView makes a tap
            // on root_layout dismiss it.
            mMDetailPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mMDetailPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mMDetailPop.setAnimationStyle(R.style.pop_list);
        }
    }

    public UserInfoHelper(AppCompatActivity activity,RoomInfo roomInfo,final View roomStarFocus) {
        // Passes the anchor's id as rid, so mRid equals the anchor's user id for helpers built
        // this way.
        this(activity,roomInfo.getAnchor().getId(),roomInfo.getAdmin(),roomStarFocus);
    }

    public void setAdmin(boolean admin) {
        // Only later binds see the change, because the manage button's visibility is decided
        // inside bindView.
        isAdmin = admin;
    }


    /**
     * 弹窗通用的一些设置
     */
    public static void windowCommonParam(Activity activity, PopupWindow popupWindow){
        // Outside touch, focus and a background drawable together let a tap outside the popup or
        // the back key dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the whole activity to half opacity; the dismiss listener below restores full
        // opacity, and setting it again on each call replaces any listener from an earlier show.
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Opens the card at once, still showing whatever was last bound, and fills it when the
     * response arrives; view is kept as the anchor for the later showAsDropDown, and ownerid is
     * stored so follow callbacks can reopen with the same value.
     */
    public void showAnchorOrAudiDetail(final View view, String uid, String ownerid) {

        windowCommonParam(activity,mMDetailPop);
        // Set before the request. The report button sets it again to the user bound on the card.
        mUserId = uid;
        mOwnerId = ownerid;

        mMDetailPop.showAtLocation(view, Gravity.CENTER, 0, 0);
        // On error only a toast appears, so the card stays open with its previous contents.
        getRoomUserInfo(mRid, uid, new HnResponseHandler<LiveUserInfoModel>(LiveUserInfoModel.class) {
            @Override
            public void hnSuccess(String response) {
                // model is the handler's parsed LiveUserInfoModel; its d field is the user bean,
                // and bindView returns early if it is null.
                bindView(view, model.d);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                T.show(activity, "获取用户信息失败.");
            }
        });
    }

    public Activity getActivity() {
        return activity;
    }
    private PopupWindow managePopupWindow;

    View mRoomStarFocus;

    /**
     * 绑定model，填充界面
     */
    private void bindView(final View view, final LiveUserInfoModel.LiveUserBean userBean) {
        // Three early returns: no user data, the card was closed before the response came back, or
        // no holder to bind into.
        if (userBean == null) {
            return;
        }
        if (!mMDetailPop.isShowing()) {
            return;
        }
        if (mDetailHolder == null) {
            return;
        }
        OssUtil.hanleAnchorPageUserHeaderImg((SimpleDraweeView) mDetailHolder.v(R.id.audience_head_img),
                userBean.getAvatar(), 76, 76);
        // Every listener below captures this uid, so each bind replaces the previous listeners and
        // buttons always act on the user currently shown.
        final String uid = userBean.getId();

        mDetailHolder.v(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMDetailPop.dismiss();
            }
        });
        mDetailHolder.v(R.id.audience_head_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnAnchorUserHomeActivity.launcher(activity, uid);
            }
        });
        // 等级
        UserControl.setUserLevel( mDetailHolder.tv(R.id.tv_user_rank), userBean.getRichlvl());
        // 性别
        UserControl.setUserSex(mDetailHolder.imageView(R.id.user_sex_view), userBean.getSex());
        // 昵称
        mDetailHolder.tV(R.id.room_nickname_tv).setText(userBean.getNick());
        // 蜜爱号
        mDetailHolder.tV(R.id.room_vnumber_tv).setText("蜜爱号:" + userBean.getId());
        // 简介
        mDetailHolder.tV(R.id.room_intro_tv).setText(userBean.getIntro());
        mDetailHolder.tV(R.id.followers_view).setText(userBean.getFollowers());
        mDetailHolder.tV(R.id.followings_view).setText(userBean.getFollowings());

        // 关注/取消按钮
        final TextView room_follow_tv = mDetailHolder.tV(R.id.room_follow_tv);


        // 是否关注
        if ("1".equalsIgnoreCase(userBean.getIs_follow())) {
            room_follow_tv.setText("取消关注");
            room_follow_tv.setTextColor(getContext().getResources().getColor(R.color.login_type_text));
            room_follow_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtil.isLogin()) {
                        LoginUtil.loginTip(activity);
                        return;
                    }
                    UserControl.cancelFollow(uid, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            // The card is reloaded from the server instead of edited in place, so
                            // the next bindView flips the label, color and listener.
                            showAnchorOrAudiDetail(view, userBean.getId(), mOwnerId);
                            // When the unfollowed user is the anchor, the room's follow control
                            // becomes visible again; the follow branch below hides it instead.
                            if (TextUtils.equals(uid, mRid)) {
                                mRoomStarFocus.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            T.show(activity, msg);
                        }
                    });
                }
            });
        } else {
            room_follow_tv.setText("+关注");
            room_follow_tv.setTextColor(getContext().getResources().getColor(R.color.main_color));
            room_follow_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtil.isLogin()) {
                        LoginUtil.loginTip(activity);
                        return;
                    }
                    UserControl.addFollow(uid, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            // Same reload as in the unfollow branch, so the button turns into the
                            // unfollow state once the server reports the new status.
                            showAnchorOrAudiDetail(view, userBean.getId(), mOwnerId);
                            if (TextUtils.equals(uid, mRid)) {
                                mRoomStarFocus.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            T.show(activity, msg);
                        }
                    });
                }
            });
        }

        // 关闭按钮
        mDetailHolder.v(R.id.room_dismiss_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMDetailPop.dismiss();
            }
        });
        // 举报
        View report = mDetailHolder.v(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(activity);
                } else {
                    mMDetailPop.dismiss();
                    // A new AccountDialog is built on each tap and takes no arguments; it learns
                    // whom to report only through the static getUserId.
                    mUserId = uid;
                    AccountDialog account = new AccountDialog();
                    account.show(activity.getSupportFragmentManager(), "account");
                }
            }
        });
        // 私聊

        mDetailHolder.v(R.id.followed_sixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(activity);
                } else {
                    mMDetailPop.dismiss();
                    // The viewer's own id goes in as ownerId here, not the mOwnerId field, along
                    // with the viewed user's dialog id.
                    ToPrivateChat(activity, userBean.getId(), userBean.getNick(), UserControl.getUserId(), userBean.getDialog_id());
                }
            }
        });
        // 主页
        mDetailHolder.v(R.id.room_homepage_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(activity);
                } else {
                    mMDetailPop.dismiss();
                    HnAnchorUserHomeActivity.launcher(activity, uid);
                }

            }
        });

        // 管理
        View manage = mDetailHolder.v(R.id.manage);

        View bottomConta = mDetailHolder.v(R.id.bottom_conta);

        View line3 = mDetailHolder.v(R.id.room_line3);

        // Example: anchor "100" (mRid) views "200": not self, uid differs from mRid, mRid equals
        // the viewer, so manage shows; an admin "300" viewing "100" gets no manage button; anyone
        // viewing their own card loses manage, report, the bottom bar and line3.
        String userId = UserControl.getUserId();
        if (TextUtils.equals(userId, uid)) {
            manage.setVisibility(View.GONE);
            report.setVisibility(View.GONE);
            bottomConta.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        } else {
            report.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            bottomConta.setVisibility(View.VISIBLE);
            // mRid must be non-null here, because equalsIgnoreCase is called on it directly.
            if (mRid.equalsIgnoreCase(uid)) {
                manage.setVisibility(View.GONE);
            } else if (isAdmin || mRid.equalsIgnoreCase(userId)) {
                manage.setVisibility(View.VISIBLE);
                manage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The manage popup is anchored to the activity's content view, so it can
                        // open at the screen bottom after the card is dismissed.
                        showManageWindow(activity.getWindow().findViewById(android.R.id.content), userBean);
                        mMDetailPop.dismiss();
                    }
                });
            } else {
                //不是主播，不是管理
                manage.setVisibility(View.GONE);
            }
        }
        // A PopupWindow that is already showing ignores this call. A popup dismissed before the
        // response arrived returns early above, so it is not reopened here.
        mMDetailPop.showAsDropDown(view);
    }

    private PrivateChatDialog mPrivateChatDialog;

    /**
     * 跳转到聊天界面
     */
    private void ToPrivateChat(AppCompatActivity activity, String uid, String nick, String ownerId, String dialog_id) {
        // The last argument is the signed-in viewer's avatar, read from UserControl's user bean.
        mPrivateChatDialog = PrivateChatDialog.newInstance(uid, nick, ownerId, dialog_id, UserControl.getUserBean().getAvatar());
        mPrivateChatDialog.show(activity.getSupportFragmentManager(), "privatechat");
    }

    /**
     * 管理员设置页面
     */
    private void showManageWindow(View view, final LiveUserInfoModel.LiveUserBean userBean) {
        // Builds a new popup on every call and stores it in managePopupWindow, which the button
        // listeners below use to close it.
        View mManageView = View.inflate(getContext(), R.layout.pop_manage, null);
        // Passing true for focusable lets the back key dismiss this popup as well as outside taps.
        managePopupWindow = new PopupWindow(mManageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int w = HnDimenUtil.getWidthPx(getActivity());
        // The width is 80 percent of the screen: on a 1080 px wide screen the popup is 864 px
        // wide.
        managePopupWindow.setWidth((int) (w * 0.8));
        managePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        managePopupWindow.setOutsideTouchable(true);
        managePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        managePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        TextView admin = (TextView) mManageView.findViewById(R.id.add_admin);
        String userId = UserControl.getUserId();
        final String uid = userBean.getId();
        //该房间，该操作是否为主播经营
        if (mRid.equalsIgnoreCase(userId)) {
            admin.setVisibility(View.VISIBLE);
            // userBean.getAdmin() must be non-null, as equalsIgnoreCase is called on it; "1" means
            // the user is already an admin.
            if (userBean.getAdmin().equalsIgnoreCase("1")) {
                //展示取消管理员
                admin.setText("取消管理员");
                admin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserControl.cancelAdmin(mRid, uid, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                            @Override
                            public void hnSuccess(String response) {
                                T.show(activity, "取消管理员 操作成功");
                            }

                            @Override
                            public void hnErr(int errCode, String msg) {
                                T.show(activity, msg);
                            }
                        });
                        // The popup closes as soon as the request is sent; the result appears only
                        // as a toast and the card is not reloaded.
                        managePopupWindow.dismiss();
                    }
                });

            } else {
                //否则设置为管理员
                admin.setText("设为管理员");
                admin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserControl.addAdmin(mRid, uid, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                            @Override
                            public void hnSuccess(String response) {
                                T.show(activity, "设为管理员 操作成功");
                            }

                            @Override
                            public void hnErr(int errCode, String msg) {
                                T.show(activity, msg);
                            }
                        });
                        managePopupWindow.dismiss();
                    }
                });
            }
        } else {
            admin.setVisibility(View.GONE);
        }


        mManageView.findViewById(R.id.klick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the popup before the kick request is sent, so the outcome is reported
                // only by the toast from the handler.
                managePopupWindow.dismiss();
                LiveControl.addKick(mRid, uid, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        T.show(activity, userBean.getNick() + " 已被踢!");
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        T.show(activity, msg);
                    }
                });
            }
        });
        mManageView.findViewById(R.id.gag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same order as kick: dismiss first, then send the mute request for this room and
                // user.
                managePopupWindow.dismiss();
                LiveControl.addMute(mRid, uid, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        T.show(activity, userBean.getNick() + " 已禁言!");
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        T.show(activity, msg);
                    }
                });
            }
        });
        mManageView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                managePopupWindow.dismiss();
            }
        });
        managePopupWindow.setAnimationStyle(R.style.pop_list);
        // Shown at the bottom of the window given as view, which showManageWindow's caller passes
        // as the activity content view.
        managePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private Context getContext() {
        // The activity given to the constructor serves as context for inflating views and reading
        // colors.
        return activity;
    }

    private RBaseViewHolder mDetailHolder;
    /**
     * Static, so it is shared by every helper. It holds the uid last passed to
     * showAnchorOrAudiDetail, or the card's bound user once report is tapped. AccountDialog reads it to decide whom
     * to report.
     */
    static String mUserId;

    public static String getUserId() {
        // Returns null until showAnchorOrAudiDetail has been called at least once in the process.
        return mUserId;
    }


    /**
     * Plain holder filled by the constructor with the admin string and room id as given.
     */
    static class UserInfo {
        public String admin;
        public String rid;
    }



    /**
     * Endpoint path passed to Http.get by getRoomUserInfo below.
     */
    public static final String getRoomUserInfo = "1/getRoomUserInfo";

    public static void getRoomUserInfo(String rid, String uid, HnResponseHandler handler) {
        // Sends the room id and user id as "rid:" and "uid:" prefixed strings; the handler passed
        // in receives the response.
        Http.get(getRoomUserInfo, P.build("rid:" + rid, "uid:" + uid), handler);
    }

    /**
     * Report-reason picker shown from the card; it reports whichever user getUserId returns at the
     * moment an item is tapped.
     */
    public static class AccountDialog extends RBaseDialogFragment {

        HnCommonDialogFragment mCommonDialogFragment;

        @Override
        protected void initView(Bundle savedInstanceState) {
            // Prepares a confirmation fragment with the success text during view setup.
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
            mViewHolder.v(R.id.item1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reportUser is given no callback here, so the success toast appears right
                    // after the call and the dialog closes.
                    NearbyControl.reportUser(UserInfoHelper.getUserId(), "广告欺诈");
                    T.show(mBaseActivity, "举报成功!");
                    dismiss();
                }
            });
            mViewHolder.v(R.id.item2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NearbyControl.reportUser(UserInfoHelper.getUserId(), "淫秽色情");
                    T.show(mBaseActivity, "举报成功!");
                    dismiss();
                }
            });
            mViewHolder.v(R.id.item3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NearbyControl.reportUser(UserInfoHelper.getUserId(), "骚扰谩骂");
                    T.show(mBaseActivity, "举报成功!");
                    dismiss();
                }
            });
            mViewHolder.v(R.id.item4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NearbyControl.reportUser(UserInfoHelper.getUserId(), "反动政治");
                    T.show(mBaseActivity, "举报成功!");
                    dismiss();
                }
            });
            mViewHolder.v(R.id.item5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last item opens the full report screen for the same user instead of
                    // sending a fixed reason.
                    HnReportActivity.launcher(getActivity(), UserInfoHelper.getUserId());
                    dismiss();
                }
            });
        }

        @Override
        protected int getWindowWidth() {
            // The dialog takes only the width its content needs.
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @Override
        protected int getContentView() {
            // Layout holding cancel_view and item1 to item5, which initViewEvent wires up.
            return R.layout.dialog_account_layout;
        }
    }
}
