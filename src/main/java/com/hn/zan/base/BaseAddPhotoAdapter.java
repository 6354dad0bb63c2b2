/*
 * Keeps the items in the base adapter's mAllDatas and adds one extra position at the end for the
 * add cell, so positions below mAllDatas.size() are items. Every add passes a cap check against
 * mMaxPhotoCount. Every change refreshes the whole list, because the add cell appears or vanishes
 * as the count crosses the cap. Cells are built in code as square frames: the view type decides
 * whether the add controls or the image and play mark are created, and onBindView tells them apart
 * by which fields are set. The grid layout manager is installed on attach and replaced when the
 * column count changes.
 */
package com.hn.zan.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.zan.utils.OssUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked photos (or one video) followed by an "add" cell. The add cell shows while
 * isShowAdd was given and fewer than the maximum items are held; getItemCount includes it.
 * A tap on a photo calls onItemViewClick and, for screens built with isEditDiary, also
 * onItemWatchClick; a long press calls onItemLongClick.
 */
public abstract class BaseAddPhotoAdapter<T> extends RBaseAdapter<T> {

    /**
     * getItemViewType picks between these two types by position alone.
     */
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    private final boolean mShowAdd;
    private final boolean mEditDiary;
    /**
     * Grid columns, never below 1; applied on attach and whenever changed.
     */
    private int mItemCountLine = 4;
    /**
     * There is no cap until setMaxPhotoCount is called, so the add cell shows whenever mShowAdd is
     * true.
     */
    private int mMaxPhotoCount = Integer.MAX_VALUE;
    /**
     * Whether the items are images (true) or a video.
     */
    private boolean mImage = true;
    /**
     * Set only while attached, so setItemCountLine can swap the layout manager of the live list.
     */
    private RecyclerView mRecyclerView;

    public BaseAddPhotoAdapter(Context context, List<T> datas) {
        // Shows the add cell and never calls onItemWatchClick.
        this(context, datas, true, false);
    }

    public BaseAddPhotoAdapter(Context context, List<T> datas, boolean isShowAdd, boolean isEditDiary) {
        // A null list is replaced by an empty one, so the size checks below never meet null.
        super(context, datas == null ? new ArrayList<T>() : datas);
        mShowAdd = isShowAdd;
        mEditDiary = isEditDiary;
    }

    /**
     * The path or URL of the item at position.
     */
    protected abstract T getImageFilePath(int position);

    /**
     * Report and feedback screens label the add cell as proof.
     */
    protected abstract boolean isReport();

    protected abstract void onAddViewClick(View v);

    protected abstract void onItemLongClick(View v, int position, T item);

    protected abstract void onItemViewClick(View v, int position, T item);

    protected abstract void onItemWatchClick(View v, int position, T item);

    protected abstract void setAddImg(ImageView addImgView);

    /**
     * Cells per row.
     */
    public void setItemCountLine(int count) {
        // A count below 1 becomes 1, since a grid needs at least one column.
        mItemCountLine = Math.max(1, count);
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, mItemCountLine));
        }
    }

    public void setMaxPhotoCount(int count) {
        // Negative counts become 0, which hides the add cell and blocks all adds. Lowering the cap
        // below the current count removes nothing: 5 items with a cap of 3 keep all 5 and only
        // lose the add cell.
        mMaxPhotoCount = Math.max(0, count);
        notifyDataSetChanged();
    }

    public boolean isImage() {
        return mImage;
    }

    public void setImage(boolean image) {
        mImage = image;
    }

    private boolean isShowAddView() {
        // With a cap of 9, 8 items show the add cell, giving 9 positions. At 9 items it is hidden,
        // again giving 9 positions.
        return mShowAdd && mAllDatas.size() < mMaxPhotoCount;
    }

    @Override
    public int getItemCount() {
        return mAllDatas.size() + (isShowAddView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the item count is the add cell, and getItemCount adds at most
        // one such position.
        return position >= mAllDatas.size() ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // The adapter sets its own layout manager, replacing any the screen gave the list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, mItemCountLine));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared so that setItemCountLine neither keeps nor changes a list the adapter has left.
        mRecyclerView = null;
    }

    /**
     * Adds items up to the maximum count; the rest are dropped.
     */
    @Override
    public void appendData(List<T> datas) {
        appendData(datas, true);
    }

    /**
     * Adds items up to the maximum count; notify false leaves the refresh to the caller.
     */
    public void appendData(List<T> datas, boolean notify) {
        // Stops at the cap: with a cap of 9, 7 held and 4 given, the first 2 are added and the
        // last 2 dropped. A null list adds nothing but still refreshes when notify is true.
        if (datas != null) {
            for (T item : datas) {
                if (mAllDatas.size() >= mMaxPhotoCount) {
                    break;
                }
                mAllDatas.add(item);
            }
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Adds one item if the maximum count is not reached yet.
     */
    public void addLastItemSafe(T item) {
        // Null items are refused here, unlike appendData, which adds whatever the given list
        // holds.
        if (item == null || mAllDatas.size() >= mMaxPhotoCount) {
            return;
        }
        mAllDatas.add(item);
        notifyDataSetChanged();
    }

    @Override
    public void addLastItem(T item) {
        // Routes the base method through the capped add, so callers using the base type cannot
        // pass the cap either.
        addLastItemSafe(item);
    }

    @Override
    public void deleteItem(int position) {
        deleteItem(position, true);
    }

    /**
     * Removes the item at position; notify false leaves the refresh to the caller.
     */
    public void deleteItem(int position, boolean notify) {
        // Out-of-range positions are ignored, including the add cell's position.
        if (position < 0 || position >= mAllDatas.size()) {
            return;
        }
        mAllDatas.remove(position);
        // A full refresh, because the add cell may come back when the list drops below the maximum.
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Cells are built in code by createContentView.
        return 0;
    }

    @Override
    protected View createContentView(ViewGroup parent, int viewType) {
        SquareLayout cell = new SquareLayout(mContext);
        int gap = dp(3);
        // 3dp on every side gives 6dp between neighbouring cells.
        cell.setPadding(gap, gap, gap, gap);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_ADD) {
            LinearLayout box = new LinearLayout(mContext);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setBackgroundColor(0xFFF5F5F5);
            ImageView add = new ImageView(mContext);
            add.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            box.addView(add, new LinearLayout.LayoutParams(dp(36), dp(36)));
            TextView hint = new TextView(mContext);
            hint.setTextColor(0xFF999999);
            hint.setTextSize(11);
            box.addView(hint);
            cell.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // A set mAddImage is what onBindView uses to recognise the add cell.
            cell.mAddImage = add;
            cell.mAddHint = hint;
        } else {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xFFEEEEEE);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView play = new ImageView(mContext);
            // Every item cell gets a play mark; onBindView shows it only when the items are
            // videos.
            play.setImageResource(android.R.drawable.ic_media_play);
            play.setColorFilter(Color.WHITE);
            cell.addView(play, new FrameLayout.LayoutParams(dp(28), dp(28), Gravity.CENTER));
            cell.mImage = image;
            cell.mPlayMark = play;
        }
        return cell;
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, final int position, final T bean) {
        SquareLayout cell = (SquareLayout) holder.itemView;
        // Holders are reused only within one view type, so a cell with mAddImage set is the add
        // cell.
        if (cell.mAddImage != null) {
            setAddImg(cell.mAddImage);
            cell.mAddHint.setText(isReport() ? "上传凭证" : "");
            cell.mAddHint.setVisibility(isReport() ? View.VISIBLE : View.GONE);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddViewClick(v);
                }
            });
            cell.setOnLongClickListener(null);
            return;
        }
        T path = getImageFilePath(position);
        // The item is turned into a string first, through toString for non-string types. A null
        // item is passed on as null.
        Glide.with(mContext).load(toLoadable(path == null ? null : String.valueOf(path))).into(cell.mImage);
        // Follows the adapter-wide mImage flag, so either every item cell shows the mark or none
        // does.
        cell.mPlayMark.setVisibility(mImage ? View.GONE : View.VISIBLE);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For diary edits a tap calls both callbacks, onItemViewClick first and then
                // onItemWatchClick.
                onItemViewClick(v, position, bean);
                if (mEditDiary) {
                    onItemWatchClick(v, position, bean);
                }
            }
        });
        cell.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClick(v, position, bean);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    /**
     * Local files load from disk; anything else is a URL or a stored path on the image server.
     */
    private static Object toLoadable(String path) {
        // Empty and null paths give null.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        File file = new File(path);
        // An absolute path loads as a file only if it exists. A missing file falls through to
        // OssUtil.handleUrl, like a relative server path.
        if (file.isAbsolute() && file.exists()) {
            return file;
        }
        return OssUtil.handleUrl(path);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 3dp at density 2.75 is 8.25, plus 0.5 gives 8.75, truncated
        // to 8.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A cell as tall as it is wide.
     */
    private static class SquareLayout extends FrameLayout {
        ImageView mImage;
        ImageView mPlayMark;
        ImageView mAddImage;
        TextView mAddHint;

        SquareLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passes the width spec as the height spec, so the frame and its children are measured
            // as a square of the column width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
