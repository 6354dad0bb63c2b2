/*
 * Binds the chat screen's views into HnLoveChatActivity fields: the soft-input container, text and
 * voice inputs, message and add-panel lists, emoji panel, title bar and several buttons. Seven
 * views get debounced click handlers. Send, voice, expression and add each call their own handler
 * with the clicked view, more calls onMore, and select-all and delete share onClick(View). The
 * constructor performs every lookup at once and throws on the first absent or mistyped id. unbind
 * must follow exactly once, clearing the fields first and then each listener through the view
 * references held here.
 */
package com.hn.zan.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;
import com.hn.zan.widget.EmojiLayout;
import com.hn.zan.widget.SoftInputLayout;

public class HnLoveChatActivity_ViewBinding implements Unbinder {
  private HnLoveChatActivity target;

  /**
   * mSendButton through mAddButton hold the same views as the activity's matching fields. They are
   * kept here so unbind can still reach them after it has nulled those fields.
   */
  private View mSendButton;

  private View mSelectorAllButton;

  private View mMoreButton;

  private View mDeleteButton;

  private View mVoiceButton;

  private View mExpressionButton;

  private View mAddButton;

  public HnLoveChatActivity_ViewBinding(HnLoveChatActivity target) {
    // The one-argument form binds against the decor view, so it only works once the activity's
    // content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  public HnLoveChatActivity_ViewBinding(final HnLoveChatActivity target, View source) {
    this.target = target;

    View view;
    // The id content_layout must be a SoftInputLayout in the layout. If the element with that id
    // is another class, the type check fails and construction throws.
    target.mSoftInputLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mSoftInputLayout'", SoftInputLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'mEditText'", EditText.class);
    target.mTvTouchToSpeak = Utils.findRequiredViewAsType(source, R.id.tv_touch_to_speak, "field 'mTvTouchToSpeak'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
    target.mEmojiView = Utils.findRequiredViewAsType(source, R.id.emoji_view, "field 'mEmojiView'", EmojiLayout.class);
    // When a view is both a field and a click target, one lookup serves both: findRequiredView
    // fetches it and castView checks the type. The handler and the field therefore always refer to
    // the same view instance.
    view = Utils.findRequiredView(source, R.id.send_view, "field 'mSendView' and method 'onSendViewClick'");
    target.mSendView = Utils.castView(view, R.id.send_view, "field 'mSendView'", TextView.class);
    mSendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendViewClick(p0);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
    target.mCharTipView = Utils.findRequiredViewAsType(source, R.id.char_tip_view, "field 'mCharTipView'", TextView.class);
    // Select-all and delete both route to onClick(View), so that method must distinguish them by
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.selector_all_view, "field 'mSelectorAllView' and method 'onClick'");
    target.mSelectorAllView = Utils.castView(view, R.id.selector_all_view, "field 'mSelectorAllView'", TextView.class);
    mSelectorAllButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // onMore takes no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.more_image_view, "field 'mMoreIv' and method 'onMore'");
    target.mMoreIv = Utils.castView(view, R.id.more_image_view, "field 'mMoreIv'", ImageView.class);
    mMoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMore();
      }
    });
    target.mDeleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'mDeleteLayout'", LinearLayout.class);
    // mInputLayout is kept as a plain View, so no type check is applied to it.
    target.mInputLayout = Utils.findRequiredView(source, R.id.input_layout, "field 'mInputLayout'");
    view = Utils.findRequiredView(source, R.id.delete_view, "field 'mDeleteView' and method 'onClick'");
    target.mDeleteView = Utils.castView(view, R.id.delete_view, "field 'mDeleteView'", TextView.class);
    mDeleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAddRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_recycler_view, "field 'mAddRecyclerView'", RRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_voice_no, "field 'mIbVoicNor' and method 'onVoiceClick'");
    target.mIbVoicNor = Utils.castView(view, R.id.ib_voice_no, "field 'mIbVoicNor'", ImageButton.class);
    mVoiceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClick(p0);
      }
    });
    target.mLlVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'mLlVoice'", LinearLayout.class);
    target.mTvVoiceCount = Utils.findRequiredViewAsType(source, R.id.tv_voice_count, "field 'mTvVoiceCount'", TextView.class);
    target.mTopCon = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'mTopCon'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.expression_view, "field 'mExpressionView' and method 'onExpressionClick'");
    target.mExpressionView = Utils.castView(view, R.id.expression_view, "field 'mExpressionView'", ImageButton.class);
    mExpressionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpressionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_view, "field 'mAddView' and method 'onAddClick'");
    target.mAddView = Utils.castView(view, R.id.add_view, "field 'mAddView'", ImageButton.class);
    mAddButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick(p0);
      }
    });
    // The back image button is bound as a field only. No listener is attached to it in this class.
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.back_image_view, "field 'mBackImageView'", ImageButton.class);
  }

  @Override
  public void unbind() {
    HnLoveChatActivity target = this.target;
    // Nulling target before the rest makes any later unbind call throw instead of running the
    // clearing steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSoftInputLayout = null;
    target.mEditText = null;
    target.mTvTouchToSpeak = null;
    target.mRecyclerView = null;
    target.mEmojiView = null;
    target.mSendView = null;
    target.mTitleView = null;
    target.mCharTipView = null;
    target.mSelectorAllView = null;
    target.mMoreIv = null;
    target.mDeleteLayout = null;
    target.mInputLayout = null;
    target.mDeleteView = null;
    target.mAddRecyclerView = null;
    target.mIbVoicNor = null;
    target.mLlVoice = null;
    target.mTvVoiceCount = null;
    target.mTopCon = null;
    target.mExpressionView = null;
    target.mAddView = null;
    target.mBackImageView = null;

    // Listeners are removed after the fields are cleared, using the references held here. Each
    // anonymous listener captures target, so leaving them attached would keep the activity
    // reachable from the views.
    mSendButton.setOnClickListener(null);
    mSendButton = null;
    mSelectorAllButton.setOnClickListener(null);
    mSelectorAllButton = null;
    mMoreButton.setOnClickListener(null);
    mMoreButton = null;
    mDeleteButton.setOnClickListener(null);
    mDeleteButton = null;
    mVoiceButton.setOnClickListener(null);
    mVoiceButton = null;
    mExpressionButton.setOnClickListener(null);
    mExpressionButton = null;
    mAddButton.setOnClickListener(null);
    mAddButton = null;
  }
}
