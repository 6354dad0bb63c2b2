/*
 * A BaseFragment that inflates the shared recycler layout and leaves its view, data and event
 * hooks empty, so it shows that layout with no content.
 */
package com.hn.zan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hn.zan.R;
import com.hn.zan.base.BaseFragment;

public class HnFindNewFragment extends BaseFragment {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_base_recycler;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }


}
