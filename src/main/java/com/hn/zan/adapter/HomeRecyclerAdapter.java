/*
 * Builds the home screen feed as a RecyclerView adapter in which each adapter position stands for
 * a fixed section: position 0 is an image banner, 1 a grid of eight shortcut buttons, 2 a topic
 * card, then recent posts, albums, videos and three store rows. getItemViewType turns the position
 * into a type constant, getItemLayoutId picks the layout for that type, and onBindView hands the
 * holder to one of the BaseItem helpers, which call the handle methods that inflate child views
 * from the item's lists. Shortcut taps pass login and partner checks before command() opens the
 * target screen through TransitionActivity, revealing from the tapped view's centre. The partner
 * found by the last check is kept in the static mPartnerBean, shared by all instances, and banner
 * images are read from mHomeImgsBeen at bind time.
 */
package com.hn.zan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.OnRequestErrCallBack;
import com.hn.library.http.RequestParam;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToast;
import com.hn.zan.R;
import com.hn.zan.activity.ALfLoveLiveActivity;
import com.hn.zan.activity.AlfFriendListActivity;
import com.hn.zan.activity.AlfLoveVideoDetailActivity;
import com.hn.zan.activity.AlfRadioSetDetailActivity;
import com.hn.zan.activity.HnDyjxActivity;
import com.hn.zan.activity.HnFindActivity;
import com.hn.zan.activity.HnLoveChatActivity;
import com.hn.zan.activity.HnLoveDiaryActivity;
import com.hn.zan.activity.HnLoveMarkDayActivity;
import com.hn.zan.activity.HnLovePhotoActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnNearbyActivity;
import com.hn.zan.activity.HnShopSpecialListActivity;
import com.hn.zan.activity.HnStateDetailSubActivity;
import com.hn.zan.activity.HnWebActivity;
import com.hn.zan.application.AppInit;
import com.hn.zan.base.TransitionActivity;
import com.hn.zan.bean.model.HomeImgsModel;
import com.hn.zan.bean.model.HomePageListModel;
import com.hn.zan.bean.model.HomeShopModel;
import com.hn.zan.bean.model.PartnerModel;
import com.hn.zan.bean.model.RoomModel;
import com.hn.zan.control.NearbyControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.eventbus.ChatEvent;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.http.HnHttpUtils;
import com.hn.zan.play.HnAudienceActivity;
import com.hn.zan.utils.Banner;
import com.hn.zan.utils.CommonUtil;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.viewmode.HomeViewMode;
import com.hn.zan.widget.AutoViewPager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * One ItemsBean per section; the adapter position, not the bean's contents, decides which section
 * layout and binder are used, so the data list must be ordered to match the position table in
 * getItemViewType.
 */
public class HomeRecyclerAdapter extends RBaseAdapter<HomeShopModel.HomeShopBean.ItemsBean> {
    /**
     * Used both as the log tag and as the request tag passed to HnHttpUtils in enterRoom.
     */
    static final String TAG = "HomeRecyclerAdapter";
    /**
     * These values are RecyclerView view-type ids and must stay distinct from one another; from
     * position 5 on, the type id no longer equals the position (position 5 is type 8, position 6
     * is type 7).
     */
    public static final int ITEM_TYPE_PAGER = 1;       // 轮播图
    public static final int ITEM_TYPE_COMMAND = 2;     // 命令
    public static final int ITEM_TYPE_ACTIVITY = 3;    // 话题
    public static final int ITEM_TYPE_DYNAMIC = 4;    // 动态
    public static final int ITEM_TYPE_ALBUM = 5;    // 相册
    public static final int ITEM_TYPE_VIDEO = 8;    // 视频
    public static final int ITEM_TYPE_LIVE = 6;    // 直播
    public static final int ITEM_TYPE_STORE = 7;    // 商城
    public static final int ITEM_TYPE_LIFE_STORE = 9;    // 生活商城
    public static final int ITEM_DUTY_FREE_STORE = 10;
    private HomeRecyclerAdapter.PagerItem mPagerItem;
    /**
     * Filled from outside the adapter; PagerItem copies its logos into banner URLs each time the
     * banner row binds, and banner clicks index back into this same list.
     */
    public ArrayList<HomeImgsModel.HomeImgsBean> mHomeImgsBeen = new ArrayList<>();
    /**
     * Each section helper is created once and reused for every bind of its row; CommandItem also
     * keeps the latest CommandAdapter it built so updateLoveNum can refresh the unread badge.
     */
    private HomeRecyclerAdapter.CommandItem mCommandItem = new CommandItem();
    private HomeRecyclerAdapter.ActivityItem mActivityItem = new ActivityItem();
    private HomeRecyclerAdapter.DynamicItem mDynamicItem = new DynamicItem();
    private HomeRecyclerAdapter.VideoItem mVideoItem = new VideoItem();
    private HomeRecyclerAdapter.AlbumItem mAlbumItem = new AlbumItem();
    private HomeRecyclerAdapter.LiveItem mLiveItem = new LiveItem();
    private HomeRecyclerAdapter.StoreItem mStoreItem = new StoreItem();
    /**
     * Scratch fields written by getItemViewType and getItemLayoutId and returned from them.
     */
    int type = 0;
    int layoutRes = 0;
    private HnSwipeRefreshLayout mHnSwipeRefreshLayout;

    /**
     * The swipe layout is handed to PagerItem as well as kept here.
     */
    public HomeRecyclerAdapter(Context context, HnSwipeRefreshLayout hnSwipeRefreshLayout) {
        super(context);
        mHnSwipeRefreshLayout = hnSwipeRefreshLayout;
        mPagerItem = new PagerItem(hnSwipeRefreshLayout);
    }

    /**
     * Maps position to type one to one, for example position 4 gives ITEM_TYPE_ALBUM (5) and
     * position 7 gives ITEM_TYPE_LIFE_STORE (9).
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                type = ITEM_TYPE_PAGER;
                break;
            case 1:
                type = ITEM_TYPE_COMMAND;
                break;
            case 2:
                type = ITEM_TYPE_ACTIVITY;
                break;
            case 3:
                type = ITEM_TYPE_DYNAMIC;
                break;
            case 4:
                type = ITEM_TYPE_ALBUM;
                break;
            case 5:
                type = ITEM_TYPE_VIDEO;
                break;
            case 6:
                type = ITEM_TYPE_STORE;
                break;
            case 7:
                type = ITEM_TYPE_LIFE_STORE;
                break;
            case 8:
                type = ITEM_DUTY_FREE_STORE;
                break;
        }
        return type;
    }

    /**
     * Dynamic and album rows share one layout, and the three store types share another, so the
     * handle methods look up the same view ids for each pair.
     */
    @Override
    protected int getItemLayoutId(int viewType) {
        switch (viewType) {
            case ITEM_TYPE_PAGER:
                layoutRes = R.layout.live_recycler_item_viewpager;
                break;
            case ITEM_TYPE_COMMAND:
                layoutRes = R.layout.home_recycler_item_command;
                break;
            case ITEM_TYPE_ACTIVITY:
                layoutRes = R.layout.home_recycler_item_activity_top;
                break;
            case ITEM_TYPE_DYNAMIC:
                layoutRes = R.layout.home_recycler_item_dynamic;
                break;
            case ITEM_TYPE_ALBUM:
                layoutRes = R.layout.home_recycler_item_dynamic;
                break;
            case ITEM_TYPE_VIDEO:
                layoutRes = R.layout.home_recycler_item_video;
                break;
            case ITEM_TYPE_STORE:
                layoutRes = R.layout.home_recycler_item_store;
                break;
            case ITEM_TYPE_LIFE_STORE:
                layoutRes = R.layout.home_recycler_item_store;
                break;
            case ITEM_DUTY_FREE_STORE:
                layoutRes = R.layout.home_recycler_item_store;
                break;
        }
        return layoutRes;
    }

    /**
     * Dispatches on the holder's view type; the three store variants all go to StoreItem, which
     * tells them apart by the bean's type tip, and ITEM_TYPE_LIVE binds nothing here.
     */
    @Override
    protected void onBindView(RBaseViewHolder viewHolder, int i, HomeShopModel.HomeShopBean.ItemsBean bean) {
        switch (viewHolder.getViewType()) {
            case ITEM_TYPE_PAGER:
                mPagerItem.onBindView(viewHolder, i, bean);
                break;
            case ITEM_TYPE_COMMAND:
                mCommandItem.onBindView(viewHolder, i, bean);
                break;
            case ITEM_TYPE_ACTIVITY:
                mActivityItem.onBindView(viewHolder, i, bean);
                break;
            case ITEM_TYPE_DYNAMIC:
                mDynamicItem.onBindView(viewHolder, i, bean);
                break;
            case ITEM_TYPE_ALBUM:
                mAlbumItem.onBindView(viewHolder, i, bean);
                break;
            case ITEM_TYPE_VIDEO:
                mVideoItem.onBindView(viewHolder, i, bean);
                break;
            case ITEM_TYPE_STORE:
            case ITEM_DUTY_FREE_STORE:
            case ITEM_TYPE_LIFE_STORE:
                mStoreItem.onBindView(viewHolder, i, bean);
                break;
            case ITEM_TYPE_LIVE:
                break;
        }
    }


    /**
     * Binds a live-stream row by delegating to handleLive.
     */
    public class LiveItem extends BaseItem {

        @Override
        public void onBindView(RBaseViewHolder viewHolder, int i, HomeShopModel.HomeShopBean.ItemsBean bean) {
            handleLive(viewHolder, i, bean);
            Log.e("onBindView", "LiveItem");
        }
    }

    /**
     * Binds any of the three store rows; handleStore uses the bean's type tip to choose where taps
     * lead.
     */
    public class StoreItem extends BaseItem {

        @Override
        public void onBindView(RBaseViewHolder viewHolder, int i, HomeShopModel.HomeShopBean.ItemsBean bean) {
            handleStore(viewHolder, i, bean);
            Log.e("onBindView", "AlbumItem");
        }
    }

    /**
     * Binds the video row through handleVideo.
     */
    public class VideoItem extends BaseItem {

        @Override
        public void onBindView(RBaseViewHolder viewHolder, int i, HomeShopModel.HomeShopBean.ItemsBean bean) {
            handleVideo(viewHolder, i, bean);
            Log.e("onBindView", "AlbumItem");
        }
    }

    /**
     * Binds the album row through handleAlbum.
     */
    public class AlbumItem extends BaseItem {

        @Override
        public void onBindView(RBaseViewHolder viewHolder, int i, HomeShopModel.HomeShopBean.ItemsBean bean) {
            handleAlbum(viewHolder, i, bean);
            Log.e("onBindView", "AlbumItem");
        }
    }

    /**
     * Binds the recent-posts row through handleDynamic.
     */
    public class DynamicItem extends BaseItem {


        @Override
        public void onBindView(RBaseViewHolder viewHolder, int i, HomeShopModel.HomeShopBean.ItemsBean bean) {
            handleDynamic(viewHolder, i, bean);
            Log.e("onBindView", "DynamicItem");
        }
    }

    /**
     * 活动
     */
    private class ActivityItem extends BaseItem {


        /**
         * When the bean has no topic data the container is left as it was, so a recycled holder
         * keeps whatever it showed before.
         */
        public void onBindView(final RBaseViewHolder viewHolder, final int i, final HomeShopModel.HomeShopBean.ItemsBean bean) {
            Log.e("onBindView", "ActivityItem");
            if (bean.getTopicBean() != null) {
                handleTopic(viewHolder, i, bean);
            }
        }
    }

    /**
     * 命令， 快捷按钮
     */
    private class CommandItem extends BaseItem {
        /**
         * Holds the state of the shortcut grid; a fresh data list and adapter are made on every
         * bind.
         */
        private RRecyclerView mRecyclerView;
        private List<CommandItemBean> mDatas;
        CommandAdapter mCommandAdapter;

        @Override
        public void onBindView(RBaseViewHolder viewHolder, int i, HomeShopModel.HomeShopBean.ItemsBean bean) {
            // Rebuilding on each bind resets the grid, and replaces mCommandAdapter with the new
            // instance that updateLoveNum later notifies.
            initView(viewHolder);
        }

        private void initView(RBaseViewHolder viewHolder) {
            mRecyclerView = viewHolder.reV(R.id.recycler_view);
            mCommandAdapter = new CommandAdapter(mContext, getDatas());
            mRecyclerView.setItemAnim(false);
            mRecyclerView.setAdapter(mCommandAdapter);
        }

        /**
         * Produces exactly eight entries, indices 0 to 7; the index is the shortcut id used later
         * by the click handler and by command(), so the order here must match those switches.
         */
        public List<CommandItemBean> getDatas() {
            mDatas = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                CommandItemBean item = new CommandItemBean();
                item.imageRes = getImageRes(i);
                item.title = getTitle(i);
                mDatas.add(item);
            }
            return mDatas;
        }

        /**
         * Index 7 falls to the default branch, giving the last shortcut its icon.
         */
        private int getImageRes(int i) {
            int res = R.drawable.fujinderen;
            switch (i) {
                case 0:
                    res = R.drawable.fujinderen;
                    break;
                case 1:
                    res = R.drawable.faxian;
                    break;
                case 2:
                    res = R.drawable.aiqingrexian;
                    break;
                case 3:
                    res = R.drawable.haoyougongfenxiang;
                    break;
                case 4:
                    res = R.drawable.miailiaotian;
                    break;
                case 5:
                    res = R.drawable.miaixiangche;
                    break;
                case 6:
                    res = R.drawable.jinianri;
                    break;
                default:
                    res = R.drawable.rijiben;
                    break;
            }
            return res;
        }

        /**
         * Every index is covered by the switch, so the initial value never survives; index 7 comes
         * from the default branch.
         */
        private String getTitle(int i) {
            String title = "附近的人";
            switch (i) {
                case 0:
                    title = "交友社区";
                    break;
                case 1:
                    title = "情感坊";
                    break;
                case 2:
                    title = "爱之声";
                    break;
                case 3:
                    title = "通讯录";
                    break;
                case 4:
                    title = "蜜爱聊天";
                    break;
                case 5:
                    title = "蜜爱相册";
                    break;
                case 6:
                    title = "纪念日";
                    break;
                default:
                    title = "日记本";
                    break;

            }
            return title;
        }

        /**
         * Plain holder pairing an icon resource with a label for one shortcut cell.
         */
        class CommandItemBean {
            public int imageRes;
            public String title;
        }

        class CommandAdapter extends RBaseAdapter<CommandItemBean> {

            public CommandAdapter(Context context, List<CommandItemBean> datas) {
                super(context, datas);
            }

            /**
             * Binds icon and label, installs the click rules for the cell's index, and shows the
             * unread badge on the chat cell.
             */
            @Override
            protected void onBindView(RBaseViewHolder holder, final int i, CommandItemBean bean) {
                holder.imgV(R.id.image_view).setImageResource(bean.imageRes);
                holder.tV(R.id.text_view).setText(bean.title);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Indices 4 to 7 need both a login and a partner, index 3 needs only a
                        // login, and indices 0 to 2 open without checks.
                        if (i > 3) {
                            // 对情感情境做特殊处理.
                            if (LoginUtil.isLogin()) {
                                // 每次点击都重新查询情侣关系
                                mPartnerBean = null;
                                if (mPartnerBean != null) {
                                    handleCommand(i, v);
                                    NearbyControl.hasPartner(new HnResponseHandler<PartnerModel>(PartnerModel.class) {
                                        @Override
                                        public void hnSuccess(String data) {
                                            PartnerModel bean = model;
                                            mPartnerBean = bean.d;
                                        }

                                        @Override
                                        public void hnErr(int code, String msg) {
                                            mPartnerBean = null;
                                        }
                                    });
                                } else {
                                    // Asks the server for the current partner; on success the
                                    // partner is stored in the shared static and the shortcut
                                    // proceeds, and on error it is cleared and the not-lovers
                                    // dialog offers the nearby screen instead.
                                    NearbyControl.hasPartner(new HnResponseHandler<PartnerModel>(PartnerModel.class) {
                                        @Override
                                        public void hnSuccess(PartnerModel dataBean, String data) {
                                            mPartnerBean = dataBean.d;
                                            handleCommand(i, v);
                                        }

                                        @Override
                                        public void hnSuccess(String data) {

                                        }

                                        @Override
                                        public void hnErr(int errorCode, String errorMsg) {
                                            mPartnerBean = null;
                                            // 提示不是情侣
                                            showNotLoversDialog(v);
                                        }
                                    });
                                }
                            } else {
                                // Casts mContext, so the adapter must be created with an
                                // AppCompatActivity context for these taps to work.
                                LoginUtil.loginTip((AppCompatActivity) mContext);
                            }
                        } else if (i == 3) {
                            if (LoginUtil.isLogin()) {
                                command((AppCompatActivity) mContext, v, i);
                            } else {
                                LoginUtil.loginTip((AppCompatActivity) mContext);
                            }
                        } else {
                            command((AppCompatActivity) mContext, v, i);
                        }
                    }
                });

                // Only the chat cell (index 4) shows the count, and only when
                // HomeViewMode.messageNum is positive, for example 3 shows "3"; other cells and a
                // zero count hide the badge with INVISIBLE, which keeps its space in the layout.
                if (i == 4 && HomeViewMode.messageNum > 0) {
                    holder.tv(R.id.msg_noread_view).setVisibility(View.VISIBLE);
                    holder.tv(R.id.msg_noread_view).setText("" + HomeViewMode.messageNum);
                } else {
                    holder.v(R.id.msg_noread_view).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.home_recycler_item_command_subitem;
            }


            /**
             * Index 4 opens the chat directly with the partner's id, nickname and dialog id, so
             * mPartnerBean must be non-null here, which the success callback guarantees by setting
             * it first; other indices use the shared transition launcher.
             */
            private void handleCommand(int i, View v) {
                if (i == 4) {
                    HnLoveChatActivity.launcher((AppCompatActivity) mContext, new ChatEvent(mPartnerBean.getId(), mPartnerBean.getNick(), mPartnerBean.dialog_id, true));
                } else {
                    command((AppCompatActivity) mContext, v, i);
                }
            }
        }


    }

    /**
     * Launches the screen for a shortcut index with a circular reveal starting from the centre of
     * the tapped view.
     */
    public static void command(AppCompatActivity activity, View view, int i) {
        int[] location = new int[2];

        // Window coordinates rather than screen coordinates are taken, so the origin matches the
        // activity window the transition draws in.
        view.getLocationInWindow(location); //获取在当前窗口内的坐标

        float viewWidth = view.getMeasuredWidth();
        float viewHeight = view.getMeasuredHeight();

        // Worked example: a 200 by 100 view at window position (40, 300) gives entryX 140, entryY
        // 350, maxRadius 200 and realRadius 25.
        float entryX = location[0] + (viewWidth / 2f);
        float entryY = location[1] + (viewHeight / 2f);
        float maxRadius = Math.max(viewWidth, viewHeight);
        float realRadius = maxRadius / 8f;
        Class activityClass = null;
        // Index 7, like any index not listed, falls to the default branch and opens the diary
        // screen; index 8 reaches the mark-day screen the same as 6.
        switch (i) {
            case 0:
                activityClass = HnNearbyActivity.class;
                break;
            case 1:
                activityClass = HnFindActivity.class;
                break;
            case 2:
                activityClass = ALfLoveLiveActivity.class;
                break;
            case 3:
                activityClass = AlfFriendListActivity.class;
                break;
            case 4:
                activityClass = HnLoveChatActivity.class;
                break;
            case 5:
                activityClass = HnLovePhotoActivity.class;
                break;
            case 6:
                activityClass = HnLoveMarkDayActivity.class;
                break;
            case 8:
                activityClass = HnLoveMarkDayActivity.class;
                break;
            default:
                activityClass = HnLoveDiaryActivity.class;
                break;
        }
        if (activityClass != null) {
            TransitionActivity.launcher(activity, activityClass, entryX, entryY, realRadius);
        }

    }

    /**
     * Created lazily on first use and then reused, so its title and texts are set only once.
     */
    private HnCommonDialogFragment notLoversDialog;
    /**
     * Static, so it is shared by every adapter instance; it is written by the partner query
     * callbacks and read by handleCommand.
     */
    public static PartnerModel.PartnerBean mPartnerBean;

    /**
     * Shows a dialog saying the feature is only for couples; its OK button opens the nearby screen
     * through command() with index 0.
     */
    private void showNotLoversDialog(final View v) {
        if (notLoversDialog == null) {
            notLoversDialog = new HnCommonDialogFragment();
            notLoversDialog.setTitle("不能使用该功能")
                    .setContent("抱歉, 该功能只对情侣开放. 赶快去添加你的另一半吧");
            notLoversDialog.setOkText("去附近看看");
        }
        // The listener is replaced on every call so the reveal starts from the view tapped this
        // time rather than from the one captured when the dialog was first made.
        notLoversDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeRecyclerAdapter.command((AppCompatActivity) mContext, v, 0);
            }
        });
        // Uses the activity's support fragment manager under the tag "not_lovers", which again
        // requires mContext to be an AppCompatActivity.
        notLoversDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "not_lovers");
    }

    /**
     * Delegates to PagerItem, which reads the page from its own pager field.
     */
    public int getCurrentItem() {
        return mPagerItem.getCurrentItem();
    }

    public void setCurrentItem(int currentItem) {
        mPagerItem.setCurrentItem(currentItem);
    }

    /**
     * Rebinds only item 4 of the shortcut grid, the chat cell, so it rereads
     * HomeViewMode.messageNum; nothing happens before the grid has been bound once, and any
     * exception is printed rather than thrown.
     */
    public void updateLoveNum() {
        try {
            if (mCommandItem != null) {
                if (mCommandItem.mCommandAdapter != null) {
                    mCommandItem.mCommandAdapter.notifyItemChanged(4);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Common shape of the per-section binders that onBindView dispatches to.
     */
    static abstract class BaseItem {
        public abstract void onBindView(RBaseViewHolder viewHolder, int i, HomeShopModel.HomeShopBean.ItemsBean bean);
    }

    /**
     * Binds the banner row; the swipe layout it is given is kept but not used by the binding shown
     * here.
     */
    private class PagerItem extends BaseItem {
        HnSwipeRefreshLayout mHnSwipeRefreshLayout;
        AutoViewPager mViewPager;

        public PagerItem(HnSwipeRefreshLayout hnSwipeRefreshLayout) {
            mHnSwipeRefreshLayout = hnSwipeRefreshLayout;
        }

        @Override
        public void onBindView(RBaseViewHolder viewHolder, int i, HomeShopModel.HomeShopBean.ItemsBean bean) {
            initView(viewHolder);
        }

        private void initView(RBaseViewHolder viewHolder) {
            // Builds the URL list afresh on every bind, so changes to mHomeImgsBeen show up the
            // next time the banner row binds.
            Banner banner = (Banner) viewHolder.v(R.id.hot_banner);
            final List<String> pics = new ArrayList<>();
            for (int i = 0; i < mHomeImgsBeen.size(); i++) {
                // Each URL is AppInit.ossUri followed by the item's logo path, with no handling
                // through OssUtil as the other rows use.
                pics.add(AppInit.ossUri + mHomeImgsBeen.get(i).getLogo());
            }
            //设置banner样式
            banner.setBannerStyle(4);

            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
            //设置图片网址或地址的集合
            banner.setImages(pics);
            //设置轮播间隔时间
            banner.setDelayTime(3000);

            // Opens a web page for the tapped slide using that slide's title and href.
            banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
                @Override
                public void OnBannerClick(View view, int i) {
                    try {
                        // The click position is shifted down by one before it is used as an index
                        // into mHomeImgsBeen, so the first slide maps to element 0 of the list.
                        HomeImgsModel.HomeImgsBean homeImgsBean = mHomeImgsBeen.get(i - 1);
                        String href = homeImgsBean.getHref();
                        // Only an href of at least two characters opens a page; empty, null or
                        // one-character links are ignored, and a NullPointerException while
                        // reading the bean is printed rather than thrown.
                        if (!TextUtils.isEmpty(href) && href.length() >= 2) {

                            HnWebActivity.launcher((Activity) mContext, homeImgsBean.getTitle(), href);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        private int getCurrentItem() {
            return mViewPager.getCurrentItem();
        }

        private void setCurrentItem(int currentItem) {
            mViewPager.setCurrentItem(currentItem);
        }
    }

    /**
     * Fills the live row with one card per stream, each opening the room through enterRoom.
     */
    private void handleLive(RBaseViewHolder viewHolder, int i, HomeShopModel.HomeShopBean.ItemsBean bean) {
        // 塞入数据
        viewHolder.tv(R.id.tv_dynamic_title).setText("爱播舞台");
        if (bean.getLiveBean() != null) {

            final LinearLayout view = (LinearLayout) viewHolder.v(R.id.layout_dynamic);
            // The "more" link casts mContext to HnMainActivity, so it works only when the adapter
            // lives in that activity.
            viewHolder.v(R.id.tv_dynamic_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HnMainActivity) mContext).showLiveFragment();
                }
            });
            view.setOrientation(LinearLayout.HORIZONTAL);
            // Cards are added by hand, so the container is emptied first; without this a recycled
            // holder would gain another full set on each bind.
            view.removeAllViews();//清空下数据
            for (int j = 0; j < bean.getLiveBean().size(); j++) {
                final HomePageListModel.DBean.LiveBean liveBean = bean.getLiveBean().get(j);
                RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.home_recycler_item_live, null, false);
                // Weight 1 on each card shares the row's width equally among the cards.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.live_img_logo);
                // The background URL is used as given, not passed through OssUtil.handleUrl as the
                // other rows do.
                simpleDraweeView.setImageURI(liveBean.getLivebg());

                ((TextView) itemView.findViewById(R.id.live_tv_name)).setText(liveBean.getNick());
                ((TextView) itemView.findViewById(R.id.live_tv_count)).setText(liveBean.getPlaynum());

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterRoom(liveBean.getId());
                    }
                });
                view.addView(itemView);
            }
        }
    }

    /**
     * Shows a loading dialog, sends the room id as "rid" to the enter-room endpoint, and on
     * success opens the audience screen with the returned room info.
     */
    public void enterRoom(String ridid) {
        Dialog.show(mContext);
        RequestParam param = RequestParam.builder(mContext);
        param.put("rid", ridid);

        // Results come back through the RoomModel handler; the two error callbacks passed to it
        // take no action of their own.
        HnHttpUtils.getRequest(mContext, "1/enterroom", param, TAG, new HnResponseHandler<RoomModel>(new OnRequestErrCallBack() {
            @Override
            public void loginErr(int errorCode, String data) {
            }

            @Override
            public void costErr(int errorCode, String data) {
            }
        }, RoomModel.class) {
            @Override
            public void hnErr(int code, String msg) {
                // The loading dialog is hidden before the toast, so a failure does not leave it on
                // screen.
                Dialog.hide();
                HnToast.showToastShort("进入房间失败：" + msg);
            }

            @Override
            public void hnSuccess(String data) {

                // A response without room data only hides the dialog and stays on the current
                // screen.
                if (model.getD() == null) {
                    Dialog.hide();
                    return;
                }
                String chartUrl = model.getD().getNotify();

                HnLogUtils.d(TAG, "请求进入直播房间结果：" + data);
                HnLogUtils.d(TAG, "获取主播拉流地址是：" + model.getD().getLive());
                HnLogUtils.d(TAG, "用户获取聊天室地址是：" + chartUrl);
                Intent intent = new Intent(mContext, HnAudienceActivity.class);
                // The whole room object goes into the intent under "roomInfo", which the audience
                // screen reads.
                intent.putExtra("roomInfo", model.getD());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);// 新任务启动, 且不显示在最近任务中.
                mContext.startActivity(intent);
                Dialog.hide();
            }
        });
    }

    /**
     * Fills a store row with up to one cell per goods item and pads short rows, and picks the
     * "more" and cell targets from the bean's type tip.
     */
    private void handleStore(RBaseViewHolder viewHolder, int i, HomeShopModel.HomeShopBean.ItemsBean bean) {
        viewHolder.tv(R.id.tv_store_title).setText(bean.getTitle());
        if (bean.getStoreBean() != null) {
            final LinearLayout view = (LinearLayout) viewHolder.v(R.id.layout_store);
            // Life-store and duty-free rows open their own mini programs; any other tip opens
            // HnDyjxActivity for the current user id.
            if (bean.getTypeTip().equals("TYPE_TIP_LIFE_STORE")) {
                viewHolder.v(R.id.tv_store_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToLifeStore();
                    }
                });
            } else if (bean.getTypeTip().equals("TYPE_TIP_DUTY_FREE_STORE")) {
                viewHolder.v(R.id.tv_store_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToDutyFreeStore(bean.getUrl());
                    }
                });
            } else {

                viewHolder.v(R.id.tv_store_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HnDyjxActivity.launcher(mContext, UserControl.getUserId());
                    }
                });
            }
            // Orientation is forced to horizontal so the weighted cells sit side by side.
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.removeAllViews();//清空下数据
            for (int j = 0; j < bean.getStoreBean().size(); j++) {
                final HomePageListModel.DBean.GoodsBean goodsBean = bean.getStoreBean().get(j);
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.home_recycler_item_store_item, null, false);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.item_store_img);
                simpleDraweeView.setImageURI(OssUtil.handleUrl(goodsBean.getDefault_img()));

                TextView textView = (TextView) itemView.findViewById(R.id.item_store_title);
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textView.setText(goodsBean.getGoods_name());

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type tip is read again at tap time from the bean captured when the
                        // row was bound.
                        if (bean.getTypeTip().equals("TYPE_TIP_LIFE_STORE")) {
                            goToLifeStore();
                        } else if (bean.getTypeTip().equals("TYPE_TIP_DUTY_FREE_STORE")) {
                            goToDutyFreeStore(goodsBean.getUrl());
                        } else {
                            // Non-special store cells open HnDyjxActivity with the user id and a
                            // detail URL built from the goods id.
                            HnDyjxActivity.launcher(mContext, UserControl.getUserId(), "http://goods.example/detail/" + goodsBean.getGoods_id());
                        }
                    }
                });
                view.addView(itemView);
            }
            // Pads the row to three weighted slots with empty views so that one or two goods keep
            // a third of the width each; for example 2 goods add 1 spacer, and rows of three or
            // more get none.
            if (bean.getStoreBean().size() < 3) {
                for (int j = 0; j < 3 - bean.getStoreBean().size(); j++) {
                    View itemView = new View(mContext);
                    itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    view.addView(itemView);
                }
            }
        }
    }

    /**
     * Opens the duty-free mini program at the given URL with the fixed id and the argument "1"
     * passed through to CommonUtil.
     */
    private void goToDutyFreeStore(String url) {
        CommonUtil.goToMp(mContext, url, "YOUR_MINI_PROGRAM_ID", "1");
    }

    /**
     * Opens the life-store mini program with the current user id encoded as its member id.
     */
    private void goToLifeStore() {
        try {
            String userId = UserControl.getUserId();
            // The id's bytes are Base64-encoded and then URL-encoded so characters such as "="
            // survive in a URL; for example "42" becomes "NDI=" and then "NDI%3D".
            String memberId = Base64.getEncoder().encodeToString(userId.getBytes());
            memberId = URLEncoder.encode(memberId, "UTF-8");
            String appId = "YOUR_UNI_MP_APP_ID";
            CommonUtil.goToUniMp(mContext, appId, memberId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the album row with weighted album cards that open the radio-set detail screen, and
     * pads it to three slots like the store row.
     */
    private void handleAlbum(RBaseViewHolder viewHolder, int i, HomeShopModel.HomeShopBean.ItemsBean bean) {
        viewHolder.tv(R.id.tv_dynamic_title).setText("柠檬之夜");
        if (bean.getAlbumBean() != null) {

            final LinearLayout view = (LinearLayout) viewHolder.v(R.id.layout_dynamic);
            // The row's "more" link opens the same screen as shortcut index 2.
            viewHolder.v(R.id.tv_dynamic_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ALfLoveLiveActivity.class);
                    mContext.startActivity(intent);
                }
            });
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.removeAllViews();//清空下数据
            for (int j = 0; j < bean.getAlbumBean().size(); j++) {
                final HomePageListModel.DBean.AlbumBean albumBean = bean.getAlbumBean().get(j);
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_loveline_radioset_new, null, false);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.item_loveline_img);
                simpleDraweeView.setImageURI(OssUtil.handleUrl(albumBean.getLogo()));

                ((TextView) itemView.findViewById(R.id.item_loveline_title)).setText(albumBean.getName());
                ((TextView) itemView.findViewById(R.id.item_loveline_num)).setText(albumBean.getPlaycount());

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlfRadioSetDetailActivity.launcher(mContext, albumBean.getId(), 2);
                    }
                });
                view.addView(itemView);
            }
            // One or two albums are padded with empty weighted views to three slots so each card
            // stays a third wide.
            if (bean.getAlbumBean().size() < 3) {
                for (int j = 0; j < 3 - bean.getAlbumBean().size(); j++) {
                    View itemView = new View(mContext);
                    itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    view.addView(itemView);
                }
            }
        }
    }

    /**
     * Fills the video row; unlike the album row it sets no title and no "more" link, and it uses
     * its own container id.
     */
    private void handleVideo(RBaseViewHolder viewHolder, int i, HomeShopModel.HomeShopBean.ItemsBean bean) {
        if (bean.getVideoBean() != null) {

            final LinearLayout view = (LinearLayout) viewHolder.v(R.id.layout_video);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.removeAllViews();//清空下数据
            for (int j = 0; j < bean.getVideoBean().size(); j++) {
                final HomePageListModel.DBean.VideoBean videoBean = bean.getVideoBean().get(j);
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.home_recycler_item_video_item, null, false);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.item_log_img);
                simpleDraweeView.setImageURI(OssUtil.handleUrl(videoBean.getLogo()));
                ((TextView) itemView.findViewById(R.id.item_video_title)).setText(videoBean.getName());

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the video detail screen for the tapped video, passing the fixed
                        // mode value 2 as the album cells do.
                        AlfLoveVideoDetailActivity.launcher(mContext, videoBean.getId(), 2);
                    }
                });
                view.addView(itemView);
            }
            // Pads to three slots in the same way as the album and store rows.
            if (bean.getVideoBean().size() < 3) {
                for (int j = 0; j < 3 - bean.getVideoBean().size(); j++) {
                    View itemView = new View(mContext);
                    itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    view.addView(itemView);
                }
            }
        }
    }

    /**
     * Lists recent posts in the shared dynamic layout, each entry opening its post detail;
     * orientation is not changed here, so the layout's own setting applies.
     */
    private void handleDynamic(RBaseViewHolder viewHolder, int i, HomeShopModel.HomeShopBean.ItemsBean bean) {
        viewHolder.tv(R.id.tv_dynamic_title).setText("最新Love");
        if (bean.getDynamicBean() != null) {

            final LinearLayout view = (LinearLayout) viewHolder.v(R.id.layout_dynamic);
            viewHolder.v(R.id.tv_dynamic_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HnFindActivity.class);
                    mContext.startActivity(intent);
                }
            });
            // Emptied first because entries are added by hand and the holder may be recycled.
            view.removeAllViews();
            for (int j = 0; j < bean.getDynamicBean().size(); j++) {

                final HomePageListModel.DBean.DynamicBean dynamicBean = bean.getDynamicBean().get(j);
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.home_recycler_item_dynamic_item, null, false);

                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) contentView.findViewById(R.id.dynamic_img_logo);
                simpleDraweeView.setImageURI(OssUtil.handleUrl(dynamicBean.getAvatar()));
                ((TextView) contentView.findViewById(R.id.dynamic_tv_title)).setText(dynamicBean.getNick());
                ((TextView) contentView.findViewById(R.id.dynamic_tv_time)).setText(dynamicBean.getAdd_time());
                // Hides the dotted separator under the last entry only, so separators appear only
                // between entries.
                if (j == (bean.getDynamicBean().size() - 1)) {
                    View dotted_line = contentView.findViewById(R.id.dotted_line);
                    dotted_line.setVisibility(View.GONE);
                }
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HnStateDetailSubActivity.launcher((Activity) mContext, dynamicBean.getId());
                    }
                });

                view.addView(contentView);
            }
        }
    }

    /**
     * 话题
     */
    private void handleTopic(RBaseViewHolder viewHolder, int i, HomeShopModel.HomeShopBean.ItemsBean bean) {
        // Called only when the item has a topic bean.
        if (bean.getTopicBean() == null) return;
        // A new topic card is inflated on every bind and the container is emptied first, so
        // rebinding a recycled holder shows one card rather than several.
        final LinearLayout topicItemview = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.home_recycler_item_activity, null, false);
        LinearLayout view = (LinearLayout) viewHolder.v(R.id.home_recycler_item_activity_root_top);
        view.removeAllViews();

        ((TextView) topicItemview.findViewById(R.id.home_topic_item_tv_title)).setText(bean.getType());

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) topicItemview.findViewById(R.id.home_topic_item_img_logo);
        simpleDraweeView.setImageURI(OssUtil.handleUrl(bean.getLogo()));

        ((TextView) topicItemview.findViewById(R.id.home_topic_item_content)).setText(bean.getTitle());
        ((SimpleDraweeView) topicItemview.findViewById(R.id.home_topic_item_img_big)).setImageURI(OssUtil.handleUrl(bean.getImages()));
        ((TextView) topicItemview.findViewById(R.id.home_topic_item_tv_time)).setText(bean.getCtime());
        ((TextView) topicItemview.findViewById(R.id.home_topic_item_tv_tag)).setText(bean.getTags());
        ((ImageView) topicItemview.findViewById(R.id.home_topic_item_img_clear)).setVisibility(View.GONE);
        topicItemview.findViewById(R.id.home_topic_item_img_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        topicItemview.findViewById(R.id.home_recycler_item_activity_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only topics marked by isNet open the special list screen, titled "话题详情" and
                // keyed by the bean id; other topics ignore the tap.
                if (bean.isNet()) {
                    HnShopSpecialListActivity.launcher((Activity) mContext, "话题详情", bean.getId());
                }

            }
        });
        view.addView(topicItemview);
    }

}
