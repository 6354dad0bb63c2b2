/*
 * Connects the three view fields of AlfAddFriendsActivity to the views with the matching ids and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the search root. Each lookup is required and carries a field description used in error
 * messages. unbind may run only once, because a second call throws.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

public class AlfAddFriendsActivity_ViewBinding implements Unbinder {
    private AlfAddFriendsActivity target;

    public AlfAddFriendsActivity_ViewBinding(AlfAddFriendsActivity target) {
        // Searches from the decor view, so the activity's content must already be set before this
        // is built.
        this(target, target.getWindow().getDecorView());
    }

    public AlfAddFriendsActivity_ViewBinding(AlfAddFriendsActivity target, View source) {
        this.target = target;

        target.mAddFriendEditSearch = Utils.findRequiredViewAsType(source, R.id.add_friend_edit_search, "field 'mAddFriendEditSearch'", EditText.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.add_friend_rv_search, "field 'mRv'", RRecyclerView.class);
        target.rvEmptyView = Utils.findRequiredViewAsType(source, R.id.rv_empty_view, "field 'rvEmptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        AlfAddFriendsActivity target = this.target;
        // target is null only after a previous unbind, so a repeated call fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddFriendEditSearch = null;
        target.mRv = null;
        target.rvEmptyView = null;
    }
}
