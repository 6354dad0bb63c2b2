package com.hn.zan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.zan.utils.OssUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Image grid for posts, topics and profiles. By default a square-cell grid of setItemCount
 * columns; with setItemSize the cells have that fixed size instead (in the list's own layout, a
 * horizontal row if it has none). For a video post (setImage(false)) the cell shows the video
 * thumbnail with a play mark.
 */
public class SimpleImageAdapter extends RBaseAdapter<String> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Image image);
    }

    /**
     * What a click reports: every URL of the grid and the tapped one.
     */
    public static class Image {
        public final List<String> mListImageHttp;
        public final String mUrl;

        public Image(List<String> listImageHttp, String url) {
            mListImageHttp = listImageHttp;
            mUrl = url;
        }
    }

    /**
     * Thumbnail shown for a video item.
     */
    public String video_thum_img;

    private OnItemClickListener mItemClickListener;
    private int mItemCount = 3;
    private int mMaxShowCount = Integer.MAX_VALUE;
    private int mItemSize = 0;
    private int mItemSpaceSize;
    private boolean mBorder = false;
    private int mBorderSize = 0;
    private boolean mImage = true;
    private boolean mShowVideo = false;
    private boolean mCanClick = true;

    public SimpleImageAdapter(Context context) {
        super(context);
        mItemSpaceSize = dp(2);
    }

    /**
     * Replaces the images; null clears them.
     */
    public SimpleImageAdapter resetImagesHttp(List<String> images) {
        resetData(images == null ? null : new ArrayList<>(images));
        return this;
    }

    public SimpleImageAdapter setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        return this;
    }

    /**
     * Columns of the grid.
     */
    public SimpleImageAdapter setItemCount(int count) {
        mItemCount = Math.max(1, count);
        return this;
    }

    /**
     * At most this many images are shown.
     */
    public SimpleImageAdapter setMaxShowCount(int count) {
        mMaxShowCount = Math.max(0, count);
        return this;
    }

    /**
     * Fixed cell size in pixels instead of the column grid.
     */
    public SimpleImageAdapter setItemSize(int size) {
        mItemSize = Math.max(0, size);
        return this;
    }

    /**
     * Gap around each cell, in pixels.
     */
    public SimpleImageAdapter setItemSpaceSize(int size) {
        mItemSpaceSize = Math.max(0, size);
        notifyDataSetChanged();
        return this;
    }

    public SimpleImageAdapter setBorder(boolean border) {
        mBorder = border;
        return this;
    }

    /**
     * Border width in pixels, used when setBorder(true).
     */
    public SimpleImageAdapter setBorderSize(int size) {
        mBorderSize = Math.max(0, size);
        return this;
    }

    /**
     * true for images, false when the items are video URLs.
     */
    public void setImage(boolean image) {
        mImage = image;
    }

    public boolean isShowVideo() {
        return mShowVideo;
    }

    public void setShowVideo(boolean showVideo) {
        mShowVideo = showVideo;
    }

    /**
     * false makes the cells ignore taps, so they reach the view around the grid.
     */
    public void setCanClick(boolean canClick) {
        mCanClick = canClick;
    }

    @Override
    public int getItemCount() {
        return Math.min(mAllDatas.size(), mMaxShowCount);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mItemSize == 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, mItemCount));
        } else if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return 0;
    }

    @Override
    protected View createContentView(ViewGroup parent, int viewType) {
        Cell cell = new Cell(mContext, mItemSize);
        if (mItemSize > 0) {
            cell.setLayoutParams(new RecyclerView.LayoutParams(mItemSize + 2 * mItemSpaceSize,
                    mItemSize + 2 * mItemSpaceSize));
        } else {
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        cell.image = new SimpleDraweeView(mContext);
        cell.image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        cell.image.getHierarchy().setPlaceholderImage(new android.graphics.drawable.ColorDrawable(0xFFEEEEEE));
        cell.addView(cell.image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        cell.play = new ImageView(mContext);
        cell.play.setImageResource(android.R.drawable.ic_media_play);
        cell.play.setColorFilter(Color.WHITE);
        cell.addView(cell.play, new FrameLayout.LayoutParams(dp(32), dp(32), Gravity.CENTER));
        return cell;
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, final int position, final String url) {
        Cell cell = (Cell) holder.itemView;
        int pad = mItemSpaceSize + (mBorder ? mBorderSize : 0);
        cell.setPadding(pad, pad, pad, pad);
        if (mBorder && mBorderSize > 0) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(mBorderSize, 0xFFE5E5E5);
            cell.setBackground(border);
        } else {
            cell.setBackground(null);
        }

        boolean video = !mImage || mShowVideo;
        String shown = url;
        if (video && !TextUtils.isEmpty(video_thum_img)) {
            shown = video_thum_img;
        }
        cell.image.setImageURI(OssUtil.handleUrl(shown));
        cell.play.setVisibility(video ? View.VISIBLE : View.GONE);

        if (mCanClick) {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, position, new Image(mAllDatas, url));
                    }
                }
            });
        } else {
            cell.setOnClickListener(null);
            cell.setClickable(false);
        }
    }

    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Square cell in the grid; the fixed size applies through the layout params otherwise.
     */
    private static class Cell extends FrameLayout {
        final int fixedSize;
        SimpleDraweeView image;
        ImageView play;

        Cell(Context context, int fixedSize) {
            super(context);
            this.fixedSize = fixedSize;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (fixedSize > 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        }
    }
}
