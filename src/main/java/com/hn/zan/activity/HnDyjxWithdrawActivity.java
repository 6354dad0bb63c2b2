/*
 * Sets the title and layout for the withdrawal record screen; its sticky-header list view is bound
 * through the generated view binding.
 */
package com.hn.zan.activity;

import butterknife.BindView;

import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HnDyjxWithdrawActivity extends HnBaseActivity {

    @BindView(R.id.stickyListView)
    public StickyListHeadersListView stickyListHeadersListView;

    @Override
    protected void initView() {
        super.initView();
        setTitleString("提现记录");

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_dyjx_withdraw;
    }
}
