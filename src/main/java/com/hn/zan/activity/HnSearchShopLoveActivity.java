/*
 * A full-screen, translucent product search screen. Typed text is debounced, stored as the current
 * key and sent as a page-1 search; the parsed items are converted to shop beans and shown in a
 * pull-to-refresh list. Whether an anchor id arrived in the launching intent decides the request
 * tag, the name of the search parameter and whether each row shows an add button. lastKey is
 * shared between the text listener and loadData, so paging and refresh search for the last
 * debounced text. On entry the search bar slides in from the right, and the results fade in once
 * text is present.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.bean.model.ShopModel;
import com.hn.zan.control.ShopControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.Refresh;
import com.hn.zan.utils.SystemUtils;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 搜索商品界面
 */
public class HnSearchShopLoveActivity extends HnBaseRecyclerActivity<ShopControl.ShopBean> {

  /**
   * Intent extra carrying the anchor id; if it is absent or empty, the screen runs the general
   * goods search.
   */
  private static final String KEY_ANCHOR_ID = "key_anchor_id";


  public static void launcher(Activity activity, String anchorId) {
    Intent intent = new Intent(activity, HnSearchShopLoveActivity.class);
    intent.putExtra(KEY_ANCHOR_ID, anchorId);
    activity.startActivity(intent);
  }

  @BindView(R.id.search_wrapper_layout)
  View mSearchWrapperLayout;
  @BindView(R.id.search_input_view)
  EditText mEditText;
  @BindView(R.id.search_tip_view)
  View mTipView;
  @BindView(R.id.content_layout)
  View mContentLayout;
  @BindView(R.id.status_layout)
  ViewGroup mStatusLayout;
  @BindView(R.id.recycler_view)
  RRecyclerView mRecyclerView;


  private HnSwipeRefreshLayout mSwipeRefreshLayout;

  private String lastKey;

  private String mAnchorId;

  public static final long ANIM_TIME = 300;

  @Override
  protected View createContentView() {
    return replaceContentView(R.layout.activity_search_shop_love);
  }

  @Override
  protected void initView() {
    // This is null when the screen is launched without the extra. Every later branch checks it
    // with TextUtils.isEmpty.
    mAnchorId = getIntent().getStringExtra(KEY_ANCHOR_ID);
    enableLayoutFullScreen();
    mTransitionRootLayout.setBackgroundColor(Color.parseColor("#30000000"));
    mTitleBarWrapperLayout.setVisibility(View.GONE);
    // Results start invisible; the text listener fades them in once the query is non-empty.
    mContentLayout.setAlpha(0);

    SystemUtils.fitsStatusPaddingTop(mStatusLayout);

    mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
    mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh(SwipeRefreshLayoutDirection direction) {
        // Pulling from the top restarts at page 1. Pulling from the bottom passes whatever the
        // refresh layout's tag holds as the page.
        if (direction == SwipeRefreshLayoutDirection.TOP) {
          loadData(1);
        } else {
          loadData(mSwipeRefreshLayout.getTag());
        }
      }
    });
  }

  @Override
  protected void initViewEvent() {
    // Each change waits for 700 ms of quiet before it is handled, so quickly typing "abc" sends
    // one search for "abc" instead of three. The subscription is tied to the activity lifecycle,
    // and observeOn brings the result back to the main thread for the animations.
    RxTextView.textChanges(mEditText)
        .debounce(700, TimeUnit.MILLISECONDS)
        .compose(this.<CharSequence>bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<CharSequence>() {
          @Override
          public void call(CharSequence charSequence) {
            if (TextUtils.isEmpty(charSequence)) {
              mTipView.animate().alpha(1).setDuration(ANIM_TIME).start();
              mContentLayout.animate().alpha(0).setDuration(ANIM_TIME).start();
            } else {
              mTipView.animate().alpha(0).setDuration(ANIM_TIME).start();
              mContentLayout.animate().alpha(1).setDuration(ANIM_TIME).start();
            }
            // The key is stored even when it is empty. loadData then returns without a request, so
            // clearing the box only hides the old results; it does not remove them.
            lastKey = charSequence.toString();
            loadData(1);
          }
        });
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Posted so it runs after layout, when the measured width is known. The bar is shifted right
    // by its full width, e.g. 1080 px, then animated back to 0 over ANIM_TIME.
    mSearchWrapperLayout.post(new Runnable() {
      @Override
      public void run() {
        int measuredWidth = mSearchWrapperLayout.getMeasuredWidth();
        mSearchWrapperLayout.setTranslationX(measuredWidth);
        mSearchWrapperLayout.animate()
            .translationX(0)
            .setDuration(ANIM_TIME)
            .start();
      }
    });
  }

  @OnClick(R.id.back_image_view)
  @Override
  public void onBackImageClick(View view) {
    onBackPressed();
  }

  @Override
  public void loadData(Object page) {
    String key = lastKey;
    if (TextUtils.isEmpty(key)) {
      return;
    }
    // Without an anchor, the query goes out as skey under METHOD_SEARCH_GOODS. With an anchor, it
    // goes out as key under the anchor goods tag, matching getRequestTag.
    if (TextUtils.isEmpty(mAnchorId)) {
      Http.get(getRequestTag(),
          P.build(
              "skey:" + key,
              "page:" + page,
              "anchor_id:" + mAnchorId
          ),
          new HnResponseHandler<ShopModel>(this, ShopModel.class) {
            @Override
            public void hnSuccess(String responseString) {
              // A returned page above 1 appends to the list. Page 1 replaces the list, so a new
              // query or a top refresh resets the results.
              refreshData(model.d.getItems(), model.d.getPage() > 1);

              Refresh.checkMoreData(mSwipeRefreshLayout, model.d.getPage(), model.d.getNext());
            }

            @Override
            public void hnErr(int code, String msg) {
              T.show(HnSearchShopLoveActivity.this, msg);
            }
          }
      );
    } else {
      Http.get(getRequestTag(),
          P.build(
              "key:" + key,
              "page:" + page,
              "anchor_id:" + mAnchorId
          ),
          new HnResponseHandler<ShopModel>(this, ShopModel.class) {
            @Override
            public void hnSuccess(String responseString) {
              refreshData(model.d.getItems(), model.d.getPage() > 1);

              Refresh.checkMoreData(mSwipeRefreshLayout, model.d.getPage(), model.d.getNext());
            }

            @Override
            public void hnErr(int code, String msg) {
              T.show(HnSearchShopLoveActivity.this, msg);
            }
          }
      );
    }
  }

  /**
   * Converts each response item into a ShopControl.ShopBean with Http.fill. It then appends to or
   * resets the adapter and calls checkEmptyData with the refresh layout.
   */
  private void refreshData(List<ShopModel.Bean.ItemsBean> list, boolean append) {
    List<ShopControl.ShopBean> datas = new ArrayList<>();
    for (ShopModel.Bean.ItemsBean i : list) {
      ShopControl.ShopBean bean = new ShopControl.ShopBean();
      Http.fill(i, bean);

      datas.add(bean);
    }

    if (append) {
      mBaseAdapter.appendData(datas);
    } else {
      mBaseAdapter.resetData(datas);
    }

    checkEmptyData(mSwipeRefreshLayout);
  }

  /**
   * The same value serves as the tag passed to Http.get, so the tag changes with the anchor id in
   * step with the request parameters.
   */
  @Override
  protected String getRequestTag() {
    if (TextUtils.isEmpty(mAnchorId)) {
      return Http.METHOD_SEARCH_GOODS;
    } else {
      return "1/searchAnchorGoods";
    }
  }


  @Override
  protected int getItemLayoutId(int type) {
    return R.layout.item_shop_add_layout;
  }

  @Override
  protected void onBindView(RBaseViewHolder vh, int viewType, int position, final ShopControl.ShopBean bean) {
    ShopControl.fillShopView(vh.v(R.id.item_layout), bean);

    View addView = vh.v(R.id.add_view);
    // The add button appears only in the general search, not when searching an anchor's goods.
    if (TextUtils.isEmpty(mAnchorId)) {
      addView.setVisibility(View.VISIBLE);
    } else {
      addView.setVisibility(View.GONE);
    }
    addView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The progress dialog is hidden in both the success callback and the error callback.
        Dialog.show(HnSearchShopLoveActivity.this, false);
        UserControl.addAnchorGoods(bean.goods_id, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
          @Override
          public void hnSuccess(String responseString) {
            Dialog.hide();
          }

          @Override
          public void hnErr(int code, String msg) {
            Dialog.hide();
            T.show(HnSearchShopLoveActivity.this, msg);
          }
        });
      }
    });
  }
}
