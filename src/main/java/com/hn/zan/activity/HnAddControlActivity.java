/*
 * Searches users by keyword and lets the current user make or remove each result as an admin. Text
 * in the search box is debounced and stored in mLastKey, and then loadData requests page 1 from
 * the 1/searchUser endpoint. Pulling from the top reloads page 1; pulling from the bottom passes
 * the refresh layout's tag as the page. Each response goes to refreshData, which replaces the list
 * for page 1 and appends for later pages. Every row shows the user's profile and a toggle button
 * chosen by its isadmin flag, and a successful toggle reloads page 1 so the button shows the new
 * state.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.bean.model.UsersModel;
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

/**
 * Describe:添加场控
 */
public class HnAddControlActivity extends HnBaseRecyclerActivity<UsersModel.UsersBean.ItemsBean> {
    private HnSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Last debounced search text. loadData reads it for every request, paging included, so all
     * pages use the same keyword.
     */
    private String mLastKey;

    @BindView(R.id.search_input_view)
    TextView mInputView;

    public static void launcher(Activity activity) {
        Intent intent = new Intent(activity, HnAddControlActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTitleString("添加场控");
        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    loadData(1);
                } else {
                    // Whatever the layout's tag holds is passed through unchanged as the page
                    // parameter.
                    loadData(mSwipeRefreshLayout.getTag());
                }
            }
        });

        // 监听搜索输入框变化,做请求
        RxTextView.textChanges(mInputView)
                .debounce(700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        mLastKey = charSequence.toString();
                        loadData(1);
                    }
                });
    }

    @Override
    protected View createContentView() {
        return replaceContentView(R.layout.activity_add_control);
    }

    /**
     * isAddMore chooses between appending and replacing. The base class's checkEmptyData runs
     * after either update.
     */
    private void refreshData(List<UsersModel.UsersBean.ItemsBean> items, boolean isAddMore) {
        if (isAddMore) {
            mBaseAdapter.appendData(items);
        } else {
            mBaseAdapter.resetData(items);
        }

        checkEmptyData(mSwipeRefreshLayout, false);
    }

    @Override
    protected String getRequestTag() {
        return "1/searchUser";
    }

    @Override
    public void loadData(Object obj) {
        String key = mLastKey;
        // An empty key sends no request. The spinner is stopped and the current rows stay, so
        // clearing the box does not clear the results.
        if (TextUtils.isEmpty(key)) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // P.build takes "name:value" strings, so the key "tom" with page 2 gives "skey:tom" and
        // "page:2".
        Http.get(getRequestTag(), P.build("skey:" + key
                , "page:" + obj)
                , new HnResponseHandler<UsersModel>(this, UsersModel.class) {
                    @Override
                    public void hnSuccess(String responseJson) {

                        // Page 1 replaces the list and any higher page appends to it; page 3, for
                        // example, adds to the rows from pages 1 and 2.
                        refreshData(model.d.getItems(), model.d.getPage() > 1);
                        Refresh.checkMoreData(mSwipeRefreshLayout, model.d.getPage(), model.d.getNext());
                    }

                    @Override
                    public void hnErr(int code, String msg) {
                        T.show(HnAddControlActivity.this, msg);
                    }
                });
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, int position, UsersModel.UsersBean.ItemsBean item) {
        UserControl.setUserSex(holder.imageView(R.id.user_sex_view), item.getSex());
        UserControl.setUserLevel(holder.tv(R.id.user_level_view), item.getRichlvl());
        holder.tV(R.id.user_name_view).setText(item.getNick());
        holder.tV(R.id.user_intro_view).setText(item.getIntro());
        SimpleDraweeView draweeView = (SimpleDraweeView) holder.v(R.id.user_ico_view);
        OssUtil.hanleAnchorPageUserHeaderImg(draweeView, item.getAvatar(), 60, 60);

        holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnAnchorUserHomeActivity.launcher(HnAddControlActivity.this, item.getId());
            }
        });

        TextView controlTv = holder.tV(R.id.follow_view);
        // An isadmin value of 1 marks an existing admin and gets the dark remove button. Any other
        // value gets the yellow add button.
        if (item.getIsadmin() == 1) {
            controlTv.setBackgroundResource(R.drawable.dark_border_selector);
            controlTv.setText("取消管理员");
            controlTv.setTextColor(getResources().getColor(R.color.main_text_color_dark));
            controlTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 取消管理员
                    UserControl.cancelAdmin(UserControl.getUserId(), item.getId(), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                        @Override
                        public void hnSuccess(String responseJson) {
                            T.show(HnAddControlActivity.this, "取消管理员 成功");
                            // Reloading page 1 fetches isadmin again so the button flips. Rows
                            // from later pages are replaced by page 1 alone.
                            loadData(1);
                        }

                        @Override
                        public void hnErr(int code, String msg) {
                            T.show(HnAddControlActivity.this, msg);
                        }
                    });
                }
            });
        } else {
            controlTv.setBackgroundResource(R.drawable.yellow_border_selector);
            controlTv.setText("设为管理员");
            controlTv.setTextColor(getResources().getColor(R.color.manage_text));
            controlTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 添加管理员
                    UserControl.addAdmin(UserControl.getUserId(), item.getId(), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                        @Override
                        public void hnSuccess(String responseJson) {
                            T.show(HnAddControlActivity.this, "设为管理员 成功");
                            loadData(1);
                        }

                        @Override
                        public void hnErr(int code, String msg) {
                            T.show(HnAddControlActivity.this, msg);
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
}
