/*
 * ButterKnife binder for ALfLoveLiveActivity. It looks up each annotated view by id in a source
 * view, stores it in the activity's fields, and wires debounced click listeners to onSearchClicked
 * and onViewClicked. It keeps its own references to the four clickable views so unbind can detach
 * their listeners. unbind works once, after which the activity's bound fields are null.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.R;

public class ALfLoveLiveActivity_ViewBinding implements Unbinder {
  private ALfLoveLiveActivity target;

  /**
   * Clickable views held only so unbind can remove their listeners.
   */
  private View view2131298321;

  private View view2131296518;

  private View view2131298221;

  private View view2131298222;

  @UiThread
  public ALfLoveLiveActivity_ViewBinding(ALfLoveLiveActivity target) {
    // With no explicit root, views are searched in the activity window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ALfLoveLiveActivity_ViewBinding(final ALfLoveLiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found; the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.search_wrapper_layout, "field 'mSearchWrapperLayout' and method 'onSearchClicked'");
    target.mSearchWrapperLayout = view;
    view2131298321 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input_view, "field 'mEditText'", EditText.class);
    target.mTipView = Utils.findRequiredView(source, R.id.search_tip_view, "field 'mTipView'");
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'mStatusLayout'", LinearLayout.class);
    // The three header controls share one handler, which switches on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.back_image_view, "method 'onViewClicked'");
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_icon1, "method 'onViewClicked'");
    view2131298221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_icon2, "method 'onViewClicked'");
    view2131298222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ALfLoveLiveActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes that check work for any later call.
    this.target = null;

    target.mSearchWrapperLayout = null;
    target.mEditText = null;
    target.mTipView = null;
    target.mContentLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mStatusLayout = null;

    // Detaching listeners drops the anonymous listeners' reference to the activity.
    view2131298321.setOnClickListener(null);
    view2131298321 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
    view2131298221.setOnClickListener(null);
    view2131298221 = null;
    view2131298222.setOnClickListener(null);
    view2131298222 = null;
  }
}
