/*
 * Shows one tab's list of live or playback rooms, with the list type taken from its arguments.
 * onResume and onShow request the first page through LiveControl. Results arrive as LiveListModel
 * events and are kept only when their type matches mType. Pulling down reloads the first page.
 * Pulling up fetches the next page, paging by the next-page value stored as the refresh layout's
 * tag, or by the last ctime for playback. The isLoadMore flag decides whether a response is
 * appended or replaces the list, and isDataEnd blocks further pulls. Location events supply the
 * coordinates for the nearby list. Tapping a row asks the server to enter a room, then starts the
 * viewer screen.
 */
package com.hn.zan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToast;
import com.hn.library.utils.L;
import com.hn.library.view.CircleIndicator;
import com.hn.zan.R;
import com.hn.zan.activity.HnAnchorUserHomeActivity;
import com.hn.zan.activity.HnWebActivity;
import com.hn.zan.application.AppInit;
import com.hn.zan.back.BackActivity;
import com.hn.zan.base.HnBaseRecyclerFragment;
import com.hn.zan.bean.EnterBackRoom;
import com.hn.zan.bean.model.EnterBackRoomModel;
import com.hn.zan.bean.model.HomeImgsModel;
import com.hn.zan.bean.model.LiveListModel;
import com.hn.zan.bean.model.RoomModel;
import com.hn.zan.control.LiveControl;
import com.hn.zan.eventbus.AmapEvent;
import com.hn.zan.http.HnHttpUtils;
import com.hn.zan.play.HnAudienceActivity;
import com.hn.zan.utils.Banner;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.RAmap;
import com.hn.zan.utils.Refresh;
import com.hn.zan.widget.AutoViewPager;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class HnLiveListSubFragment extends HnBaseRecyclerFragment<LiveListModel.LiveBean.ItemsBean> {
    /**
     * These codes are also compared with LiveListModel.type, so each tab accepts only the
     * responses for its own list.
     */
    public static final int TYPE_HOT = 1;
    public static final int TYPE_NEW = 2;
    public static final int TYPE_FOLLOW = 3;
    public static final int TYPE_NEAR = 4;
    public static final int TYPE_PLAY_BACK = 5;

    public static final String KEY_TYPE = "key_type";

    /**
     * Hot is used when no arguments were set.
     */
    private int mType = TYPE_HOT;
    /**
     * Set by onLoadMore and cleared by the next matching or failed LiveListModel event. When true,
     * that response is appended instead of replacing the list.
     */
    private boolean isLoadMore = false;

    /**
     * Filled only by a successful AmapEvent; until then they are null and nearby requests carry
     * null coordinates.
     */
    private String mLat;
    private String mLng;

    private String TAG = "HnLiveListSubFragment";
    /**
     * Set only when an appended page's number equals the page total. It is reset only by a pull
     * from the top.
     */
    boolean isDataEnd = false;
    private HnSwipeRefreshLayout mSwipeRefreshLayout;

    public static HnLiveListSubFragment newInstance(int type) {
        HnLiveListSubFragment fragment = new HnLiveListSubFragment();
        Bundle b = new Bundle();
        b.putInt(KEY_TYPE, type);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Static, so every instance shares these banner entries; PagerItem turns them into image URLs
     * and click targets.
     */
    public static ArrayList<HomeImgsModel.HomeImgsBean> mHomeImgsBeen = new ArrayList<>();

    @Override
    protected void initArguments(Bundle savedInstanceState, Bundle arg) {
        // getInt returns 0 when the key is absent, and 0 matches no TYPE_ constant, so onLoadData
        // and onLoadMore would then send no request.
        if (arg != null) {
            this.mType = arg.getInt(KEY_TYPE);
        }
    }

    @Override
    protected void initView() {

        // A location request is started for every tab type. onEvent(AmapEvent) stops it when a
        // result arrives, and onDestroyView stops it too.
        RAmap.init(mBaseActivity).startLocation();

        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        mSwipeRefreshLayout.setDirection(SwipeRefreshLayoutDirection.BOTH);
        mSwipeRefreshLayout.setOnRefreshListener(
                new HnSwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(SwipeRefreshLayoutDirection direction) {
                        // A pull from the top clears the end flag and reloads page one through
                        // onShow, which also shows the loading dialog. A pull from the bottom
                        // after the last page stops the spinner and shows a toast without making a
                        // request.
                        if (direction == SwipeRefreshLayoutDirection.TOP) {
                            isDataEnd = false;
                            onShow();
                        } else {
                            if(isDataEnd){
                                mSwipeRefreshLayout.setRefreshing(false);
                                Dialog.hide();
                                Toast.makeText(mBaseActivity, "已经到底了", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            onLoadMore();
                        }
                    }
                }
        );
    }

    /**
     * Every location result stops location updates. On success the coordinates are stored and page
     * 1 of nearby anchors is requested, whichever tab receives the event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(AmapEvent event) {
        RAmap.stopLocation();
        if (event.result) {
            this.mLat = event.lat;
            this.mLng = event.lng;
            LiveControl.getNearAnchors(this.mLat, this.mLng, 1);
        } else {
            Dialog.hide();
            T.show(mBaseActivity, "定位失败.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i("onResume: " + this.mType);

        // The first page is reloaded on each resume without the loading dialog; onShow does the
        // same with the dialog.
        onLoadData();
    }

    @Override
    protected void onShow() {
        L.i("onShow: " + this.mType);
        Dialog.show(mBaseActivity, false);
        onLoadData();
    }

    private void onLoadData() {
        // Playback starts from ctime 0, and the other types start from page 1. The nearby list
        // also sends the stored coordinates.
        if (mType == TYPE_PLAY_BACK) {
            LiveControl.getHomePlayBackList(0);
        } else if (mType == TYPE_NEW) {
            LiveControl.getNewAnchors(1);
        } else if (mType == TYPE_HOT) {
            LiveControl.getHotAnchors(1);
        } else if (mType == TYPE_FOLLOW) {
            LiveControl.getFollowAnchors(1);
        } else if (mType == TYPE_NEAR) {
            LiveControl.getNearAnchors(mLat, mLng, 1);
        }
    }

    //更多回看ctime
    private int ctime;

    /**
     * isLoadMore is set before the request, so the matching response is appended. Playback
     * continues from the ctime of the last response; the other types pass the next-page value that
     * onEvent stored as the layout's tag.
     */
    private void onLoadMore() {
        isLoadMore = true;
        Dialog.show(mBaseActivity, false);
        if (mType == TYPE_PLAY_BACK) {
            LiveControl.getHomePlayBackList(ctime);
        } else if (mType == TYPE_NEW) {
            LiveControl.getNewAnchors(mSwipeRefreshLayout.getTag());
        } else if (mType == TYPE_HOT) {
            LiveControl.getHotAnchors(mSwipeRefreshLayout.getTag());
        } else if (mType == TYPE_FOLLOW) {
            LiveControl.getFollowAnchors(mSwipeRefreshLayout.getTag());
        } else if (mType == TYPE_NEAR) {
            LiveControl.getNearAnchors(mLat, mLng, mSwipeRefreshLayout.getTag());
        }
    }

    @Override
    protected void onHide() {
        L.i("onHide: " + this.mType);
        Dialog.hide();
    }

    /**
     * The dialog is hidden for every list event, including events for other tabs. A load-more
     * response with no items shows a toast and returns before the paging and empty checks run.
     */
    @Subscribe
    public void onEvent(LiveListModel event) {
        Dialog.hide();
        if (event.result && event.type == mType) {
            mSwipeRefreshLayout.setRefreshing(false);
            HnLogUtils.d("最后一条数据的时间:  " + event.d.getCtime());
            if (isLoadMore) {
                isLoadMore = false;
                if (event.d.getItems() == null || event.d.getItems().size() == 0) {
                    Toast.makeText(mBaseActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The next page is kept on the refresh layout's tag, where onLoadMore reads
                    // it.
                    nextPage = event.d.getNext();
                    mSwipeRefreshLayout.setTag(nextPage);
                    // For example, page 3 with a page total of 3 sets isDataEnd, so the next pull
                    // from the bottom only shows a toast.
                    if (event.d.getPagetotal() == event.d.getPage()) {
                        isDataEnd = true;
                    }
                    ctime = event.d.getCtime();
                    mBaseAdapter.appendData(event.d.getItems());
                    // Scrolls down 100 pixels so the newly appended rows move into view.
                    mRecyclerView.smoothScrollBy(0,100);
                }
            } else {
                mBaseAdapter.resetData(event.d.getItems());
                ctime = event.d.getCtime();
            }
            // Runs for both the append and the reset paths.
            Refresh.checkMoreData(mSwipeRefreshLayout, event.d.getPage(), event.d.getNext());
            checkEmptyData(mSwipeRefreshLayout, false);
        } else {
            // Failed responses, and responses for other types, stop the spinner and clear the
            // load-more flag without touching the list.
            isLoadMore = false;
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(HomeImgsModel event) {
    }

    /**
     * Each row's click targets depend on the tab type. For playback, the avatar opens the anchor's
     * page by uid and the enter button calls enterBack with the item id. For live lists they use
     * the item id and enterRoom. The address line shows the address for playback, the distance
     * plus "km" for nearby (2.5 shows as "2.5km"), and the live address otherwise.
     */
    @Override
    protected void onBindView(final RBaseViewHolder holder, int viewType, int position, final LiveListModel.LiveBean.ItemsBean bean) {
        holder.v(R.id.user_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == TYPE_PLAY_BACK){
                    HnAnchorUserHomeActivity.launcher(mBaseActivity, bean.getUid());
                }else{
                    HnAnchorUserHomeActivity.launcher(mBaseActivity, bean.getId());
                }
            }
        });
        if (mType == TYPE_PLAY_BACK) {
            // Playback rows hide the viewer count, and live rows hide the delete icon. Because a
            // fragment has only one type, recycled rows always take the same branch.
            holder.v(R.id.watch_count_layout).setVisibility(View.GONE);
            holder.tV(R.id.state_tip_view).setText("回放");

            holder.v(R.id.enter_room).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterBack(bean.getId());
                }
            });

        } else {
            holder.tV(R.id.state_tip_view).setText("直播中");
            holder.v(R.id.iv_delete).setVisibility(View.GONE);
            holder.v(R.id.enter_room).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterRoom(bean.getId());
                }
            });
        }

        OssUtil.hanleAnchorPageUserHeaderImg((SimpleDraweeView) holder.v(R.id.user_ico_view), bean.getAvatar(), 60, 60);
        OssUtil.hanleLiveImg((SimpleDraweeView) holder.v(R.id.live_bg_view), bean.getLivelogo(), 350);
        holder.tV(R.id.user_name_view).setText(bean.getNick());
        //回放时候展示地址
        if (mType == TYPE_PLAY_BACK){
            holder.tV(R.id.live_address_view).setText(bean.getAddr());
        }
        else if(mType == TYPE_NEAR){
            holder.tV(R.id.live_address_view).setText(bean.getDistance()+"km");
        }
        else{
            holder.tV(R.id.live_address_view).setText(bean.getLiveaddress());
        }
        holder.tV(R.id.tv_classify).setText(bean.getLive_class());
        holder.tv(R.id.tv_title).setText(bean.getLivetitle());
        // Concatenating with "" turns the value into a String, so setText never receives a bare
        // number that could be read as a resource id.
        holder.tV(R.id.live_count_view).setText("" + bean.getLiveonlines());

    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.fragment_live_list_sub_item;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RAmap.stopLocation();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports view type 101; getItemLayoutId ignores the type and always returns the
        // same layout.
        return 101;
    }

    /**
     * Banner helper: it sets the item height to 140 dp and builds each image URL by putting
     * AppInit.ossUri before the entry's logo path.
     */
    private class PagerItem {
        AutoViewPager mViewPager;
        CircleIndicator mCircleIndicator;
        HnSwipeRefreshLayout mHnSwipeRefreshLayout;

        public PagerItem(HnSwipeRefreshLayout hnSwipeRefreshLayout) {
            mHnSwipeRefreshLayout = hnSwipeRefreshLayout;
        }

        public void onBindView(RBaseViewHolder holder) {
            initView(holder);
        }

        private void initView(RBaseViewHolder holder) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = (int) ResUtil.dpToPx(getResources(), 140);
            holder.itemView.setLayoutParams(layoutParams);

            Banner banner = (Banner) holder.v(R.id.hot_banner);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < mHomeImgsBeen.size(); i++) {
                String url = AppInit.ossUri + mHomeImgsBeen.get(i).getLogo();
                list.add(url);
            }
            banner.setBannerStyle(4);
            banner.setIndicatorGravity(6);
            banner.setImages(list);

            banner.setDelayTime(3000);

            banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
                @Override
                public void OnBannerClick(View view, int position) {
                    try {
                        // Banner position p maps to entry p-1, so position 1 opens the first
                        // entry. Links shorter than 2 characters are ignored.
                        HomeImgsModel.HomeImgsBean bean = mHomeImgsBeen.get(position-1);
                        String getHref = bean.getHref();
                        if (!TextUtils.isEmpty(getHref)) {
                            if (getHref.length() >= 2) {
                                HnWebActivity.launcher(mBaseActivity, bean.getTitle(), getHref);
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Overwritten by each successful enterBack or enterRoom response.
     */
    private String VIEWERS_URL; //观看地址
    /**
     * 进入回放房间
     */
    public void enterBack(final String id) {
        // No loading dialog is shown here; hnErr shows a toast when the request fails.
        RequestParam param = RequestParam.builder(getActivity());
        param.put("playbackid", id);
        // Sends the playback id to enterPlaybackRoom. A response with no room data does nothing.
        // Otherwise BackActivity starts with the room info and the playback URL, in a new task
        // that stays out of the recents list.
        HnHttpUtils.getRequest(getActivity(), "1/enterPlaybackRoom", param, TAG, new HnResponseHandler<EnterBackRoomModel>(this, EnterBackRoomModel.class) {
            @Override
            public void hnSuccess(String response) {
                EnterBackRoom d = model.getD();
                if (d == null) return;
                VIEWERS_URL = d.getLive(); //回看的地址
                String notify = d.getNotify(); //聊天推送通知地址

                HnLogUtils.d(TAG, "请求进入回放结果：" + response);
                HnLogUtils.d(TAG, "获取主播回放地址是：" + VIEWERS_URL);
                HnLogUtils.d(TAG, "用户获取回放聊天室地址是：" + notify);
                Intent intent = new Intent(getActivity(), BackActivity.class);
                intent.putExtra("roomInfo", d);
                intent.putExtra("back_url", VIEWERS_URL);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort("进入回放失败：" + msg);
            }
        });
    }


    /**
     * 进入房间
     */
    public void enterRoom(String id) {
        // The dialog opened here is hidden on every outcome: on error, when the response has no
        // room data, and after the viewer activity starts. The room info goes to
        // HnAudienceActivity in the same way enterBack passes it to its activity.
        Dialog.show(mBaseActivity);
        RequestParam param = RequestParam.builder(getActivity());
        param.put("rid", id);
        HnHttpUtils.getRequest(getActivity(), "1/enterroom", param, TAG,
                new HnResponseHandler<RoomModel>(this, RoomModel.class) {
                    @Override
                    public void hnErr(int errCode, String msg) {
                        Dialog.hide();
                        HnToast.showToastShort("进入房间失败：" + msg);
                    }

                    @Override
                    public void hnSuccess(String response) {
                        if (model.getD() == null) {
                            Dialog.hide();
                            return;
                        }
                        VIEWERS_URL = model.getD().getLive(); //拉流地址
                        String notify = model.getD().getNotify(); //聊天推送通知地址

                        HnLogUtils.d(TAG, "请求进入直播房间结果：" + response);
                        HnLogUtils.d(TAG, "获取主播拉流地址是：" + VIEWERS_URL);
                        HnLogUtils.d(TAG, "用户获取聊天室地址是：" + notify);

                        Intent intent = new Intent(getActivity(), HnAudienceActivity.class);
                        intent.putExtra("roomInfo", model.getD());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);

                        Dialog.hide();
                    }
                });
    }

}
