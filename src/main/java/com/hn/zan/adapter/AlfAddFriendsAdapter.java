/*
 * Lists search results of users as rows with a circular avatar and a nickname. Tapping a row
 * passes that user's id string to a listener set through setOnItemClickListener. The listener is
 * read at click time, so it can be set before or after the data is bound.
 */
package com.hn.zan.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.library.image.GlideCircleTransform;
import com.hn.zan.R;
import com.hn.zan.bean.model.AlfRCSearchUserModel;
import com.hn.zan.utils.OssUtil;

import java.util.List;

public class AlfAddFriendsAdapter extends RBaseAdapter<AlfRCSearchUserModel.DBean> {

    public AlfAddFriendsAdapter(Context context) {
        super(context);
    }

    public AlfAddFriendsAdapter(Context context, List<AlfRCSearchUserModel.DBean> datas) {
        super(context, datas);
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int position, final AlfRCSearchUserModel.DBean bean) {
        // The avatar URL goes through OssUtil.handleUrl before loading. RESOURCE disk caching
        // stores the transformed circular image, so later loads skip redoing the crop.
        Glide.with(mContext).load(OssUtil.handleUrl(bean.getAvatar()))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new GlideCircleTransform(mContext)))
                .into(holder.imgV(R.id.address_book_item_logo));
        holder.tv(R.id.address_book_friend).setText(bean.getNick());
        // Only the id is passed on, not the whole bean, so the listener gets no nickname or
        // avatar.
        holder.v(R.id.address_book_item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean.getId());
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.activity_address_book_item;
    }

    /**
     * Stays null until setOnItemClickListener is called; taps before then are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String uid);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
