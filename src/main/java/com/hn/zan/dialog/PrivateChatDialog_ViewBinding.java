/*
 * Binds the views of the private chat layout to fields of a PrivateChatDialog and sends clicks on
 * four of them to its onClick. The constructor looks up each required view by id in the given
 * root, casts it to the declared widget type and stores it on the target. unbind reverses this by
 * nulling the fields and removing the listeners. unbind works only once per binding: a second call
 * finds target null and throws.
 */
package com.hn.zan.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class PrivateChatDialog_ViewBinding implements Unbinder {
  private PrivateChatDialog target;

  /**
   * The four clickable views are kept here so unbind can still reach them and remove their
   * listeners after the target's own fields have been nulled.
   */
  private View closeView;
  private View inputView;
  private View emojView;
  private View sendView;

  public PrivateChatDialog_ViewBinding(final PrivateChatDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.private_chat_close, "field 'mPrivateChatClose' and method 'onClick'");
    target.mPrivateChatClose = Utils.castView(view, R.id.private_chat_close, "field 'mPrivateChatClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely. All four
    // listeners forward to the same target.onClick, so that method must tell the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one step
    // and keeps no extra reference here.
    target.mPrivateChatListview = Utils.findRequiredViewAsType(source, R.id.private_chat_listview, "field 'mPrivateChatListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.private_chat_input, "field 'mPrivateChatInput' and method 'onClick'");
    target.mPrivateChatInput = Utils.castView(view, R.id.private_chat_input, "field 'mPrivateChatInput'", EditText.class);
    inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_chat_emoj, "field 'mPrivateChatEmoj' and method 'onClick'");
    target.mPrivateChatEmoj = Utils.castView(view, R.id.private_chat_emoj, "field 'mPrivateChatEmoj'", ImageView.class);
    emojView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_chat_send, "field 'mPrivateChatSend' and method 'onClick'");
    target.mPrivateChatSend = Utils.castView(view, R.id.private_chat_send, "field 'mPrivateChatSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPrivateChatNick = Utils.findRequiredViewAsType(source, R.id.private_chat_nick, "field 'mPrivateChatNick'", TextView.class);
    target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwiperefresh'", SwipeRefreshLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.Container, "field 'mContainer'", LinearLayout.class);
    target.mOutcontainer = Utils.findRequiredViewAsType(source, R.id.outcontainer, "field 'mOutcontainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PrivateChatDialog target = this.target;
    // Clearing target before the other work makes a repeated or nested unbind fail here instead of
    // touching half-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivateChatClose = null;
    target.mPrivateChatListview = null;
    target.mPrivateChatInput = null;
    target.mPrivateChatEmoj = null;
    target.mPrivateChatSend = null;
    target.mPrivateChatNick = null;
    target.mSwiperefresh = null;
    target.mContainer = null;
    target.mOutcontainer = null;

    // Listeners are detached through the references kept by this class, since the target's
    // matching fields are already null at this point.
    closeView.setOnClickListener(null);
    closeView = null;
    inputView.setOnClickListener(null);
    inputView = null;
    emojView.setOnClickListener(null);
    emojView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
