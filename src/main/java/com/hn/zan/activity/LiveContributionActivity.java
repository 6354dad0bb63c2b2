/*
 * Shows a contribution list whose adapter is built from this activity alone, and closes when the
 * back button is tapped. Views are bound by LiveContributionActivity_ViewBinding.
 */
package com.hn.zan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.zan.R;
import com.hn.zan.adapter.LiveContriAdapter;
import com.hn.zan.base.BaseActivity;

public class LiveContributionActivity extends BaseActivity {

    @BindView(R.id.back_image_view)
    ImageButton mBackImageView;
    @BindView(R.id.top_rela)
    RelativeLayout mTopRela;
    @BindView(R.id.con_listview)
    ListView mConListview;

    @Override
    public int getContentViewId() {
        return R.layout.activity_live_contribu;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
    }

    @Override
    public void getInitData() {
        // The adapter receives only the context, so nothing from this screen decides its rows.
        LiveContriAdapter adapter=new LiveContriAdapter(this);
        mConListview.setAdapter(adapter);
    }

    @OnClick(R.id.back_image_view)
    public void onClick(View view) {
        // Only the back button is routed here. Any other id is ignored.
        switch (view.getId()) {
            case R.id.back_image_view:
                finish();
                break;
            default:
                break;
        }
    }

}
