/*
 * Shows a pull-to-refresh list of radio entries in a RecyclerView whose first row uses a header
 * layout and whose other rows are bound through RadioItem. initView builds the adapter, sets the
 * refresh direction and fills the list with placeholder beans; initData and initEvent add nothing.
 */
package com.hn.zan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.adapter.item.RadioItem;
import com.hn.zan.base.BaseFragment;
import com.hn.zan.bean.bean.RadioBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:电台列表
 */

public class AlfRadioListFragment extends BaseFragment {

    private CreateStudyPlanSetDetailAdapter adapter;
    @BindView(R.id.rv)
    RRecyclerView rv;
    @BindView(R.id.refresh_layout)
    HnSwipeRefreshLayout refreshLayout;
    List<RadioBean> datas=new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_refresh_recycler;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new CreateStudyPlanSetDetailAdapter(mActivity);
        rv.setAdapter(adapter);

        //设置刷新加载的位置
        refreshLayout.setDirection(SwipeRefreshLayoutDirection.BOTTOM);
        refreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {

            }
        });

        // Thirty default-constructed beans make the list; the one at position 0 sits under the
        // header, so 29 rows are bound.
        for (int i=0;i<30;i++) {
            datas.add(new RadioBean());
        }
        adapter.resetData(datas);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    private class CreateStudyPlanSetDetailAdapter extends RBaseAdapter<RadioBean> {

        public CreateStudyPlanSetDetailAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        protected void onBindView(RBaseViewHolder holder, int position, RadioBean item) {
            // 第 0 项为头部，不绑定数据
            if (position != 0) {
                RadioItem.build(mContext).setNormal(true).bindView(holder, holder.getViewType(), position, item);
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            int layoutId;
            // Type 0 gets the header layout, and every other type, including any unexpected one,
            // falls back to the list item layout.
            switch (viewType) {
                case 0:
                    layoutId = R.layout.item_radiosetdetail_list_header;
                    break;
                case 1:
                    layoutId = R.layout.item_radiosetdetail_list_item;
                    break;
                default:
                    layoutId = R.layout.item_radiosetdetail_list_item;
                    break;
            }
            return layoutId;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is type 0, the header; every later position is type 1, so a list
            // with one bean shows only the header.
            switch (position) {
                case 0:
                    return 0;

                default:
                    return 1;
            }
        }
    }
}
