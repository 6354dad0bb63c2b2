/*
 * Gives screens a shared lifecycle skeleton in which the hooks run in a fixed order from onCreate
 * through onCreateView and onViewCreated. The flag isCreate is set at the end of onCreateView and
 * cleared in onDestroyView, and it gates the show and hide callbacks so they only reach a built
 * view. A permission check keeps its request code and runnable in fields so the later result
 * callback can match it and finish the work. EventBus registration spans onCreate to onDestroy,
 * which is wider than the view's life.
 */
package com.hn.commonlibrary.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.hn.library.http.OnRequestErrCallBack;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.greenrobot.event.EventBus;

/**
 * Base fragment. The content is the layout getContentView() or, when that is 0, the view built by
 * createContentView(); it sits in mContainerLayout, which itself sits in the fragment's root.
 * Order: initBefore, initArguments (only with arguments), then on view creation ButterKnife binds
 * and initView runs, then initViewData. onShow/onHide follow the visibility hint and hidden state
 * once the view exists. The fragment is registered on EventBus while it lives if it has
 * subscriber methods. Request errors it is told about (as an OnRequestErrCallBack) are handed to
 * the host activity when that handles them.
 */
public abstract class RBaseFragment extends Fragment implements OnRequestErrCallBack {

    /**
     * Set from onAttach, or from getActivity in onCreate; it stays null when the host is not an
     * AppCompatActivity, so check it before use.
     */
    protected AppCompatActivity mBaseActivity;
    /**
     * The inflater of the latest onCreateView; it is null until the first view is created.
     */
    protected LayoutInflater mLayoutInflater;
    /**
     * Direct parent of the content view; the root handed to the framework wraps it, so the content
     * sits two levels below the fragment's view.
     */
    protected FrameLayout mContainerLayout;
    /**
     * Rebuilt on every view creation over the whole root, so lookups through it only ever find
     * views of the current view tree.
     */
    protected RBaseViewHolder mViewHolder;
    /** True between view creation and onDestroyView. */
    protected boolean isCreate;
    /**
     * The last hint given to setUserVisibleHint; it starts true, so a fragment that never gets a
     * hint counts as visible.
     */
    protected boolean isVisibleToUser = true;
    /** Run when the permissions asked for by permissionCheck are granted. */
    protected Runnable requestPermissionFinishRunnable;

    /**
     * -1 means no request is pending; any result whose code differs from this is ignored.
     */
    private int mPermissionRequestCode = -1;
    /**
     * The ButterKnife binding of the current view; it is released and nulled in onDestroyView, so
     * a recreated view binds afresh.
     */
    private Unbinder mUnbinder;

    /**
     * A non-zero id wins, and createContentView is then never called.
     */
    protected int getContentView() {
        return 0;
    }

    /**
     * A null result leaves the container empty, but a root view is still returned.
     */
    protected View createContentView() {
        return null;
    }

    /**
     * The first hook; it runs before the arguments are read and before any view exists.
     */
    protected void initBefore() {
    }

    /**
     * savedInstanceState is null on a first creation; arguments is never null here, because the
     * call is skipped without them.
     */
    protected void initArguments(Bundle savedInstanceState, Bundle arguments) {
    }

    /**
     * rootView is the outer root, not the content; ButterKnife fields are already bound, but
     * isCreate is still false.
     */
    protected void initView(View rootView) {
    }

    protected void initViewData() {
    }

    /**
     * Nothing filters repeats: a visibility hint and a hidden change can each call this, so it may
     * run twice in a row.
     */
    protected void onShow() {
    }

    protected void onHide() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            mBaseActivity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to getActivity when onAttach got a context that is not an AppCompatActivity.
        if (mBaseActivity == null && getActivity() instanceof AppCompatActivity) {
            mBaseActivity = (AppCompatActivity) getActivity();
        }
        initBefore();
        Bundle arguments = getArguments();
        if (arguments != null) {
            initArguments(savedInstanceState, arguments);
        }
        // isRegistered keeps the same instance from being registered twice.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (RuntimeException e) {
            // No subscriber methods: nothing to register.
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        Context context = inflater.getContext();
        // The root is what the framework receives and what ButterKnife and the view holder search;
        // the inner container only receives the content.
        FrameLayout rootLayout = new FrameLayout(context);
        mContainerLayout = new FrameLayout(context);
        rootLayout.addView(mContainerLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflating with mContainerLayout as parent but without attaching gives the content
        // FrameLayout params taken from the layout's own width and height.
        View content = getContentView() != 0
                ? inflater.inflate(getContentView(), mContainerLayout, false)
                : createContentView();
        if (content != null) {
            ViewGroup.LayoutParams params = content.getLayoutParams();
            // A view built in code may carry no params; it then fills the container.
            if (params == null) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mContainerLayout.addView(content, params);
        }
        mViewHolder = new RBaseViewHolder(rootLayout);
        // Bound after the content has been added, so ids inside the content resolve to views.
        mUnbinder = ButterKnife.bind(this, rootLayout);
        initView(rootLayout);
        // Set only after initView, so a visibility change that arrives during initView does not
        // yet call onShow or onHide.
        isCreate = true;
        return rootLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored even before the view exists; a hint given then calls neither hook and is not
        // replayed once the view is built.
        this.isVisibleToUser = isVisibleToUser;
        if (isCreate) {
            if (isVisibleToUser) {
                onShow();
            } else {
                onHide();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // As with the hint, a hidden change that comes before the view exists is not replayed
        // later.
        if (isCreate) {
            if (hidden) {
                onHide();
            } else {
                onShow();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once this is cleared, visibility changes only update state until a new view is created.
        isCreate = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration outlives the view, so events can still arrive between onDestroyView and
        // onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs runnable at once when every permission is granted and returns true; otherwise asks for
     * them and returns false, and runnable runs from onRequestPermissionsResult once all are
     * granted.
     */
    protected boolean permissionCheck(String[] permissions, int requestCode, Runnable runnable) {
        // Overwrites the runnable of any earlier pending check, so only the latest one can run.
        requestPermissionFinishRunnable = runnable;
        boolean granted = true;
        Context context = getContext();
        // A null context or a null permission array counts as granted, and the runnable then runs
        // at once.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            if (runnable != null) {
                runnable.run();
            }
            return true;
        }
        // Only one request is tracked: a second check before the first is answered replaces both
        // the code and the runnable.
        mPermissionRequestCode = requestCode;
        requestPermissions(permissions, requestCode);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != mPermissionRequestCode) {
            return;
        }
        // Reset first, so a repeated result with this code is ignored.
        mPermissionRequestCode = -1;
        // An empty result array counts as denied; for example, {GRANTED, DENIED} stops at the
        // second entry and the runnable does not run.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted && requestPermissionFinishRunnable != null) {
            requestPermissionFinishRunnable.run();
        }
    }

    @Override
    public void loginErr(int code, String msg) {
        // Nothing happens when the host activity does not implement OnRequestErrCallBack.
        if (getActivity() instanceof OnRequestErrCallBack) {
            ((OnRequestErrCallBack) getActivity()).loginErr(code, msg);
        }
    }

    @Override
    public void costErr(int code, String msg) {
        if (getActivity() instanceof OnRequestErrCallBack) {
            ((OnRequestErrCallBack) getActivity()).costErr(code, msg);
        }
    }
}
