/*
 * Gives a default view mode that, on load, keeps the activity and optional root view, wraps the
 * root in an RBaseViewHolder, binds ButterKnife fields and then calls the onLoadView hook.
 * Unloading calls onUnloadView, while hide and show do nothing.
 */
package com.hn.commonlibrary.viewmode;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.hn.commonlibrary.base.RBaseViewHolder;

public class SimpleBaseViewMode extends BaseViewMode {
    protected AppCompatActivity mActivity;
    protected View mRootView;
    protected RBaseViewHolder mViewHolder;
    public SimpleBaseViewMode() {
    }
    @Override
    public void onLoad(AppCompatActivity ac,View v) {
        mActivity = ac;
        // Without a root view, ButterKnife binds against the activity's views, so mRootView and mViewHolder
        // stay null.
        if(v != null){
            mRootView = v;
            mViewHolder = new RBaseViewHolder(v);
            ButterKnife.bind(this,v);
        }else {
            ButterKnife.bind(this, ac);
        }
        // Runs after binding, so subclasses can use bound fields inside onLoadView.
        onLoadView();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onUnLoad() {
        onUnloadView();
    }


    public void onLoadView(){}
    public void onUnloadView(){}
}
