/*
 * Shows one user's list of posts with paging, praise and favourite toggles, and links to each
 * post's detail screen. The user bean passed to launcher supplies the id. loadData sends a request
 * through DynamicControl, and the reply comes back as a UserDynamicModel on the EventBus, which
 * resets or appends the adapter data. The item type comes from each post's image list and selects
 * a text, grid or single-image binding, and the last two reuse the text binding. Praise and
 * favourite clicks update the bean and the view before the server answers. A failed favourite
 * event reloads page one.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.github.goodview.GoodView;
import com.hn.commonlibrary.util.Base64;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.adapter.SimpleImageAdapter;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.bean.model.NearbyUserModel;
import com.hn.zan.bean.model.UserDynamicModel;
import com.hn.zan.control.DynamicControl;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.eventbus.CollectionDynEvent;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;

public class HnStateDetailActivity extends HnBaseRecyclerActivity<UserDynamicModel.UserDynamicBean.ItemsBean> {

    /**
     * Parcelable user read from the launch intent; its id is used for every page request.
     */
    NearbyUserModel.NearbyUserBean mUserBean;
    private HnSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Intent extra key under which launcher stores the user bean read back in initView.
     */
    public static final String KEY_USER_BEAN = "key_user_bean";

    /**
     * A null bean starts nothing, which keeps mUserBean non-null for loadData.
     */
    public static void launcher(Activity activity, NearbyUserModel.NearbyUserBean bean) {
        if (bean == null) return;
        Intent intent = new Intent(activity, HnStateDetailActivity.class);
        intent.putExtra(KEY_USER_BEAN, bean);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        mUserBean = getIntent().getParcelableExtra(KEY_USER_BEAN);
        setTitleString("个人动态");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The refresh layout is attached to the recycler in onPostCreate, so it exists before
        // onPostResume first calls loadData.
        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // Pulling from the top reloads page one; pulling from the bottom requests using
                // the value kept in the layout's tag.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    loadData(1);
                } else {
                    loadData(mSwipeRefreshLayout.getTag());
                }
            }
        });
    }

    /**
     * Reloads page one on every resume, so the list also reflects changes made on the detail
     * screen.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        loadData(1);
    }

    /**
     * Shows the dialog and starts the request; the result arrives asynchronously in onEvent.
     */
    @Override
    public void loadData(Object next) {
        Dialog.show(this, false);
        DynamicControl.getDynamicByUserId(mUserBean.getId(), next);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UserDynamicModel result) {
        Dialog.hide();
        if (result.result) {
            // Page numbers above one are appended; page one replaces the list, so a refresh
            // discards older pages.
            if (result.d.getPage() > 1) {
                mBaseAdapter.appendData(result.d.getItems());
            } else {
                mBaseAdapter.resetData(result.d.getItems());
            }
            // Passes the page and next values to Refresh.checkMoreData, which decides whether more
            // data can be loaded.
            Refresh.checkMoreData(mSwipeRefreshLayout, result.d.getPage(), result.d.getNext());
        }

        // Runs even when result is false, so the empty view is updated after failures too.
        checkEmptyData(mSwipeRefreshLayout);
    }

    /**
     * Reports the server answer to a favourite toggle made in bindTypeText.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCollEvent(CollectionDynEvent result) {
        if (result.result) {
            if (result.isCollection) {
                T.show(this, "收藏成功");
            } else {
                T.show(this, "取消收藏成功");
            }
        } else {
            if (result.isCollection) {
                T.show(this, "收藏失败");
            } else {

                T.show(this, "取消收藏失败");
            }
            // On failure the list is reloaded from page one, which replaces the locally toggled
            // is_favorite value with the server's.
            loadData(1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is chosen from the post's image URLs; for example, the single-image
        // binding later reads element 0 of that list.
        UserDynamicModel.UserDynamicBean.ItemsBean bean = mBaseAdapter.getAllDatas().get(position);
        return DynamicControl.getItemType(bean.getImg_url());
    }

    @Override
    protected void bindTypeText(RBaseViewHolder holder, int position, final UserDynamicModel.UserDynamicBean.ItemsBean bean) {
        //设置头像
        OssUtil.hanleAnchorPageUserHeaderImg(
                (SimpleDraweeView) holder.v(R.id.user_image_view),
                bean.getAvatar(),
                60, 60);
        // Fills the shared header, title, counters and content views used by every item type.
        holder.tV(R.id.user_name_view).setText(bean.getNick());
        // The time view keeps its space but is hidden.
        holder.tV(R.id.user_time_view).setVisibility(View.INVISIBLE);
        // Titles and descriptions are stored Base64-encoded and are decoded before display.
        holder.tV(R.id.find_type_title).setText(Base64.decode(bean.getTitle()));
        holder.tV(R.id.assess_look_view).setText(bean.getCommnet_num() + "评论");
        holder.tV(R.id.assess_time).setText(bean.getAdd_time());
        try {
            // Content is limited to five lines with an ellipsis before the emoji text is set.
            holder.tV(R.id.user_content_view).setMaxLines(5);
            holder.tV(R.id.user_content_view).setEllipsize(TextUtils.TruncateAt.END);
            //解析表情显示
            EmojiUtil.handlerEmojiText(holder.tV(R.id.user_content_view), Base64.decode(bean.getDesc()), this);
        } catch (IOException e) {
            // On an IOException the content view keeps whatever text it had before.
            e.printStackTrace();
        }
        holder.tV(R.id.assess_reply_view).setText(bean.getCommnet_num());
        // The praise count is written into the view here, and the click handler below later reads
        // it back from that view.
        assistView(holder, bean.isIs_praise(), bean.getPraise_num());

        collectionView(holder, bean.is_favorite);

        // Favourite toggle: the bean and icon change at once, then the add or delete request is
        // sent; the reply arrives in onCollEvent.
        holder.v(R.id.assess_collec_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.isLogin()) {
                    if (bean.is_favorite) {
                        bean.is_favorite = false;
                        collectionView(holder, bean.is_favorite);
                        DynamicControl.delCollcetionDyn(bean.getId());
                    } else {
                        bean.is_favorite = true;
                        collectionView(holder, bean.is_favorite);
                        DynamicControl.collcetionDyn(bean.getId());
                    }
                } else {
                    // Users who are not logged in only get the login prompt, and nothing is
                    // toggled.
                    LoginUtil.loginTip(HnStateDetailActivity.this);
                }

            }
        });


        holder.v(R.id.assess_reply_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击评论图片，跳转
                HnStateDetailSubActivity.launcher(HnStateDetailActivity.this, bean.is_self, bean.getId());
            }
        });

        // Praise toggle that updates the count from the displayed text, e.g. "12" becomes "11" on
        // un-praise or "13" on praise.
        holder.v(R.id.assess_assist_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.isIs_praise()) {
                    bean.setIs_praise(false);
                    // The displayed text must be a plain integer, as written by assistView, for
                    // Integer.valueOf to parse it.
                    assistView(holder, bean.isIs_praise(), String.valueOf(Integer.valueOf(holder.tV(R.id.assess_assist_view).getText().toString()) - 1));
                    //取消点赞
                    DynamicControl.cancelPraise(bean.getId());
                } else {
                    // Shows a "+1" floating animation over the clicked view only when praising.
                    GoodView mGoodView = new GoodView(HnStateDetailActivity.this);
                    mGoodView.setTextColor(getResources().getColor(R.color.main_color));
                    mGoodView.setText("+1");
                    mGoodView.show(view);
                    bean.setIs_praise(true);
                    assistView(holder, bean.isIs_praise(), String.valueOf(Integer.valueOf(holder.tV(R.id.assess_assist_view).getText().toString()) + 1));
                    //点赞
                    DynamicControl.praise(bean.getId());
                }
            }
        });

        holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击整个评论内容，跳转
                HnStateDetailSubActivity.launcher(HnStateDetailActivity.this, bean.is_self, bean.getId());
            }
        });
    }

    /**
     * Shows the pressed or default favourite icon to the left of the view's text.
     */
    protected void collectionView(RBaseViewHolder holder, boolean isfav) {
        if (isfav) {
            holder.tV(R.id.assess_collec_view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.trends_collect_press
                    , 0, 0, 0);
        } else {
            holder.tV(R.id.assess_collec_view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.trends_collect_default
                    , 0, 0, 0);
        }
    }

    /**
     * Sets the count text and the pressed or normal praise icon according to the boolean.
     */
    protected void assistView(RBaseViewHolder holder, boolean bean, String ispraise) {
        holder.tV(R.id.assess_assist_view).setText(ispraise);
        if (bean) {
            holder.tV(R.id.assess_assist_view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_press, 0, 0, 0);
        } else {
            holder.tV(R.id.assess_assist_view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
        }
    }

    @Override
    protected void bindTypeGrid(RBaseViewHolder holder, int position, final UserDynamicModel.UserDynamicBean.ItemsBean bean) {
        // Binds the shared fields first; the item_layout listener set there is replaced further
        // down.
        bindTypeText(holder, position, bean);

        SimpleImageAdapter imageAdapter = new SimpleImageAdapter(this);
        // Each item gets a new image adapter that is filled from the post's URL list.
        imageAdapter.resetImagesHttp(bean.getImg_url());
        RRecyclerView recyclerView = holder.reV(R.id.grid_view);
        recyclerView.setItemAnim(false);
        recyclerView.setAdapter(imageAdapter);

        // Tapping any image opens the post detail, the same as tapping the grid itself.
        imageAdapter.setItemClickListener(new SimpleImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, SimpleImageAdapter.Image image) {
                //设置图片点击事件
                HnStateDetailSubActivity.launcher(HnStateDetailActivity.this, bean.is_self, bean.getId());
            }
        });
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HnStateDetailSubActivity.launcher(HnStateDetailActivity.this, bean.is_self, bean.getId());
            }
        });
        // Replaces the listener set in bindTypeText; grid items also pass the "动态详情" title to the
        // detail screen.
        holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到动态详情页面
                HnStateDetailSubActivity.launcher(HnStateDetailActivity.this, bean.is_self, bean.getId(), "动态详情");
            }
        });

    }

    @Override
    protected void bindTypeSingleImg(RBaseViewHolder holder, int position, final UserDynamicModel.UserDynamicBean.ItemsBean bean) {
        // Binds the shared fields, then shows only the first image of the list.
        bindTypeText(holder, position, bean);
        // Uses the same 60 by 60 helper as the avatar, and needs at least one URL in img_url.
        OssUtil.hanleAnchorPageUserHeaderImg(
                (SimpleDraweeView) holder.v(R.id.image_view),
                bean.getImg_url().get(0),
                60, 60);
        holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到动态详情页面
                HnStateDetailSubActivity.launcher(HnStateDetailActivity.this, bean.is_self, bean.getId());
            }
        });
    }

}
