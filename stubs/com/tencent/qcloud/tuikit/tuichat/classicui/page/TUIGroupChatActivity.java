// Stand-in for TUIChat's TUIGroupChatActivity, the group chat page that TUICore.startActivity
// opens by name (extras chatId = group id, chatName): shows the group's messages from the
// in-memory IM (com.tencent.imsdk.v2), oldest first, and sends a typed text to the group. New
// messages of the group are added while the page is shown. Declare it in the app's manifest.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TUIGroupChatActivity extends Activity {

    private String mGroupId;
    private ArrayAdapter<String> mAdapter;
    private ListView mList;
    private EditText mInput;

    private final V2TIMAdvancedMsgListener mListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (TextUtils.equals(mGroupId, msg.getGroupID())) {
                V2TIMManager.getMessageManager().markGroupMessageAsRead(mGroupId, null);
                load();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGroupId = getIntent().getStringExtra("chatId");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        String name = getIntent().getStringExtra("chatName");
        title.setText(TextUtils.isEmpty(name) ? mGroupId : name);
        title.setTextSize(18);
        title.setPadding(30, 30, 30, 30);
        root.addView(title);
        mList = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mList.setAdapter(mAdapter);
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        mInput = new EditText(this);
        bar.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
        V2TIMManager.getInstance().addAdvancedMsgListener(mListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        V2TIMManager.getMessageManager().markGroupMessageAsRead(mGroupId, null);
        load();
    }

    @Override
    protected void onDestroy() {
        V2TIMManager.getInstance().removeAdvancedMsgListener(mListener);
        super.onDestroy();
    }

    private void send() {
        String text = mInput.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        V2TIMManager.getMessageManager().sendMessage(message, null, mGroupId, 0, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        mInput.setText("");
                        load();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        android.widget.Toast.makeText(TUIGroupChatActivity.this, desc, android.widget.Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void load() {
        // Only the newest 100 messages are fetched, and no older page is ever requested. The real
        // chat page loads earlier history as the user scrolls up.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(mGroupId, 100, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        List<String> lines = new ArrayList<>();
                        for (V2TIMMessage m : messages) {
                            // Each message becomes one plain list row, "我" or the sender's
                            // nickname, then "：" and the text of its text element. TUIChat's page
                            // instead draws every message type in its own bubble.
                            lines.add((m.isSelf() ? "我" : m.getNickName()) + "：" + m.getTextElem().getText());
                        }
                        Collections.reverse(lines);
                        mAdapter.clear();
                        mAdapter.addAll(lines);
                        mList.setSelection(lines.size() - 1);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }
}
