/*
 * Shows a list of name/value rows in the fragment_shop_param layout. The fragment loads nothing
 * itself: a caller passes the rows to setDatas, and onBindView writes each ParamsBean's name and
 * value into its two text views.
 */
package com.hn.zan.fragment;

import android.view.View;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseRecyclerFragment;

import java.util.List;

public class HnShopParamFragment extends HnBaseRecyclerFragment<HnShopParamFragment.ParamsBean> {

    public static HnShopParamFragment newInstance() {
        HnShopParamFragment fragment = new HnShopParamFragment();
        return fragment;
    }

    @Override
    protected View createContentView() {
        return replaceContentView(R.layout.fragment_shop_param);
    }

    @Override
    protected void onBindView(RBaseViewHolder viewHolder, int viewType, int position, HnShopParamFragment.ParamsBean bean) {
        viewHolder.tV(R.id.name_view).setText(bean.name);
        viewHolder.tV(R.id.value_view).setText(bean.value);
    }

    public void setDatas(List<ParamsBean> beanList) {
        // If the adapter does not exist yet, the rows are not kept, but checkEmptyData still runs
        // so the empty state is updated.
        if (mBaseAdapter != null) {
            mBaseAdapter.resetData(beanList);
        }
        checkEmptyData();
    }


    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.fragment_shop_param_item;
    }

    public static class ParamsBean {
        public String name;
        public String value;

    }
}
