/*
 * Fills each conversation row of the private letter list from the other party's side. The
 * signed-in user's id, kept as ownerid, is compared with the sender of the latest message to pick
 * whose avatar, nickname and level to show and which read flag drives the unread marker. The
 * latest message is then shown as its text or as a placeholder for an image or voice message.
 */
package com.hn.zan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.library.view.FrescoImageView;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseAdapter;
import com.hn.zan.base.HnViewHolder;
import com.hn.zan.bean.PrivateLetterList;
import com.hn.zan.utils.OssUtil;

import java.util.List;

public class PrivLetterAdapter  extends HnBaseAdapter<PrivateLetterList.ItemsBean>{
        private final String ownerid;

        public PrivLetterAdapter(int layoutId, List<PrivateLetterList.ItemsBean> datas,Context context,String uid) {
                super(layoutId,datas,context);
                ownerid = uid;
        }

        @Override
        public void setContent(HnViewHolder vh, PrivateLetterList.ItemsBean item) {
                FrescoImageView fi_friend_avatar = (FrescoImageView) vh.getViews(R.id.fi_friend_avatar);
                TextView tv_friend_nick = (TextView) vh.getViews(R.id.tv_friend_nick);
                TextView tv_friend_level = (TextView) vh.getViews(R.id.tv_friend_level);
                TextView tv_friend_latest = (TextView) vh.getViews(R.id.tv_friend_latest);
                ImageView new_message_notify = (ImageView) vh.getViews(R.id.new_message_notify);

                // Both ids are parsed as int, so a non-numeric id throws NumberFormatException
                // while binding.
                int sender_uid = Integer.parseInt(item.getSender_uid());
                int uid = Integer.parseInt(ownerid);
                // When the owner sent the last message, the receiver is the other party and
                // sender_read is used; otherwise the sender's data and receiver_read are used.
                if (sender_uid == uid) {
                        OssUtil.hanleAnchorPageUserHeaderImg(fi_friend_avatar,item.getReceiver_avatar(), 76, 76);
                        tv_friend_level.setText(item.getReceiver_richlvl());
                        tv_friend_nick.setText(item.getReceiver_name());
                        // 判断是否有未读的未读

                        String sender_read = item.getSender_read();
                        // "0" shows the marker and "1" hides it; any other value leaves the view
                        // as it was.
                        if ("0".equals(sender_read)) {
                                new_message_notify.setVisibility(View.VISIBLE);
                        }else if ("1".equals(sender_read)) {
                                new_message_notify.setVisibility(View.INVISIBLE);
                        }
                }else {
                        OssUtil.hanleAnchorPageUserHeaderImg(fi_friend_avatar,item.getSender_avatar(), 76, 76);
                        tv_friend_level.setText(item.getSender_richlvl());
                        tv_friend_nick.setText(item.getSender_name());
                        // 判断是否有未读的未读
                        String receiver_read = item.getReceiver_read();
                        if ("0".equals(receiver_read)) {
                                new_message_notify.setVisibility(View.VISIBLE);
                        }else if ("1".equals(receiver_read)) {
                                new_message_notify.setVisibility(View.INVISIBLE);
                        }
                }

                // Type 1 shows the text content, while 2 and 3 show fixed placeholders; any other
                // type leaves the text view unchanged.
                if (item.last_content_type == 2) {
                        tv_friend_latest.setText("[图片]");
                }else if (item.last_content_type == 1) {
                        tv_friend_latest.setText(item.getLast_content());
                }else if (item.last_content_type == 3) {
                        tv_friend_latest.setText("[语音]");
                }
        }
}
