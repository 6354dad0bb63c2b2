/*
 * Binds program comments: avatar, nickname, text, time, like count with a liked or unliked icon,
 * and an optional reply from the anchor. A field that is null is hidden, so a reused row does not
 * show the previous comment's value. Tapping the like count sends a like or unlike request through
 * LovelineControl, chosen by the flag stored on the view's tag. Tapping the comment text reports
 * the commenter's name, comment id and position. The anchor reply appears only after setAnchorName
 * has supplied a name.
 */
package com.hn.zan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;
import com.hn.zan.bean.bean.CommentAnswerBean;
import com.hn.zan.bean.model.RadioPlayModel;
import com.hn.zan.control.LovelineControl;
import com.hn.zan.utils.OssUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends RBaseAdapter<RadioPlayModel.D.ProgramCommentBean.CommentBean> {
    OnCommentClickedListener onCommentClickedListener;

    AnswerListAdapter.OnAnswerCommentClickedListener onAnswerCommentClickedListener;

    /**
     * Null until setAnchorName is called; while null no anchor reply row is shown for any comment.
     */
    String mAnchorNameString;

    public CommentListAdapter(Context ctx, OnCommentClickedListener onCommentClickedListener, AnswerListAdapter.OnAnswerCommentClickedListener onAnswerCommentClickedListener) {
        super(ctx);
        this.onCommentClickedListener = onCommentClickedListener;
        this.onAnswerCommentClickedListener = onAnswerCommentClickedListener;
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, final int position, final RadioPlayModel.D.ProgramCommentBean.CommentBean bean) {
        if (bean != null) {
            SimpleDraweeView sdvUlogo = (SimpleDraweeView) holder.v(R.id.img_commenter_picture);
            // With a null logo the image view is left as it is.
            if (bean.getUlogo() != null){
                sdvUlogo.setImageURI(OssUtil.handleUrl(bean.getUlogo()));
            }
            TextView tvNickName = holder.tv(R.id.tv_commenter_nickname);
            if (bean.getUname() != null) {
                tvNickName.setText(bean.getUname());
                tvNickName.setVisibility(View.VISIBLE);
            } else {
                // Each view is set back to VISIBLE when a later bean bound to the same holder
                // has a value for it.
                tvNickName.setVisibility(View.GONE);
            }
            EditText tvContent = (EditText) holder.v(R.id.tv_comment_detail);
            if (bean.getInfo() != null) {
                tvContent.setText(bean.getInfo());
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
            }
            TextView tvTime = holder.tv(R.id.tv_comment_time);
            if (bean.getCtime() != null) {
                tvTime.setText(bean.getCtime());
                tvTime.setVisibility(View.VISIBLE);
            } else {
                tvTime.setVisibility(View.GONE);
            }
           final TextView likecount = holder.tv(R.id.tv_praise_num);
            if (bean.getLikecount() != null) {
                likecount.setText(bean.getLikecount());
                likecount.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides both the count and its compound icon but keeps the row layout
                // from shifting.
                likecount.setVisibility(View.INVISIBLE);
            }
            // A comment counts as liked only when the flag equals "是" exactly; any other value,
            // null included, gets the unliked icon.
            boolean isPrised = TextUtils.equals(bean.getIsFabulous(), "是");
            // The handler below reads this tag rather than the bean, so the flag the view holds at
            // tap time picks like or unlike.
            likecount.setTag(bean.getIsFabulous());
            Drawable drawable;
            if (isPrised) {
                drawable = mContext.getResources().getDrawable(R.drawable.icon_praise_pre);
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.icon_praise_nor);
            }
            // 必须设置边界,否则不会显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                /*
                 * 这里表示图片放置的位置 按照方位来的,这里是右边.
                 */
            likecount.setCompoundDrawables(null, null, drawable, null);
            likecount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are turned off before the request, so repeat taps do nothing; the
                    // view itself is passed into the request call.
                    likecount.setClickable(false);
                    if ("是".equals(likecount.getTag())){
                        LovelineControl.requestCancleCommentFabulous(bean.getId(), likecount, mContext);
                    }else {
                        LovelineControl.requestCommentFabulous(bean.getId(), likecount, mContext);
                    }
                }
            });
            RRecyclerView rv_answer = holder.reV(R.id.rv_answer_list);
            // Item and layout animations are turned off for the nested reply list.
            rv_answer.setItemAnim(false);
            rv_answer.setLayoutAnim(false);
            // A new inner adapter is made on every bind and fed one reply: from is the anchor name
            // and info is the comment's rinfo. Its to stays null.
            if (mAnchorNameString != null && !TextUtils.isEmpty(bean.getRinfo())) {
                AnswerListAdapter adapter = new AnswerListAdapter(mContext, onAnswerCommentClickedListener);
                rv_answer.setAdapter(adapter);

                List<CommentAnswerBean> list = new ArrayList<>();
                CommentAnswerBean answerBean = new CommentAnswerBean();
                answerBean.from = mAnchorNameString;
                answerBean.info = bean.getRinfo();
                list.add(answerBean);
                rv_answer.setVisibility(View.VISIBLE);
                adapter.resetData(list);
            } else {
                rv_answer.setVisibility(View.GONE);
            }

            // The click goes on the comment text view, not the whole row, so taps elsewhere on the
            // row do not report a comment.
            holder.tv(R.id.tv_comment_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCommentClickedListener != null) {
                        onCommentClickedListener.onCommentClicked(bean.getUname(), bean.getId(), position);
                    }
                }
            });
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_commenter_list;
    }


    public interface OnCommentClickedListener {
        void onCommentClicked(String uname, String id, int position);
    }

    /**
     * Affects rows bound after the call; rows already on screen change only when they are bound
     * again.
     */
    public void setAnchorName(String anchorNameString) {
        mAnchorNameString = anchorNameString;
    }
}
