package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.http.StringResponseModel;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToast;
import com.hn.zan.R;
import com.hn.zan.back.BackActivity;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.bean.EnterBackRoom;
import com.hn.zan.bean.model.EnterBackRoomModel;
import com.hn.zan.bean.model.LiveListModel;
import com.hn.zan.bean.model.NearbyUserModel;
import com.hn.zan.bean.model.ShopFavoritesListModel;
import com.hn.zan.bean.model.TradeDetailModel;
import com.hn.zan.bean.model.UserInfoRankModel;
import com.hn.zan.bean.model.UsersModel;
import com.hn.zan.bean.model.WithdrawalsLogListModel;
import com.hn.zan.control.LiveControl;
import com.hn.zan.control.LovelineControl;
import com.hn.zan.control.NearbyControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.http.HnHttpUtils;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的列表
 */
public class HnMyAnchorAdapterActivity extends HnBaseRecyclerActivity<Object> {

    @BindView(R.id.empty_layout)
    View mEmptyLayout;

    @BindView(R.id.empty_tip_view)
    TextView mEmptyTipView;

    @BindView(R.id.button_view)
    TextView mButtonView;
    private TextView mControlView;
    private String mRid;
    private String mUid;
    private String mLiveId;

    /**
     * Type codes passed under KEY_TYPE. Each one must be handled in the title, empty-tip, layout
     * and binder chains.
     */
    public static final int TYPE_MY_FRIEND = 1;//我的朋友
    public static final int TYPE_MY_FOLLOW = 2;//TA的关注
    public static final int TYPE_MY_FOLLOWER_LIST = 4;//粉丝贡献列表
    public static final int TYPE_TRADE_DETAIL = 5;//交易详情
    public static final int TYPE_WITHDRAW_RECORD = 6;//提现记录
    public static final int TYPE_DYJX_WITHDRAW_RECORD = 66;//动感教学提现记录
    public static final int TYPE_COLLECT = 7;//我的收藏
    public static final int TYPE_BLACK_LIST = 8;//黑名单
    public static final int TYPE_MY_CONTROL = 9;//我的管理
    public static final int TYPE_MY_INVITE = 10;//我邀请的人
    public static final int TYPE_PLAY_BACK = 11;//我的回放
    public static final int TYPE_FANS_RANK = 12;//粉丝排行
    public static final int TYPE_ANCHOR__FOLLOW = 13;//主播的关注
    public static final int TYPE_ANCHOR__FOLLOWER = 14;//主播的粉丝
    public static final int TYPE_MY_FOLLOWER = 3;//我的粉丝
    public static final int TYPE_INVITE_ME = 101;//邀请我

    /**
     * Opens a list for rid with an empty uid, so isMe() treats it as the signed-in user's own
     * list.
     */
    public static void launcher(Activity activity, String rid, int type) {
        launcher(activity, rid, "", type);
    }

    public static void launcher(Activity activity, String rid, int type, String liveId) {
        launcher(activity, rid, "", type, liveId);
    }

    /**
     * Opens a list that needs neither a room nor a user id. rid and liveId are both passed as
     * empty strings.
     */
    public static void launcher(Activity activity, int type) {
        launcher(activity, "", type, "");
    }

    public static void launcher(Activity activity, String rid, String uid, int type) {
        Intent intent = new Intent(activity, HnMyAnchorAdapterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_RID, rid);
        bundle.putString(KEY_UID, uid);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void launcher(Activity activity, String rid, String uid, int type, String liveId) {
        Intent intent = new Intent(activity, HnMyAnchorAdapterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_RID, rid);
        bundle.putString(KEY_UID, uid);
        bundle.putString(KEY_LIVE_ID, liveId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static final String KEY_TYPE = "key_type";
    public static final String KEY_RID = "key_rid";
    public static final String KEY_UID = "key_uid";
    private static final String KEY_LIVE_ID = "";
    private SimpleDateFormat format = new SimpleDateFormat("yyyy");
    private Map<String, Boolean> checked = new HashMap<>();
    public int mLayoutType;
    private HnSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The bottom controller is hidden for withdrawal records, contribution and rank lists, the
     * blacklist and the admin list. It is shown for every other type.
     */
    @Override
    protected boolean showBottomController() {
        return mLayoutType != TYPE_DYJX_WITHDRAW_RECORD && mLayoutType != TYPE_WITHDRAW_RECORD && mLayoutType != TYPE_MY_FOLLOWER_LIST && mLayoutType != TYPE_FANS_RANK && mLayoutType != TYPE_BLACK_LIST && mLayoutType != TYPE_MY_CONTROL;
    }

    @Override
    protected View createContentView() {
        return replaceContentView(R.layout.activity_my_anchor);
    }

    /**
     * Extras are read without a null check. The activity therefore expects to be started through
     * one of the launcher methods, which always attach a bundle.
     */
    @Override
    protected void initDataBefore() {
        mLayoutType = getIntent().getExtras().getInt(KEY_TYPE);
        mLiveId = getIntent().getExtras().getString(KEY_LIVE_ID);
        mRid = getIntent().getExtras().getString(KEY_RID);
        mUid = getIntent().getExtras().getString(KEY_UID);
    }

    @Override
    protected void initView() {
        super.initView();
        mEmptyTipView.setText(getEmptyStringTip());
        setTitleString(getTitleByType());
        checkEmpty();
    }


    /**
     * This repeats initView's steps so the list reloads from page 1 on return. It covers returning
     * from screens opened here, such as adding an admin or binding an inviter. Each call also
     * reapplies the refresh layout and replaces its listener.
     */
    @Override
    protected void onRestart() {
        mEmptyTipView.setText(getEmptyStringTip());
        setTitleString(getTitleByType());
        checkEmpty();
        super.onRestart();
    }

    @Override
    protected View createRightView() {
        mControlView = createTextView("添加场控", null);
        mControlView.setVisibility(View.GONE);
        return mControlView;
    }

    /**
     * Shows the empty layout or the list, based only on the adapter's current item count. For
     * TYPE_MY_CONTROL and TYPE_INVITE_ME the empty layout offers a button to add the missing data.
     * Click listeners are replaced on every call rather than stacked.
     */
    private void checkEmpty() {
        if (mBaseAdapter.getItemCount() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            if (mLayoutType == TYPE_MY_CONTROL) {
                mButtonView.setText("添加管理员");
                mButtonView.setVisibility(View.VISIBLE);
                mButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HnAddControlActivity.launcher(HnMyAnchorAdapterActivity.this);
                    }
                });
            } else if (mLayoutType == TYPE_INVITE_ME) {
                mButtonView.setText("绑定邀请人");
                mButtonView.setVisibility(View.VISIBLE);
                mButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BindInviteActivity.launcher(HnMyAnchorAdapterActivity.this);
                    }
                });
            }
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            // The header "添加场控" view is made visible only in this non-empty branch. The empty
            // branch leaves its visibility as it was.
            if (mLayoutType == TYPE_MY_CONTROL) {
                mControlView.setVisibility(View.VISIBLE);
                mControlView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HnAddControlActivity.launcher(HnMyAnchorAdapterActivity.this);
                    }
                });
            }
        }
    }


    private String getEmptyStringTip() {
        String string = "";
        if (mLayoutType == TYPE_MY_FRIEND) {
            string = "暂时木有好友!";
        } else if (mLayoutType == TYPE_MY_INVITE) {
            string = "暂时木有邀请的人!";
        } else if (mLayoutType == TYPE_INVITE_ME) {
            string = "暂时木有绑定邀请我的人";
        } else if (mLayoutType == TYPE_MY_FOLLOWER || mLayoutType == TYPE_ANCHOR__FOLLOWER) {
            string = "暂时木有粉丝!";
        } else if (mLayoutType == TYPE_MY_FOLLOW || mLayoutType == TYPE_ANCHOR__FOLLOW) {
            string = "暂时木有用户关注!";
        } else if (mLayoutType == TYPE_MY_FOLLOWER_LIST) {
            string = "暂时木有粉丝贡献!";
        } else if (mLayoutType == TYPE_FANS_RANK) {
            string = "暂时木有贡献榜!";
        } else if (mLayoutType == TYPE_TRADE_DETAIL) {
            string = "暂时木有交易详情!";
        } else if (mLayoutType == TYPE_WITHDRAW_RECORD || mLayoutType == TYPE_DYJX_WITHDRAW_RECORD) {
            string = "暂时木有提现记录!";
        } else if (mLayoutType == TYPE_COLLECT) {
            string = "暂时木有收藏!";
        } else if (mLayoutType == TYPE_BLACK_LIST) {
            string = "黑名单为空!";
        } else if (mLayoutType == TYPE_MY_CONTROL) {
            string = "您暂时没有添加场控哦!";
        } else if (mLayoutType == TYPE_PLAY_BACK) {
            string = "没有直播可回放!";
        } else {
            string = "~啥也没有~";
        }
        return string;
    }

    /**
     * Any type not matched here, including TYPE_INVITE_ME, uses the friend row layout.
     * TYPE_INVITE_ME is bound with a different model in bindBeInvite, so its layout must expose
     * the same view ids.
     */
    @Override
    protected int getItemLayoutId(int viewType) {
        int result = R.layout.item_my_friend_layout;
        if (mLayoutType == TYPE_MY_FRIEND || mLayoutType == TYPE_MY_INVITE || mLayoutType == TYPE_INVITE_ME) {
            result = R.layout.item_my_friend_layout;
        } else if (mLayoutType == TYPE_MY_FOLLOWER || mLayoutType == TYPE_ANCHOR__FOLLOWER || mLayoutType == TYPE_MY_FOLLOW || mLayoutType == TYPE_ANCHOR__FOLLOW) {
            result = R.layout.item_my_follower_layout;
        } else if (mLayoutType == TYPE_MY_FOLLOWER_LIST || mLayoutType == TYPE_FANS_RANK) {
            result = R.layout.item_my_follower_list_layout;
        } else if (mLayoutType == TYPE_TRADE_DETAIL) {
            result = R.layout.item_trade_detail_layout;
        } else if (mLayoutType == TYPE_WITHDRAW_RECORD) {
            result = R.layout.item_withdraw_record_layout;
        } else if (mLayoutType == TYPE_DYJX_WITHDRAW_RECORD) {
            result = R.layout.item_dyjx_withdraw_record_layout;
        } else if (mLayoutType == TYPE_COLLECT) {
            result = R.layout.item_collect_layout;
        } else if (mLayoutType == TYPE_BLACK_LIST) {
            result = R.layout.item_black_list;
        } else if (mLayoutType == TYPE_MY_CONTROL) {
            result = R.layout.item_my_control;
        } else if (mLayoutType == TYPE_PLAY_BACK) {
            result = R.layout.fragment_live_list_sub_item;
        }
        return result;
    }


    /**
     * Despite its name, this also starts the first-page request for the current type and installs
     * pull-to-refresh. That makes it a side-effecting step, not a pure lookup. A top pull reloads
     * page 1, and a bottom pull loads the page held in the refresh layout's tag.
     * TYPE_WITHDRAW_RECORD and TYPE_DYJX_WITHDRAW_RECORD keep the initial "提现记录" title. An unknown
     * type gets an empty title and no request.
     */
    private String getTitleByType() {
        String string = "提现记录";
        if (mLayoutType == TYPE_MY_FRIEND) {
            string = "我的好友";
            UserControl.getMyFriends(1);
            mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
            mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipeRefreshLayoutDirection direction) {
                    if (direction == SwipeRefreshLayoutDirection.TOP) {
                        UserControl.getMyFriends(1);
                    } else {
                        UserControl.getMyFriends(mSwipeRefreshLayout.getTag());
                    }
                }
            });
        } else if (mLayoutType == TYPE_MY_FOLLOWER) {
            string = isMe() ? "我的粉丝" : "TA的粉丝";
            UserControl.getUserFollowers(1, mUid);
            mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
            mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipeRefreshLayoutDirection direction) {
                    if (direction == SwipeRefreshLayoutDirection.TOP) {
                        UserControl.getUserFollowers(1, mUid);
                    } else {
                        UserControl.getUserFollowers(mSwipeRefreshLayout.getTag(), mUid);
                    }
                }
            });
        } else if (mLayoutType == TYPE_MY_FOLLOWER_LIST) {
            string = "粉丝贡献";
            UserControl.getRankTotal(mUid, "1", "t", "1");
        } else if (mLayoutType == TYPE_FANS_RANK) {
            string = "粉丝贡献";
            UserControl.getFansRank(mLiveId, mRid, 1);
            mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
            mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipeRefreshLayoutDirection direction) {
                    if (direction == SwipeRefreshLayoutDirection.TOP) {
                        UserControl.getFansRank(mLiveId, mRid, 1);
                    } else {
                        UserControl.getFansRank(mLiveId, mRid, mSwipeRefreshLayout.getTag());
                    }
                }
            });
        } else if (mLayoutType == TYPE_MY_FOLLOW) {
            string = isMe() ? "我的关注" : "TA的关注";
            UserControl.getUserFollowings(1, mUid);
            mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
            mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipeRefreshLayoutDirection direction) {
                    if (direction == SwipeRefreshLayoutDirection.TOP) {
                        UserControl.getUserFollowings(1, mUid);
                    } else {
                        UserControl.getUserFollowings(mSwipeRefreshLayout.getTag(), mUid);
                    }
                }
            });
        } else if (mLayoutType == TYPE_TRADE_DETAIL) {
            string = "交易详情";
            UserControl.tradeDetail(1);
            mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
            mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipeRefreshLayoutDirection direction) {
                    if (direction == SwipeRefreshLayoutDirection.TOP) {
                        UserControl.tradeDetail(1);
                    } else {
                        UserControl.tradeDetail(mSwipeRefreshLayout.getTag());
                    }
                }
            });
        } else if (mLayoutType == TYPE_WITHDRAW_RECORD) {
            UserControl.getWithdrawalsLog(1);
            mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
            mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipeRefreshLayoutDirection direction) {
                    if (direction == SwipeRefreshLayoutDirection.TOP) {
                        UserControl.getWithdrawalsLog(1);
                    } else {
                        UserControl.getWithdrawalsLog(mSwipeRefreshLayout.getTag());
                    }
                }
            });
        } else if (mLayoutType == TYPE_DYJX_WITHDRAW_RECORD) {
            UserControl.getDyjxWithdrawalsLog(1);
            mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
            mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipeRefreshLayoutDirection direction) {
                    if (direction == SwipeRefreshLayoutDirection.TOP) {
                        UserControl.getDyjxWithdrawalsLog(1);
                    } else {
                        UserControl.getDyjxWithdrawalsLog(mSwipeRefreshLayout.getTag());
                    }
                }
            });
        } else if (mLayoutType == TYPE_COLLECT) {
            UserControl.goodsFavoritesList(1);
            mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
            mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipeRefreshLayoutDirection direction) {
                    if (direction == SwipeRefreshLayoutDirection.TOP) {
                        UserControl.goodsFavoritesList(1);
                    } else {
                        UserControl.goodsFavoritesList(mSwipeRefreshLayout.getTag());
                    }
                }
            });
            string = "我的收藏";
        } else if (mLayoutType == TYPE_BLACK_LIST) {
            UserControl.getUserBlacklist(1);
            mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
            mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipeRefreshLayoutDirection direction) {
                    if (direction == SwipeRefreshLayoutDirection.TOP) {
                        UserControl.getUserBlacklist(1);
                    } else {
                        UserControl.getUserBlacklist(mSwipeRefreshLayout.getTag());
                    }
                }
            });
            string = "黑名单";
        } else if (mLayoutType == TYPE_MY_CONTROL) {
            UserControl.getRoomAdmins(1);
            mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
            mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipeRefreshLayoutDirection direction) {
                    if (direction == SwipeRefreshLayoutDirection.TOP) {
                        UserControl.getRoomAdmins(1);
                    } else {
                        UserControl.getRoomAdmins(mSwipeRefreshLayout.getTag());
                    }
                }
            });
            string = "我的管理员";
        } else if (mLayoutType == TYPE_MY_INVITE) {
            UserControl.inviteUsers(1);
            mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
            mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipeRefreshLayoutDirection direction) {
                    if (direction == SwipeRefreshLayoutDirection.TOP) {
                        UserControl.inviteUsers(1);
                    } else {
                        UserControl.inviteUsers(mSwipeRefreshLayout.getTag());
                    }
                }
            });
            string = "我邀请的人";
        } else if (mLayoutType == TYPE_INVITE_ME) {
            if (UserControl.mUserBean != null && UserControl.mUserBean.getPromote_id() != null) {
                NearbyControl.getInfoById(UserControl.mUserBean.getPromote_id());
                mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
                mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(SwipeRefreshLayoutDirection direction) {
                        if (direction == SwipeRefreshLayoutDirection.TOP) {
                            NearbyControl.getInfoById(UserControl.mUserBean.getPromote_id());
                        }
                    }
                });
            }
            string = "邀请我的人";
        } else if (mLayoutType == TYPE_PLAY_BACK) {
            // A missing user bean skips the initial load, but pull-to-refresh is still installed.
            // Its listener repeats the same user check before every request.
            if (UserControl.getUserBean() != null) {
                LiveControl.getUserPlayBackList(1, UserControl.getUserId());
            }
            mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
            mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipeRefreshLayoutDirection direction) {
                    if (UserControl.getUserBean() != null) {
                        if (direction == SwipeRefreshLayoutDirection.TOP) {
                            LiveControl.getUserPlayBackList(1, UserControl.getUserId());
                        } else {
                            LiveControl.getUserPlayBackList(mSwipeRefreshLayout.getTag(), UserControl.getUserId());
                        }
                    }
                }
            });
            string = "我的直播";
        } else if (mLayoutType == TYPE_ANCHOR__FOLLOW) {
            LovelineControl.getfocuscountList(1, mUid);
            mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
            mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipeRefreshLayoutDirection direction) {
                    if (direction == SwipeRefreshLayoutDirection.TOP) {
                        LovelineControl.getfocuscountList(1, mUid);
                    } else {
                        LovelineControl.getfocuscountList(mSwipeRefreshLayout.getTag(), mUid);
                    }
                }
            });
            string = "主播的关注";
        } else if (mLayoutType == TYPE_ANCHOR__FOLLOWER) {
            LovelineControl.getFanscountList(1, mUid);
            mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
            mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipeRefreshLayoutDirection direction) {
                    if (direction == SwipeRefreshLayoutDirection.TOP) {
                        LovelineControl.getFanscountList(1, mUid);
                    } else {
                        LovelineControl.getFanscountList(mSwipeRefreshLayout.getTag(), mUid);
                    }
                }
            });
            string = "主播的粉丝";
        } else {
            string = "";
        }
        return string;
    }

    /**
     * mSwipeRefreshLayout is null for types that never install pull-to-refresh, so both checks are
     * needed before stopping the spinner.
     */
    private void stopRefreshOrLoad() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Friends, followers, followings, blacklist, admins and invites all arrive as UsersModel
     * events. Each response replaces the whole list with that page's items.
     */
    @Subscribe
    public void onEvent(UsersModel event) {
        stopRefreshOrLoad();
        // A replay list below another list screen keeps its replays (its rows bind replays only).
        if (mLayoutType == TYPE_PLAY_BACK) {
            return;
        }
        if (event.result) {
            mBaseAdapter.resetData(toObjects(event.d.getItems()));
            Refresh.checkMoreData(mSwipeRefreshLayout, event.d.getPage(), event.d.getNext());
        }
        checkEmpty();
    }

    /**
     * Copies a raw list into a List<Object> so typed model items fit the adapter's Object element
     * type. An empty list gives an empty result, and a null list throws.
     */
    public static List<Object> toObjects(List list) {
        List<Object> result = new ArrayList<>();
        for (Object item : list) {
            result.add(item);
        }
        return result;
    }

    /**
     * Contribution totals arrive as a flat list with no paging fields, so no more-data check
     * follows.
     */
    @Subscribe
    public void onEvent(UserInfoRankModel event) {
        stopRefreshOrLoad();
        if (mLayoutType == TYPE_PLAY_BACK) {
            return;
        }
        if (event.result) {
            mBaseAdapter.resetData(toObjects(event.d));
        }
        checkEmpty();
    }

    /**
     * Playback lists are delivered as LiveListModel events, which this screen receives whatever
     * its type. Other types only stop the refresh spinner and ignore the data.
     */
    @Subscribe
    public void onEvent(LiveListModel event) {
        stopRefreshOrLoad();
        if (mLayoutType != TYPE_PLAY_BACK) {
            return;
        }
        if (event.result) {
            mBaseAdapter.resetData(toObjects(event.d.getItems()));
            Refresh.checkMoreData(mSwipeRefreshLayout, event.d.getPage(), event.d.getNext());
        }
        checkEmpty();
    }

    @Subscribe
    public void onEvent(ShopFavoritesListModel event) {
        stopRefreshOrLoad();
        if (event.result) {
            mBaseAdapter.resetData(toObjects(event.d.getItems()));
            Refresh.checkMoreData(mSwipeRefreshLayout, event.d.getPage(), event.d.getNext());
        }
        checkEmpty();
    }

    /**
     * The inviter comes back as a single user, so it is wrapped in a one-item list for the
     * adapter. On failure, neither the list nor the empty state is touched.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NearbyUserModel userModel) {
        stopRefreshOrLoad();
        if (mLayoutType != TYPE_INVITE_ME) {
            return;
        }
        if (userModel.result) {
            NearbyUserModel.NearbyUserBean d = userModel.d;
            List list = new ArrayList();
            list.add(d);
            mBaseAdapter.resetData(toObjects(list));
            checkEmpty();
        }
    }

    /**
     * Nonzero once a trade-detail response has reported next == page. Only a page-1 response
     * resets it.
     */
    private int isLast = 0;

    /**
     * Trade details page through the list themselves rather than always replacing it. A page-1
     * response replaces the list and clears isLast. A later page is appended only while next >=
     * page and isLast is still 0; otherwise a "没有更多了" toast is shown. isLast counts responses
     * where next == page, which is how the server marks the final page. For example, page 3 with
     * next 4 is appended. Page 4 with next 4 is appended and sets isLast to 1, so any later
     * non-first page only shows the toast. A failed or empty response leaves the current rows
     * untouched.
     */
    @Subscribe
    public void onEvent(TradeDetailModel event) {
        stopRefreshOrLoad();
        if (event.result && event.d.getItems() != null && !event.d.getItems().isEmpty()) {
            if (event.d.getPage() == 1) {
                isLast = 0;
                mBaseAdapter.resetData(toObjects(event.d.getItems()));
            } else {
                // Appends only while the final-page marker has not yet been seen. This applies
                // even when next >= page.
                if (event.d.getNext() >= event.d.getPage() && isLast == 0) {
                    mBaseAdapter.addData(toObjects(event.d.getItems()));
                } else {
                    HnToast.showToastShort("没有更多了");
                }
            }
            // This check runs after the append, so the final page's rows still reach the list
            // before further loads are refused.
            if (event.d.getNext() == event.d.getPage()) {
                isLast = isLast + 1;
            }
            Refresh.checkMoreData(mSwipeRefreshLayout, event.d.getPage(), event.d.getNext());
        }
        checkEmpty();
    }

    /**
     * A null or empty item list skips resetData, so the previously shown records stay in place.
     * checkEmpty then judges emptiness by whatever the adapter still holds.
     */
    @Subscribe
    public void onEvent(WithdrawalsLogListModel event) {
        stopRefreshOrLoad();
        if (event.result && event.d.getItems() != null && !event.d.getItems().isEmpty()) {
            mBaseAdapter.resetData(toObjects(event.d.getItems()));
            Refresh.checkMoreData(mSwipeRefreshLayout, event.d.getPage(), event.d.getNext());
        }
        checkEmpty();
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, final int position, Object bean) {
        if (mLayoutType == TYPE_MY_FOLLOW || mLayoutType == TYPE_ANCHOR__FOLLOW) {
            bindFollow(holder, position, bean);
        } else if (mLayoutType == TYPE_MY_FOLLOWER_LIST) {
            bindFollowerList(holder, position, bean);
        } else if (mLayoutType == TYPE_MY_INVITE) {
            bindInviteList(holder, position, bean);
        } else if (mLayoutType == TYPE_INVITE_ME) {
            bindBeInvite(holder, position, bean);
        } else if (mLayoutType == TYPE_MY_FOLLOWER || mLayoutType == TYPE_ANCHOR__FOLLOWER) {
            bindFollower(holder, position, bean);
        } else if (mLayoutType == TYPE_COLLECT) {
            bindCollect(holder, position, bean);
        } else if (mLayoutType == TYPE_BLACK_LIST) {
            bindBlackList(holder, position, bean);
        } else if (mLayoutType == TYPE_MY_CONTROL) {
            bindControl(holder, position, bean);
        } else if (mLayoutType == TYPE_PLAY_BACK) {
            bindPlayBack(holder, position, bean);
        } else if (mLayoutType == TYPE_TRADE_DETAIL) {
            bindTradeDetail(holder, position, bean);
        } else if (mLayoutType == TYPE_WITHDRAW_RECORD) {
            bindCashLog(holder, position, bean);
        } else if (mLayoutType == TYPE_DYJX_WITHDRAW_RECORD) {
            bindDyjxCashLog(holder, position, bean);
        } else if (mLayoutType == TYPE_MY_FRIEND || mLayoutType == TYPE_MY_INVITE) {
            bindInviteList(holder, position, bean);
        } else if (mLayoutType == TYPE_FANS_RANK) {
            // Fan-rank rows arrive with the user in uid. bindInviteList and its click target read
            // getId(), so uid is copied into id first. For example, uid 1024 becomes id "1024".
            UsersModel.UsersBean.ItemsBean itemsBean = (UsersModel.UsersBean.ItemsBean) bean;
            itemsBean.setId(itemsBean.getUid() + "");
            bindFollowerList(holder, position, bean);
        }
    }

    /**
     * The one withdrawal record whose detail row is currently expanded, or null when none has been
     * toggled yet. At most one record is expanded at a time.
     */
    WithdrawalsLogListModel.CashBean.ItemsBean mBean = null;

    private void bindCashLog(RBaseViewHolder holder, int position, Object bean) {
        final WithdrawalsLogListModel.CashBean.ItemsBean itemsBean = (WithdrawalsLogListModel.CashBean.ItemsBean) bean;
        // Payout type "1" is a bank card and "2" is WeChat. Any other value is shown as Alipay. A
        // null type throws here.
        if (itemsBean.getType().equals("1")) {
            holder.tv(R.id.bank).setText(itemsBean.getBank());
            holder.tv(R.id.card_num).setText(itemsBean.getCard_num());
            holder.textView(R.id.textView141).setText("银行卡");
        } else if (itemsBean.getType().equals("2")) {
            holder.tv(R.id.card_num).setText(itemsBean.getWechat());
            holder.textView(R.id.textView141).setText("微信");
        } else {
            holder.textView(R.id.textView141).setText("支付宝");
            holder.tv(R.id.card_num).setText(itemsBean.getAlipay());
        }
        holder.cV(R.id.time_view).setText(itemsBean.getCtime());
        holder.tv(R.id.name).setText(itemsBean.getName());
        holder.tv(R.id.id_number).setText(itemsBean.getId_number());

        holder.tv(R.id.money).setText(itemsBean.getMoney());
        holder.v(R.id.view_bottom).setVisibility(itemsBean.isCheck() ? View.VISIBLE : View.GONE);

        // Only statuses 1, 2 and 4 set text; any other status clears cash_status.
        if (itemsBean.getStatus() == 1) {
            holder.tv(R.id.cash_status).setText("申请中");
        } else if (itemsBean.getStatus() == 2) {
            holder.tv(R.id.cash_status).setText("已打款");
        } else if (itemsBean.getStatus() == 4) {
            holder.tv(R.id.cash_status).setText("被拒绝");
        } else {
            holder.tv(R.id.cash_status).setText("");
        }
        holder.tv(R.id.cash_reason).setText(itemsBean.getReason());
        // Toggling a record's time view flips that record's expanded state. If a different record
        // was expanded, that one is collapsed and this record becomes mBean. notifyDataSetChanged
        // then rebinds every row so view_bottom follows each isCheck().
        holder.cV(R.id.time_view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mBean == null) {
                    itemsBean.setCheck(!itemsBean.isCheck());
                    mBean = itemsBean;
                } else if (mBean == itemsBean) {
                    itemsBean.setCheck(!itemsBean.isCheck());
                } else {
                    itemsBean.setCheck(!itemsBean.isCheck());
                    mBean.setCheck(false);
                    mBean = itemsBean;
                }
                mBaseAdapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Only the time and amount are shown. This layout has none of the expandable detail used by
     * bindCashLog.
     */
    private void bindDyjxCashLog(RBaseViewHolder holder, int position, Object bean) {
        final WithdrawalsLogListModel.CashBean.ItemsBean itemsBean = (WithdrawalsLogListModel.CashBean.ItemsBean) bean;
        holder.tv(R.id.time_view).setText(itemsBean.getCtime());
        holder.tv(R.id.money).setText(itemsBean.getMoney());
    }

    private void bindTradeDetail(RBaseViewHolder holder, int position, Object bean) {
        holder.fillView((TradeDetailModel.TradeDetailBean.ItemsBean) bean);
    }

    /**
     * Cover and avatar images load only when a URL is present. The watch-count area is always
     * hidden and the state label always reads "回放" for playback rows.
     */
    private void bindPlayBack(RBaseViewHolder holder, int position, Object bean) {
        final LiveListModel.LiveBean.ItemsBean itemsBean = (LiveListModel.LiveBean.ItemsBean) bean;
        if (!TextUtils.isEmpty(itemsBean.getAvatar())) {
            OssUtil.hanleAnchorPageUserHeaderImg((SimpleDraweeView) holder.v(R.id.user_ico_view), itemsBean.getAvatar(), 60, 60);
        }
        if (!TextUtils.isEmpty(itemsBean.getLivelogo())) {
            OssUtil.hanleLiveImg((SimpleDraweeView) holder.v(R.id.live_bg_view), itemsBean.getLivelogo(), 350);
        }
        holder.tV(R.id.live_address_view).setText(itemsBean.getAddr());
        holder.tV(R.id.user_name_view).setText(itemsBean.getNick());
        holder.v(R.id.rl_watch_layout).setVisibility(View.GONE);
        holder.tV(R.id.state_tip_view).setText("回放");
        holder.tV(R.id.tv_classify).setText(itemsBean.getLive_class());
        holder.tv(R.id.tv_title).setText(itemsBean.getLivetitle());
        holder.v(R.id.enter_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterBack(itemsBean.getId());
            }
        });
        holder.v(R.id.user_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnAnchorUserHomeActivity.launcher(HnMyAnchorAdapterActivity.this, itemsBean.getUid());
            }
        });
        // Deletion asks for confirmation first. The request is sent only from the dialog's OK
        // button.
        holder.v(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommonDialogFragment = new HnCommonDialogFragment();
                mCommonDialogFragment.setTitle("")
                        .setContent("确定删除这条回放吗？")
                        .setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestDeleteLive(itemsBean.getId());
                            }
                        });
                mCommonDialogFragment.show(getSupportFragmentManager(), "dialog");

            }
        });
    }

    /**
     * On success, page 1 of the current user's playbacks is reloaded. The LiveListModel handler
     * then replaces the list.
     */
    private void requestDeleteLive(String id) {
        RequestParam param = RequestParam.builder(this);
        param.put("id", id);
        HnHttpUtils.getRequest(this, "1/delPlayBack", param, "__tag", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                T.show(HnMyAnchorAdapterActivity.this, "删除成功");
                LiveControl.getUserPlayBackList(1, UserControl.getUserId());
            }

            @Override
            public void hnErr(int errCode, String msg) {
                T.show(HnMyAnchorAdapterActivity.this, msg);
            }
        });
    }

    private HnCommonDialogFragment mCommonDialogFragment;

    private static final String TAG = "__tag";

    /**
     * The loading dialog is hidden on both success and error. A response with no room data returns
     * after hiding it, without opening the player.
     */
    public void enterBack(String id) {

        Dialog.show(this);
        RequestParam params = RequestParam.builder(this);
        params.put("playbackid", id);
        HnHttpUtils.getRequest(this, "1/enterPlaybackRoom", params, "playbackid", new HnResponseHandler<EnterBackRoomModel>(this, EnterBackRoomModel.class) {
            @Override
            public void hnSuccess(String response) {
                Dialog.hide();
                EnterBackRoom d = model.getD();
                if (d == null) {
                    return;
                }
                String back_url = d.getLive();
                String notify = d.getNotify();
                HnLogUtils.d(TAG, "请求进入回放结果：" + response);
                HnLogUtils.d(TAG, "获取主播回放地址是：" + back_url);
                HnLogUtils.d(TAG, "用户获取回放聊天室地址是：" + notify);

                Intent intent = new Intent(HnMyAnchorAdapterActivity.this, BackActivity.class);
                intent.putExtra("roomInfo", d);
                intent.putExtra("back_url", back_url);
                // The player is started in a new task and kept out of the recents list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);

            }

            @Override
            public void hnErr(int errCode, String msg) {
                Dialog.hide();
                T.show(HnMyAnchorAdapterActivity.this, msg);
            }
        });


    }

    /**
     * The admin row reuses the common user binding, then adds the cancel-admin action. The action
     * requires a signed-in user bean, and on success it reloads page 1 of the admin list.
     */
    private void bindControl(RBaseViewHolder holder, int position, Object bean) {
        bindInviteList(holder, position, bean);
        final UsersModel.UsersBean.ItemsBean userBean = (UsersModel.UsersBean.ItemsBean) bean;

        holder.v(R.id.admin_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserControl.getUserBean() != null) {
                    UserControl.cancelAdmin(UserControl.getUserId(), userBean.getId(), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            UserControl.getRoomAdmins(1);
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            T.show(HnMyAnchorAdapterActivity.this, "操作失败.");
                        }
                    });
                }

            }
        });
    }

    /**
     * Removing a user from the blacklist reloads page 1, so the removed row disappears through the
     * UsersModel handler.
     */
    private void bindBlackList(RBaseViewHolder holder, int position, Object bean) {
        bindInviteList(holder, position, bean);
        final UsersModel.UsersBean.ItemsBean userBean = (UsersModel.UsersBean.ItemsBean) bean;
        holder.v(R.id.black_list_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserControl.delBlacklist(userBean.getId(), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        UserControl.getUserBlacklist(1);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        T.show(HnMyAnchorAdapterActivity.this, "操作失败.");
                    }
                });
            }
        });
    }

    private void bindCollect(RBaseViewHolder holder, int position, Object bean) {
        final ShopFavoritesListModel.ShopBean.ItemsBean itemsBean = (ShopFavoritesListModel.ShopBean.ItemsBean) bean;
        if (!TextUtils.isEmpty(itemsBean.getDefault_img())) {
            OssUtil.hanleAnchorPageUserHeaderImg((SimpleDraweeView) holder.v(R.id.user_ico_view), itemsBean.getDefault_img(), 60, 60);
        }
        holder.tV(R.id.shop_name_view).setText(itemsBean.getGoods_name());
        holder.tV(R.id.shop_price_view).setText("¥" + itemsBean.getGoods_price());
        holder.tV(R.id.shop_intro_view).setText(itemsBean.getGoods_intro());
        // On success, page 1 of favorites is reloaded, so the list reflects the server after the
        // change.
        holder.v(R.id.cancel_favorite_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserControl.goodsFavorites(itemsBean.getGoods_id(), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        UserControl.goodsFavoritesList(1);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        T.show(HnMyAnchorAdapterActivity.this, "操作失败.");
                    }
                });
            }
        });
        holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnShopDetailActivity.launcher(HnMyAnchorAdapterActivity.this, itemsBean.getGoods_id(), "");
            }
        });
    }

    private void bindBeInvite(RBaseViewHolder holder, int position, Object bean) {
        final NearbyUserModel.NearbyUserBean userBean = (NearbyUserModel.NearbyUserBean) bean;
        // The avatar is loaded only when a URL is present. Otherwise the view keeps whatever image
        // it already had.
        if (!TextUtils.isEmpty(userBean.getAvatar())) {
            //  个人头像 ———— 60*60
            OssUtil.hanleAnchorPageUserHeaderImg((SimpleDraweeView) holder.v(R.id.user_ico_view), userBean.getAvatar(), 60, 60);
        }
        UserControl.setUserSex(holder.imageView(R.id.user_sex_view), userBean.getSex());
        holder.tV(R.id.user_name_view).setText(userBean.getNick());
        holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnUserHomeActivity.launcher(HnMyAnchorAdapterActivity.this, userBean.getId());
            }
        });
    }

    /**
     * This is the shared binding for user rows: avatar, sex, level, nick and intro. Tapping the
     * row opens the plain user home for friends and the anchor home for every other type that uses
     * this binding.
     */
    private void bindInviteList(RBaseViewHolder holder, int position, Object bean) {
        final UsersModel.UsersBean.ItemsBean userBean = (UsersModel.UsersBean.ItemsBean) bean;
        if (!TextUtils.isEmpty(userBean.getAvatar())) {
            //  个人头像 ———— 60*60
            OssUtil.hanleAnchorPageUserHeaderImg((SimpleDraweeView) holder.v(R.id.user_ico_view), userBean.getAvatar(), 60, 60);
        }
        UserControl.setUserSex(holder.imageView(R.id.user_sex_view), userBean.getSex());
        UserControl.setUserLevel(holder.tv(R.id.user_level_view), userBean.getRichlvl());
        holder.tV(R.id.user_name_view).setText(userBean.getNick());
        holder.tV(R.id.user_intro_view).setText(userBean.getIntro());
        holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLayoutType == TYPE_MY_FRIEND) {
                    HnUserHomeActivity.launcher(HnMyAnchorAdapterActivity.this, userBean.getId());
                } else {
                    HnAnchorUserHomeActivity.launcher(HnMyAnchorAdapterActivity.this, userBean.getId());
                }


            }
        });
    }

    /**
     * The border background is applied before the type check, so it is set even on rows where the
     * button is then hidden.
     */
    private void bindFollow(RBaseViewHolder holder, int position, Object bean) {
        final UsersModel.UsersBean.ItemsBean userBean = (UsersModel.UsersBean.ItemsBean) bean;
        bindInviteList(holder, position, bean);
        TextView followView = holder.tV(R.id.follow_view);
        followView.setBackgroundResource(R.drawable.dark_border_selector);
        if(mLayoutType == TYPE_ANCHOR__FOLLOW){
            followView.setVisibility(View.GONE);
        }else{
            followView.setText("取消关注");
            followView.setTextColor(getResources().getColor(R.color.main_text_color_dark));
        }
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success, page 1 of followings for mUid is reloaded, so the cancelled user
                // drops out of the list.
                UserControl.cancelFollow(userBean.getId(), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        UserControl.getUserFollowings(1, mUid);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        T.show(HnMyAnchorAdapterActivity.this, "操作失败.");
                    }
                });
            }
        });
        // This final visibility check overrides the earlier one. The cancel button appears only on
        // the user's own following list, never on an anchor's.
        if (isMe() && mLayoutType != TYPE_ANCHOR__FOLLOW) {
            followView.setVisibility(View.VISIBLE);
        } else {
            followView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty mUid means the list belongs to the signed-in user. The launcher overloads without a
     * uid pass "", so those screens always count as the user's own.
     */
    private boolean isMe() {
        return TextUtils.isEmpty(mUid) || TextUtils.equals(mUid, UserControl.getUserId());
    }

    private void bindFollower(RBaseViewHolder holder, int position, Object bean) {
        final UsersModel.UsersBean.ItemsBean userBean = (UsersModel.UsersBean.ItemsBean) bean;
        bindInviteList(holder, position, bean);
        TextView followView = holder.tV(R.id.follow_view);
        // A follow or cancel button appears only on the user's own follower list. On a success of
        // either action, page 1 is reloaded so each row's followed state is refreshed from the
        // server.
        if (isMe() && mLayoutType != TYPE_ANCHOR__FOLLOWER) {
            followView.setVisibility(View.VISIBLE);
        } else {
            followView.setVisibility(View.GONE);
        }
        if (userBean.isFollowed()) {
            followView.setBackgroundResource(R.drawable.dark_border_selector);
            followView.setText("取消关注");
            followView.setTextColor(getResources().getColor(R.color.main_text_color_dark));
            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserControl.cancelFollow(userBean.getId(), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            UserControl.getUserFollowers(1, mUid);
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            T.show(HnMyAnchorAdapterActivity.this, "操作失败.");
                        }
                    });
                }
            });
        } else {
            followView.setBackgroundResource(R.drawable.yellow_border_selector);
            followView.setText("+关注");
            followView.setTextColor(getResources().getColor(R.color.manage_text));
            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserControl.addFollow(userBean.getId(), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            UserControl.getUserFollowers(1, mUid);
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            T.show(HnMyAnchorAdapterActivity.this, "操作失败.");
                        }
                    });
                }
            });
        }
    }

    /**
     * Ranking rows reuse the user binding, then add the rank marker. Positions 0–2 show medal
     * images and later positions show a 1-based number. For example, position 3 shows "4".
     */
    private void bindFollowerList(RBaseViewHolder holder, int position, Object bean) {
        bindInviteList(holder, position, bean);
        if (position == 0) {
            holder.imgV(R.id.image_view).setImageResource(R.drawable.paihang_first);
        } else if (position == 1) {
            holder.imgV(R.id.image_view).setImageResource(R.drawable.paihang_second);
        } else if (position == 2) {
            holder.imgV(R.id.image_view).setImageResource(R.drawable.paihang_thirdly);
        }
        if (position > 2) {
            holder.imgV(R.id.image_view).setVisibility(View.GONE);
            holder.v(R.id.num_view).setVisibility(View.VISIBLE);
        } else {
            holder.imgV(R.id.image_view).setVisibility(View.VISIBLE);
            holder.v(R.id.num_view).setVisibility(View.GONE);
        }
        // Set for every row, so recycled top-three rows hold the correct number even though it
        // stays hidden.
        holder.tV(R.id.num_view).setText((position + 1) + "");
    }

}
