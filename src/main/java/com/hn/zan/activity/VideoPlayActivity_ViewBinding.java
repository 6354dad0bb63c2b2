/*
 * Finds the video player view in VideoPlayActivity's window and stores it in the activity's
 * videoPlayerStandard field. unbind nulls that field once and throws if called again.
 */
package com.hn.zan.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a JCVideoPlayerStandard.
    target.videoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'videoPlayerStandard'", JCVideoPlayerStandard.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayerStandard = null;
  }
}
