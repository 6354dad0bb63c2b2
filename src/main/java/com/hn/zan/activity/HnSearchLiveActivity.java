/*
 * Full-screen anchor search. Typed text is debounced, stored as lastKey and sent to the
 * "1/searchAnchors" request, and the results fill the inherited recycler adapter. Page 1 replaces
 * the list and later pages append. Loads start from both the keystroke stream and the swipe
 * layout's pull-down and pull-up. Each row shows a user, opens their home page on tap, and has a
 * follow toggle whose success reloads page 1. On start the search bar slides in from the right,
 * while the results stay transparent until a non-empty key arrives.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.bean.model.SearchLiveModel;
import com.hn.zan.control.UserControl;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HnSearchLiveActivity extends HnBaseRecyclerActivity<SearchLiveModel.SearchLiveBean.ItemsBean> {

    /**
     * Duration in milliseconds shared by the search bar slide-in and by the fades between the tip
     * view and the result content.
     */
    public static final long ANIM_TIME = 300;

    @BindView(R.id.search_wrapper_layout)
    View mSearchWrapperLayout;

    @BindView(R.id.search_input_view)
    EditText mEditText;

    @BindView(R.id.search_tip_view)
    View mTipView;

    @BindView(R.id.content_layout)
    View mContentLayout;

    @BindView(R.id.status_layout)
    ViewGroup mStatusLayout;

    @BindView(R.id.recycler_view)
    RRecyclerView mRecyclerView;

    private HnSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Search text from the last debounced edit. loadData reads it for every page, so
     * pull-to-refresh and paging reuse the same query. It is null until the first emission, which
     * makes loadData return early.
     */
    private String lastKey;

    @Override
    protected View createContentView() {
        return replaceContentView(R.layout.activity_search_shop_live);
    }

    public static void launcher(Activity activity) {
        activity.startActivity(new Intent(activity, HnSearchLiveActivity.class));
    }

    @Override
    protected void initView() {
        // A translucent dark backdrop goes behind the page, and the base title bar is hidden
        // because this layout has its own search bar and back image.
        mTransitionRootLayout.setBackgroundColor(Color.parseColor("#30000000"));
        mTitleBarWrapperLayout.setVisibility(View.GONE);
        // Results start fully transparent; only the text-change handler fades them in.
        mContentLayout.setAlpha(0);

        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // Pulling down restarts at page 1. Pulling up passes whatever object the swipe
                // layout carries as its tag straight through as the page parameter, so the next
                // page must already be stored there.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    loadData(1);
                } else {
                    loadData(mSwipeRefreshLayout.getTag());
                }
            }
        });
    }

    @Override
    protected void initViewEvent() {
        // RxBinding emits the current text on subscribe and on each change, and debounce keeps
        // only the value that follows 700 ms without typing, so typing "abc" quickly sends one
        // request for "abc". Debounce delivers on a background scheduler, which is why observeOn
        // returns to the main thread before views are animated.
        RxTextView.textChanges(mEditText)
                .debounce(700, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence $) {
                        // An empty key shows the tip and hides the results, but the old rows stay
                        // in the adapter; loadData then returns without a request.
                        if (TextUtils.isEmpty($)) {
                            mTipView.animate().alpha(1).setDuration(ANIM_TIME).start();
                            mContentLayout.animate().alpha(0).setDuration(ANIM_TIME).start();
                        } else {
                            mTipView.animate().alpha(0).setDuration(ANIM_TIME).start();
                            mContentLayout.animate().alpha(1).setDuration(ANIM_TIME).start();
                        }

                        // Every new key restarts paging at 1.
                        lastKey = $.toString();
                        loadData(1);
                    }
                });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Posted so it runs after the first layout pass, when getMeasuredWidth is no longer 0. A
        // bar 1080 px wide starts at translationX 1080, fully past the right edge, and slides to 0
        // over 300 ms.
        mSearchWrapperLayout.post(new Runnable() {
            @Override
            public void run() {
                final int width = mSearchWrapperLayout.getMeasuredWidth();
                mSearchWrapperLayout.setTranslationX(width);
                mSearchWrapperLayout.animate()
                        .translationX(0)
                        .setDuration(ANIM_TIME)
                        .start();
            }
        });
    }

    @OnClick(R.id.back_image_view)
    @Override
    public void onBackImageClick(View v) {
        onBackPressed();
    }

    @Override
    public void loadData(Object pageIndex) {
        // The key is read once, so the empty check and the request use the same value.
        final String value = lastKey;

        if (TextUtils.isEmpty(value)) {
            return;
        }

        // Parameters are given as "name:value" strings, for example "skey:tom" and "page:2".
        Http.get(getRequestTag(), P.build("skey:" + value, "page:" + pageIndex),
                new HnResponseHandler<SearchLiveModel>(this, SearchLiveModel.class) {
                    @Override
                    public void hnSuccess(String data) {
                        // A returned page above 1 appends to the current rows and page 1 replaces
                        // them, so a fresh search never mixes with old results. checkMoreData then
                        // receives the page and next values to decide whether more can be loaded.
                        refreshData(model.d.getItems(), model.d.getPage() > 1);
                        Refresh.checkMoreData(mSwipeRefreshLayout, model.d.getPage(), model.d.getNext());
                    }

                    @Override
                    public void hnErr(int code, String msg) {
                        T.show(HnSearchLiveActivity.this, msg);
                    }
                });
    }

    private void refreshData(List<SearchLiveModel.SearchLiveBean.ItemsBean> beanList, boolean isAppend) {
        if (isAppend) {
            mBaseAdapter.appendData(beanList);
        } else {
            mBaseAdapter.resetData(beanList);
        }

        // This runs after both the append and the reset, so the empty check sees the adapter in
        // its updated state.
        checkEmptyData(mSwipeRefreshLayout, false);
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, int position,
                              final SearchLiveModel.SearchLiveBean.ItemsBean bean) {

        // Rows reuse the follower item layout: a sex icon, a level from getRichlvl, the nick, the
        // intro and a 60 by 60 avatar loaded through OssUtil.
        UserControl.setUserSex(holder.imageView(R.id.user_sex_view), bean.getSex());
        UserControl.setUserLevel(holder.tv(R.id.user_level_view), bean.getRichlvl());

        holder.tV(R.id.user_name_view).setText(bean.getNick());
        holder.tV(R.id.user_intro_view).setText(bean.getIntro());

        SimpleDraweeView userIcoView = holder.v(R.id.user_ico_view);
        OssUtil.hanleAnchorPageUserHeaderImg(userIcoView, bean.getAvatar(), 60, 60);

        holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnAnchorUserHomeActivity.launcher(HnSearchLiveActivity.this, bean.getId());
            }
        });
        final TextView tV = holder.tV(R.id.follow_view);
        // The button's look and action follow this item's isfollow flag. Both branches set the
        // background, text, color and listener, so a recycled row never keeps the other state. The
        // first label means unfollow and the second means follow.
        if (bean.isIsfollow()) {
            tV.setBackgroundResource(R.drawable.dark_border_selector);
            tV.setText("取消关注");
            tV.setTextColor(getResources().getColor(R.color.main_text_color_dark));
            tV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String anchorId = bean.getId();

                    UserControl.cancelFollow(anchorId, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                        @Override
                        public void hnSuccess(String data) {
                            // The row is not edited locally. Reloading page 1 fetches the new
                            // follow state, which also drops any pages already appended.
                            loadData(1);
                        }

                        @Override
                        public void hnErr(int code, String msg) {
                            T.show(HnSearchLiveActivity.this, msg);
                        }
                    });
                }
            });
        } else {
            tV.setBackgroundResource(R.drawable.yellow_border_selector);
            tV.setText("+关注");
            tV.setTextColor(getResources().getColor(R.color.manage_text));
            tV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String anchorId = bean.getId();

                    UserControl.addFollow(anchorId, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                        @Override
                        public void hnSuccess(String data) {
                            // Same reload after a successful follow, so the button switches to the
                            // unfollow look only once the server reports it.
                            loadData(1);
                        }

                        @Override
                        public void hnErr(int code, String msg) {
                            T.show(HnSearchLiveActivity.this, msg);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_my_follower_layout;
    }

    @Override
    protected String getRequestTag() {
        // Used both as the request path and as the tag passed to Http.get.
        return "1/searchAnchors";
    }
}
