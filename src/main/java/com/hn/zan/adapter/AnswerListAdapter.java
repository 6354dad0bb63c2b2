/*
 * Shows replies under a comment as one colored-prefix line each. getString builds the text from
 * the sender name and reply text and colors the sender part. A row tap reports only the row
 * position to the listener given in the constructor.
 */
package com.hn.zan.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.zan.R;
import com.hn.zan.bean.bean.CommentAnswerBean;

public class AnswerListAdapter extends RBaseAdapter<CommentAnswerBean> {
    OnAnswerCommentClickedListener onAnswerCommentClickedListener;

    public AnswerListAdapter(Context ctx, OnAnswerCommentClickedListener onAnswerCommentClickedListener) {
        super(ctx);
        this.onAnswerCommentClickedListener = onAnswerCommentClickedListener;
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, final int position, CommentAnswerBean bean) {
        // The reply's "to" value is passed in but does not appear in the built text.
        holder.tv(R.id.tv_answer).setText(getString(bean.from, bean.to, bean.info));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAnswerCommentClickedListener != null) {
                    onAnswerCommentClickedListener.onAnswerCommentClicked(position);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_answer_list;
    }
    /**
     * from must be non-null since its length is taken. For from "Ann" (len 3) and info "hi" the
     * text is "Ann回复:  hi". The span 0..6 covers "Ann" plus the three characters "回复:", leaving
     * the two spaces and the reply uncolored.
     */
    public SpannableStringBuilder getString(String from,String to,String info){
        int len = from.length();
        SpannableStringBuilder mSsb = new SpannableStringBuilder(from + "回复:  " + info);
        // EXCLUSIVE_INCLUSIVE means text later inserted at the span's end would take the same
        // color; the builder here is not edited further.
        mSsb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_45d1e2)), 0, len +3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return mSsb;
    }
    public interface OnAnswerCommentClickedListener {
        void onAnswerCommentClicked(int position);
    }
}
