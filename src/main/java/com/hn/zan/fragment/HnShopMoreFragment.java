/*
 * Shows the fragment_more_shop layout and nothing more: newInstance builds it without arguments,
 * and its hooks for view, data and events do nothing.
 */
package com.hn.zan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hn.zan.R;
import com.hn.zan.base.BaseFragment;

public class HnShopMoreFragment extends BaseFragment {

    public static HnShopMoreFragment newInstance() {
        HnShopMoreFragment fragment = new HnShopMoreFragment();
        return fragment;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_more_shop;
    }
}
