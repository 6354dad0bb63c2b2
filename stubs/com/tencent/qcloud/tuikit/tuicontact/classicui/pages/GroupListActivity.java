// Stand-in for TUIContact's GroupListActivity: lists the signed-in user's group conversations from
// the in-memory IM (com.tencent.imsdk.v2); tapping one opens it through TUIConversationUtils.
// Declare it in the app's manifest.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.util.TUIConversationUtils;
import com.tencent.qcloud.tuikit.tuiconversation.commonutil.ConversationUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends Activity {

    private static final int PAGE_SIZE = 50;

    private final List<ConversationInfo> mGroups = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("我的群聊");
        title.setTextSize(18);
        title.setPadding(30, 30, 30, 30);
        root.addView(title);
        mEmptyView = new TextView(this);
        mEmptyView.setText("暂无群聊");
        mEmptyView.setPadding(30, 30, 30, 30);
        mEmptyView.setVisibility(View.GONE);
        root.addView(mEmptyView);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TUIConversationUtils.startChatActivity(mGroups.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGroups.clear();
        loadPage(0);
    }

    private void loadPage(long seq) {
        V2TIMConversationListFilter filter = new V2TIMConversationListFilter();
        filter.setConversationType(V2TIMConversation.V2TIM_GROUP);
        // Groups are read from the group-type conversations, page by page, until isFinished.
        // TUIContact's list reads the joined-group list instead, so here a joined group that has
        // no conversation does not appear.
        V2TIMManager.getConversationManager().getConversationListByFilter(filter, seq, PAGE_SIZE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        mGroups.addAll(ConversationUtils.convertV2TIMConversationList(result.getConversationList()));
                        if (!result.isFinished()) {
                            loadPage(result.getNextSeq());
                        } else {
                            show();
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        show();
                    }
                });
    }

    private void show() {
        List<String> names = new ArrayList<>();
        for (ConversationInfo group : mGroups) {
            names.add(group.getTitle());
        }
        mAdapter.clear();
        mAdapter.addAll(names);
        mEmptyView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
