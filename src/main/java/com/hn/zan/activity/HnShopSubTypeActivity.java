/*
 * Shows the subcategories of one shop category as a plain text list, with the parent category's
 * image on top when the server returns one. The title and parent id come from intent extras,
 * initView fetches the category once, and tapping a row opens HnShopTypeListActivity for that
 * subcategory's name and id.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.bean.model.ShopCateModel;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.OssUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HnShopSubTypeActivity extends HnBaseRecyclerActivity<HnShopSubTypeActivity.SubTypeBean> {

    public static final String KEY_TITLE = "title";
    public static final String KEY_ID = "id";


    /**
     * id is the parent category id, later sent as gc_id; title becomes the screen title.
     */
    public static final void launcher(Activity activity, String title, int id) {
        Intent intent = new Intent(activity, HnShopSubTypeActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_simple_text;
    }

    @Override
    protected boolean getItemAnim() {
        return false;
    }


    private String mTypeTitle;
    private int parent_id;

    @Override
    protected void initDataBefore() {
        mTypeTitle = getIntent().getStringExtra(KEY_TITLE);
        // A missing id extra falls back to 0, which is then sent as gc_id:0.
        parent_id = getIntent().getIntExtra(KEY_ID, 0);
    }

    @Override
    protected View createContentView() {
        return replaceContentView(R.layout.activity_shop_sub_type);
    }

    @Override
    protected void initView() {
        setTitleString(mTypeTitle);
        getSubType();
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int itemViewType, int position, final SubTypeBean bean) {
        holder.tV(R.id.name_view).setText(bean.name);
        // Each row tap opens the goods list of its subcategory; bean is final so the click
        // callback uses this row's data.
        RxView.clicks(holder.v(R.id.item_layout))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        HnShopTypeListActivity.launcher(HnShopSubTypeActivity.this, bean.name, bean.id);
                    }
                });
    }

    private void getSubType() {
        Http.get(Http.METHOD_GET_CATE, P.build("gc_id:" + (parent_id)), new HnResponseHandler<ShopCateModel>(this, ShopCateModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The header image is set only for a non-empty parent_img, sized to the screen
                // width and 160; otherwise the layout's own image stays.
                if (!TextUtils.isEmpty(model.d.getParent_img())) {
                    OssUtil.hanleStateListImg((SimpleDraweeView) mViewHolder.v(R.id.head_image_view), model.d.getParent_img(), ResUtil.getScreenWidth(HnShopSubTypeActivity.this), 160);
                }

                // Each category entry is copied into a SubTypeBean, and the whole list replaces
                // the adapter's data, so a repeated call does not duplicate rows.
                List<SubTypeBean> beans = new ArrayList<>();
                for (ShopCateModel.Cate.CateBean cateBean : model.d.getCate()) {
                    SubTypeBean infoBean = new SubTypeBean();
                    Http.fill(cateBean, infoBean);
                    beans.add(infoBean);
                }
                mBaseAdapter.resetData(beans);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On failure the server message is shown and the list is left as it was.
                T.show(HnShopSubTypeActivity.this, msg);
            }
        });
    }


    /**
     * Row data; its fields are Strings, so id reaches HnShopTypeListActivity.launcher as a String.
     */
    public static class SubTypeBean {

        public String parent_id;
        public String id;
        public String name;
        public String img;

    }
}
