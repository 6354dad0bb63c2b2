/*
 * Connects the publish screen's annotated fields to views under a root view and sends clicks on
 * the emoji icon to onLoginClick; unbind reverses both.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;
import com.lqr.emoji.EmotionLayout;

public class HnPublishStateActivity_ViewBinding implements Unbinder {
  private HnPublishStateActivity target;

  private View view7f0904c7;

  public HnPublishStateActivity_ViewBinding(HnPublishStateActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public HnPublishStateActivity_ViewBinding(final HnPublishStateActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id. The text names the field and method in the error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'mIvEmoji' and method 'onLoginClick'");
    target.mIvEmoji = Utils.castView(view, R.id.iv_emoji, "field 'mIvEmoji'", ImageView.class);
    // Kept so unbind can remove the listener.
    view7f0904c7 = view;
    // The debouncing listener drops a second click that arrives in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    target.mElEmotion = Utils.findRequiredViewAsType(source, R.id.elEmotion, "field 'mElEmotion'", EmotionLayout.class);
    target.mInputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'mInputView'", EditText.class);
    target.mEmojiLayout = Utils.findRequiredViewAsType(source, R.id.ll_emoji_layout, "field 'mEmojiLayout'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.publicStateEditTitle = Utils.findRequiredViewAsType(source, R.id.public_state_edit_title, "field 'publicStateEditTitle'", EditText.class);
  }

  @Override
  public void unbind() {
    HnPublishStateActivity target = this.target;
    // A second unbind fails rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvEmoji = null;
    target.mElEmotion = null;
    target.mInputView = null;
    target.mEmojiLayout = null;
    target.mLlContent = null;
    target.publicStateEditTitle = null;

    // Removing the listener stops the view from keeping a reference back to the activity.
    view7f0904c7.setOnClickListener(null);
    view7f0904c7 = null;
  }
}
