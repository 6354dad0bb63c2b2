/*
 * Shows a list of image URLs in a three-column grid. The list comes from the Intent that launcher
 * builds. Tapping a cell opens the photo pager at that cell's index with the whole list.
 */
package com.hn.zan.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.widget.MyDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends HnBaseRecyclerActivity<String> {
    private static final String KEY_IMGS = "key_imgs";
    /**
     * Kept as a field so every cell's click handler can pass the full list to the pager.
     */
    private ArrayList<String> imgUrls;

    @Override
    public void onLoadData(Object o) {
    }

    @Override
    protected List initAdapterData() {
        // The cast relies on launcher having put a list that arrives back as an ArrayList. A
        // missing extra becomes an empty list, so the adapter never receives null.
        imgUrls = (ArrayList<String>) getIntent().getSerializableExtra(KEY_IMGS);
        if (null == imgUrls) {
            imgUrls = new ArrayList<>();
        }
        if (imgUrls.isEmpty()) {
            onLoadData(1);
        }
        return imgUrls;
    }

    public static void launcher(Context context, List<String> imgUrls) {
        Intent intent = new Intent(context, ImageGridActivity.class);
        // The caller must pass a Serializable list, such as an ArrayList, because initAdapterData
        // casts it back to ArrayList.
        intent.putExtra(KEY_IMGS, (Serializable) imgUrls);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleString("相册");
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new MyDivider(5));
    }

    @Override
    protected View createContentView() {
        return replaceContentView(R.layout.activity_album);
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int headerFooterType, final int position, String img) {
        super.onBindView(holder, 2, position, img);
        SimpleDraweeView sdv1 = holder.sdv(R.id.img);
        // Each stored string passes through OssUtil.handleUrl before the drawee view loads it.
        sdv1.setImageURI(OssUtil.handleUrl(img));
        sdv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured as final, so each cell opens the pager at its own index.
                HnPhotoPagerActivity.launcher(ImageGridActivity.this, position, imgUrls);
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_img_grid;
    }
}
