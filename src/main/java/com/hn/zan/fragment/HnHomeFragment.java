/*
 * Shows the home screen by handing its lifecycle to a HomeViewMode. initView gives the model the
 * host activity and the inflated root view through onLoad. onResume and being un-hidden call
 * onShow, and being hidden calls onHide. onDestroyView releases the model with onUnLoad. The
 * layout comes from getContentViewId.
 */
package com.hn.zan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.hn.zan.R;
import com.hn.zan.base.BaseFragment;
import com.hn.zan.viewmode.HomeViewMode;

import de.greenrobot.event.EventBus;

/**
 * 主页
 */
public class HnHomeFragment extends BaseFragment {
    static final String TAG = "HomeFragment";
    private EventBus eventBus;
    /**
     * Created with the fragment, not with its view, so the same model object receives onLoad,
     * onShow, onHide and onUnLoad over the fragment's whole life.
     */
    HomeViewMode mHomeViewMode = new HomeViewMode();
    public static HnHomeFragment newInstance() {
        Bundle bundle = new Bundle();
        HnHomeFragment fragment= new HnHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        // The cast requires the host activity to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        mHomeViewMode.onLoad((AppCompatActivity) getActivity(), rootView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass has torn down the view, so the model is unloaded only once its
        // views are gone.
        mHomeViewMode.onUnLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        mHomeViewMode.onShow();
    }

    /**
     * Covers show and hide fragment transactions, which do not go through onResume, so onShow can
     * be reached by either path.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            mHomeViewMode.onHide();
        } else {
            mHomeViewMode.onShow();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.framgnet_home;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }
}
