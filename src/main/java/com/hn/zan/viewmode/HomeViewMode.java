package com.hn.zan.viewmode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.commonlibrary.viewmode.BaseViewMode;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.L;
import com.hn.zan.R;
import com.hn.zan.activity.AlfAddFriendsActivity;
import com.hn.zan.adapter.HomeRecyclerAdapter;
import com.hn.zan.bean.bean.LoveNumModel;
import com.hn.zan.bean.model.HomeImgsModel;
import com.hn.zan.bean.model.HomeNewShopModel;
import com.hn.zan.bean.model.HomePageListModel;
import com.hn.zan.bean.model.HomeShopModel;
import com.hn.zan.control.MsgControl;
import com.hn.zan.control.ShopControl;
import com.hn.zan.control.TopicListControl;
import com.hn.zan.http.HttpSwitch;
import com.hn.zan.utils.Refresh;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen. A list of two blank header rows, then topic rows, then one row per non-null
 * section, plus an auto-rotating banner at row 0.
 */
public class HomeViewMode extends BaseViewMode {

    @BindView(R.id.http_view_add)
    TextView http_view_add;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.http_view)
    TextView mHttpView;
    @BindView(R.id.home_tab_title)
    ViewGroup mStatusLayout;
    @BindView(R.id.swipe_refresh_layout)
    HnSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RRecyclerView mRecyclerView;

    AppCompatActivity mActivity;
    View mRootView;
    HomeRecyclerAdapter mHomeRecyclerAdapter;
    RBaseViewHolder mViewHolder;

    /**
     * Static, so every instance's scroller reads it. While true, the banner does not advance, but
     * the runnable keeps rescheduling itself.
     */
    public static boolean isPause = false;

    /**
     * Static unread count that the adapter reads in updateLoveNum.
     */
    public static int messageNum = 0;

    boolean isStartAuto = false;
    int lastIndex = 0;
    /**
     * Advances the banner every 3 seconds and wraps to the first image. For example, with 3 images
     * and current item 2, the index becomes 3, which is >= 3, so it resets to 0.
     */
    Runnable autoScroller = new Runnable() {
        @Override
        public void run() {
            try {
                if (!isPause) {
                    //当前界面可见才会滚动
                    RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
                    if (manager != null && manager instanceof LinearLayoutManager) {
                        int firstItem = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                        // Rotates only when the banner row, position 0, is the first visible row.
                        if (firstItem == 0) {
                            lastIndex = mHomeRecyclerAdapter.getCurrentItem();
                            lastIndex++;
                            int size = mHomeRecyclerAdapter.mHomeImgsBeen.size();
                            if (lastIndex >= size) {
                                lastIndex = 0;
                            }
                            mHomeRecyclerAdapter.setCurrentItem(lastIndex);
                        }
                    }
                }
                // Reschedules itself until endAutoScroller removes it. An exception skips this
                // line and stops the loop.
                mRecyclerView.postDelayed(autoScroller, 3 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onLoad(AppCompatActivity activity, View layout) {
        // Paired with unregister in onUnLoad. The onEvent handlers below only receive events while
        // registered.
        EventBus.getDefault().register(this);
        mActivity = activity;
        // With a layout, views bind to this object. Without one, views are looked up in the
        // activity.
        if (layout != null) {
            mRootView = layout;
            mViewHolder = new RBaseViewHolder(mRootView);
            ButterKnife.bind(this, layout);
        } else {
            ButterKnife.bind(this, activity);
        }
        mRecyclerView.setLayoutAnim(true);
        initView();
        // initView runs first so the adapter exists before any response handler uses it.
        loadData(1);
    }

    @Override
    public void onUnLoad() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onShow() {
        L.i("onShow");
        //获取未读消息
        MsgControl.getLoveChatNum();
    }

    private void startAutoScroller() {
        // Guards against posting the runnable twice, which would double the rotation rate.
        if (isStartAuto) {
            return;
        }
        // No rotation with fewer than two banner images.
        if (mHomeRecyclerAdapter.mHomeImgsBeen.size() < 2) {
            return;
        }
        isStartAuto = true;
        mRecyclerView.postDelayed(autoScroller, 1 * 1000);
    }

    @Override
    public void onHide() {
        L.i("onHide");
    }

    private void endAutoScroller() {
        mRecyclerView.removeCallbacks(autoScroller);
        // Cleared so startAutoScroller can post again.
        isStartAuto = false;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(HomeNewShopModel event) {
        isGetShopEnd = true;
        // The refresh indicator stops on both success and failure.
        mSwipeRefreshLayout.setRefreshing(false);
        if (event.result) {
            // Pages after the first are appended. Page 1 rebuilds the whole list, starting with
            // two blank header rows.
            if (event.d.getPage() > 1) {
                mHomeRecyclerAdapter.appendData(event.d.getItems());
            } else {
                ArrayList<HomeShopModel.HomeShopBean.ItemsBean> list = new ArrayList<>();
                list.add(new HomeShopModel.HomeShopBean.ItemsBean());
                list.add(new HomeShopModel.HomeShopBean.ItemsBean());
                //如果新店没有，显示一个新店
                if (event.d.getItems().size() == 0) {
                    // Placeholder row marked as not from the network.
                    HomeShopModel.HomeShopBean.ItemsBean itemsBean = new HomeShopModel.HomeShopBean.ItemsBean();
                    itemsBean.setImg("123");
                    itemsBean.setNet(false);
                    list.add(itemsBean);
                }
                list.addAll(event.d.getItems());

                mHomeRecyclerAdapter.resetData(list);
                mRecyclerView.startLayoutAnimation();
            }
            Refresh.checkMoreData(mSwipeRefreshLayout, event.d.getPage(), event.d.getNext());
        } else {
            T.show(mActivity, "请求失败, 刷新试试!");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(HomePageListModel event) {
        isGetShopEnd = true;
        mSwipeRefreshLayout.setRefreshing(false);
        if (event.result) {
            HomePageListModel.DBean d = event.getD();
            // A null payload keeps the current list and shows no error.
            if (d == null) {
                return;
            }

            ArrayList<HomeShopModel.HomeShopBean.ItemsBean> list = new ArrayList<>();
            //假头
            list.add(new HomeShopModel.HomeShopBean.ItemsBean());
            list.add(new HomeShopModel.HomeShopBean.ItemsBean());

            //添加话题
            if (d.getTopic() != null) {
                List<HomePageListModel.DBean.TopicBean> topic = d.getTopic();
                // Each topic becomes its own row. Every later section collapses into a single row
                // that holds its whole list.
                for (int i = 0; i < topic.size(); i++) {
                    HomeShopModel.HomeShopBean.ItemsBean itemsBean = new HomeShopModel.HomeShopBean.ItemsBean();
                    itemsBean.setTypeTip("ITEM_TYPE_ACTIVITY");
                    itemsBean.setId(topic.get(i).getId());
                    itemsBean.setType(topic.get(i).getType());
                    itemsBean.setLogo(topic.get(i).getLogo());
                    itemsBean.setTitle(topic.get(i).getTitle());
                    itemsBean.setImages(topic.get(i).getImages());
                    itemsBean.setCtime(topic.get(i).getCtime());
                    itemsBean.setTags(topic.get(i).getTags());
                    itemsBean.setTopicBean(topic.get(i));
                    list.add(itemsBean);
                }

                //如果话题没有，显示一个
                if (topic.size() == 0) {
                    HomeShopModel.HomeShopBean.ItemsBean itemsBean = new HomeShopModel.HomeShopBean.ItemsBean();
                    itemsBean.setTypeTip("ITEM_TYPE_ACTIVITY");
                    list.add(itemsBean);
                }
            }

            //添加动态
            if (d.getDynamic() != null) {
                List<HomePageListModel.DBean.DynamicBean> dynamic = d.getDynamic();
                HomeShopModel.HomeShopBean.ItemsBean itemsBean = new HomeShopModel.HomeShopBean.ItemsBean();
                itemsBean.setTypeTip("TYPE_TIP_DYNAMIC");
                itemsBean.setDynamicBean(dynamic);
                list.add(itemsBean);
            }

            //相册
            if (d.getAlbum() != null) {
                List<HomePageListModel.DBean.AlbumBean> dynamic = d.getAlbum();
                HomeShopModel.HomeShopBean.ItemsBean itemsBean = new HomeShopModel.HomeShopBean.ItemsBean();
                itemsBean.setTypeTip("TYPE_TIP_ALBUM");
                itemsBean.setAlbumBean(dynamic);
                list.add(itemsBean);
            }

            //视频
            if (d.getVideo() != null) {
                List<HomePageListModel.DBean.VideoBean> video = d.getVideo();
                HomeShopModel.HomeShopBean.ItemsBean itemsBean = new HomeShopModel.HomeShopBean.ItemsBean();
                itemsBean.setTypeTip("TYPE_TIP_VIDEO");
                itemsBean.setVideoBean(video);
                list.add(itemsBean);
            }

            //产品商城
            if (d.getStore() != null) {
                List<HomePageListModel.DBean.GoodsBean> dynamic = d.getStore();
                HomeShopModel.HomeShopBean.ItemsBean itemsBean = new HomeShopModel.HomeShopBean.ItemsBean();
                itemsBean.setTypeTip("TYPE_TIP_STORE");
                itemsBean.setTitle("产品商城");
                itemsBean.setStoreBean(dynamic);
                list.add(itemsBean);
            }

            //生活商城
            if (d.getLifeStore() != null) {
                List<HomePageListModel.DBean.GoodsBean> dynamic = d.getLifeStore();
                HomeShopModel.HomeShopBean.ItemsBean itemsBean = new HomeShopModel.HomeShopBean.ItemsBean();
                itemsBean.setTypeTip("TYPE_TIP_LIFE_STORE");
                itemsBean.setTitle("生活商城");
                // Life-store and duty-free rows also carry their section URL.
                itemsBean.setUrl(d.getLifeStoreUrl());
                itemsBean.setStoreBean(dynamic);
                list.add(itemsBean);
            }

            //免税店
            if (d.getDutyFreeStore() != null) {
                List<HomePageListModel.DBean.GoodsBean> dynamic = d.getDutyFreeStore();
                HomeShopModel.HomeShopBean.ItemsBean itemsBean = new HomeShopModel.HomeShopBean.ItemsBean();
                itemsBean.setTypeTip("TYPE_TIP_DUTY_FREE_STORE");
                itemsBean.setTitle("免税店");
                itemsBean.setUrl(d.getDutyFreeStoreUrl());
                itemsBean.setStoreBean(dynamic);
                list.add(itemsBean);
            }

            // Replaces the list on every response. This handler does no paging.
            mHomeRecyclerAdapter.resetData(list);
            mRecyclerView.startLayoutAnimation();
            //这里不做分页，页码都传1，用来表示加载更多或者刷新完成
            Refresh.checkMoreData(mSwipeRefreshLayout, 1, 1);
        } else {
            T.show(mActivity, "请求失败, 刷新试试!");
        }
    }

    //广告
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(HomeImgsModel event) {
        if (event.result) {
            // Only type 1 results replace the banner images. Row 0 is refreshed because it holds
            // the banner.
            if (event.type == 1) {
                mHomeRecyclerAdapter.mHomeImgsBeen.clear();
                mHomeRecyclerAdapter.mHomeImgsBeen.addAll(event.d);
                mHomeRecyclerAdapter.notifyItemChanged(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(LoveNumModel event) {
        // Keeps the count only on success with a positive number. Otherwise the count is 0.
        if (event.result && event.d.getNum() > 0) {
            messageNum = event.d.getNum();
        } else {
            messageNum = 0;
        }
        try {
            // Failures while updating the badge are logged and ignored.
            if (mHomeRecyclerAdapter != null) {
                mHomeRecyclerAdapter.updateLoveNum();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {

        mTitleView.setText(mActivity.getResources().getString(R.string.app_name));

        mHomeRecyclerAdapter = new HomeRecyclerAdapter(mActivity, mSwipeRefreshLayout);
        mRecyclerView.setAdapter(mHomeRecyclerAdapter);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color, R.color.main_color_press, R.color.main_color_dark);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // Pulling from the top or the bottom triggers the same full reload, since loadData
                // does not use its argument.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    loadData(1);
                } else {
                    loadData(mSwipeRefreshLayout.getTag());
                }
            }
        });

        mHttpView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HttpSwitch.show(mActivity, v);
                // Returning false leaves the long press unconsumed, so a normal click can still
                // follow.
                return false;
            }
        });

        http_view_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlfAddFriendsActivity.launcher(mActivity);
            }
        });
    }

    boolean isGetShopEnd = false;

    private void loadData(Object isNext) {
        // Always requests both the banner images and the full home page list.
        ShopControl.getImgs(1);
        TopicListControl.getHomePageList();
    }

}
