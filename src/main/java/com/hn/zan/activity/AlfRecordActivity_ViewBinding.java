/*
 * Binds the recording screen's views to fields of AlfRecordActivity and routes clicks on eight
 * views to its onViewClicked(View). The constructor resolves each view by id from the source root,
 * casts it to the field's type, and wraps each click handler in a debounced listener. References
 * to the clicked views are kept in private fields. unbind clears the activity's twenty bound
 * fields, detaches the eight listeners, and throws if called a second time.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;
import com.hn.zan.record.views.DigitTimerView;
import com.hn.zan.record.views.SpectrumView;
import com.hn.zan.record.views.VolumeVibrationView;

public class AlfRecordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  private AlfRecordActivity target;

  /**
   * Each Ref field holds a clickable view so unbind can remove its listener; these are separate
   * from the activity's own fields, and popTipCloseRef has no activity field at all.
   */
  private View recordSwitchRef;

  private View recordTapeRef;

  private View recordAddMusicRef;

  private View recordChangeMusicRef;

  private View recordAuditionRef;

  private View recordRetakeRef;

  private View recordSaveRef;

  private View popTipCloseRef;

  public AlfRecordActivity_ViewBinding(AlfRecordActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public AlfRecordActivity_ViewBinding(final AlfRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // string names the field in that error.
    target.recordTimeView = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'recordTimeView'", DigitTimerView.class);
    target.mVolumeVibrationView = Utils.findRequiredViewAsType(source, R.id.record_volume_view, "field 'mVolumeVibrationView'", VolumeVibrationView.class);
    target.recordSpectrumView = Utils.findRequiredViewAsType(source, R.id.record_spectrum_view, "field 'recordSpectrumView'", SpectrumView.class);
    target.recordCardview = Utils.findRequiredViewAsType(source, R.id.record_cardview, "field 'recordCardview'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.record_switch_view, "field 'recordSwitchView' and method 'onViewClicked'");
    // castView checks the found view against CheckBox and fails with the quoted field name
    // otherwise; the same view object is then kept in recordSwitchRef.
    target.recordSwitchView = Utils.castView(view, R.id.record_switch_view, "field 'recordSwitchView'", CheckBox.class);
    recordSwitchRef = view;
    // Passes the clicked view to onViewClicked, the same method used for all eight views, so the
    // activity receives which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recordSwitchMusicName = Utils.findRequiredViewAsType(source, R.id.record_switch_music_name, "field 'recordSwitchMusicName'", TextView.class);
    // The change-music view is an ImageView while add-music is a TextView; a layout that swaps
    // their types fails at castView.
    view = Utils.findRequiredView(source, R.id.record_change_music_view, "field 'recordChangeMusicView' and method 'onViewClicked'");
    target.recordChangeMusicView = Utils.castView(view, R.id.record_change_music_view, "field 'recordChangeMusicView'", ImageView.class);
    recordChangeMusicRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_add_music_view, "field 'recordAddMusicView' and method 'onViewClicked'");
    target.recordAddMusicView = Utils.castView(view, R.id.record_add_music_view, "field 'recordAddMusicView'", TextView.class);
    recordAddMusicRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recordMusicCountDowntimeView = Utils.findRequiredViewAsType(source, R.id.record_music_countdowntime, "field 'recordMusicCountDowntimeView'", TextView.class);
    target.recordVolumeTipTip = Utils.findRequiredViewAsType(source, R.id.record_volume_tip_tip, "field 'recordVolumeTipTip'", ImageView.class);
    target.recordSeekBarView = Utils.findRequiredViewAsType(source, R.id.record_seekbar_view, "field 'recordSeekBarView'", SeekBar.class);
    target.recordSeekBarProgress = Utils.findRequiredViewAsType(source, R.id.record_seekbar_progress, "field 'recordSeekBarProgress'", TextView.class);
    target.recordTapeTip = Utils.findRequiredViewAsType(source, R.id.record_tape_tip, "field 'recordTapeTip'", TextView.class);
    // The tape control is a CheckBox like the switch; the debounce drops extra taps on any bound
    // view until the main looper has run its reset, so a double tap within one frame triggers a
    // single call.
    view = Utils.findRequiredView(source, R.id.record_tape_view, "field 'recordTapeView' and method 'onViewClicked'");
    target.recordTapeView = Utils.castView(view, R.id.record_tape_view, "field 'recordTapeView'", CheckBox.class);
    recordTapeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_audition_view, "field 'recordAuditionView' and method 'onViewClicked'");
    target.recordAuditionView = Utils.castView(view, R.id.record_audition_view, "field 'recordAuditionView'", TextView.class);
    recordAuditionRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_retake_view, "field 'recordRetakeView' and method 'onViewClicked'");
    target.recordRetakeView = Utils.castView(view, R.id.record_retake_view, "field 'recordRetakeView'", TextView.class);
    recordRetakeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_save_view, "field 'recordSaveView' and method 'onViewClicked'");
    target.recordSaveView = Utils.castView(view, R.id.record_save_view, "field 'recordSaveView'", TextView.class);
    recordSaveRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These layout containers are bound without listeners; the activity only gets references to
    // them.
    target.vewVolumeSeek = Utils.findRequiredViewAsType(source, R.id.vew_volume_seek, "field 'vewVolumeSeek'", LinearLayout.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.record_bottom_view, "field 'mBottomView'", LinearLayout.class);
    target.tapeView = Utils.findRequiredViewAsType(source, R.id.tape_view, "field 'tapeView'", LinearLayout.class);
    // The close button is only wired for clicks: its description names no field, and nothing on
    // the activity is set for it.
    view = Utils.findRequiredView(source, R.id.record_pop_tip_close, "method 'onViewClicked'");
    popTipCloseRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlfRecordActivity target = this.target;
    // Reading and nulling target before any clearing means a repeat call throws at once and leaves
    // nothing half-cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be freed while the activity object lives on.
    target.recordTimeView = null;
    target.mVolumeVibrationView = null;
    target.recordSpectrumView = null;
    target.recordCardview = null;
    target.recordSwitchView = null;
    target.recordSwitchMusicName = null;
    target.recordChangeMusicView = null;
    target.recordAddMusicView = null;
    target.recordMusicCountDowntimeView = null;
    target.recordVolumeTipTip = null;
    target.recordSeekBarView = null;
    target.recordSeekBarProgress = null;
    target.recordTapeTip = null;
    target.recordTapeView = null;
    target.recordAuditionView = null;
    target.recordRetakeView = null;
    target.recordSaveView = null;
    target.vewVolumeSeek = null;
    target.mBottomView = null;
    target.tapeView = null;

    // Removing each listener drops the anonymous listener, which holds the activity through the
    // captured final target.
    recordSwitchRef.setOnClickListener(null);
    recordSwitchRef = null;
    recordChangeMusicRef.setOnClickListener(null);
    recordChangeMusicRef = null;
    recordAddMusicRef.setOnClickListener(null);
    recordAddMusicRef = null;
    recordTapeRef.setOnClickListener(null);
    recordTapeRef = null;
    recordAuditionRef.setOnClickListener(null);
    recordAuditionRef = null;
    recordRetakeRef.setOnClickListener(null);
    recordRetakeRef = null;
    recordSaveRef.setOnClickListener(null);
    recordSaveRef = null;
    popTipCloseRef.setOnClickListener(null);
    popTipCloseRef = null;
  }
}
