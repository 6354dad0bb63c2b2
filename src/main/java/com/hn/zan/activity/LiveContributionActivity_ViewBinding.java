/*
 * Connects LiveContributionActivity to its layout. It finds the back button, header and list
 * views, stores them in the activity's fields, and sends back button clicks to onClick. unbind
 * clears those fields and the listener, and may run only once.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class LiveContributionActivity_ViewBinding implements Unbinder {
  private LiveContributionActivity target;

  private View viewBack;

  /**
   * Uses the window's decor view as the root for the view lookups.
   */
  public LiveContributionActivity_ViewBinding(LiveContributionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveContributionActivity_ViewBinding(final LiveContributionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so a renamed view fails at
    // bind time rather than later.
    view = Utils.findRequiredView(source, R.id.back_image_view, "field 'mBackImageView' and method 'onClick'");
    target.mBackImageView = Utils.castView(view, R.id.back_image_view, "field 'mBackImageView'", ImageButton.class);
    // Kept so unbind can detach the listener.
    viewBack = view;
    // The debouncing listener ignores a repeat tap until the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopRela = Utils.findRequiredViewAsType(source, R.id.top_rela, "field 'mTopRela'", RelativeLayout.class);
    target.mConListview = Utils.findRequiredViewAsType(source, R.id.con_listview, "field 'mConListview'", ListView.class);
  }

  @Override
  public void unbind() {
    LiveContributionActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImageView = null;
    target.mTopRela = null;
    target.mConListview = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
