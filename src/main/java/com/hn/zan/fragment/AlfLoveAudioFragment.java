/*
 * BaseFragment subclass that returns 0 as its content view id and leaves initView, initData and
 * initEvent empty, so it sets up no views, data or listeners of its own.
 */
package com.hn.zan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hn.zan.base.BaseFragment;

public class AlfLoveAudioFragment extends BaseFragment{

    @Override
    public int getContentViewId() {
        return 0;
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
