/*
 * Binds HnCreatePhotoActivity's fields and click handlers to the views under a root, by default
 * the window's decor view. select_photo_view is cast to ImageButton for the field and also wired
 * to onSelectPhoto. back_image_view and ok_view are only wired to their handlers. unbind clears
 * the fields and listeners, and a second call is refused.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnCreatePhotoActivity_ViewBinding implements Unbinder {
    private HnCreatePhotoActivity target;

    /**
     * Views that have click listeners, kept so unbind can remove them.
     */
    private View view7f09081e;
    private View view7f090106;
    private View view7f09063c;

    public HnCreatePhotoActivity_ViewBinding(HnCreatePhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HnCreatePhotoActivity_ViewBinding(final HnCreatePhotoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.select_photo_view, "field 'mImageButton' and method 'onSelectPhoto'");
        // castView checks the found view against ImageButton and fails with the quoted field text
        // if it does not match.
        target.mImageButton = Utils.castView(view, R.id.select_photo_view, "field 'mImageButton'", ImageButton.class);
        view7f09081e = view;
        // Taps go through DebouncingOnClickListener before reaching the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectPhoto(p0);
            }
        });
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
        target.mPhotoDescribeView = Utils.findRequiredViewAsType(source, R.id.photo_describe_view, "field 'mPhotoDescribeView'", TextView.class);
        target.mPhotoNameView = Utils.findRequiredViewAsType(source, R.id.photo_name_view, "field 'mPhotoNameView'", TextView.class);
        target.mCurNum = Utils.findRequiredViewAsType(source, R.id.tv_curr_num, "field 'mCurNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_image_view, "method 'onBackImageViewClick'");
        view7f090106 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackImageViewClick(p0);
            }
        });
        // The OK view has no field; it exists only to call onOkClick.
        view = Utils.findRequiredView(source, R.id.ok_view, "method 'onOkClick'");
        view7f09063c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HnCreatePhotoActivity target = this.target;
        // Target is set to null on the first call, so calling unbind again throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's fields so it no longer refers to the views.
        target.mImageButton = null;
        target.mTitleView = null;
        target.mPhotoDescribeView = null;
        target.mPhotoNameView = null;
        target.mCurNum = null;

        // Removes each listener, since each one keeps a reference to the activity.
        view7f09081e.setOnClickListener(null);
        view7f09081e = null;
        view7f090106.setOnClickListener(null);
        view7f090106 = null;
        view7f09063c.setOnClickListener(null);
        view7f09063c = null;
    }
}
