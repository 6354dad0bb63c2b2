/*
 * Shows one page of the mall pager, chosen by the type stored under KEY_TYPE. initArguments has to
 * set mPageType before initView, which uses it to pick a refresh direction, a row adapter and, for
 * the first three types, a BaseMallControl that receives the adapter and the refresh layout. The
 * first load is started by onShow, posted from initView and guarded so it runs only for a created,
 * visible page with a controller and no rows yet; onHide stops the spinner and asks for three
 * kinds of request to be cancelled. The nested adapters render rows from the plain bean classes at
 * the end.
 */
package com.hn.zan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseFragment;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.activity.HnShopMoreTestActivity;
import com.hn.zan.activity.HnShopSpecialListActivity;
import com.hn.zan.activity.HnShopSubTypeActivity;
import com.hn.zan.adapter.SimpleImageAdapter;
import com.hn.zan.bean.model.ShopCateModel;
import com.hn.zan.bean.model.ShopModel;
import com.hn.zan.control.BaseMallControl;
import com.hn.zan.control.MallHomeControl;
import com.hn.zan.control.MallSpecialControl;
import com.hn.zan.control.MallStraightControl;
import com.hn.zan.control.ShopControl;
import com.hn.zan.http.HnHttpUtils;
import com.hn.zan.http.Http;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;

import java.util.ArrayList;
import java.util.List;

public class HnMallSubFragment extends RBaseFragment {


    static final String TAG = "HnMallSubFragment";

    /**
     * 首页
     */
    public static final int TYPE_HOME_PAGE = 0;
    /**
     * 直销页
     */
    public static final int TYPE_STRAIGHT_PAGE = 1;
    /**
     * 特卖页
     */
    public static final int TYPE_SPECIAL_PAGE = 2;

    /**
     * 其他页
     */
    public static final int TYPE_OTHER_PAGE = 3;

    /**
     * Key under which newInstance stores the page type and initArguments reads it back.
     */
    public static final String KEY_TYPE = "key_type";

    @BindView(R.id.recycler_view)
    RRecyclerView mRecyclerView;
    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;


    /**
     * Stays null for TYPE_OTHER_PAGE and any unknown type, which is why onShow checks it before
     * loading.
     */
    BaseMallControl mMallControl;
    /**
     * Created in initView and passed to the controller; onShow turns its spinner on and onHide
     * turns it off.
     */
    public HnSwipeRefreshLayout mSwipeRefreshLayout;

    int mPageType = TYPE_HOME_PAGE;
    /**
     * Holds whichever adapter initView picked; onShow reads its item count to decide whether a
     * first load is needed.
     */
    MallEmptyAdapter mBaseAdapter;

    /**
     * Called from HnMallFragment's pager adapter with the pager position as the type, so position
     * and type values coincide.
     */
    public static HnMallSubFragment newInstance(int type) {
        HnMallSubFragment fragment = new HnMallSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        mRecyclerView.setItemAnim(false);
        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);

        // Pages 0 and 1 allow refresh from TOP only, page 2 sets BOTH, and every other value
        // disables the refresh layout and creates no controller.
        switch (mPageType) {
            case TYPE_HOME_PAGE:
                mSwipeRefreshLayout.setDirection(SwipeRefreshLayoutDirection.TOP);
                HomeAdapter homeAdapter = new HomeAdapter(mBaseActivity, getHomeData());
                mBaseAdapter = homeAdapter;
                mMallControl = new MallHomeControl(this, homeAdapter, mSwipeRefreshLayout);
                break;
            case TYPE_STRAIGHT_PAGE:
                mSwipeRefreshLayout.setDirection(SwipeRefreshLayoutDirection.TOP);

                StraightAdapter straightAdapter = new StraightAdapter(mBaseActivity, getStraightData());
                mBaseAdapter = straightAdapter;
                mMallControl = new MallStraightControl(this, straightAdapter, mSwipeRefreshLayout);
                break;
            case TYPE_SPECIAL_PAGE:
                mSwipeRefreshLayout.setDirection(SwipeRefreshLayoutDirection.BOTH);
                SpecialAdapter specialAdapter = new SpecialAdapter(mBaseActivity, getSpecialData());
                mBaseAdapter = specialAdapter;
                mMallControl = new MallSpecialControl(this, specialAdapter, mSwipeRefreshLayout);
                break;
            // With no controller, onShow never loads here and the adapter keeps the single
            // OtherBean from getOtherData.
            default:
                mSwipeRefreshLayout.setEnabled(false);
                OtherAdapter otherAdapter = new OtherAdapter(mBaseActivity, getOtherData());
                mBaseAdapter = otherAdapter;
                break;
        }

        mRecyclerView.setAdapter(mBaseAdapter);
        // View.post runs onShow on a later main-thread pass, after initView has returned and the
        // adapter is set, so the first load sees the finished setup.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                onShow();
            }
        });
    }

    protected HnMallFragment getMallFragment() {
        // Looks the parent up in the activity's support fragment manager under a tag equal to its
        // simple class name; if it was added under another tag or into a child manager, this
        // returns null.
        return (HnMallFragment) mBaseActivity.getSupportFragmentManager().findFragmentByTag(HnMallFragment.class.getSimpleName());
    }


    private List<HomeBean> getHomeData() {
        return null;
    }

    private List<OtherBean> getOtherData() {
        // Builds exactly one OtherBean, so the other page shows one non-empty row carrying the
        // placeholder text.
        List<OtherBean> temp = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            temp.add(new OtherBean());
        }
        return temp;
    }

    private List<SpecialBean> getSpecialData() {
        return null;
    }

    private List<StraightBean> getStraightData() {
        return null;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState, Bundle arguments) {
        // Bundle.getInt returns 0 when the key is missing, which selects TYPE_HOME_PAGE.
        mPageType = arguments.getInt(KEY_TYPE);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_mall_sub_layout;
    }

    @Override
    protected void onShow() {
        // Both flags are inherited; a load starts only on a visible show while there are no rows.
        // Example: returning to a home page that already holds rows skips the reload, and the
        // other page never loads because mMallControl is null.
        if (isCreate && isVisibleToUser) {
            if (null != mMallControl && mBaseAdapter.getItemCount() == 0) {
                mSwipeRefreshLayout.setRefreshing(true);
                mMallControl.refreshData("page:1");
            }
        }
    }

    @Override
    protected void onHide() {
        mSwipeRefreshLayout.setRefreshing(false);

        // The same three method constants are cancelled whatever mPageType is.
        HnHttpUtils.cancelRequest(Http.METHOD_GET_CATE);
        HnHttpUtils.cancelRequest(Http.METHOD_NEW_GOODS);
        HnHttpUtils.cancelRequest(Http.METHOD_GET_SALE_LIST);
    }

    /**
     * Rows for the straight page: position 0 uses view type 1 (image layout), position 1 view type
     * 2 (grid layout), and later positions type 3 (shop layout). Binding branches on each item's
     * itemType instead, so each item's itemType has to match the layout chosen by its position.
     */
    class StraightAdapter extends MallEmptyAdapter<StraightBean> {

        private final SimpleImageAdapter mSimpleImageAdapter;

        public StraightAdapter(Context context, List<StraightBean> dataList) {
            super(context, dataList);
            // Built once per adapter and reused: every bind of the icon row reattaches it to that
            // row's inner list and resets its images and click listener.
            mSimpleImageAdapter = new SimpleImageAdapter(mContext)
                    .setItemCount(5)
                    .setBorder(true)
                    .setBorderSize(1)
                    .setItemSpaceSize(0);
        }

        @Override
        protected void onBindViewWithEmpty(RBaseViewHolder holder, int position, StraightBean item) {
            holder.tv(R.id.empty_tip_view).setText("暂无数据");

        }

        @Override
        protected void onBindViewWithNotEmpty(RBaseViewHolder holder, int position, StraightBean item) {
            // itemType chooses the content: image banner, category icons, or value 3 for a
            // hot-goods row, which opens the more page with type 4.
            if (item.itemType == StraightBean.ITEM_IMAGE) {
                SimpleDraweeView cardImageView = (SimpleDraweeView) holder.v(R.id.image_view);
                if (null != cardImageView) {
                    OssUtil.hanleStateListImg(cardImageView, item.imgUrl, ResUtil.getScreenWidth(mContext), 150);
                }

                holder.v(R.id.click_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else if (item.itemType == StraightBean.ITEM_ICO) {
                RRecyclerView recyclerView = holder.reV(R.id.recycler_view);
                recyclerView.setHasFixedSize(true);
                holder.reV(R.id.recycler_view).setItemAnim(false);
                recyclerView.setAdapter(mSimpleImageAdapter);

                List<String> images = new ArrayList<>();
                // Image URLs are added in getCate() order, so a click position in the inner
                // adapter indexes the same category for its name and id; Integer.parseInt throws
                // NumberFormatException if the id is not a decimal number.
                for (ShopCateModel.Cate.CateBean cateBean : item.mCate.getCate()) {
                    images.add(cateBean.getImg());
                }
                mSimpleImageAdapter.resetImagesHttp(images);

                mSimpleImageAdapter.setItemClickListener(new SimpleImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, SimpleImageAdapter.Image bean) {
                        HnShopSubTypeActivity.launcher(mBaseActivity,
                                item.mCate.getCate().get(position).getName(),
                                Integer.parseInt(item.mCate.getCate().get(position).getId()));
                    }
                });


            } else if (item.itemType == 3) {
                holder.tv(R.id.more_tip_view).setText("最热商品");
                bindShopItem(item.mShopBean.getItems(), holder, 4);
            }

            loadImage();
        }

        /**
         * 重新加载当前第一个可见子视图中的图片
         */
        private void loadImage() {
            // Returns with fewer than 3 rows; otherwise reloads the image view of the first
            // laid-out child using item 0's imgUrl, at screen width like the banner bind above.
            if (getItemCount() < 3) {
                return;
            }

            View childAt = mRecyclerView.getLayoutManager().getChildAt(0);
            if (null != childAt) {
                SimpleDraweeView cardImageView = (SimpleDraweeView) childAt.findViewById(R.id.image_view);
                if (null != cardImageView) {
                    OssUtil.hanleStateListImg(cardImageView, getAllDatas().get(0).imgUrl, ResUtil.getScreenWidth(mContext), 150);
                }
            }
        }

        /**
         * Converts the first two products with Http.fill and shows them side by side. Example: one
         * product fills the left slot and makes the right slot INVISIBLE, keeping its space; two
         * products fill and show both; zero hides the whole row with GONE and leaves both slots
         * untouched.
         */
        private void bindShopItem(final List<ShopModel.Bean.ItemsBean> shops, RBaseViewHolder holder, final int type) {

            int shopCount = shops.size();

            ShopControl.ShopBean bean1 = new ShopControl.ShopBean();
            ShopControl.ShopBean bean2 = new ShopControl.ShopBean();

            if (0 == shopCount) {
                holder.v(R.id.item_root_layout).setVisibility(View.GONE);
            } else {
                holder.v(R.id.item_root_layout).setVisibility(View.VISIBLE);
            }

            if (shopCount > 0) {
                Http.fill(shops.get(0), bean1);
                ShopControl.fillShopView(holder.v(R.id.shop_left_layout), bean1);
                holder.v(R.id.shop_right_layout).setVisibility(View.INVISIBLE);
            }

            if (shopCount > 1) {
                Http.fill(shops.get(1), bean2);
                ShopControl.fillShopView(holder.v(R.id.shop_right_layout), bean2);
                holder.v(R.id.shop_right_layout).setVisibility(View.VISIBLE);
            }

            // The more page is opened with false and this row's type, where HomeAdapter's version
            // passes true.
            holder.v(R.id.more_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<ShopControl.ShopBean> shopBeanList = new ArrayList<>();
                    for (ShopModel.Bean.ItemsBean bean : shops) {
                        ShopControl.ShopBean shopBean = new ShopControl.ShopBean();
                        Http.fill(bean, shopBean);
                        shopBeanList.add(shopBean);
                    }
                    HnShopMoreTestActivity.launcher(mBaseActivity, false, type);
                }
            });
        }

        @Override
        protected int getItemLayoutIdWithNotEmpty(int viewType) {
            // Matches getItemViewTypeSub: 1 gives the image layout, 2 the grid layout, any other
            // value the shop layout.
            if (viewType == 1) {
                return R.layout.item_shop_image_layout;
            }

            if (viewType == 2) {
                return R.layout.item_shop_grid_layout;

            }

            return R.layout.item_shop_shop_layout;
        }

        @Override
        public int getItemViewTypeSub(int position) {
            if (position == 0) {
                return 1;
            }

            if (position == 1) {
                return 2;
            }

            return 3;
        }
    }

    /**
     * Titles follow the TYPE_ constants; 3, negative and any larger position all return the
     * other-products title.
     */
    public static String getTitleByPosition(int position) {
        switch (position) {
            case TYPE_HOME_PAGE:
                return "首页";
            case TYPE_STRAIGHT_PAGE:
                return "直销产品";
            case TYPE_SPECIAL_PAGE:
                return "特卖会";
            case TYPE_OTHER_PAGE:
            default:
                return "其他产品";
        }
    }

    /**
     * Placeholder page: the empty bind does nothing and each non-empty row gets the in-development
     * text, using one layout for every view type.
     */
    class OtherAdapter extends MallEmptyAdapter<OtherBean> {

        public OtherAdapter(Context context, List<OtherBean> dataList) {
            super(context, dataList);
        }

        @Override
        protected void onBindViewWithEmpty(RBaseViewHolder holder, int position, OtherBean item) {
        }

        @Override
        protected int getItemLayoutIdWithNotEmpty(int viewType) {
            return R.layout.item_shop_not_layout;
        }

        @Override
        protected void onBindViewWithNotEmpty(RBaseViewHolder holder, int position, OtherBean item) {
            holder.tv(R.id.empty_tip_view).setText("~正在开发中...~");
        }
    }

    class SpecialAdapter extends MallEmptyAdapter<SpecialBean> {

        public SpecialAdapter(Context context, List<SpecialBean> dataList) {
            super(context, dataList);
        }

        @Override
        protected void onBindViewWithEmpty(RBaseViewHolder holder, int position, SpecialBean item) {
            TextView emptyTip = holder.tv(R.id.empty_tip_view);
            if (null != emptyTip) {
                emptyTip.setText("该模块还在更新中");
            }
        }

        @Override
        protected void onBindViewWithNotEmpty(RBaseViewHolder holder, final int position, final SpecialBean bean) {
            if (null != holder.v(R.id.item_layout)) {
                // A click opens the special list for this event with its title and id.
                holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HnShopSpecialListActivity.launcher(mBaseActivity, bean.title, bean.id);
                    }
                });
            }

            if (null != holder.tV(R.id.title_view)) {
                holder.tV(R.id.title_view).setText(bean.title);
            }

            if (null != holder.tV(R.id.summary_view)) {
                holder.tV(R.id.summary_view).setText(bean.intro);
            }

            SimpleDraweeView cardImageView = (SimpleDraweeView) holder.v(R.id.image_view);
            // The image is loaded at screen width, as in the banner rows of the other adapters.
            OssUtil.hanleStateListImg(cardImageView, bean.img, ResUtil.getScreenWidth(mContext), 150);
        }

        @Override
        protected int getItemLayoutIdWithNotEmpty(int viewType) {
            return R.layout.item_shop_special_layout;
        }
    }

    /**
     * Rows for the home page: position 0 uses the image layout and every later position the shop
     * layout, while binding branches on itemType.
     */
    public class HomeAdapter extends MallEmptyAdapter<HomeBean> {

        public HomeAdapter(Context context, List<HomeBean> dataList) {
            super(context, dataList);
        }

        @Override
        public int getItemCountSub() {
            int result = super.getItemCountSub();

            return result;
        }

        @Override
        protected void onBindViewWithEmpty(RBaseViewHolder holder, int position, HomeBean item) {
            TextView emptyTip = holder.tv(R.id.empty_tip_view);
            if (null != emptyTip) {
                emptyTip.setText("暂无数据");
            }
        }

        @Override
        protected void onBindViewWithNotEmpty(RBaseViewHolder holder, int position, HomeBean bean) {
            // The type given to bindShopItem equals the row's own itemType constant; an itemType
            // outside the four constants binds nothing, leaving the recycled view as it was.
            if (bean.itemType == HomeBean.ITEM_IMAGE) {
                SimpleDraweeView cardImageView = (SimpleDraweeView) holder.v(R.id.image_view);
                OssUtil.hanleStateListImg(cardImageView, bean.imgUrl, ResUtil.getScreenWidth(mContext), 150);

                holder.v(R.id.click_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else if (bean.itemType == HomeBean.ITEM_NEW) {
                holder.tv(R.id.more_tip_view).setText("最新上架");

                bindShopItem(bean.mShopBeanList, holder, 3);
            } else if (bean.itemType == HomeBean.ITEM_HOT) {
                holder.tv(R.id.more_tip_view).setText("最热商品");
                bindShopItem(bean.mShopBeanList, holder, 4);
            } else if (bean.itemType == HomeBean.ITEM_DISCOUNT) {
                // Discount rows open the more page with type 5, hot rows with type 4; new
                // arrivals use type 3.
                holder.tv(R.id.more_tip_view).setText("优惠商品");
                bindShopItem(bean.mShopBeanList, holder, 5);
            }
        }

        /**
         * Same slot logic as StraightAdapter.bindShopItem, but the list already holds ShopBean
         * objects, so no Http.fill conversion is done, and the more page is opened with true.
         */
        private void bindShopItem(final ArrayList<ShopControl.ShopBean> shops, RBaseViewHolder holder, final int type) {

            int shopCount = shops.size();

            if (0 == shopCount) {
                holder.v(R.id.item_root_layout).setVisibility(View.GONE);
            } else {
                holder.v(R.id.item_root_layout).setVisibility(View.VISIBLE);
            }

            if (shopCount > 0) {
                ShopControl.fillShopView(holder.v(R.id.shop_left_layout), shops.get(0));
                holder.v(R.id.shop_right_layout).setVisibility(View.INVISIBLE);
            }

            if (shopCount > 1) {
                ShopControl.fillShopView(holder.v(R.id.shop_right_layout), shops.get(1));
                holder.v(R.id.shop_right_layout).setVisibility(View.VISIBLE);
            }

            holder.v(R.id.more_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HnShopMoreTestActivity.launcher(mBaseActivity, true, type);
                }
            });
        }

        @Override
        protected int getItemLayoutIdWithNotEmpty(int viewType) {
            if (viewType == 1) {
                return R.layout.item_shop_image_layout;
            }

            return R.layout.item_shop_shop_layout;
        }

        @Override
        public int getItemViewTypeSub(int position) {
            if (position == 0) {
                return 1;
            }

            return 2;
        }
    }

    /**
     * Row model for the home page. itemType defaults to ITEM_IMAGE, and both constructors create
     * mShopBeanList so bindShopItem can take its size without a null check.
     */
    public static class HomeBean {
        /**
         * 图片
         */
        public static final int ITEM_IMAGE = 1;
        /**
         * 最新上架
         */
        public static final int ITEM_NEW = 3;
        /**
         * 最热商品
         */
        public static final int ITEM_HOT = 4;
        /**
         * 优惠商品
         */
        public static final int ITEM_DISCOUNT = 5;

        public int itemType = 1;
        public String imgUrl = "";

        public ArrayList<ShopControl.ShopBean> mShopBeanList;

        public HomeBean() {
            mShopBeanList = new ArrayList<>();
        }

        public HomeBean(int type) {
            itemType = type;
            mShopBeanList = new ArrayList<>();
        }

        public HomeBean setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }
    }

    /**
     * Row model for the straight page: image rows use imgUrl, ITEM_ICO rows need mCate and
     * itemType 3 rows need mShopBean; which field is read depends on itemType, and the others may
     * stay null.
     */
    public static class StraightBean {
        /**
         * 图片
         */
        public static final int ITEM_IMAGE = 1;

        /**
         * 分类图标
         */
        public static final int ITEM_ICO = 2;

        public int itemType = 1;
        public String imgUrl;
        public ShopCateModel.Cate mCate;
        public ShopModel.Bean mShopBean;

        public StraightBean() {

        }

        public StraightBean(int type) {
            itemType = type;
        }

        public StraightBean setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }
    }

    /**
     * Sale event row: title and id are passed to the list activity on click, while img and intro
     * are displayed.
     */
    public static class SpecialBean {
        public String ctime;// 创建时间
        public String id;// 特卖会id
        public String title;// 特卖会标题
        public String img;// 特卖会图片
        public String intro;// 特卖会简介
    }

    /**
     * Has no fields; OtherAdapter uses its instances only to count rows.
     */
    public static class OtherBean {

    }
}
