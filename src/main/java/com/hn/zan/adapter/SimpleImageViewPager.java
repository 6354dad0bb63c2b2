/*
 * Supplies a ViewPager with one page per ImageBean, each built in code as a full-size
 * RelativeLayout holding the image view with a translucent overlay view stacked above it. setData
 * replaces the list and calls notifyDataSetChanged, so getCount and instantiateItem always read
 * the same list. The page layout itself is the object returned to the pager, which
 * isViewFromObject and destroyItem rely on.
 */
package com.hn.zan.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.zan.utils.DraweeViewUtil;
import com.hn.zan.utils.OssUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的图片viewpager，可以加透明蒙层
 */

public class SimpleImageViewPager extends PagerAdapter {
    private Context mContext;
    /**
     * Owned by the adapter: setData copies entries into it rather than keeping the caller's list,
     * so later changes to that list reach the pager only through another setData call.
     */
    private List<ImageBean> mImageBeanList;

    public SimpleImageViewPager(Activity context) {
        mContext = context;
        mImageBeanList = new ArrayList<>();
    }

    public SimpleImageViewPager setData(List<ImageBean> imageBeanList) {
        // A null argument leaves the list empty, so getCount returns zero.
        mImageBeanList.clear();
        if (imageBeanList != null) {
            mImageBeanList.addAll(imageBeanList);
        }
        notifyDataSetChanged();
        return this;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        SimpleDraweeView imgPic = new SimpleDraweeView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imgPic.setLayoutParams(params);
        DraweeViewUtil.setPlaceholderImage(imgPic);
        // Loads the URL at this position, sized to the screen width and 300; position must be
        // below getCount or get throws.
        OssUtil.hanleStateListImg(imgPic, mImageBeanList.get(position).imageUrl, ResUtil.getScreenWidth(mContext), 300);

        View bg = new View(mContext);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bg.setLayoutParams(params2);
        Drawable bgBackground = ResUtil.generateRoundBorderDrawable(0, Color.parseColor("#60000000"), 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bg.setBackground(bgBackground);
        } else {
            bg.setBackgroundDrawable(bgBackground);
        }

        layout.addView(imgPic);
        // Added after the image so the overlay draws on top of it.
        layout.addView(bg);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mImageBeanList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page layout itself as the key object.
        return (view == object);
    }

    public static class ImageBean {
        public String imageUrl;
    }
}
