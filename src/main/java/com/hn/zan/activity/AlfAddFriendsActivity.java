/*
 * Lets the user type a search term, sends it through UserControl.searchFriend, and shows the
 * matching users that come back as an AlfRCSearchUserModel event. The right title-bar button
 * checks the input, remembers it in mSearchInfo and shows a loading dialog. onEvent hides that
 * dialog and switches between the result list and the empty view. onEvent needs mAdapter, which
 * initView creates through initAdapter. Tapping a result passes its id to HnUserHomeActivity.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;
import com.hn.zan.adapter.AlfAddFriendsAdapter;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.model.AlfRCSearchUserModel;
import com.hn.zan.control.UserControl;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the adapter's item-click listener, so row taps come back to onItemClick.
 */
public class AlfAddFriendsActivity extends HnBaseActivity implements AlfAddFriendsAdapter.OnItemClickListener {

    @BindView(R.id.add_friend_edit_search)
    EditText mAddFriendEditSearch;
    @BindView(R.id.add_friend_rv_search)
    RRecyclerView mRv;
    @BindView(R.id.rv_empty_view)
    TextView rvEmptyView;

    /**
     * Backing list handed to the adapter in initAdapter, created with an initial capacity of 5;
     * results replace its contents through resetData.
     */
    private List<AlfRCSearchUserModel.DBean> mData;
    private AlfAddFriendsAdapter mAdapter;
    /**
     * Last submitted search text, null until the first search; a new search is compared with it
     * ignoring case.
     */
    private String mSearchInfo;

    /**
     * Opens this screen from any activity; no extras are needed.
     */
    public static void launcher(Activity activity) {
        Intent intent = new Intent(activity, AlfAddFriendsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_add_friends_layout;
    }

    @Override
    protected void initView() {
        setTitleString("添加朋友");
        initAdapter();
    }

    @Override
    protected View createLeftView() {
        // Clears whatever the base class put in the left slot so that only the cancel text view is
        // shown there.
        mLeftLayout.removeAllViews();
        View view = createTextView("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return view;
    }

    @Override
    protected View createRightView() {
        return createTextView("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String info = mAddFriendEditSearch.getText().toString();
                // Empty input shows a toast and returns before any request or dialog, leaving
                // mSearchInfo unchanged.
                if (TextUtils.isEmpty(info)) {
                    Toast.makeText(AlfAddFriendsActivity.this, "请输入搜索条件！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A repeat of the previous term, for example "tom" after "Tom", calls
                // resetData(null) before the request is sent again; a different term keeps the old
                // rows until the result arrives.
                if (mSearchInfo != null) {
                    if (info.equalsIgnoreCase(mSearchInfo)) {
                        mAdapter.resetData(null);
                    }
                }
                mSearchInfo = info;
                // The dialog stays up until onEvent hides it, whether the search succeeds or
                // fails.
                showLoadDialog();
                UserControl.searchFriend(mSearchInfo); // 搜索好友
            }
        });
    }

    private void initAdapter() {
        mData = new ArrayList<AlfRCSearchUserModel.DBean>(5);
        mAdapter = new AlfAddFriendsAdapter(this, mData);
        mAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mAdapter);
    }

    /**
     * Delivered on the main thread so the views can be touched directly; the dialog is hidden
     * first so it closes on every outcome.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(AlfRCSearchUserModel event) {
        hideLoadDialog();
        if (event.result) {
            List<AlfRCSearchUserModel.DBean> data = event.getD();
            // A null list on a successful result changes neither visibility nor adapter contents.
            if (data != null) {
                int size = data.size();
                // Zero results hide the list and show the empty view; one or more results do the
                // reverse.
                if (size == 0) {
                    if (mRv.getVisibility() == View.VISIBLE) {
                        mRv.setVisibility(View.GONE);
                    }
                    // rvEmptyView is null-checked on every path because unbind nulls the bound
                    // fields.
                    if (rvEmptyView != null) {
                        if (rvEmptyView.getVisibility() == View.GONE) {
                            rvEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (mRv.getVisibility() == View.GONE) {
                        mRv.setVisibility(View.VISIBLE);
                    }
                    if (rvEmptyView != null) {
                        if (rvEmptyView.getVisibility() == View.VISIBLE) {
                            rvEmptyView.setVisibility(View.GONE);
                        }
                    }
                }
                // Any result list replaces the existing items.
                if (size > 1) {
                    mAdapter.resetData(data);
                } else {
                    mAdapter.resetData(data);
                }
            }
        } else {
            // On failure the empty view is shown, the list hidden and a toast raised; the adapter
            // keeps its previous rows.
            if (rvEmptyView != null) {
                if (rvEmptyView.getVisibility() == View.GONE) {
                    rvEmptyView.setVisibility(View.VISIBLE);
                }
            }
            mRv.setVisibility(View.GONE);
            Toast.makeText(this, "搜索失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The id comes from the clicked row and is passed unchanged to the user home screen.
     */
    @Override
    public void onItemClick(String id) {
        HnUserHomeActivity.launcher(this, id);
    }
}
