/*
 * Shows people near the device, optionally after a circular reveal transition. getInitData
 * requests location permission; once granted, realLocation starts RAmap, and the resulting
 * AmapEvent stops location and requests nearby people unless the transition is still running. When
 * the transition ends, fetchData requests them again using RAmap.lastAmapEvent. Results arrive as
 * a NearbyModel event and are handed to NearbyViewMode, which owns the views and the transition
 * layout.
 */
package com.hn.zan.activity;

import android.os.Bundle;
import android.util.Log;

import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.CircleTransitionLayout;
import com.hn.zan.R;
import com.hn.zan.base.TransitionActivity;
import com.hn.zan.bean.model.NearbyModel;
import com.hn.zan.control.NearbyControl;
import com.hn.zan.eventbus.AmapEvent;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.PermissionUtils;
import com.hn.zan.utils.RAmap;
import com.hn.zan.viewmode.NearbyViewMode;
import com.tencent.qcloud.tuicore.permission.PermissionCallback;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能描述：附近
 */
public class HnNearbyActivity extends TransitionActivity {
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mNearbyViewMode.onLoad(this, getRootView());
        Bundle extras = getIntent().getExtras();
        // With key_anim set, the transition starts from the passed x, y and radius and fetching
        // waits for its end; otherwise a fetch is tried at once.
        if (extras != null && extras.getBoolean("key_anim")) {
            enableAnim = true;
            mNearbyViewMode.startTransition(extras.getFloat("key_x"), extras.getFloat("key_y"), extras.getFloat("key_r"));
        } else {
            fetchData();
        }
        Log.i(TAG, "onCreateNew: ");
        mNearbyViewMode.mCircleTransitionLayout.setEndListener(new CircleTransitionLayout.OnEndListener() {
            @Override
            public void onEnd() {
                fetchData();
            }
        });
    }

    private void fetchData() {
        // Does nothing until a location exists; in that case the AmapEvent handler does the fetch.
        if (RAmap.lastAmapEvent != null) {
            NearbyControl.getNearbyPeople(RAmap.lastAmapEvent.lat, RAmap.lastAmapEvent.lng, 1);
        }
    }

    @Override
    public void getInitData() {
        startLocationPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNearbyViewMode.onUnLoad();
        // Stops location updates that may still be running when the screen closes.
        RAmap.stopLocation();
    }

    static final String TAG = "HnNearbyActivity";
    NearbyViewMode mNearbyViewMode = new NearbyViewMode();

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(AmapEvent amapEvent) {
        // Location is stopped after the first event, so each permission grant yields a single fix.
        RAmap.stopLocation();
        if (amapEvent.result) {
            mNearbyViewMode.amapEvent = amapEvent;
            // While the transition is still running the request is skipped, and the end listener
            // fetches instead; without animation it goes out at once.
            if (mNearbyViewMode.isClipEnd() || !enableAnim) {
                NearbyControl.getNearbyPeople(amapEvent.lat, amapEvent.lng, 1);
            }
        } else {
            // On failure the loading dialog opened in realLocation is closed and a toast is shown.
            Dialog.hide();
            T.show(this, "定位失败.");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NearbyModel nearbyModel) {
        mNearbyViewMode.loadData(nearbyModel);
    }

    private boolean hasLocationPermissions() {
        return EasyPermissions.hasPermissions(this, PermissionUtils.PERMISSIONS_LOCATION);
    }

    /**
     * 开启权限
     */
    @AfterPermissionGranted(112)
    public void startLocationPermission() {
        PermissionUtils.requestPermission(this, new PermissionCallback() {
            @Override
            public void onGranted() {
                realLocation();
            }

            @Override
            public void onDenied() {
                PermissionUtils.showRefuseTip(HnNearbyActivity.this);
            }
        }, 112, PermissionUtils.PERMISSIONS_LOCATION);
    }

    private void realLocation() {
        Dialog.show(this, false);
        RAmap.init(this).startLocation();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_nearby;
    }


}
