/*
 * Shows a bottom dialog listing a live room's products: either the room's own goods or goods found
 * by a keyword search, with audience and anchor variants chosen by the "flag" argument. Text in
 * the search box is debounced for 700 ms. An empty box then requests the room's goods through
 * UserControl, whose result arrives later as an AnchorGoodsListModel event, while non-empty text
 * fetches page 1 of the search through Http. Both results end in checkEmptyData, which picks one
 * of three adapters for the single list view. The dialog registers on EventBus and subscribes to
 * the text box when it builds its dialog, and drops both in onDestroyView.
 */
package com.hn.zan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.HnDimenUtil;
import com.hn.zan.R;
import com.hn.zan.activity.HnMyLoveShopActivity;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.model.AnchorGoodsListModel;
import com.hn.zan.bean.model.ShopModel;
import com.hn.zan.control.ShopControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.Refresh;
import com.jakewharton.rxbinding.widget.RxTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ShopCenterDialog extends AppCompatDialogFragment{

    private String TAG = ShopCenterDialog.class.getSimpleName();
    private BaseActivity mActivity;
    /**
     * Holds the instance last made by newInstance, and onDismiss clears it again.
     */
    private static ShopCenterDialog sDialog;
    @BindView(R.id.et_shop)
    EditText mEtShop;
    @BindView(R.id.shop_search)
    TextView mShopSearch;
    @BindView(R.id.shop_listview)
    RRecyclerView mShopListview;
    @BindView(R.id.enter_shop)
    TextView mEnterShop;
    @BindView(R.id.shop_empty)
    TextView mEmptyView;
    @BindView(R.id.shop_top)
    LinearLayout mShopTop;
    /**
     * Either "audience" or "anchor". It is compared with equals in onCreateDialog and in every row
     * bind, so it must not be null.
     */
    private String mFlag;
    /**
     * Room id passed to the goods request, the shop page launch and each row's fill call.
     */
    private String mRid;

    /**
     * Flag and rid travel as fragment arguments, which Android restores if the fragment is
     * recreated, so onCreate always reads them from there.
     */
    public static ShopCenterDialog newInstance(String flag, String rid) {
        sDialog = new ShopCenterDialog();
        Bundle b = new Bundle();
        b.putString("flag", flag);
        b.putString("rid", rid);
        sDialog.setArguments(b);
        return sDialog;
    }
    //主播商品
    ShopListAdapter mShopListAdapter;
    //搜索结果
    ShopListAdapter mSearchShopListAdapter;
    //空列表
    ShopListAdapter emptyAdapter;
    //最后一次设置的adapter
    ShopListAdapter lastAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mFlag = bundle.getString("flag");
        mRid = bundle.getString("rid");
        mActivity = (BaseActivity)getActivity();
        // The three adapters are made once per fragment, and checkEmptyData only swaps which one
        // the list view shows, so each keeps its rows between swaps.
        mShopListAdapter = new ShopListAdapter(mActivity);
        mSearchShopListAdapter = new ShopListAdapter(mActivity);
        emptyAdapter = new ShopListAdapter(mActivity);
    }

    private void loadShopList() {
        // Only sends the request; the list changes later in onEvent, when the reply is posted on
        // EventBus.
        UserControl.getAnchorGoodsList(mRid);
    }

    /**
     * Runs on the main thread. A failed reply keeps the old rows but still re-checks emptiness. A
     * success replaces all rows and sets the refresh direction to TOP, since this list is reloaded
     * whole rather than paged.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(AnchorGoodsListModel model) {
        if (model.result) {
            mShopListAdapter.resetData(model.d);
            mSwipeRefreshLayout.setDirection(SwipeRefreshLayoutDirection.TOP);
        }
        checkEmptyData();
    }

    /**
     * Returns "" while the edit text is not bound, so callers then treat it as no search.
     */
    private String getEtShopName() {
        String shopName = "";
        if (mEtShop != null) {
            String tempShopName = mEtShop.getText().toString();
            shopName = tempShopName;
        }
        return shopName;
    }

    //检查是否有数据，没有数据显示提示，并换adapter
    private void checkEmptyData() {
        // The current box text, not the request that just finished, decides which list shows, so a
        // late reply for the other mode only updates its own adapter.
        String etShopName = getEtShopName();
        if (TextUtils.isEmpty(etShopName)) {
            if (mShopListAdapter.getItemCount() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                // An empty list always attaches emptyAdapter, so the list view shows no stale rows
                // under the hint.
                mShopListview.setAdapter(emptyAdapter);
                lastAdapter = emptyAdapter;
            } else {
                mEmptyView.setVisibility(View.GONE);
                // Attaches only when another adapter is showing. For example, if the search "tea"
                // had 0 results (emptyAdapter shown) and a new reply brings 5, the search adapter
                // is attached once; later replies only change its data.
                if (lastAdapter != mShopListAdapter) {
                    mShopListview.setAdapter(mShopListAdapter);
                    lastAdapter = mShopListAdapter;
                }
            }
        } else {
            if (mSearchShopListAdapter.getItemCount() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                mShopListview.setAdapter(emptyAdapter);
                lastAdapter = emptyAdapter;
            } else {
                mEmptyView.setVisibility(View.GONE);
                if (lastAdapter != mSearchShopListAdapter) {
                    mShopListview.setAdapter(mSearchShopListAdapter);
                    lastAdapter = mSearchShopListAdapter;
                }
            }
        }
    }

    private void searchShop(String sKey,Object tag) {
        // The key goes out as "skey" and the tag as "page". The tag is 1 for a new search, or the
        // refresh layout's tag when loading more.
        Http.get(Http.METHOD_SEARCH_GOODS, P.build("skey:"+sKey,"page:"+tag), new HnResponseHandler<ShopModel>(ShopModel.class) {
            @Override
            public void hnSuccess(String response) {
                List<ShopControl.ShopBean> temp = new ArrayList<>();
                // Each returned item is copied into a new ShopBean through Http.fill, so rows use
                // the same bean type as the room's goods list.
                for (ShopModel.Bean.ItemsBean c : model.d.getItems()){
                    ShopControl.ShopBean newItem = new ShopControl.ShopBean();
                    Http.fill(c, newItem);
                    temp.add(newItem);
                }
                // A page above 1 appends and anything else replaces, so a page-2 reply adds to the
                // page-1 rows instead of hiding them.
                if (model.d.getPage() > 1){
                    mSearchShopListAdapter.appendData(temp);
                }else {
                    mSearchShopListAdapter.resetData(temp);
                }
                // Hands the reply's page and next values to Refresh, which decides how the layout
                // can load more.
                Refresh.checkMoreData(mSwipeRefreshLayout, model.d.getPage(),model.d.getNext());

                checkEmptyData();
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                // A failure only shows a toast, and the list and empty hint stay as they were.
                T.show(mActivity, errMsg);
            }
        });
    }

    /**
     * Made in onCreateDialog by Refresh.apply around the list view, and used by onEvent, by search
     * replies and for the next-page tag.
     */
    private HnSwipeRefreshLayout mSwipeRefreshLayout;
    private Subscription mTextSubscription;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_shop_center, null);
        // Views are bound before the dialog is built, so the flag checks below can already change
        // their visibility and text.
        ButterKnife.bind(this, view);

        Dialog dialog = new Dialog(mActivity, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog spans the full display width, and its height is half that width plus 80.2 dp
        // in pixels; a 1080 px wide screen gives 540 px plus the converted 80.2 dp.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = (lp.width / 2) + HnDimenUtil.dip2px(mActivity,80.2f);
        window.setAttributes(lp);
        // Audience hides the top search bar and the empty hint, and anchor hides the enter-shop
        // button. A different flag changes neither, and checkEmptyData later shows or hides the
        // hint anyway.
        if (mFlag.equals("audience")) {
            mShopTop.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mEmptyView.setText("直播还没有添加商品！");
        } else if (mFlag.equals("anchor")){
            mEnterShop.setVisibility(View.GONE);
            mEmptyView.setText("现在还没有商品，搜索商品添加吧！");
        }

        initListView();

        //观察编辑框文字
        mTextSubscription = RxTextView.textChanges(mEtShop)
                .debounce(700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    // RxBinding emits the box's current text on subscribe, so about 700 ms after
                    // opening, an empty box loads the room's goods. By then mSwipeRefreshLayout,
                    // assigned below, exists for the reply handlers.
                    @Override public void call(CharSequence charSequence) {
                        if (TextUtils.isEmpty(charSequence)){
                            // 主播商品列表
                            loadShopList();
                        }else {
                            //搜索商品列表
                            searchShop(getEtShopName(), 1);
                        }
                    }
                });

        mSwipeRefreshLayout = Refresh.apply(mShopListview);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // A top pull restarts the search at page 1. Any other direction loads the next
                // search page from the layout's tag, while the room's goods are always reloaded
                // whole.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    if (TextUtils.isEmpty(getEtShopName())) {
                        loadShopList();
                    } else {
                        //搜索商品列表
                        searchShop(getEtShopName(), 1);
                    }
                } else {
                    if (TextUtils.isEmpty(getEtShopName())) {
                        loadShopList();
                    } else {
                        //搜索商品列表，加载下一页
                        searchShop(getEtShopName(), mSwipeRefreshLayout.getTag());
                    }
                }
            }
        });

        mEnterShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shop page for this room; anchors never see this button.
                HnMyLoveShopActivity.launcher(mActivity, mRid);
            }
        });

        // Registered only after the views, the subscription and the refresh layout exist, so
        // onEvent can use them; onDestroyView undoes it.
        EventBus.getDefault().register(this);
        return dialog;
    }

    private void initListView() {
        if (mFlag.equals("audience")) {

        } else {

        }
    }

    @OnClick({R.id.shop_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_search:
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering and unsubscribing here stops bus events and text changes from reaching the
        // dialog after its views are gone.
        EventBus.getDefault().unregister(this);
        if (mTextSubscription != null) {
            mTextSubscription.unsubscribe();
            mTextSubscription = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the static reference set by newInstance once the dialog is dismissed.
        if (sDialog != null) {
            sDialog = null;
        }
    }

    //观众、主播共用
    class ShopListAdapter extends RBaseAdapter<ShopControl.ShopBean>{

        public ShopListAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_live_shop_list;
        }

        @Override
        protected void onBindView(RBaseViewHolder holder, int position, final ShopControl.ShopBean bean) {
            // Fills the common row views first; the add/delete button below depends on the flag
            // and on the bean.
            ShopControl.fillShopView(holder.v(R.id.item_layout), bean, mRid);

            TextView mAddDelete = (TextView) holder.v(R.id.add_delete);
            // Only anchors get the add/delete button.
            if (mFlag.equals("audience")) {
                mAddDelete.setVisibility(View.GONE);
            } else {
                mAddDelete.setVisibility(View.VISIBLE);
            }
            // An isadd value of "1" marks goods already in the room, so the button deletes them;
            // any other value, null included, makes it an add button.
            if ("1".equalsIgnoreCase(bean.isadd)) {
                mAddDelete.setText("删除");
                mAddDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserControl.destroyAnchorGoods(bean.goods_id, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                            @Override
                            public void hnSuccess(String response) {
                                // After a delete, the anchor list is reloaded, and the search
                                // results too when a search is showing.
                                loadShopList();
                                if (!TextUtils.isEmpty(getEtShopName())) {
                                    searchShop(getEtShopName(), 1);
                                }
                            }

                            @Override
                            public void hnErr(int errCode, String errMsg) {
                                T.show(mContext, errMsg);
                            }
                        });
                    }
                });
            } else {
                mAddDelete.setText("添加");
                mAddDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserControl.addAnchorGoods(bean.goods_id, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                            @Override
                            public void hnSuccess(String response) {
                                // After an add, only the search is requested again from page 1;
                                // the room list reloads when the box is cleared or pulled.
                                T.show(mContext, "添加成功");
                                //重刷数据
                                searchShop(getEtShopName(), 1);
                            }

                            @Override
                            public void hnErr(int errCode, String errMsg) {
                                T.show(mContext, errMsg);
                            }
                        });
                    }
                });
            }
        }
    }

}
