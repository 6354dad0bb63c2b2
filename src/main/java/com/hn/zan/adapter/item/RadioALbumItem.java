/*
 * Binds one album row: cover image, title, description and play count from a RadioSetBeanNew, plus
 * an optional clear button. A row click opens AlfRadioSetDetailActivity, and activityType decides
 * which id is passed. Set activityType, the clear flag and the clear listener beforehand through
 * the chained setters.
 */
package com.hn.zan.adapter.item;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.zan.R;
import com.hn.zan.activity.AlfRadioSetDetailActivity;
import com.hn.zan.bean.bean.RadioSetBeanNew;
import com.hn.zan.utils.OssUtil;

/**
 * 用于专辑中的item
 */

public class RadioALbumItem extends BaseItem<RadioSetBeanNew> {

    private int activityType;

    /**
     * When false, bindView leaves the clear icon's visibility as the layout or an earlier bind
     * left it; the code only ever switches it to visible.
     */
    boolean mShowClearItem = false;

    protected RadioALbumItem(Context context) {
        super(context);
    }

    public static RadioALbumItem build(Context context) {
        return new RadioALbumItem(context);
    }

    @Override
    public RadioALbumItem bindView(RBaseViewHolder holder, int viewType, int position,
                                   final RadioSetBeanNew bean) {

        if (mShowClearItem) {
            ImageView imageView = (ImageView) holder.v(R.id.item_loveline_clear);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes the clear icon do nothing, and the callback carries no
                    // position or bean, so it does not tell the receiver which row was tapped.
                    if (onClearClickedLisenter != null) {
                        onClearClickedLisenter.onClearClicked();
                    }
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 2 and 3 both open the detail screen with radioalbumid and skip it when
                // that id is null or empty. Any other activityType uses getId and checks it only
                // for null. getType must be a decimal integer string for Integer.parseInt, and in
                // types 2 and 3 it is parsed before the id check, even when nothing launches.
                if ( activityType == 2) {
                    String id = bean.getRadioalbumid();
                    int type = Integer.parseInt(bean.getType());
                    if (!TextUtils.isEmpty(id)) {
                        AlfRadioSetDetailActivity.launcher(context, id, type);
                    }
                }else if(activityType == 3 ){
                    String id = bean.getRadioalbumid();
                    int type = Integer.parseInt(bean.getType());
                    if (!TextUtils.isEmpty(id)) {
                        AlfRadioSetDetailActivity.launcher(context, id, type);
                    }
                }else {
                    if (bean.getId() != null) {
                        AlfRadioSetDetailActivity.launcher(context, bean.getId(),
                                Integer.parseInt(bean.getType()));
                    }
                }

            }
        });

        // Each field is set when its value is present. A null or empty value clears the
        // view's previous image or text.
        if (bean != null) {
            // 加载封面
            String url = bean.getLogo();
            // A null logo clears the image with a null Uri. Any non-null logo, even an empty
            // string, goes through OssUtil.handleUrl and is not cleared.
            if (url != null) {
                ((SimpleDraweeView)holder.v(R.id.item_loveline_img)).setImageURI(OssUtil.handleUrl(url));
            } else {
                ((SimpleDraweeView)holder.v(R.id.item_loveline_img)).setImageURI((Uri) null);
            }
            // 加载标题
            TextView tvs =  holder.tv(R.id.item_loveline_title);
            if (!TextUtils.isEmpty(bean.getName())){
                tvs.setText(bean.getName());
            } else {
                tvs.setText("");
            }
            // 加载简介
            TextView tvs1 = holder.tv(R.id.item_loveline_instruction);
            // Only the description view is checked for null, so this view may be missing from the
            // holder; the other views are used without a check.
            if (tvs1 != null && !TextUtils.isEmpty(bean.getDetail())){
                tvs1.setText(bean.getDetail());
            } else if (tvs1 != null) {
                tvs1.setText("");
            }
            // 加载播放量
            TextView tvs2 = holder.tv(R.id.item_loveline_num);
            // The play count is shown as the bean's raw string, with no number formatting.
            if (!TextUtils.isEmpty(bean.getPlaycount())) {
                tvs2.setText(bean.getPlaycount());
            } else {
                tvs2.setText("");
            }

        }
        return this;
    }

    public int getActivityType() {
        return activityType;
    }

    /**
     * activityType is read inside the click listener at click time, so changing it after bindView
     * also changes where later clicks go.
     */
    public RadioALbumItem setActivityType(int activityType) {
        this.activityType = activityType;
        return this;
    }
    public RadioALbumItem setShowClearItem(boolean showClearItem) {
        this.mShowClearItem = showClearItem;
        return this;
    }

    OnClearClickedLisenter onClearClickedLisenter;

    public interface OnClearClickedLisenter {
        void onClearClicked();
    }

    public RadioALbumItem setOnClearClickedLisenter(OnClearClickedLisenter onClearClickedLisenter) {
        this.onClearClickedLisenter = onClearClickedLisenter;
        return this;
    }
}
