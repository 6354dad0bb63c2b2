/*
 * Binds RadioSetBeanNew albums into rows of an album picker, each with an image and a title. A
 * bean with a null type at position 0 is shown as a fixed "create album" entry with a built-in
 * icon instead of its own data. Every row, that entry included, reports its bean and position to
 * an optional listener when tapped.
 */
package com.hn.zan.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.zan.R;
import com.hn.zan.bean.bean.RadioSetBeanNew;
import com.hn.zan.utils.OssUtil;

public class AlbumAdapter extends RBaseAdapter<RadioSetBeanNew> {
    /**
     * May be null; it is checked at click time, so a null listener just makes taps do nothing.
     */
    OnAlbumChoosedListener onAlbumChoosedListener;

    public AlbumAdapter(Context ctx, OnAlbumChoosedListener onAlbumChoosedListener) {
        super(ctx);
        this.onAlbumChoosedListener = onAlbumChoosedListener;
    }

    @Override
    protected void onBindView(final RBaseViewHolder holder, final int position, final RadioSetBeanNew bean) {
        // Both conditions are needed: a null-type bean at any other position goes through the
        // normal branch and shows its own logo and name.
        if (bean.getType() == null && position == 0) {
            ((SimpleDraweeView) holder.v(R.id.choose_album_img)).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_createalbum));
            holder.tv(R.id.choose_album_title).setText("新建专辑");
        } else {
            String logo = bean.getLogo();
            // An empty logo clears the image view, so it does not show whatever it held before.
            if (!TextUtils.isEmpty(logo)) {
                ((SimpleDraweeView)holder.v(R.id.choose_album_img)).setImageURI(OssUtil.handleUrl(logo));
            } else {
                ((SimpleDraweeView)holder.v(R.id.choose_album_img)).setImageURI((Uri) null);
            }

            // An empty name sets "" explicitly so a reused row does not keep the previous album's
            // title.
            if (!TextUtils.isEmpty(bean.getName())) {
                holder.tv(R.id.choose_album_title).setText(bean.getName());
            } else {
                holder.tv(R.id.choose_album_title).setText("");
            }
        }
        // The placeholder row reports too, so the listener must tell it apart itself, for example
        // by position 0 and a null type.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAlbumChoosedListener != null) {
                    onAlbumChoosedListener.onAlbumChoosed(bean, position);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_choosealbum;
    }

    public interface OnAlbumChoosedListener {
        void onAlbumChoosed(RadioSetBeanNew bean, int position);
    }
}
