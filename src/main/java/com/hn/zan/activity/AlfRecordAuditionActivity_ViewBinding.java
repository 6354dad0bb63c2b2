/*
 * Wires the audition activity's views by id and sends clicks on the play checkbox and the save
 * image to its onViewClicked; unbind reverses this.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;
import com.hn.zan.record.views.AcousticSpectrumView;
import com.hn.zan.record.views.DigitTimerView;

public class AlfRecordAuditionActivity_ViewBinding implements Unbinder {
  private AlfRecordAuditionActivity target;

  private View recordAuditionAuditionView;

  private View recordAuditionSaveView;

  /**
   * Uses the window's decor view as the root to search for the ids.
   */
  public AlfRecordAuditionActivity_ViewBinding(AlfRecordAuditionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlfRecordAuditionActivity_ViewBinding(final AlfRecordAuditionActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field, and the method where there is one, in the error
    // raised when the id is missing from the layout.
    target.recordAuditionTimeView = Utils.findRequiredViewAsType(source, R.id.record_audition_time_view, "field 'recordAuditionTimeView'", DigitTimerView.class);
    view = Utils.findRequiredView(source, R.id.record_audition_audition, "field 'recordAuditionAudition' and method 'onViewClicked'");
    target.recordAuditionAudition = Utils.castView(view, R.id.record_audition_audition, "field 'recordAuditionAudition'", CheckBox.class);
    // The raw view is kept so unbind can detach its listener.
    recordAuditionAuditionView = view;
    // Butter Knife's debouncing listener drops a rapid repeat click, so one tap gives a single
    // play or pause toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_audition_save, "field 'recordAuditionSave' and method 'onViewClicked'");
    target.recordAuditionSave = Utils.castView(view, R.id.record_audition_save, "field 'recordAuditionSave'", ImageView.class);
    recordAuditionSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.acousticSpectrumView = Utils.findRequiredViewAsType(source, R.id.acousticSpectrumView, "field 'acousticSpectrumView'", AcousticSpectrumView.class);
  }

  @Override
  public void unbind() {
    AlfRecordAuditionActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordAuditionTimeView = null;
    target.recordAuditionAudition = null;
    target.recordAuditionSave = null;
    target.acousticSpectrumView = null;

    // Detaching the listeners stops the views from calling into an activity that is going away.
    recordAuditionAuditionView.setOnClickListener(null);
    recordAuditionAuditionView = null;
    recordAuditionSaveView.setOnClickListener(null);
    recordAuditionSaveView = null;
  }
}
