/*
 * Shows the reviews of one goods item in a pull-to-refresh list. newInstance stores the goods id
 * in the arguments, and initView reads it back, wires the swipe layout and asks ShopControl for
 * page 1. Results arrive as a ShopCommendModel event on the main thread, where page 1 replaces the
 * list and later pages are appended. onBindView fills each row and masks the nick of anonymous
 * reviewers.
 */
package com.hn.zan.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseRecyclerFragment;
import com.hn.zan.bean.model.ShopCommendModel;
import com.hn.zan.control.ShopControl;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class HnShopEvaluateFragment extends HnBaseRecyclerFragment<ShopCommendModel.ShopCommendBean.ItemsBean> {
    private static final String KEY_ID = "key_id";
    String          mGoodsId;

    public static HnShopEvaluateFragment newInstance(String goods_id) {
        HnShopEvaluateFragment fragment = new HnShopEvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, goods_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    private HnSwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void initView() {
        // Relies on the arguments set in newInstance; a fragment built without them has no
        // arguments to read here.
        mGoodsId = getArguments().getString(KEY_ID);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.home_line));
        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    loadData(1);
                } else {
                    // A bottom pull passes whatever object the swipe layout carries as its tag as
                    // the page argument, so loading more relies on that tag having been set.
                    loadData(mSwipeRefreshLayout.getTag());
                }
            }
        });
        loadData(1);
    }

    private void loadData(Object tag) {
        ShopControl.getCommentByGoodId(mGoodsId, tag);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(ShopCommendModel event) {
        // The spinner and dialog are cleared before the result check so a failed request does not
        // leave them showing, and the empty check below also runs in both cases.
        mSwipeRefreshLayout.setRefreshing(false);
        Dialog.hide();
        if (event.result) {
            // For example, a response for page 2 adds its items after the existing rows, while a
            // response for page 1 replaces them.
            if (event.d.getPage() > 1) {
                mBaseAdapter.appendData(event.d.getItems());
            } else {
                mBaseAdapter.resetData(event.d.getItems());
            }
            Refresh.checkMoreData(mSwipeRefreshLayout, event.d.getPage(), event.d.getNext());
        }
        checkEmptyData(mSwipeRefreshLayout);
    }

    @Override
    protected void onBindView(RBaseViewHolder helper, int itemViewType, int position, ShopCommendModel.ShopCommendBean.ItemsBean bean) {
        String nick = bean.getNick();
        // A row counts as anonymous when is_anonymous equals "1", ignoring case. A nick of "abc"
        // then shows as "a***", and a null or empty nick shows as "***".
        if ("1".equalsIgnoreCase(bean.is_anonymous)) {
            // 匿名
            if (!TextUtils.isEmpty(nick) && nick.length() > 0) {
                nick = nick.substring(0, 1) + "***";
            } else {
                nick = "***";
            }
        }

        helper.tV(R.id.user_name_view).setText(nick);
        helper.tV(R.id.time_view).setText(bean.getCtime());
        helper.tV(R.id.user_intro_view).setText(bean.getContent());
        // Without an avatar the image view is left as it was.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            OssUtil.hanleAnchorPageUserHeaderImg((SimpleDraweeView) helper.v(R.id.user_ico_view), bean.getAvatar(), 60, 60);
        }

    }

    @Override
    protected int getItemLayoutId(int itemViewType) {
        return R.layout.item_shop_evaluate_layout;
    }

    public static class EvaluateBean {

    }
}
