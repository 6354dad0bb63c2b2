package com.hn.zan.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

/**
 * Binds the empty view and recycler view, and routes clicks on upload_photo_view to
 * onUploadPhotoClick.
 */
public class HnLovePhotoDetailActivity_ViewBinding implements Unbinder {
    private HnLovePhotoDetailActivity target;
    private View uploadPhotoView;

    @UiThread
    public HnLovePhotoDetailActivity_ViewBinding(HnLovePhotoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HnLovePhotoDetailActivity_ViewBinding(final HnLovePhotoDetailActivity target, View source) {
        this.target = target;

        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.upload_photo_view, "method 'onUploadPhotoClick'");
        uploadPhotoView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one tap opens the upload screen
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadPhotoClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HnLovePhotoDetailActivity target = this.target;
        // Unbinding is allowed once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

       target.mEmptyView = null;
       target.mRecyclerView = null;

        // The listener is cleared so the view no longer calls into the unbound activity.
        uploadPhotoView.setOnClickListener(null);
        uploadPhotoView = null;
    }
}
