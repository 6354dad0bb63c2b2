/*
 * Defines the lifecycle a view mode goes through: load against an activity and root view, hide,
 * show and unload.
 */
package com.hn.commonlibrary.viewmode;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseViewMode {
    public abstract void onLoad(AppCompatActivity ac,View rootView);

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onUnLoad();

}
