/*
 * Lists goods from UserControl.goodsFavoritesList in a ListView with pull-to-refresh at both ends,
 * and lets each row be opened or removed through goodsFavorites. Each request goes out with a page
 * number. Answers come back as ShopFavoritesListModel events on the main thread, so the fragment
 * registers with EventBus in initView and unregisters in onDestroy. The fields page and isRefre
 * carry state from a pull to its answer: isRefre decides whether the answer replaces or extends
 * mData, and page tracks the last page asked for, with -1 meaning no more pages.
 */
package com.hn.zan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.activity.HnShopDetailActivity;
import com.hn.zan.base.BaseFragment;
import com.hn.zan.bean.model.ShopFavoritesListModel;
import com.hn.zan.control.UserControl;
import com.hn.zan.utils.OssUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class HnShopFragment extends BaseFragment {

    @BindView(R.id.listview)
    ListView mListview;
    @BindView(R.id.swipe)
    HnSwipeRefreshLayout mSwipe;
    @BindView(R.id.rl_empty)
    RelativeLayout mEmpty;

    private ShopAdapter                                  mAdapter;
    /**
     * The same list object is handed to ShopAdapter, so clearing or filling mData and then calling
     * notifyDataSetChanged is how the ListView gets updated.
     */
    private ArrayList<ShopFavoritesListModel.ShopBean.ItemsBean> mData = new ArrayList<>();
    /**
     * True when the next answer should replace mData (first load or top pull), false when it
     * should be appended (bottom pull).
     */
    private boolean isRefre = true;
    /**
     * Set to -1 once an answer reports its page equal to next, which blocks further bottom pulls
     * until a top pull resets it to 1.
     */
    private int page = 1;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The first load asks for page 1 while isRefre still holds its initial true, so the answer
        // fills an empty list.
        UserControl.goodsFavoritesList(1);
    }

    @Override
    protected void initData() {
        mAdapter = new ShopAdapter(mData);
        mListview.setAdapter(mAdapter);
        mSwipe.setColorSchemeResources(R.color.main_color);
    }


    @Override
    protected void initEvent() {
        mSwipe.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    mSwipe.setRefreshing(true);
                    page = 1;
                    UserControl.goodsFavoritesList(page);
                    isRefre = true;
                } else {
                    isRefre = false;
                    // Example: after page 3 came back with next equal to 3, page is -1, so this
                    // pull only shows a toast and stops the spinner without sending a request.
                    if (page == -1) {
                        T.show(mActivity, "没有更多数据！");
                        mSwipe.setRefreshing(false);
                        return;
                    }
                    // From page 2 this asks for page 3. If that request fails, the else branch of
                    // onEvent steps page back to 2.
                    page++;
                    UserControl.goodsFavoritesList(page);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(ShopFavoritesListModel event) {
        if (event.result) {
            if (mSwipe != null) {
                mSwipe.setRefreshing(false);
            }
            if (isRefre && mData != null) {
                mData.clear();
            }
            // Equal page and next marks the last page; for example, page 2 with next 2 sets page
            // to -1, and the items of that answer are still added below.
            if (event.d.getPage() == (event.d.getNext())) {
                page = -1;
            }

            List<ShopFavoritesListModel.ShopBean.ItemsBean> items = event.d.getItems();
            // Appends to whatever remains: with isRefre true the list ends up holding only the new
            // page, and otherwise it grows. mAdapter must already exist from initData when an
            // answer arrives.
            mData.addAll(items);
            mAdapter.notifyDataSetChanged();
        } else {
            if (mSwipe != null) {
                mSwipe.setRefreshing(false);
            }
            // A failed bottom pull gives back the page it advanced, so the next pull asks again.
            if (!isRefre && page > 1) {
                page--;
            }
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_coll_shop;
    }

    /**
     * A BaseAdapter over the list it is given, which here is mData itself.
     */
    class ShopAdapter extends BaseAdapter {

        private final ArrayList<ShopFavoritesListModel.ShopBean.ItemsBean> data;

        public ShopAdapter(ArrayList<ShopFavoritesListModel.ShopBean.ItemsBean> data) {
            this.data = data;
        }


        @Override
        public int getCount() {
            return data != null && data.size() > 0 ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return data != null && data.size() > 0 ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ShopFavoritesListModel.ShopBean.ItemsBean bean = data.get(position);
            ViewHolder viewHolder;
            // Rows are reused. A row is inflated and its ViewHolder stored as the tag only when
            // there is no view to recycle, and later calls take the holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.item_collect_layout, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The click listeners are set again on every bind, because a reused row would
            // otherwise still act on the bean it showed before.
            if (bean != null) {
                OssUtil.hanleAnchorPageUserHeaderImg(viewHolder.mShopIcoView, bean.getDefault_img(), 60, 60);
                viewHolder.mShopNameView.setText(bean.getGoods_name());
                viewHolder.mShopPriceView.setText("¥" + bean.getGoods_price());
                viewHolder.mShopIntroView.setText(bean.getGoods_intro());

                viewHolder.mCancelFavoriteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends this row's goods id to UserControl.goodsFavorites. Only a
                        // successful answer triggers the reload below; an error just shows a
                        // toast.
                        UserControl.goodsFavorites(bean.getGoods_id(), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                            @Override
                            public void hnSuccess(String message) {
                                // reload from the first page, replacing the current list
                                isRefre = true;
                                page = 1;
                                UserControl.goodsFavoritesList(1);
                            }

                            @Override
                            public void hnErr(int errCode, String message) {
                                T.show(mActivity, "操作失败.");
                            }
                        });
                    }
                });

                viewHolder.mItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HnShopDetailActivity.launcher(mActivity, bean.getGoods_id(), "");
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.shop_ico_view)
            SimpleDraweeView mShopIcoView;
            @BindView(R.id.shop_name_view)
            TextView         mShopNameView;
            @BindView(R.id.shop_intro_view)
            TextView         mShopIntroView;
            @BindView(R.id.shop_price_view)
            TextView         mShopPriceView;
            @BindView(R.id.cancel_favorite_view)
            TextView         mCancelFavoriteView;
            @BindView(R.id.item_layout)
            LinearLayout     mItemLayout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
