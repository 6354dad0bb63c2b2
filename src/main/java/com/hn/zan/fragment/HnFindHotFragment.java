/*
 * Shows a paged feed of posts of one type, read from either the regular or the collection source
 * as the arguments choose. Loads are requested through DynamicControl. Results come back as
 * DynamicModel events on the main thread, where items become FindHotDataBean rows with cleaned
 * media lists and go to the base class's paging helpers. nextPage and isDataEnd carry paging state
 * between the refresh listener and that handler. Three bind methods fill the rows, and the grid
 * and single-image ones start from bindTypeText.
 */
package com.hn.zan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.Base64;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.activity.HnStateDetailSubActivity;
import com.hn.zan.activity.HnUserHomeActivity;
import com.hn.zan.adapter.SimpleImageAdapter;
import com.hn.zan.base.HnBaseRecyclerFragment;
import com.hn.zan.bean.FindHotDataBean;
import com.hn.zan.bean.model.DynamicModel;
import com.hn.zan.control.DynamicControl;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.eventbus.CollectionDynEvent;
import com.hn.zan.eventbus.PublishEvent;
import com.hn.zan.http.Http;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.DraweeViewUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HnFindHotFragment extends HnBaseRecyclerFragment<FindHotDataBean> {
    private int mType;
    private boolean isDataEnd = false;
    private HnSwipeRefreshLayout mSwipeRefreshLayout;
    public static String KEY = "key";
    public static String ISCOLL = "isCollection";
    private boolean mIsCollection;

    @Override
    protected void initArguments(Bundle savedInstanceState, Bundle args) {
        super.initArguments(savedInstanceState, args);
        mType = args.getInt(KEY);
        mIsCollection = args.getBoolean(ISCOLL);
    }

    @Override
    public int getItemViewType(int position) {
        // Posts with any video are classified by their video list and all others by their image
        // list. Rows built in onEvent(DynamicModel) never have a null list, because that handler
        // assigns new lists to every bean.
        FindHotDataBean findHotDataBean = mBaseAdapter.getAllDatas().get(position);
        return DynamicControl.getItemType(findHotDataBean.video_url.size() > 0 ? findHotDataBean.video_url : findHotDataBean.img_url);
    }


    @Override
    protected void initView() {
        super.initView();
        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // A pull from the top restarts at page 1 and clears isDataEnd. A pull from the
                // bottom asks for nextPage, the value the last accepted result reported.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    isDataEnd = false;
                    if (mIsCollection) {
                        DynamicControl.getCollectionDynamic(mType, 1);
                    } else {
                        DynamicControl.getDynamic(mType, 1);
                    }
                } else {
                    // No request is made once the last page has arrived, so the spinner and dialog
                    // are stopped here because no DynamicModel will come to stop them.
                    if (isDataEnd) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        Dialog.hide();
                        Toast.makeText(mBaseActivity, "已经到底了", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (mIsCollection) {
                            DynamicControl.getCollectionDynamic(mType, nextPage);
                        } else {
                            DynamicControl.getDynamic(mType, nextPage);
                        }
                    }
                }

            }
        });
        // The spinner and a progress dialog start when the view is created, and the first
        // DynamicModel event hides both.
        mSwipeRefreshLayout.setRefreshing(true);
        Dialog.show(mBaseActivity, false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PublishEvent event) {
        Dialog.hide();
        // After a successful publish only a non-collection feed reloads, and it asks for page 1 of
        // type 2 rather than mType. The DynamicModel handler drops results whose type differs from
        // mType, so only a fragment whose mType is 2 shows the reload.
        if (!mIsCollection && event.result) {
            DynamicControl.getDynamic(2, 1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment loads on every resume until a result has been accepted, so a failed or
        // mismatched first load is retried at the next resume.
        if (!isInitData) {
            refreshData();
        }
    }

    /**
     * Unlike initView, this shows only the pull spinner and not the progress dialog, and it always
     * starts from page 1.
     */
    private void refreshData() {
        mSwipeRefreshLayout.setRefreshing(true);
        if (mIsCollection) {
            DynamicControl.getCollectionDynamic(mType, 1);
        } else {
            DynamicControl.getDynamic(mType, 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(DynamicModel model) {
        // The spinner and the progress dialog stop for every DynamicModel, even one for another
        // type or a failed one.
        mSwipeRefreshLayout.setRefreshing(false);
        Dialog.hide();
        // Failed results and results for another type change neither the data nor the paging
        // state.
        if (model.result && model.type == mType) {
            List<FindHotDataBean> data = new ArrayList<>();
            for (DynamicModel.DynamicBean.ItemsBean itemsBean : model.d.getItems()) {
                FindHotDataBean findHotDataBean = new FindHotDataBean();
                Http.fill(itemsBean, findHotDataBean);
                ArrayList<String> img_url = new ArrayList<>();
                List<String> url = itemsBean.getImg_url();
                // Null or empty strings are dropped from each media list and a missing list
                // becomes an empty one. For example, ["a", "", null] becomes ["a"].
                if (url != null && !url.isEmpty()) {
                    for (String str : url) {
                        if (!TextUtils.isEmpty(str))
                            img_url.add(str);
                    }
                }
                ArrayList<String> img_url_v = new ArrayList<>();
                List<String> url_v = itemsBean.getVideo_url();
                if (url_v != null && !url_v.isEmpty()) {
                    for (String str : url_v) {
                        if (!TextUtils.isEmpty(str))
                            img_url_v.add(str);
                    }
                }
                findHotDataBean.img_url = img_url;
                findHotDataBean.video_url = img_url_v;
                data.add(findHotDataBean);
            }
            nextPage = model.d.getNext();
            // For example, page 3 with a pagetotal of 3 sets isDataEnd, so the next bottom pull
            // stops without a request.
            if (model.d.getPagetotal() == model.d.getPage()) {
                isDataEnd = true;
            }
            checkMoreData(mSwipeRefreshLayout, model.d.getPage(), model.d.getNext(), data);
            checkEmptyData(mContainerLayout);
            // Set only after a result for this type has been handled, which ends the reloads in
            // onResume.
            isInitData = true;
            Dialog.hide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCollEvent(CollectionDynEvent event) {
        // Shows one of four toasts: success or failure for adding or for removing a favourite.
        if (event.result) {
            if (event.isCollection) {
                T.show(mBaseActivity, "收藏成功");
            } else {
                T.show(mBaseActivity, "取消收藏成功");
            }
        } else {
            if (event.isCollection) {
                T.show(mBaseActivity, "收藏失败");
            } else {
                T.show(mBaseActivity, "取消收藏失败");
            }
        }
    }


    @Override
    protected void bindTypeText(RBaseViewHolder holder, int position, final FindHotDataBean bean) {
        holder.v(R.id.user_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HnUserHomeActivity.launcher(mBaseActivity, bean.user_id);
            }
        });
        OssUtil.hanleAnchorPageUserHeaderImg((SimpleDraweeView) holder.v(R.id.user_image_view), bean.avatar, 60, 60);
        holder.tV(R.id.user_name_view).setText(bean.nick);
        holder.tV(R.id.user_time_view).setVisibility(View.GONE);
        // title and desc go through Base64.decode before display. An empty title hides the title
        // view, so a reused row does not keep an earlier title.
        if (!TextUtils.isEmpty(bean.title)) {
            holder.tv(R.id.find_type_title).setVisibility(View.VISIBLE);
            holder.tV(R.id.find_type_title).setText(Base64.decode(bean.title));
        } else {
            holder.tv(R.id.find_type_title).setVisibility(View.GONE);
        }
        try {
            // Content is capped at five lines with a trailing ellipsis. An IOException from
            // decoding or emoji handling is printed, and binding of the row continues.
            holder.tV(R.id.user_content_view).setMaxLines(5);
            holder.tV(R.id.user_content_view).setEllipsize(TextUtils.TruncateAt.END);
            EmojiUtil.handlerEmojiText(holder.tV(R.id.user_content_view), Base64.decode(bean.desc), mBaseActivity);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // These null checks let the same binder run on row layouts that lack the appraise views.
        if (holder.groupV(R.id.view_appraise) != null) {
            holder.groupV(R.id.view_appraise).setVisibility(View.GONE);
        }

        View appraise_bottom = holder.groupV(R.id.view_appraise_bottom);
        if (appraise_bottom != null) {
            appraise_bottom.setVisibility(View.VISIBLE);
            // The bottom avatar stays hidden even though it gets a click listener, so only the
            // comment count and add_time show in the bottom bar.
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.v(R.id.user_image_bottom_view);
            simpleDraweeView.setVisibility(View.GONE);
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HnUserHomeActivity.launcher(mBaseActivity, bean.user_id);
                }
            });
            holder.tV(R.id.user_name_bottom_view).setVisibility(View.GONE);
            holder.tV(R.id.user_assess_bottom_view).setText(bean.commnet_num + "评论");
            holder.tV(R.id.user_time_bottom_view).setText(bean.add_time);
        }

        holder.tV(R.id.assess_reply_view).setText(bean.commnet_num);
        // A tap on the row opens the post detail with the post's is_self flag and id.
        holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HnStateDetailSubActivity.launcher(mBaseActivity, bean.is_self, bean.id);
            }
        });
    }

    /**
     * Swaps the left drawable of the favourite view between the pressed and the default icon.
     */
    protected void collectionView(RBaseViewHolder holder, boolean isfav) {
        if (isfav) {
            holder.tV(R.id.assess_collec_view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.trends_collect_press, 0, 0, 0);
        } else {
            holder.tV(R.id.assess_collec_view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.trends_collect_default, 0, 0, 0);
        }
    }

    /**
     * Sets the praise count and picks the pressed or the plain icon for the praise view.
     */
    protected void assistView(RBaseViewHolder holder, boolean isPraise, String num) {
        holder.tV(R.id.assess_assist_view).setText(num);
        if (isPraise) {
            holder.tV(R.id.assess_assist_view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_press, 0, 0, 0);
        } else {
            holder.tV(R.id.assess_assist_view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
        }
    }

    @Override
    protected void bindTypeGrid(RBaseViewHolder holder, int position, final FindHotDataBean bean) {
        bindTypeText(holder, position, bean);
        // A new adapter is created on every bind. Videos take precedence: setImage is false for a
        // video list and true for an image list.
        SimpleImageAdapter dynamicImageAdapter = new SimpleImageAdapter(mBaseActivity);
        if (bean.video_url.size() > 0) {
            dynamicImageAdapter.setImage(false);
            dynamicImageAdapter.resetImagesHttp(bean.video_url);
        } else {
            dynamicImageAdapter.setImage(true);
            dynamicImageAdapter.resetImagesHttp(bean.img_url);
        }
        dynamicImageAdapter.setCanClick(false);
        RRecyclerView recyclerView = holder.reV(R.id.grid_view);
        // The grid is hidden only when both media lists are empty. Item clicks are disabled above,
        // and the empty view's listener below also opens the post detail.
        if (bean.video_url.size() > 0 || bean.img_url.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        View viewEmpty = holder.v(R.id.empty);
        recyclerView.setItemAnim(false);
        recyclerView.setAdapter(dynamicImageAdapter);
        viewEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HnStateDetailSubActivity.launcher(mBaseActivity, bean.is_self, bean.id);
            }
        });

    }

    @Override
    protected void bindTypeSingleImg(RBaseViewHolder holder, int position, FindHotDataBean bean) {
        bindTypeText(holder, position, bean);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.v(R.id.image_view);
        // Reads img_url.get(0) only when the item has an image.
        if (!bean.img_url.isEmpty()) {
            // The first image URL goes through handleUrl and is loaded resized to 60 by 60.
            DraweeViewUtil.resize(simpleDraweeView, OssUtil.handleUrl(bean.img_url.get(0)), 60, 60);
        }
    }

    /**
     * Public reload for the host, which starts at page 1 and shows only the spinner.
     */
    public void setRefresh() {
        refreshData();
    }


}
