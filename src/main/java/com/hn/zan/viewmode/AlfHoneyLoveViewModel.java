/*
 * Drives a pageable feed screen: a RecyclerView whose position 0 is always a header bound from
 * topBean, followed by feed items loaded page by page through DaysControl, or by a single
 * empty-state row. Pulling at the top reloads page 1 and the header data. Pulling at the bottom
 * requests the page number kept in the swipe layout's tag, while hasNext holds. Every page
 * response goes through one shared handler, which feeds handleModel and then checkEmpty. Header
 * buttons first check login and partnership through NearbyControl before handleCommand opens a
 * dialog or another activity.
 */
package com.hn.zan.viewmode;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.Base64;
import com.hn.commonlibrary.viewgroup.CircleTransitionLayout;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.commonlibrary.viewmode.TransitionViewMode;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.activity.HnLoveChatActivity;
import com.hn.zan.activity.HnLoveDiaryActivity;
import com.hn.zan.activity.HnLoveMarkDayActivity;
import com.hn.zan.activity.HnLovePhotoActivity;
import com.hn.zan.activity.HnNearbyActivity;
import com.hn.zan.activity.HnPhotoPagerActivity;
import com.hn.zan.activity.HnUserHomeActivity;
import com.hn.zan.activity.HnWatchLoveDiaryActivity;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.base.TransitionActivity;
import com.hn.zan.bean.model.PartnerModel;
import com.hn.zan.bean.model.SecretLoveDynamicModel;
import com.hn.zan.bean.model.SecretLoveModel;
import com.hn.zan.control.DaysControl;
import com.hn.zan.control.NearbyControl;
import com.hn.zan.dialog.HnPhotoSelectorDialog;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.eventbus.ChatEvent;
import com.hn.zan.fragment.AlfHoneyLoveFragment;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;
import com.hn.zan.widget.EmptyLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class AlfHoneyLoveViewModel extends TransitionViewMode {

    @BindView(R.id.recycler_view_honey_love)
    public RRecyclerView mRecyclerView;

    public HoneyLoveAdapterNew mAdapterNew;
    /**
     * Becomes false once a response reports a next page not greater than its current page; after
     * that a bottom pull only shows a message and stops the spinner.
     */
    private boolean hasNext = true;

    /**
     * Set by the partner lookup in the adapter's onClick and read by handleCommand when opening
     * chat; cleared to null when the lookup fails.
     */
    private PartnerModel.PartnerBean mPartnerBean; //当前的恋人

    /**
     * Shared by top and bottom refreshes and by the reload after hiding an item; it is created in
     * initEvent.
     */
    private HnResponseHandler<SecretLoveDynamicModel> requestHandler_secretLoveDynamic;
    private HnPhotoSelectorDialog mPhotoSelectorDialog;
    private HnCommonDialogFragment notLoversDialog;
    public HnSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Its isCurrentClass flag is set to false by handleCommand just before an activity is
     * launched.
     */
    AlfHoneyLoveFragment fragment;

    /**
     * Header data: background, two avatars, their ids and the days text. It stays null until
     * noitfyTopBeanChange or setTopBean runs, and while null bindTop only wires the buttons.
     */
    private SecretLoveModel.DBean topBean; //top view

    public AlfHoneyLoveViewModel(AlfHoneyLoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CircleTransitionLayout getTransitionLayout() {
        return null;
    }

    @Override
    public void fetchDataOnEndAnim() {

    }

    @Override
    public void onLoadView() {
        mAdapterNew = new HoneyLoveAdapterNew(mActivity);
        mRecyclerView.setAdapter(mAdapterNew);
        // Seeds the list with one placeholder bean so that position 0 exists for the header before
        // any data arrives.
        List<SecretLoveDynamicModel.DynamicBean> mlist = new ArrayList<>();
        mlist.add(new SecretLoveDynamicModel.DynamicBean());
        mAdapterNew.resetData(mlist);
        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        // The tag holds the next page to request; it starts at 1 and handleModel overwrites it
        // with each response's next value.
        mSwipeRefreshLayout.setTag(1);
        mSwipeRefreshLayout.setDirection(SwipeRefreshLayoutDirection.BOTH);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // Logged-out users trigger no request; the spinner is stopped so that it does not
                // stay visible.
                if (!LoginUtil.isLogin()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // A top pull resets to page 1 and also refreshes the header via getSecretLove; the
                // tag is not touched here, because handleModel updates it when the response
                // arrives.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    DaysControl.getSecretLoveDynamic(1,
                            requestHandler_secretLoveDynamic);
                    DaysControl.getSecretLove();
                } else {
                    // Example: after a response with page 2 and next 3, the tag is 3 and hasNext
                    // is true, so a bottom pull requests page 3.
                    if (hasNext)
                        DaysControl.getSecretLoveDynamic((Integer) mSwipeRefreshLayout.getTag(),
                                requestHandler_secretLoveDynamic);
                    else {
                        com.hn.commonlibrary.util.T.show(mActivity, "没有更多了");
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
        // The handler is assigned after the listener is installed; this works because the listener
        // reads the field only when a refresh fires.
        initEvent();
    }

    private void initEvent() {
        requestHandler_secretLoveDynamic = new HnResponseHandler<SecretLoveDynamicModel>(SecretLoveDynamicModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnLogUtils.e("获取蜜爱动态成功");
                mSwipeRefreshLayout.setRefreshing(false);
                // Only c == 1 is treated as data. Other codes skip handleModel but still stop the
                // spinner and run checkEmpty.
                if (model.getC() == 1) {
                    //数据正常返回
                    handleModel(model);
                }
                checkEmpty();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                mSwipeRefreshLayout.setRefreshing(false);
                com.hn.commonlibrary.util.T.show(mActivity, msg);
                // On error the current rows stay as they are, apart from the empty-state row that
                // checkEmpty may add.
                checkEmpty();
            }
        };

    }

    /**
     * Merges one page into the adapter. Page 1 replaces everything, so a placeholder is inserted
     * at index 0 to keep the header slot; later pages are appended after the existing rows. Null
     * data or null items leave the adapter, the tag and hasNext unchanged.
     */
    public void handleModel(SecretLoveDynamicModel model) {
        SecretLoveDynamicModel.D data = model.getD();
        if (data == null || data.getItems() == null) return;
        int page = data.getPage();
        int next = data.getNext();
        List<SecretLoveDynamicModel.DynamicBean> items = data.getItems();
        mSwipeRefreshLayout.setTag(next);
        // Example: page 1 with next 2 sets hasNext true and the tag to 2; page 4 with next 4 sets
        // hasNext false.
        hasNext = next > page;
        if (page == 1) {
            //第一页
            //第一个位置增加
            items.add(0, new SecretLoveDynamicModel.DynamicBean());
            mAdapterNew.resetData(items);
        } else {
            mAdapterNew.appendData(items);
        }
    }

    public void checkEmpty() {
        // A count of 1 means only the header is left. Appending a second bean whose id is null
        // makes getItemViewType report 333 for position 1, which shows the empty layout. With that
        // row present the count is 2, so a repeated call adds nothing.
        boolean isEmpty = mAdapterNew.getItemCount() == 1;
        if (isEmpty) {
            List<SecretLoveDynamicModel.DynamicBean> mlist = new ArrayList<>();
            mlist.add(new SecretLoveDynamicModel.DynamicBean());
            mAdapterNew.appendData(mlist);
        }
    }


    public void setBackgroundImage(String filePath) {
        // topBean is updated first because setImgWihtBlur reads the URL from it. The header's
        // holder is looked up by adapter position; if it is not attached, the header is rebound.
        if (topBean != null) {
            topBean.setBground(filePath);
            RBaseViewHolder topHolder = (RBaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(0);
            if (topHolder == null) {
                // Rebinding position 0 runs bindTop, which applies the new background through
                // setImgWihtBlur.
                mAdapterNew.notifyItemChanged(0);
                return;
            }
            final ImageView honeyLoveImgBg = topHolder.v(R.id.honey_love_img_bg);
            setImgWihtBlur(honeyLoveImgBg);
        }
    }


    /**
     * Replaces the header data and rebinds position 0. A null argument installs defaults: empty
     * days text and "0" for the background and both avatar fields. Those defaults are non-empty,
     * so bindTop still passes them to OssUtil.handleUrl.
     */
    public void noitfyTopBeanChange(SecretLoveModel.DBean data) {
        if (data == null) {
            topBean = new SecretLoveModel.DBean();
            topBean.setBground("0");
            topBean.setDays("");
            topBean.setOwnerloog("0");
            topBean.setPartnerloog("0");
            mAdapterNew.notifyItemChanged(0);
        } else {
            topBean = data;
            mAdapterNew.notifyItemChanged(0);
        }


    }

    /**
     * Loads topBean's background through OssUtil.handleUrl with a blur of radius 2 and sampling 3;
     * callers must make sure topBean is non-null.
     */
    private void setImgWihtBlur(final ImageView honeyLoveImgBg) {
        Glide.with(mActivity)
                .load(OssUtil.handleUrl(topBean.getBground()))
                .apply(new RequestOptions().transform(new BlurTransformation(2, 3)))
                .into(honeyLoveImgBg);
    }


    /**
     * Adapter over the feed beans. Its first element is the header placeholder, which is never
     * bound as a feed item. The adapter also serves as the click listener for the header buttons.
     */
    public class HoneyLoveAdapterNew extends RBaseAdapter<SecretLoveDynamicModel.DynamicBean> implements View.OnClickListener {
        public HoneyLoveAdapterNew(Context context) {
            super(context);
        }

        public HoneyLoveAdapterNew(Context context, List<SecretLoveDynamicModel.DynamicBean> datas) {
            super(context, datas);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            // Maps the view types from getItemViewType: 111 is the header, 333 the empty state,
            // and anything else a feed item.
            if (viewType == 111) {
                return R.layout.item_honeylove_top;
            } else if (viewType == 333) {
                return R.layout.item_empty;
            } else {
                return R.layout.honey_love_dynamic_item;
            }
        }


        @Override
        public int getItemViewType(int position) {
            // 0 top
            // 1 没数据
            // other dynamic

            if (position == 0) {
                return 111;
            } else if (getItemCount() == 2 && mAllDatas.get(1).getId() == null) {
                return 333;
            } else {
                return 222;
            }
        }

        @Override
        protected void onBindView(RBaseViewHolder holder, int position, SecretLoveDynamicModel.DynamicBean bean) {
            // Uses the same rules as getItemViewType, so each position is bound against the layout
            // chosen for it.
            if (position == 0) {
                bindTop(holder);
            } else if (position == 1 && getItemCount() == 2 && bean.getId() == null) {
                //在第一个位置添加了一个空 bean 有可能没数据
                bindEmpty(holder);
            } else {
                bindDynamicBean(holder, bean);
            }
        }

        private void bindEmpty(RBaseViewHolder holder) {
            EmptyLayout honeyLoveEmpty = holder.v(R.id.honey_love_empty);
            honeyLoveEmpty.setEmptyImage(R.drawable.no_photo);
        }

        private void bindDynamicBean(RBaseViewHolder holder, final SecretLoveDynamicModel.DynamicBean bean) {
            if (bean == null) return;
            if (bean.getAvatar() != null) {
                SimpleDraweeView imgHeader = holder.v(R.id.honey_love_memory_item_img_header);
                String headUrl = bean.getAvatar();
                if (imgHeader != null) imgHeader.setImageURI(headUrl);
            }
            if (bean.getNick() != null)
                holder.tv(R.id.honey_love_memory_item_tv_name).setText(bean.getNick());
            if (bean.getAdd_time() != null)
                holder.tv(R.id.honey_love_item_tv_date).setText(bean.getAdd_time());
            // These views are fetched for every type because recycled holders keep the visibility
            // and text of whichever type they last showed; each case below sets them again.
            final TextView tTip = holder.tv(R.id.honey_love_memory_item_tv_tip);
            final TextView honeyLoveMemoryItemTvContent = holder.tv(R.id.tv_instruction);
            final RRecyclerView rv_photos = holder.v(R.id.rv_photos);
            rv_photos.setItemAnim(false);
            final TextView mContent = holder.tV(R.id.honey_love_memory_item_tv_content);
            final TextView mTime = holder.tv(R.id.honey_love_memory_item_tv_time);
            final ViewGroup wrapper = holder.v(R.id.ll_memory_wrapper);
            if (bean.getType() != null) {
                switch (bean.getType()) {
                    case "相册": {
                        // Cleared so that a holder recycled from a diary row does not keep that
                        // row's click handler.
                        holder.itemView.setOnClickListener(null);
                        wrapper.setVisibility(View.GONE);
                        rv_photos.setVisibility(View.VISIBLE);
                        honeyLoveMemoryItemTvContent.setVisibility(View.VISIBLE);
                        tTip.setText("添加了照片");
                        try {
                            if (bean.getDescription() != null) {
                                // The description is stored Base64-encoded and is decoded before
                                // emoji handling. On IOException the stack trace is printed and
                                // the text view keeps its previous content.
                                EmojiUtil.handlerEmojiText(honeyLoveMemoryItemTvContent, Base64.decode(bean.getDescription()), mActivity);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        handleRv_Photos(rv_photos, bean);
                        break;
                    }
                    case "日记": {
                        // Tapping a diary row copies the bean into a DiaryBean and opens the diary
                        // viewer with it.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoveDiaryViewMode.DiaryBean diaryBean = new LoveDiaryViewMode.DiaryBean();
                                diaryBean.img = bean.getImg_url();
                                diaryBean.avatar = bean.getAvatar();
                                diaryBean.content = bean.getContent();
                                diaryBean.date = bean.getAdd_time();
                                diaryBean.time = bean.getTime();
                                diaryBean.id = bean.getId();
                                diaryBean.userid = bean.getUserid();
                                HnWatchLoveDiaryActivity.launcher(mActivity, diaryBean);
                            }
                        });
                        wrapper.setVisibility(View.GONE);
                        rv_photos.setVisibility(View.VISIBLE);
                        honeyLoveMemoryItemTvContent.setVisibility(View.VISIBLE);
                        tTip.setText("添加了日记");
                        try {
                            if (bean.getContent() != null) {
                                EmojiUtil.handlerEmojiText(honeyLoveMemoryItemTvContent, Base64.decode(bean.getContent()), mActivity);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        handleRv_Photos(rv_photos, bean);
                        break;
                    }
                    case "纪念日": {
                        holder.itemView.setOnClickListener(null);
                        // Anniversary rows show the wrapper with content and time instead of the
                        // photo list and instruction text.
                        wrapper.setVisibility(View.VISIBLE);
                        tTip.setText("添加了纪念日");
                        rv_photos.setVisibility(View.GONE);
                        honeyLoveMemoryItemTvContent.setVisibility(View.GONE);
                        try {
                            if (bean.getContent() != null) {
                                EmojiUtil.handlerEmojiText(mContent, Base64.decode(bean.getContent()), mActivity);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (bean.getTime() != null)
                            mTime.setText(bean.getTime());
                        break;
                    }
                }
            }

            // The hide button asks for confirmation. On OK a load dialog covers the request, and
            // on success page 1 is fetched again through the shared handler, which resets the list
            // including the header placeholder.
            holder.imgV(R.id.honey_love_memory_item_img_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HnCommonDialogFragment fragment = new HnCommonDialogFragment();
                    fragment.setTitle("温馨提示")
                            .setContent("是否不看此条状态？（注：不会删除原内容）")
                            .setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((BaseActivity) mActivity).showLoadDialog();
                                    // The request carries both the id and the type of the bean.
                                    DaysControl.delSecretLoveDynamic(bean.getId(), bean.getType(), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                                        @Override
                                        public void hnSuccess(String response) {
                                            ((BaseActivity) mActivity).hideLoadDialog();
                                            //直接 刷新
                                            DaysControl.getSecretLoveDynamic(1,
                                                    requestHandler_secretLoveDynamic);
                                        }

                                        @Override
                                        public void hnErr(int errCode, String msg) {
                                            ((BaseActivity) mActivity).hideLoadDialog();
                                            com.hn.commonlibrary.util.T.show(mActivity, msg);
                                        }
                                    });
                                }
                            });
                    fragment.show(mActivity.getSupportFragmentManager(), "dialog");
                }
            });
        }

        /**
         * Builds a new photo adapter on each bind; a null or empty URL list hides the photo row
         * instead.
         */
        private void handleRv_Photos(RRecyclerView rv_photos, SecretLoveDynamicModel.DynamicBean bean) {
            final ArrayList<String> img_urls = bean.getImg_url();
            if (img_urls != null && img_urls.size() > 0) {
                LovePhotoViewMode.PhotoListAdapter photoAdapter = new LovePhotoViewMode.PhotoListAdapter(mActivity, img_urls);
                photoAdapter.setOnPhotoClickedListener(new LovePhotoViewMode.PhotoListAdapter.OnPhotoClickedListener() {
                    @Override
                    public void onPhotoClicked(View view, String url) {
                        // indexOf returns the first match, so with duplicate URLs the pager opens
                        // at the first copy.
                        int i = img_urls.indexOf(url);
                        HnPhotoPagerActivity.launcher(mActivity, view, i, img_urls);
                    }

                    @Override
                    public void onPhotoCheckChanged(boolean checkStatus, String url) {

                    }
                });
                rv_photos.setAdapter(photoAdapter);
                rv_photos.setVisibility(View.VISIBLE);
            } else {
                rv_photos.setVisibility(View.GONE);
            }
        }

        /**
         * Binds the header from topBean. Avatar images and their click targets are set only for
         * non-empty values, and the days text only when it is non-null. The five buttons get this
         * adapter as listener even while topBean is null.
         */
        private void bindTop(RBaseViewHolder holder) {
            SimpleDraweeView imgNull = holder.v(R.id.img_null);
            ImageView bgImg = holder.imgV(R.id.honey_love_img_bg);
            SimpleDraweeView honeyLoveImgBoy = holder.v(R.id.honey_love_img_boy);
            SimpleDraweeView honeyLoveImgGirl = holder.v(R.id.honey_love_img_girl);
            View honeyLoveImgCamera = holder.v(R.id.honey_love_img_camera);
            TextView tvLoveDays = holder.tv(R.id.tv_love_days);

            if (topBean != null) {
                setImgWihtBlur(bgImg);
                if (!TextUtils.isEmpty(topBean.getOwnerloog())) {
                    honeyLoveImgBoy.setImageURI(OssUtil.handleUrl(topBean.getOwnerloog()));
                    honeyLoveImgBoy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id is read at click time from whatever topBean currently holds,
                            // not from the bean present at bind time.
                            if (!TextUtils.isEmpty(topBean.getOwnerid())) {
                                HnUserHomeActivity.launcher(mActivity, topBean.getOwnerid());
                            }
                        }
                    });

                }
                if (!TextUtils.isEmpty(topBean.getPartnerloog())) {
                    honeyLoveImgGirl.setImageURI(OssUtil.handleUrl(topBean.getPartnerloog()));
                    honeyLoveImgGirl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(topBean.getPartnerid())) {
                                HnUserHomeActivity.launcher(mActivity, topBean.getPartnerid());
                            }
                        }
                    });

                }
                if (topBean.getDays() != null)
                    tvLoveDays.setText(topBean.getDays());
            }

            honeyLoveImgCamera.setOnClickListener(this);
            holder.v(R.id.honey_love_tv_chat).setOnClickListener(this);
            holder.v(R.id.honey_love_tv_photo).setOnClickListener(this);
            holder.v(R.id.honey_love_tv_memory).setOnClickListener(this);
            holder.v(R.id.honey_love_tv_diary).setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // Logged-out users only get the login prompt. Otherwise every header button waits for
            // a partner lookup: only a successful lookup reaches handleCommand, and an error shows
            // the not-lovers dialog instead.
            if (!LoginUtil.isLogin()) {
                LoginUtil.loginTip((FragmentActivity) mActivity);
            } else {
                NearbyControl.hasPartner(new HnResponseHandler<PartnerModel>(PartnerModel.class) {
                    @Override
                    public void hnSuccess(PartnerModel dataBean, String response) {
                        mPartnerBean = dataBean.d;
                        handleCommand(v);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        mPartnerBean = null;
                        showNotLoversDialog(null);
                    }

                    @Override
                    public void hnSuccess(String response) {

                    }
                });
            }
        }

        private void showNotLoversDialog(View v) {
            // The dialog is created once and reused; its OK listener is set again on each call and
            // opens the nearby screen.
            if (notLoversDialog == null) {
                notLoversDialog = new HnCommonDialogFragment();
                notLoversDialog.setTitle("不能使用该功能")
                        .setContent("抱歉, 该功能只对情侣开放. 赶快去添加你的另一半吧");
                notLoversDialog.setOkText("去附近看看");
            }
            notLoversDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransitionActivity.launcher(mActivity, HnNearbyActivity.class);
                }
            });
            notLoversDialog.show(mActivity.getSupportFragmentManager(), "not_lovers");
        }

        private void handleCommand(View v) {
            Class classes = null;
            // The camera button opens the photo selector dialog and leaves classes null, so no
            // activity starts; each of the other four buttons picks an activity class.
            switch (v.getId()) {
                case R.id.honey_love_img_camera: {

                    if (mPhotoSelectorDialog == null) {
                        mPhotoSelectorDialog = new HnPhotoSelectorDialog();
                    }
                    mPhotoSelectorDialog.show(mActivity.getSupportFragmentManager(), "photo_selector");
                }
                break;
                case R.id.honey_love_tv_chat: {
                    classes = HnLoveChatActivity.class;
                }
                break;
                case R.id.honey_love_tv_photo: {
                    classes = HnLovePhotoActivity.class;
                }
                break;
                case R.id.honey_love_tv_memory: {
                    classes = HnLoveMarkDayActivity.class;
                }
                break;
                case R.id.honey_love_tv_diary: {
                    classes = HnLoveDiaryActivity.class;
                }
            }
            if (classes != null) {
                // Set to false only when an activity is about to start, never for the camera
                // dialog.
                fragment.isCurrentClass = false;
                //判断那个需要跳转动画,继续
                if (v.getId() == R.id.honey_love_tv_chat) {
                    // Chat opens with the partner's id, nick and dialog_id from mPartnerBean,
                    // which the successful lookup has just set; the other screens go through
                    // TransitionActivity.launcher.
                    HnLoveChatActivity.launcher(mActivity, new ChatEvent(mPartnerBean.getId(), mPartnerBean.getNick(), mPartnerBean.dialog_id, true));
                } else {
                    TransitionActivity.launcher(mActivity, classes);
                }
            }
        }
    }


    public SecretLoveModel.DBean getTopBean() {
        return topBean;
    }

    /**
     * Only stores the value; unlike noitfyTopBeanChange, it does not rebind the header.
     */
    public void setTopBean(SecretLoveModel.DBean topBean) {
        this.topBean = topBean;
    }
}
