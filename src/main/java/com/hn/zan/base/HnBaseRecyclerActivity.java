/*
 * Turns the base screen into a paged list: the content area becomes a RecyclerView with an
 * empty-state layout. An inner adapter sends view type, item layout, count and binding back to
 * overridable methods of the activity. The swipe-refresh direction picked in initView decides
 * whether a pull reloads page 1 or requests nextPage. Subclasses hand results to checkMoreData or
 * endLoadData, and they call loadFinish to stop the spinner and toggle the empty view. The paging
 * state is kept in nextPage and hasNext.
 */
package com.hn.zan.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.http.Http;
import com.hn.zan.utils.Empty;
import com.hn.zan.utils.Refresh;
import com.hn.zan.widget.EmptyLayout;

import java.util.List;

public abstract class HnBaseRecyclerActivity<T> extends HnBaseActivity {


    protected RRecyclerView mRecyclerView;
    /**
     * Assigned only by createContentView; replaceContentView leaves it null, and then the
     * null-guarded show and hide helpers do nothing.
     */
    private EmptyLayout mEptyLayout;
    protected HnSwipeRefreshLayout         mRefreshLayout;
    protected BaseAdapter           mBaseAdapter;

    private SwipeRefreshLayoutDirection mDirection;
    private boolean                     isLoadDataEnd;
    /**
     * Page requested by a bottom pull; checkMoreData overwrites it with the caller's next value.
     */
    protected int                       nextPage = 1;

    /**
     * Written only by checkHasNextPage; when false, a bottom pull shows a toast instead of
     * loading.
     */
    private boolean hasNext = true;

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_with_empty, mContentLayout, false);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        mEptyLayout = contentView.findViewById(R.id.empty_layout);
        return contentView;
    }

    /**
     * Alternative content for subclasses to return from createContentView; the custom layout must
     * contain a recycler_view id, because only that view is bound.
     */
    protected View replaceContentView(int res) {
        View contentView = LayoutInflater.from(this).inflate(res, mContentLayout, false);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        return contentView;
    }

    @Override
    protected void inflaterLayout() {
        // The superclass call comes first because it runs createContentView, which assigns
        // mRecyclerView; the adapter starts from initAdapterData(), which is null by default.
        super.inflaterLayout();
        // 初始化数据源。
        mBaseAdapter = new BaseAdapter(this, initAdapterData());
        mRecyclerView.setItemAnim(getItemAnim());
        mRecyclerView.setAdapter(mBaseAdapter);
    }

    protected boolean getItemAnim() { return true;}


    public int getItemViewType(int position) {
        // -1 matches none of ITEM_TYPE_* 0..4, so each item gets the text layout from
        // getItemLayoutId and onBindView binds nothing.
        return -1;
    }
    @Override
    protected void initView() {
        super.initView();
        // A null direction (the default) means no refresh layout is created. TOP and BOTH show the
        // spinner at once, while BOTTOM waits for a pull.
        mDirection = setRefreshDirection();
        if (mDirection != null) {
            mRefreshLayout = Refresh.apply(mRecyclerView);
            mRefreshLayout.setDirection(mDirection);
            switch (mDirection) {
                case BOTTOM:
                    break;//底部刷新
                case TOP:
                    mRefreshLayout.setRefreshing(true);
                    break;//顶部刷新
                case BOTH:
                    mRefreshLayout.setRefreshing(true);
                    break;//顶部和底部刷新
            }
            mRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipeRefreshLayoutDirection direction) {
                    // 这里的direction 与setDirection()传入的要匹配
                    switch (direction) {
                        case TOP:// 对应setDirection(HnSwipeRefreshLayoutDirection.TOP)
                            loadData(1);
                            break;

                        case BOTTOM:// 对应setDirection(HnSwipeRefreshLayoutDirection.BOTTOM)
                            // E.g. after checkHasNextPage(3, 3) hasNext is false, so the pull
                            // shows "no more data" and loadFinish closes the spinner.
                            if(hasNext) {
                                loadData(nextPage);
                            }
                            else{
                                Toast.makeText(getBaseContext(),"没有更多数据了",Toast.LENGTH_SHORT).show();
                                loadFinish();
                            }
                            break;
                    }
                }
            });
        }
    }


    @Override
    public void loadData(Object page) {
        // 标记为加载中
        isLoadDataEnd = false;
    }

    protected boolean checkDataIsEmpty(){
        // The return sense is the reverse of checkEmptyData: this returns false when the list is
        // empty and true when it has items.
        if(getItemCount() == 0) {
            showEmptyView();
            return false;
        } else {
            hideEmptyView();
        }
        return true;
    }

    private void showEmptyView(){
        if(mEptyLayout != null && !mEptyLayout.isShown()) {
            mEptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView(){
        if(mEptyLayout != null && mEptyLayout.isShown()) {
            mEptyLayout.setVisibility(View.GONE);
        }
    }

    private void hideAppraiseView(){
        if(mEptyLayout != null && mEptyLayout.isShown()) {
            mEptyLayout.setVisibility(View.GONE);
        }
    }

    protected boolean checkHasNextPage(int page,int totalPage){
        // A strict comparison: (2, 5) gives true, while (5, 5) is the last page and gives false.
        if (page < totalPage) {
            hasNext = true;
            return true;
        }
        hasNext = false;
        return false;
    }

    protected void loadFinish() {
        // Stops the spinner, if a refresh layout exists, and then rechecks emptiness so the empty
        // view matches the data.
        isLoadDataEnd = true;
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);//关掉
        }
        checkDataIsEmpty();
    }
    protected SwipeRefreshLayoutDirection setRefreshDirection(){
        return null;
    }

    protected List<T> getAllData(){
        return mBaseAdapter.getAllDatas();
    }

    /**
     * 获取Item 适配器使用
     */
    public int getItemCount() {
        // A null adapter list counts as 0 items, which makes the list show as empty.
        return mBaseAdapter.getAllDatas() == null ? 0 : mBaseAdapter.getAllDatas().size();
    }

    /**
     * 返回适配器的数据源。
     */
    protected List<T> initAdapterData() {
        return null;
    }

    /**
     * 获取不同的item布局 可以根据不同的viewType返回不同的item布局 如果不想区分viewType也可以直接返回一个固定的布局
     *
     * @return
     */
    protected int getItemLayoutId(int viewtype) {
        // View types 0 to 4 each map to one layout, and any other type falls back to the text
        // layout.
        if(viewtype == ITEM_TYPE_TEXT){
            return R.layout.layout_find_type_text;
        }
        else if(viewtype == ITEM_TYPE_GRID) {
            return R.layout.layout_find_type_grid;
        }
        else if(viewtype == ITEM_TYPE_SINGLE_IMG){
            return R.layout.layout_find_type_single_img;
        }
        else if(viewtype == ITEM_TYPE_VIDEO){
            return R.layout.layout_find_type_video;
        }
        else if(viewtype == ITEM_TYPE_LINK){
            return R.layout.layout_find_type_link;
        }
        return R.layout.layout_find_type_text;
    }

    /**
     * 绑定Item数据
     *
     * @param holder
     * @param t
     * @param position
     */
    protected void onBindView(RBaseViewHolder holder, int viewType, int position, T t) {
        // Any type outside 0 to 4 gets no binding at all.
        if(viewType == ITEM_TYPE_TEXT) {
            bindTypeText(holder,position,t);
        }
        else if(viewType == ITEM_TYPE_GRID) {
            bindTypeGrid(holder,position,t);
        }
        else if(viewType == ITEM_TYPE_SINGLE_IMG) {
            bindTypeSingleImg(holder,position,t);
        }
        else if(viewType == ITEM_TYPE_VIDEO) {
            bindTypeVideo(holder,position,t);
        }
        else if(viewType == ITEM_TYPE_LINK) {
            bindTypeLink(holder,position,t);
        }
    }

    protected void bindTypeGrid(RBaseViewHolder holder,int position,T t){

    }

    protected void bindTypeSingleImg(RBaseViewHolder holder,int position,T t){

    }

    protected void bindTypeLink(RBaseViewHolder holder,int position,T t){

    }

    protected void bindTypeVideo(RBaseViewHolder holder,int position,T t){

    }

    public static final int ITEM_TYPE_TEXT = 0;
    public static final int ITEM_TYPE_GRID = 1;
    public static final int ITEM_TYPE_SINGLE_IMG = 2;
    public static final int ITEM_TYPE_VIDEO = 3;
    public static final int ITEM_TYPE_LINK = 4;

    protected void bindTypeText(RBaseViewHolder holder,int position,T t){

    }


    public void setViewHeight(View view,float height){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The height is given in dp. The view must already have layout params, because they are
        // read and changed before being set back.
        layoutParams.height = (int) ResUtil.dpToPx(getResources(),height);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Keeps no logic of its own: type, layout, count and binding all call back into the enclosing
     * activity, so subclasses override the activity methods rather than the adapter.
     */
    public class BaseAdapter extends RBaseAdapter<T> {

        public BaseAdapter(Context context, List<T> list) {
            super(context, list);
        }
        @Override
        public int getItemViewType(int position) {
            return HnBaseRecyclerActivity.this.getItemViewType(position);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return HnBaseRecyclerActivity.this.getItemLayoutId(viewType);
        }

        @Override
        public int getItemCount() {
            return HnBaseRecyclerActivity.this.getItemCount();
        }

        @Override
        protected void onBindView(RBaseViewHolder holder, int position, T bean) {
            // The view type is taken from the holder, not recomputed from the position.
            HnBaseRecyclerActivity.this.onBindView(holder, holder.getViewType(), position, bean);
        }
    }

    protected void checkMoreData(HnSwipeRefreshLayout refreshLayout,int page, int next, List<T> commentList) {
        // A page above 1 appends and scrolls by 200 px; page 1 or below replaces the data.
        // nextPage then becomes next, and Http.check receives the refresh layout to update.
        if(page > 1) {
            mBaseAdapter.appendData(commentList);
            mRecyclerView.smoothScrollBy(0, 200);
        }
        else {
            mBaseAdapter.resetData(commentList);
        }
        nextPage = next;
        Http.check(refreshLayout,page,next);
    }

    protected boolean checkEmptyData() {
        // The empty-state view is placed on the refresh layout when one exists, and otherwise on
        // the recycler view.
        final View target = mRefreshLayout == null ? mRecyclerView : mRefreshLayout;
        return checkEmptyData(target);
    }

    protected boolean checkEmptyData(final View target) {
        return checkEmptyData(target,false);
    }

    protected boolean checkEmptyData(final View target,boolean showBg) {
        // Returns true when empty; the adapter count comes from the activity's getItemCount, so a
        // null list counts as empty.
        if (mBaseAdapter.getItemCount() == 0) {
            Empty.show(target,showBg);
            return true;
        } else {
            Empty.hide(target);
        }
        return false;
    }

    protected void enableRefresh() {
        // 设置加载更多
        mRefreshLayout = Refresh.apply(mRecyclerView);
        // The tag starts at 1. A bottom pull passes whatever Object the tag holds to onLoadData,
        // while a top pull always passes 1.
        mRefreshLayout.setTag(1);
        mRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    onLoadData(1);
                } else {
                    onLoadData(mRefreshLayout.getTag());
                }
            }
        });

    }
    public void onLoadData(Object param) {

    }

    public void endLoadData(List<T> data, int page, int next) {
        // The same append or reset rule as checkMoreData but with no scroll, after which
        // Refresh.checkMoreData updates the refresh layout for the given page and next values.
        if (page > 1) {
            mBaseAdapter.appendData(data);
        } else {
            mBaseAdapter.resetData(data);
        }

        Refresh.checkMoreData(mRefreshLayout, page, next);
    }
}
