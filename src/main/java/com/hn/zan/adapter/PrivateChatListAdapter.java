/*
 * Binds a list of private chat messages to rows in a list view, using one row layout for messages
 * sent by the owner and another for everyone else. getItemViewType chooses the layout by comparing
 * each message's uid with ownerId. getView inflates a row or reuses a recycled one through a
 * tagged holder. It then formats the time and shows exactly one of four content panels (text,
 * image, voice or gift), chosen by isimg. Voice rows in both layouts share the RecordTools
 * singleton and the posi field, so a tap on one row can stop or replace playback started from
 * another.
 */
package com.hn.zan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.FrescoImageView;
import com.hn.zan.R;
import com.hn.zan.bean.PrivateChatBean;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.utils.DateUtils;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.RecordTools;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * 私信列表
 */

public class PrivateChatListAdapter extends BaseAdapter {

    private final String TAG = "privateChatListAdapter";

    private final Context context;
    /**
     * Kept as the caller's reference, not copied, so the caller's adds and removes show up on the
     * next getCount and getView; getCount and getItem also accept a null list.
     */
    private final ArrayList<PrivateChatBean> dataList;
    /**
     * Compared numerically with each message uid, so it must parse as an int.
     */
    private final String ownerId;

    /**
     * Type values must stay in the range 0 to getViewTypeCount() - 1, as BaseAdapter recycling
     * requires.
     */
    private static final int OWNER_TYPE = 0;
    private static final int USER_TYPE = 1;
    private static final int TYPE_COUNT = 2;

    /**
     * Not set in the constructor; the voice click handlers fill it from RecordTools.getInstance on
     * each tap.
     */
    private RecordTools mRecordTools;

    public PrivateChatListAdapter(Context context, ArrayList<PrivateChatBean> data, String ownerid) {
        this.context = context;
        this.dataList = data;
        this.ownerId = ownerid;
    }

    /**
     * Position of the voice row tapped last. It starts at 0, so the very first tap on row 0 takes
     * the same-row branch.
     */
    private int posi;

    public void setPosi(int posi) {
        this.posi = posi;
    }

    public int getPosi() {
        return posi;
    }

    @Override
    public int getItemViewType(int position) {
        // The comparison uses parsed ints, so "07" and "7" count as the same sender; a null or
        // non-numeric uid or ownerId throws NumberFormatException. For example, uid "12" with
        // ownerId "12" gives OWNER_TYPE.
        if (Integer.parseInt(dataList.get(position).uid) == Integer.parseInt(ownerId)) {
            return OWNER_TYPE;
        }
        return USER_TYPE;
    }

    @Override
    public int getCount() {
        // Returns 0 for both a null list and an empty one.
        if (dataList != null && dataList.size() > 0) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (dataList != null && dataList.size() > 0) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when items are inserted or removed ahead of a
        // row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types give ListView two recycle pools, so a convertView handed to getView always
        // came from a row of the same type.
        return TYPE_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Final because the anonymous click listeners below capture them; for either known type
        // only the matching holder is non-null.
        final OwnerHolder ownerHolder;
        final UserHolder userHolder;
        int type = getItemViewType(position);

        // A fresh row: inflate the layout for its type and look up its child views once in a
        // holder stored as the view's tag.
        if (convertView == null) {
            switch (type) {
                case OWNER_TYPE:

                    convertView = View.inflate(context, R.layout.item_privatechat_owner, null);
                    ownerHolder = new OwnerHolder(convertView);
                    convertView.setTag(ownerHolder);
                    userHolder = null;
                    break;
                case USER_TYPE:

                    convertView = View.inflate(context, R.layout.item_privatechat_user, null);
                    userHolder = new UserHolder(convertView);
                    convertView.setTag(userHolder);
                    ownerHolder = null;
                    break;

                default:
                    userHolder = null;
                    ownerHolder = null;
                    break;
            }
        } else {
            // A recycled row: it shares this position's view type, so its tag holds the matching
            // holder class and the cast fits.
            switch (type) {

                case OWNER_TYPE:
                    userHolder = null;
                    ownerHolder = (OwnerHolder) convertView.getTag();
                    break;
                case USER_TYPE:

                    ownerHolder = null;
                    userHolder = (UserHolder) convertView.getTag();
                    break;

                default:
                    userHolder = null;
                    ownerHolder = null;
                    break;
            }
        }
        //处理数据
        PrivateChatBean PrivateChatBean = dataList.get(position);
        String content;
        try {
            content = PrivateChatBean.message;
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        }
        // Final copy so the click listeners can capture it. For voice messages, the first two
        // characters are the duration label and the rest is the audio source. For example, "05"
        // followed by a source shows "05''" and plays the source.
        final String finalUserContent = content;
        String avatar = PrivateChatBean.avatar;
        //时间
        String time = PrivateChatBean.time;
        //消息类型
        String isimg = PrivateChatBean.isimg;
        //礼物名称
        String giftName = PrivateChatBean.giftName;
        //礼物图标
        String giftIcon = PrivateChatBean.giftIcon;
        //礼物数量
        int giftNum = PrivateChatBean.giftNum;

        // Both branches run the same steps on their own holder: time, content panel, avatar, then
        // the voice click listener.
        switch (type) {

            case OWNER_TYPE:

                // 时间
                try {
                    // A time that DateUtils reports as today or yesterday keeps only the text
                    // after its first space, behind a word prefix. For example, "<day> 14:30"
                    // becomes "今天  14:30". If DateUtils throws ParseException, the time view keeps
                    // whatever the recycled row showed before.
                    if (DateUtils.IsToday(time)) {
                        String[] ss = time.split(" ");
                        ownerHolder.mOwnerTime.setText("今天  " + ss[1]);
                    } else if (DateUtils.IsYesterday(time)) {
                        String[] ss = time.split(" ");
                        ownerHolder.mOwnerTime.setText("昨天  " + ss[1]);
                    } else {
                        ownerHolder.mOwnerTime.setText(time);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    // 文字--聊天
                    if ("1".equalsIgnoreCase(isimg)) {
                        if (ownerHolder != null) {
                            ownerHolder.mOnwerContent.setVisibility(View.VISIBLE);
                            ownerHolder.mImageView.setVisibility(View.GONE);
                            ownerHolder.mLlVoice.setVisibility(View.GONE);
                            ownerHolder.mLlGift.setVisibility(View.GONE);
                            EmojiUtil.handlerEmojiText(ownerHolder.mOnwerContent, finalUserContent, context);
                        }
                    } else
                        // 图片
                        if ("2".equalsIgnoreCase(isimg)) {
                            if (ownerHolder != null) {
                                ownerHolder.mOnwerContent.setVisibility(View.GONE);
                                ownerHolder.mImageView.setVisibility(View.VISIBLE);
                                ownerHolder.mLlVoice.setVisibility(View.GONE);
                                ownerHolder.mLlGift.setVisibility(View.GONE);

                                // Owner images load at 120x120; the user layout loads message
                                // images at 500x500 and swaps the sizes for gift icons.
                                OssUtil.hanleAnchorPageUserHeaderImg(ownerHolder.mImageView, finalUserContent, 120, 120);
                            }
                        } else
                            // 语音
                            if ("3".equalsIgnoreCase(isimg)) {
                                if (ownerHolder != null) {
                                    ownerHolder.mOnwerContent.setVisibility(View.GONE);
                                    ownerHolder.mImageView.setVisibility(View.GONE);
                                    ownerHolder.mLlVoice.setVisibility(View.VISIBLE);
                                    ownerHolder.mLlGift.setVisibility(View.GONE);
                                    // Content shorter than two characters throws
                                    // StringIndexOutOfBoundsException here, which the surrounding
                                    // catch absorbs, leaving the voice panel visible with its old
                                    // label.
                                    String s = finalUserContent.substring(0, 2);
                                    ownerHolder.mTvVoice.setText(s + "''");
                                }
                            } else
                                // 礼物
                                if ("4".equalsIgnoreCase(isimg)) {
                                    if (ownerHolder != null) {
                                        ownerHolder.mLlGift.setVisibility(View.VISIBLE);
                                        ownerHolder.mOnwerContent.setVisibility(View.GONE);
                                        ownerHolder.mImageView.setVisibility(View.GONE);
                                        ownerHolder.mLlVoice.setVisibility(View.GONE);
                                        // Builds the gift label from count and name. For example,
                                        // giftNum 3 and giftName "花" give "X3个花".
                                        ownerHolder.mTvGift.setText("X" + giftNum + "个" + giftName);
                                        OssUtil.hanleAnchorPageUserHeaderImg(ownerHolder.mSdvGift, giftIcon, 500, 500);
                                    }
                                }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Outside the try, so the avatar loads whatever happened to the content panel.
                OssUtil.hanleAnchorPageUserHeaderImg(ownerHolder.mOwnerHeader, avatar, 40, 40);

                // Set on every bind, replacing the listener of a recycled row, so each tap uses
                // this row's position, content and holder. Tapping the row that was tapped last
                // stops playback if the player reports playing, and otherwise plays again. Tapping
                // another row stops any current playback first, then plays this row. posi is
                // updated in every case.
                ownerHolder.mLlVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drops the two-character duration prefix; the remainder goes to
                        // RecordTools as the source to play.
                        String substring = finalUserContent.substring(2, finalUserContent.length());
                        mRecordTools = RecordTools.getInstance(HnUiUtils.getContext());
                        if (position == getPosi()) {
                            if (mRecordTools.isPlaying()) {
                                mRecordTools.stopRecord();
                                // Clears the playing flag after stopping, so the next tap on this
                                // row takes the play branch.
                                mRecordTools.setPlaying(false);
                            } else {
                                // Owner rows pass true as the last argument; user rows pass false.
                                mRecordTools.playRecoderd(substring, context, ownerHolder.mIvVoice, true);
                            }
                        } else {
                            if (mRecordTools.isPlaying()) {
                                mRecordTools.stopRecord();
                                mRecordTools.playRecoderd(substring, context, ownerHolder.mIvVoice, true);

                            } else {
                                mRecordTools.playRecoderd(substring, context, ownerHolder.mIvVoice, true);

                            }
                        }
                        setPosi(position);
                    }
                });
                break;
            // Same steps as the owner branch, applied to the user layout's holder.
            case USER_TYPE:

                // 时间
                try {
                    if (DateUtils.IsToday(time)) {
                        String[] ss = time.split(" ");
                        userHolder.mUserTime.setText("今天  " + ss[1]);
                    } else if (DateUtils.IsYesterday(time)) {
                        String[] ss = time.split(" ");
                        userHolder.mUserTime.setText("昨天  " + ss[1]);
                    } else {
                        userHolder.mUserTime.setText(time);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    // 文字--聊天
                    if ("1".equalsIgnoreCase(isimg)) {
                        if (userHolder != null) {
                            userHolder.mUserContent.setVisibility(View.VISIBLE);
                            userHolder.mLlVoice.setVisibility(View.GONE);
                            userHolder.mImageView.setVisibility(View.GONE);
                            userHolder.mLlGift.setVisibility(View.GONE);
                            EmojiUtil.handlerEmojiText(userHolder.mUserContent, finalUserContent, context);
                        }
                    } else
                        // 图片
                        if ("2".equalsIgnoreCase(isimg)) {
                            if (userHolder != null) {
                                userHolder.mUserContent.setVisibility(View.GONE);
                                userHolder.mImageView.setVisibility(View.VISIBLE);
                                userHolder.mLlVoice.setVisibility(View.GONE);
                                userHolder.mLlGift.setVisibility(View.GONE);

                                // User message images load at 500x500, while the owner layout uses
                                // 120x120.
                                OssUtil.hanleAnchorPageUserHeaderImg(userHolder.mImageView, finalUserContent, 500, 500);
                            }
                        } else
                            // 语音
                            if ("3".equalsIgnoreCase(isimg)) {
                                if (userHolder != null) {
                                    userHolder.mUserContent.setVisibility(View.GONE);
                                    userHolder.mImageView.setVisibility(View.GONE);
                                    userHolder.mLlGift.setVisibility(View.GONE);
                                    userHolder.mLlVoice.setVisibility(View.VISIBLE);
                                    // Same two-character duration prefix as in owner rows; shorter
                                    // content throws and is caught below.
                                    String s = finalUserContent.substring(0, 2);
                                    userHolder.mTvVoice.setText(s + "''");
                                }
                            } else
                                // 礼物
                                if ("4".equalsIgnoreCase(isimg)) {
                                    if (userHolder != null) {
                                        userHolder.mLlGift.setVisibility(View.VISIBLE);
                                        userHolder.mUserContent.setVisibility(View.GONE);
                                        userHolder.mImageView.setVisibility(View.GONE);
                                        userHolder.mLlVoice.setVisibility(View.GONE);
                                        userHolder.mTvGift.setText("X" + giftNum + "个" + giftName);
                                        // Gift icons in user rows load at 120x120, the reverse of
                                        // the owner layout's 500x500.
                                        OssUtil.hanleAnchorPageUserHeaderImg(userHolder.mSdvGift, giftIcon, 120, 120);
                                    }
                                }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Guards the avatar load; the listener below still calls the holder without this
                // check.
                if (userHolder != null) {
                    OssUtil.hanleAnchorPageUserHeaderImg(userHolder.mUserHeader, avatar, 40, 40);
                }

                // Same toggle logic as the owner listener, sharing posi and the player, so taps in
                // either layout control one playback.
                userHolder.mLlVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String substring = finalUserContent.substring(2, finalUserContent.length());
                        mRecordTools = RecordTools.getInstance(HnUiUtils.getContext());
                        if (position == getPosi()) {
                            if (mRecordTools.isPlaying()) {
                                mRecordTools.stopRecord();
                                mRecordTools.setPlaying(false);
                            } else {
                                mRecordTools.playRecoderd(substring, context, userHolder.mIvVoice, false);
                            }
                        } else {
                            if (mRecordTools.isPlaying()) {
                                mRecordTools.stopRecord();
                                mRecordTools.playRecoderd(substring, context, userHolder.mIvVoice, false);

                            } else {
                                mRecordTools.playRecoderd(substring, context, userHolder.mIvVoice, false);

                            }
                        }
                        setPosi(position);
                    }
                });
                break;
            default:

                break;
        }

        return convertView;
    }

    /**
     * Holds the child views of an owner row, looked up once when the row is inflated and reused on
     * every later bind.
     */
    class OwnerHolder {
        public FrescoImageView mOwnerHeader;
        public SimpleDraweeView mImageView;
        public TextView mOnwerContent;
        public TextView mOwnerTime;
        public LinearLayout mLlVoice;
        public TextView mTvVoice;
        public ImageView mIvVoice;
        public LinearLayout mLlGift;
        public TextView mTvGift;
        public SimpleDraweeView mSdvGift;

        public OwnerHolder(View view) {
            mOwnerHeader = (FrescoImageView) view.findViewById(R.id.owner_header);
            mImageView = (SimpleDraweeView) view.findViewById(R.id.msg_image_view);
            mOnwerContent = (TextView) view.findViewById(R.id.owner_content);
            mOwnerTime = (TextView) view.findViewById(R.id.owner_time);
            // The voice, image and gift ids are the same in both layouts; only the header, content
            // and time views have layout-specific ids.
            mLlVoice = (LinearLayout) view.findViewById(R.id.ll_voice);
            mTvVoice = (TextView) view.findViewById(R.id.tv_voice);
            mIvVoice = (ImageView) view.findViewById(R.id.iv_voice);
            mLlGift = (LinearLayout) view.findViewById(R.id.ll_gift);
            mTvGift = (TextView) view.findViewById(R.id.tv_gift);
            mSdvGift = (SimpleDraweeView) view.findViewById(R.id.sdv_gift);
        }
    }

    /**
     * Same role as OwnerHolder for rows inflated from the user layout, with user-specific ids for
     * the header, content and time views.
     */
    class UserHolder {
        public FrescoImageView mUserHeader;
        public SimpleDraweeView mImageView;
        public TextView mUserContent;
        public TextView mUserTime;
        public LinearLayout mLlVoice;
        public TextView mTvVoice;
        public ImageView mIvVoice;
        public LinearLayout mLlGift;
        public TextView mTvGift;
        public SimpleDraweeView mSdvGift;

        public UserHolder(View view) {
            mUserHeader = (FrescoImageView) view.findViewById(R.id.user_header);
            mImageView = (SimpleDraweeView) view.findViewById(R.id.msg_image_view);
            mUserContent = (TextView) view.findViewById(R.id.user_content);
            mUserTime = (TextView) view.findViewById(R.id.user_time);
            mLlVoice = (LinearLayout) view.findViewById(R.id.ll_voice);
            mTvVoice = (TextView) view.findViewById(R.id.tv_voice);
            mIvVoice = (ImageView) view.findViewById(R.id.iv_voice);
            mLlGift = (LinearLayout) view.findViewById(R.id.ll_gift);
            mTvGift = (TextView) view.findViewById(R.id.tv_gift);
            mSdvGift = (SimpleDraweeView) view.findViewById(R.id.sdv_gift);
        }
    }
}
