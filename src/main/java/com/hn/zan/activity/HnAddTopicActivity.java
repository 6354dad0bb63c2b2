/*
 * Lets the user pick one live topic from a flow layout of tags loaded by a request to
 * "1/getLiveClass". The request asks for page 1 with a page size of 100. Tapping a tag checks it
 * and records its name and id. Save posts an AddTopicEvent with those values and finishes the
 * screen, while close finishes without posting anything.
 */
package com.hn.zan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.adapter.HnTagAdapter;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.HnObtainTopicBean;
import com.hn.zan.bean.model.HnObtainTopicMode;
import com.hn.zan.eventbus.AddTopicEvent;
import com.hn.zan.http.HnHttpUtils;
import com.hn.zan.http.P;
import com.hn.zan.widget.FlowTag.FlowTagLayout;
import com.hn.zan.widget.FlowTag.OnTagClickListener;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HnAddTopicActivity extends BaseActivity {


    @BindView(R.id.iv_close)
    ImageButton mIvClose;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.title_bar_layout)
    RelativeLayout mTitleBarLayout;
    @BindView(R.id.ftl_topic)
    FlowTagLayout mFtlTopic;
    private HnTagAdapter mTagAdapter;
    private HnObtainTopicBean mData;
    private String mId;
    private String mName;

    private String TAG="HnAddTopicActivity";

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_topic;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

        // A single adapter instance receives the loaded items and tracks which tag is checked.
        mTagAdapter = new HnTagAdapter<>(this);
        mFtlTopic.setTagCheckedMode(0);
        mFtlTopic.setAdapter(mTagAdapter);
        mFtlTopic.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                HnObtainTopicBean.ItemsBean itemVa = (HnObtainTopicBean.ItemsBean) parent.getAdapter().getItem(position);
                // Marks the tapped position, then refreshes the adapter so the checked state is
                // redrawn.
                mTagAdapter.setChecked(position);
                mTagAdapter.notifyDataSetChanged();
                // Each tap overwrites both values, so the last tag tapped is the one saved.
                mName=itemVa.name;
                mId=itemVa.id;
            }
        });
        requestTopic();
    }

    @Override
    public void getInitData() {

    }


    @OnClick({R.id.iv_close, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_save:
                // Only mName is checked, so save is refused until a tag with a non-empty name has
                // been tapped.
                if (TextUtils.isEmpty(mName)) {
                    T.show(this, "请选择直播话题");
                    return;
                }
                EventBus.getDefault().post(new AddTopicEvent(mName, mId));
                finish();
                break;
        }
    }

    private void requestTopic() {
        HnHttpUtils.getRequest(this, "1/getLiveClass",
                P.build("page:1", "pagesize:100"),
                "获取热门话题",
                new HnResponseHandler<HnObtainTopicMode>(this, HnObtainTopicMode.class) {
                    @Override
                    public void hnSuccess(String responses) {
                        HnLogUtils.d(TAG, "获取热门话题成功");
                        // If the response carries no data, the method returns and the tag list
                        // stays as it was.
                        mData = model.getD();
                        if (mData == null) {
                            return;
                        }
                        List<HnObtainTopicBean.ItemsBean> items = mData.items;
                        // Items are added only while the adapter exists; the response may arrive
                        // at any time after requestTopic is called from onCreateNew.
                        if (mTagAdapter != null) {
                            mTagAdapter.onlyAddAll(items);
                        }
                    }

                    // Errors are shown to the user. The list stays empty, so save keeps asking for a topic.
                    @Override
                    public void hnErr(int num, String eMsg) {
                        T.show(HnAddTopicActivity.this, eMsg);
                    }
                });
    }

}
