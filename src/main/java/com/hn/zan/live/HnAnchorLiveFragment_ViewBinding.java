/*
 * Binds the fragment's camera SurfaceView: the constructor finds R.id.camera_surface in the given
 * root view and stores it in the target's field. unbind() clears that field and the target, and
 * throws IllegalStateException if called a second time.
 */
package com.hn.zan.live;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnAnchorLiveFragment_ViewBinding implements Unbinder {
    private HnAnchorLiveFragment target;


    public HnAnchorLiveFragment_ViewBinding(HnAnchorLiveFragment target, View source) {
        this.target = target;

        target._CameraSurface  = Utils.findRequiredViewAsType(source, R.id.camera_surface, "field '_CameraSurface'",
                SurfaceView.class);
       }

    @Override
    public void unbind() {
        HnAnchorLiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target._CameraSurface = null;

    }
}
