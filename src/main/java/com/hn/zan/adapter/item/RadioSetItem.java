/*
 * Binds one album cell: cover, play count and title from a RadioSetBeanNew. The cover height is
 * forced to a width that all instances share, computed from the screen size. A tap opens
 * AlfRadioSetDetailActivity with the bean's id and type 2.
 */
package com.hn.zan.adapter.item;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.library.utils.HnUtil;
import com.hn.zan.R;
import com.hn.zan.activity.AlfRadioSetDetailActivity;
import com.hn.zan.bean.bean.RadioSetBeanNew;
import com.hn.zan.utils.OssUtil;

/**
 * 专辑条目
 */

public class RadioSetItem extends BaseItem<RadioSetBeanNew> {

    protected RadioSetItem(Context context) {
        super(context);
        // The static width is computed only on the first construction: a third of the screen width
        // after taking away 50dp. For example, a 1080px screen where dip2px gives 150 yields (1080
        // - 150) / 3 = 310px. It is never computed again afterwards.
        if (imgWidthInPx == 0) {
            imgWidthInPx = (int) ((HnUtil.getWidthInPx(context)- HnUtil.dip2px(context,50.0F))/3.0F);
        }
    }

    public static RadioSetItem build (Context context) {
        return new RadioSetItem(context);
    }


    public static int imgWidthInPx = 0;

    @Override
    public BaseItem bindView(RBaseViewHolder holder, int viewType, int position,
                             final RadioSetBeanNew bean) {

        if (bean != null) {
            final SimpleDraweeView img = ((SimpleDraweeView)holder.v(R.id.item_loveline_img));
            if (bean.getLogo() != null) {
                img.setImageURI(OssUtil.handleUrl(bean.getLogo()));
            } else {
                img.setImageURI((Uri) null);
            }
            // Posted to the view's queue, so the height change runs after this bind returns. Only
            // the height is set, and the layout keeps control of the width.
            img.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = img.getLayoutParams();
                    params.height = imgWidthInPx;
                    img.setLayoutParams(params);
                }
            });
            if (bean.getPlaycount() != null) {
                ((TextView)holder.v(R.id.item_loveline_num)).setText(bean.getPlaycount());
            } else {
                ((TextView)holder.v(R.id.item_loveline_num)).setText("");
            }
            TextView txtTitle = ((TextView) holder.v(R.id.item_loveline_title));
            if (bean.getName() != null) {
                txtTitle.setVisibility(View.VISIBLE);
                ((TextView)holder.v(R.id.item_loveline_title)).setText(bean.getName());
            } else {
                // INVISIBLE, unlike GONE, keeps the title's space in the layout, so a cell without
                // a name keeps the same shape.
                txtTitle.setVisibility(View.INVISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type passed is always 2 here, while RadioALbumItem parses it from the
                    // bean.
                    AlfRadioSetDetailActivity.launcher(context, bean.getId(), 2);
                }
            });
        }
        return this;
    }
}
