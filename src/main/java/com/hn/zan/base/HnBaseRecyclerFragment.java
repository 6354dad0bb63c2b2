/*
 * Provides an abstract fragment whose content is one RRecyclerView, backed by the inner
 * BaseAdapter, which forwards view type, layout, binding and count back to overridable fragment
 * methods. initView(View) builds the adapter from getBaseData, sets item animation and attaches
 * it, then calls the no-argument initView and initViewEvent hooks. Each row's type picks one of
 * five layouts and the matching bindType method. Paged results go through checkMoreData, which
 * appends or replaces rows and records nextPage, and checkEmptyData shows or hides an empty state
 * from the row count.
 */
package com.hn.zan.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseFragment;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.zan.R;
import com.hn.zan.http.Http;
import com.hn.zan.utils.Empty;

import java.util.List;

public abstract class HnBaseRecyclerFragment<T> extends RBaseFragment {


    /**
     * Type codes 0 to 4 are matched by both getItemLayoutId and onBindView, so a new type needs a
     * branch in each.
     */
    public static final int ITEM_TYPE_TEXT = 0;
    public static final int ITEM_TYPE_GRID = 1;
    /**
     * 右侧有图片的
     */
    public static final int ITEM_TYPE_SINGLE_IMG = 2;
    public static final int ITEM_TYPE_VIDEO = 3;
    public static final int ITEM_TYPE_LINK = 4;

    protected boolean isLoadDataEnd = false;
    protected boolean isInitData = false;
    /**
     * Page to request next; checkMoreData overwrites it on every loaded page.
     */
    protected int nextPage = 1;
    protected RRecyclerView mRecyclerView;
    protected BaseAdapter mBaseAdapter;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View createContentView() {
        mRecyclerView = new RRecyclerView(mBaseActivity);
        return mRecyclerView;
    }

    /**
     * For subclasses needing more than a bare list: the layout must contain R.id.recycler_view, or
     * mRecyclerView stays null and initView fails on setItemAnim. The view is inflated unattached
     * and returned for the caller to place.
     */
    protected View replaceContentView(int layoutId) {
        View view = LayoutInflater.from(mBaseActivity).inflate(layoutId, mContainerLayout, false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }


    /**
     * The adapter is attached before the subclass hooks run, so initView() and initViewEvent() can
     * already use mBaseAdapter.
     */
    @Override
    protected void initView(View view) {
        mBaseAdapter = new BaseAdapter(mBaseActivity, getBaseData());
        mRecyclerView.setItemAnim(getItemAnim());
        mRecyclerView.setAdapter(mBaseAdapter);
        initView();
        initViewEvent();
    }


    protected void initView() {

    }

    protected void initViewEvent() {

    }

    protected void bindTypeText(RBaseViewHolder baseViewHolder, int position, T bean) {

    }

    protected void bindTypeGrid(RBaseViewHolder baseViewHolder, int position, T bean) {

    }

    protected void bindTypeSingleImg(RBaseViewHolder baseViewHolder, int position, T bean) {

    }

    protected void bindTypeVideo(RBaseViewHolder baseViewHolder, int position, T bean) {

    }

    protected void bindTypeLink(RBaseViewHolder baseViewHolder, int position, T bean) {

    }


    /**
     * A type outside 0 to 4, such as the default -1, binds nothing.
     */
    protected void onBindView(RBaseViewHolder baseViewHolder, int viewType, int position, T bean) {
        if (viewType == ITEM_TYPE_TEXT) {
            bindTypeText(baseViewHolder, position, bean);
        } else if (viewType == ITEM_TYPE_GRID) {
            bindTypeGrid(baseViewHolder, position, bean);
        } else if (viewType == ITEM_TYPE_SINGLE_IMG) {
            bindTypeSingleImg(baseViewHolder, position, bean);
        } else if (viewType == ITEM_TYPE_VIDEO) {
            bindTypeVideo(baseViewHolder, position, bean);
        } else if (viewType == ITEM_TYPE_LINK) {
            bindTypeLink(baseViewHolder, position, bean);
        }
    }


    protected boolean getItemAnim() {
        return true;
    }

    protected List<T> getBaseData() {
        return null;
    }


    /**
     * The adapter reports this count, so overriding it changes the rows shown; it needs
     * mBaseAdapter, set only in initView(View).
     */
    protected int getItemCount() {
        return mBaseAdapter.getAllDatas().size();
    }


    /**
     * The default -1 matches no type constant, so every row gets the text layout and no bind hook
     * runs.
     */
    public int getItemViewType(int position) {
        return -1;
    }


    protected int getItemLayoutId(int viewType) {
        if (viewType == ITEM_TYPE_TEXT) {
            return R.layout.layout_find_type_text;
        } else if (viewType == ITEM_TYPE_GRID) {
            return R.layout.layout_find_type_grid;
        } else if (viewType == ITEM_TYPE_SINGLE_IMG) {
            return R.layout.layout_find_type_single_img;
        } else if (viewType == ITEM_TYPE_VIDEO) {
            return R.layout.layout_find_type_video;
        } else if (viewType == ITEM_TYPE_LINK) {
            return R.layout.layout_find_type_link;
        }

        return R.layout.layout_find_type_text;
    }

    /**
     * Height is in dp, converted by ResUtil.dpToPx and truncated to int; the view must already
     * have layout params.
     */
    public void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) ResUtil.dpToPx(getResources(), height);
        view.setLayoutParams(layoutParams);
    }


    /**
     * pageIndex is the page just loaded: above 1 its rows are appended and the list scrolls 200 px
     * to reveal them; otherwise, e.g. 1 on refresh, the list is replaced.
     */
    protected void checkMoreData(HnSwipeRefreshLayout refreshLayout, int pageIndex, int nextPage, List<T> datas) {
        if (pageIndex > 1) {
            mBaseAdapter.appendData(datas);
            mRecyclerView.smoothScrollBy(0, 200);
        } else {
            mBaseAdapter.resetData(datas);
        }
        this.nextPage = nextPage;
        Http.check(refreshLayout, pageIndex, nextPage);
    }


    protected boolean checkEmptyData() {
        return checkEmptyData(mRecyclerView);
    }

    protected boolean checkEmptyData(final View inflate) {
        return checkEmptyData(inflate, false);
    }


    /**
     * Counts through the adapter, which delegates to getItemCount(); zero rows shows the empty
     * state on the given view, passing isTop, otherwise it is hidden. Returns true when empty.
     */
    protected boolean checkEmptyData(final View inflate, boolean isTop) {
        int size = mBaseAdapter.getItemCount();
        if (size == 0) {
            Empty.show(inflate, isTop);
            return true;
        }
        Empty.hide(inflate);
        return false;
    }

    public class BaseAdapter extends RBaseAdapter<T> {

        public BaseAdapter(Context context, List<T> datas) {
            super(context, datas);
        }

        @Override
        public int getItemViewType(int position) {
            return HnBaseRecyclerFragment.this.getItemViewType(position);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return HnBaseRecyclerFragment.this.getItemLayoutId(viewType);
        }

        /**
         * Null items are skipped rather than passed to the bind hooks.
         */
        @Override
        protected void onBindView(RBaseViewHolder baseViewHolder, int position, T bean) {
            if (bean != null) {
                HnBaseRecyclerFragment.this.onBindView(baseViewHolder, baseViewHolder.getViewType(), position, bean);
            }
        }


        @Override
        public int getItemCount() {
            return HnBaseRecyclerFragment.this.getItemCount();
        }
    }
}
