/*
 * Generic list fragment that shows items of type B in an RRecyclerView from
 * fragment_base_recycler. The View hook wraps the root in an RBaseViewHolder. The abstract
 * initView then builds a RecyclerAdapter over getDatas() and attaches it. The inner adapter sends
 * layout ids, view types and binding back to overridable fragment methods. Subclasses supply rows
 * by overriding getItemLayoutType, getItemLayoutId and the four-argument onBindView.
 */
package com.hn.zan.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类Recycler Fragment<br/>
 */
public class BaseRecyclerFragment<B extends BaseRecyclerFragment.BaseDataBean> extends BaseFragment {

    public static class BaseDataBean {

    }

    /**
     * 默认类型：tv
     */
    public static final int ITEM_TYPE_TEXT = 1;
    /**
     * 默认类型：img
     */
    public static final int ITEM_TYPE_GRID = 2;
    /**
     * 默认类型：1个img
     */
    public static final int ITEM_TYPE_SINGLE_IMG = 3;
    /**
     * 默认类型：video
     */
    public static final int ITEM_TYPE_VIDEO = 4;
    /**
     * 默认类型：text link
     */
    public static final int ITEM_TYPE_LINK = 5;

    /**
     * Set by ButterKnife.bind in BaseFragment.onCreateView before initView runs, so it is non-null
     * when the adapter is attached.
     */
    @BindView(R.id.recycler_view)
    protected RRecyclerView mRecyclerView;
    protected RecyclerAdapter mRecyclerAdapter;
    /**
     * Default list handed to the adapter through getDatas(). A subclass can override getDatas to
     * supply another list.
     */
    protected List<B> mDatas = new ArrayList<>();
    protected RBaseViewHolder mViewHolder;


    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initRecyclerView();
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initEvent() {

    }

    private void initRecyclerView() {
        // getDatas() is read once, here. A different list returned later is not seen by this
        // adapter.
        mRecyclerAdapter = new RecyclerAdapter(mActivity, getDatas());
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    protected List<B> getDatas() {
        return mDatas;
    }


    @Override
    protected void initView(View rootView) {
        mViewHolder = new RBaseViewHolder(rootView);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_base_recycler;
    }

    class RecyclerAdapter extends RBaseAdapter<B> {

        public RecyclerAdapter(Context context, List<B> list) {
            super(context, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return BaseRecyclerFragment.this.getItemLayoutId(viewType);
        }

        @Override
        public int getItemViewType(int position) {
            // The row position maps to a type through the fragment hook. By default every row gets
            // -1.
            return BaseRecyclerFragment.this.getItemLayoutType(position);
        }

        @Override
        protected void onBindView(RBaseViewHolder holder, int position, B bean) {
            BaseRecyclerFragment.this.onBindView(holder, position, bean);
        }
    }

    protected void onBindView(RBaseViewHolder holder, int position, B bean) {
        // Passes the holder's view type so subclasses can branch per type, such as ITEM_TYPE_TEXT
        // (1) or ITEM_TYPE_VIDEO (4).
        onBindView(holder, holder.getViewType(), position, bean);
    }

    protected void onBindView(RBaseViewHolder holder, int viewType, int position, B bean) {

    }

    /**
     * 参考：ITEM_TYPE_TEXT
     */
    protected int getItemLayoutType(int position) {
        // Subclasses return one of the ITEM_TYPE constants for each position. That value then
        // reaches getItemLayoutId as viewType.
        return -1;
    }

    protected int getItemLayoutId(int viewType) {
        // The default 0 is not a valid Android resource id. Subclasses must return a real layout
        // for every type they produce.
        return 0;
    }

}
