package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.utils.OssUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pager over a list of photos, opened at a given one. The title shows the position;
 * a tap on a photo closes the screen. Photos are URLs, stored paths or, when isLocal, files.
 */
public class HnPhotoPagerActivity extends HnBaseActivity {

    protected static final String KEY_IMAGES = "key_images";
    protected static final String KEY_POSITION = "key_position";
    protected static final String KEY_LOCAL = "key_local";

    protected final ArrayList<String> mImages = new ArrayList<>();
    protected ViewPager mViewPager;
    /**
     * Text under the photo; hidden unless a subclass fills it.
     */
    protected TextView mBottomTextView;
    private boolean mIsLocal;
    private PhotoAdapter mAdapter;

    public static void launcher(Activity activity, View view, int position, ArrayList<String> images) {
        launcher(activity, view, position, images, false);
    }

    public static void launcher(Activity activity, View view, int position, String image) {
        ArrayList<String> images = new ArrayList<>();
        images.add(image);
        launcher(activity, view, position, images, false);
    }

    public static void launcher(Activity activity, int position, ArrayList<String> images) {
        launcher(activity, null, position, images, false);
    }

    public static void launcher(Activity activity, View view, int position, ArrayList<String> images, boolean isLocal) {
        Intent intent = new Intent(activity, HnPhotoPagerActivity.class);
        intent.putStringArrayListExtra(KEY_IMAGES, images == null ? new ArrayList<String>() : images);
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_LOCAL, isLocal);
        start(activity, view, intent);
    }

    /**
     * Grows the new screen out of the tapped view when there is one.
     */
    protected static void start(Activity activity, View view, Intent intent) {
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0,
                    view.getWidth(), view.getHeight());
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void initDataBefore() {
        ArrayList<String> images = getIntent().getStringArrayListExtra(KEY_IMAGES);
        if (images != null) {
            mImages.addAll(images);
        }
        mIsLocal = getIntent().getBooleanExtra(KEY_LOCAL, false);
    }

    @Override
    public void changeTitle() {
        mTitleView.setTextColor(Color.WHITE);
        mTitleBarWrapperLayout.setBackgroundColor(Color.BLACK);
        mBackImageView.setImageResource(R.mipmap.nav_back);
        mBackImageView.setColorFilter(Color.WHITE);
    }

    @Override
    protected View createContentView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mViewPager = new ViewPager(this);
        root.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mBottomTextView = new TextView(this);
        mBottomTextView.setTextColor(Color.WHITE);
        mBottomTextView.setBackgroundColor(0x80000000);
        mBottomTextView.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12));
        mBottomTextView.setVisibility(View.GONE);
        root.addView(mBottomTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    @Override
    protected void initView() {
        super.initView();
        mAdapter = new PhotoAdapter();
        mViewPager.setAdapter(mAdapter);
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        position = Math.max(0, Math.min(position, mImages.size() - 1));
        mViewPager.setCurrentItem(position, false);
        onPageShown(position);
    }

    @Override
    protected void initViewEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        });
    }

    /**
     * Called for the photo on screen; shows its position in the title.
     */
    protected void onPageShown(int position) {
        setTitleString(mImages.isEmpty() ? "" : (position + 1) + "/" + mImages.size());
    }

    /**
     * Takes a photo out of the pager; the screen closes when none is left.
     */
    protected void removeImage(int position) {
        if (position < 0 || position >= mImages.size()) {
            return;
        }
        mImages.remove(position);
        if (mImages.isEmpty()) {
            finish();
            return;
        }
        mAdapter.notifyDataSetChanged();
        onPageShown(mViewPager.getCurrentItem());
    }

    private Uri toUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return Uri.EMPTY;
        }
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://")) {
            return Uri.parse(path);
        }
        if (mIsLocal || new File(path).exists()) {
            return Uri.fromFile(new File(path));
        }
        return Uri.parse(OssUtil.handleUrl(path));
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after a removal.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView photo = new SimpleDraweeView(HnPhotoPagerActivity.this);
            photo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            photo.setImageURI(toUri(mImages.get(position)));
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(photo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return photo;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
