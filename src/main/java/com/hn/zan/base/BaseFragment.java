/*
 * Abstract base fragment that fixes the setup order for its subclasses. onCreate caches the
 * activity and creates a weak-referencing handler. onCreateView inflates getContentViewId, binds
 * ButterKnife, then calls the View hook and the abstract initView in that order. onActivityCreated
 * then runs initData followed by initEvent, so both see bound views. Visibility hints go to onShow
 * or onHide, and a login error from a request opens the login screen.
 */
package com.hn.zan.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.hn.library.http.OnRequestErrCallBack;
import com.hn.zan.activity.HnLoginActivity;

import java.lang.ref.WeakReference;

/**
 * 基类Fragment<br/>
 */
public abstract class BaseFragment extends Fragment implements OnRequestErrCallBack{

    static final String TAG = "BaseFragment";

    protected Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this.getActivity();
        // IHandler holds the fragment weakly, so queued messages do not keep it reachable.
        // Messages arriving after it is collected are dropped.
        handler = new IHandler(this);
    }

    public FragmentActivity mActivity;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        View view = View.inflate(mActivity, getContentViewId(), null);
        // Binding comes first so fields annotated in subclasses are set before either initView
        // hook runs.
        ButterKnife.bind(this, view);
        initView(view);
        // Runs after initView(View). BaseRecyclerFragment builds its view holder in the first hook
        // and attaches its adapter in this one.
        initView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after the view exists. initData always runs before initEvent.
        initData();
        initEvent();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    /**
     * 跳转Activity
     *
     * @param pClass
     */
    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent();
        intent.setClass(mActivity, pClass);
        startActivity(intent);
    }

    /**
     * 跳转Activity
     *
     * @param pClass
     * @param title  标题
     */
    public void openActivity(Class<?> pClass, String title) {
        Intent intent = new Intent();
        intent.setClass(mActivity, pClass);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    // 获取布局文件ID
    public abstract int getContentViewId();

    protected void initView(View rootView) {

    }

    // 初始化view,设置控件点击事件
    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化事件
     */
    protected abstract void initEvent();

    protected void onShow() {

    }

    protected void onHide() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // True calls onShow and false calls onHide. Both are empty unless a subclass overrides
        // them.
        if(isVisibleToUser){
            onShow();
        }else{
            onHide();
        }
    }


    public void handleMsg(Message msg) {

    }

    static class IHandler extends Handler{

        private WeakReference<BaseFragment> fragment;

        IHandler(BaseFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Forwards to handleMsg only while the fragment is still reachable. Otherwise the
            // message is ignored.
            if(fragment != null && fragment.get() != null){
                fragment.get().handleMsg(msg);
            }
        }
    }


    @Override
    public void loginErr(int code, String message) {
        // Every login error opens HnLoginActivity from the current activity. The code and message
        // are not used.
        startActivity(new Intent(getActivity(), HnLoginActivity.class));
    }

    @Override
    public void costErr(int code, String message) {
    }
}
