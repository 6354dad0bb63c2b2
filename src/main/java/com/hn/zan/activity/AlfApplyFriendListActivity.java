/*
 * Shows the signed-in user's pending friend requests as a paged list, with per-row buttons to
 * ignore or accept each request. Pages are fetched through UserControl.getApplyFriendList, and one
 * shared response handler fills the adapter. The layout's tag holds the last page loaded and
 * totalPage holds the server's page count; together they decide whether a pull-up loads another
 * page. Ignore and accept remove the row on success and post a DelateApplyFriendItemEvent on the
 * Bus. The handler has to be built before the first loadData call, which initView ensures.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.bean.model.UsersModel;
import com.hn.zan.control.UserControl;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.DelateApplyFriendItemEvent;
import com.hn.zan.utils.OssUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Rows are UsersModel.UsersBean.ItemsBean entries, and the activity is its own listener for both
 * refresh directions.
 */
public class AlfApplyFriendListActivity extends HnBaseRecyclerActivity<UsersModel.UsersBean.ItemsBean> implements HnSwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared by every page request, so the first page and later pages go through the same
     * reset-or-append logic.
     */
    private HnResponseHandler<UsersModel> applyFriendListResponseHandler;
    private HnResponseHandler<BaseResponseModel> ignoreFriendResponseHandler;
    private HnResponseHandler<BaseResponseModel> acceptFriendResponseHandler;
    /**
     * Page count from the most recent successful list response; it stays 0 until one arrives, so a
     * pull-up before then reports no more data.
     */
    private int totalPage;

    @Override
    protected void initView() {
        super.initView();
        setTitleString("好友申请列表");
        mTopLine.setVisibility(View.VISIBLE);
        // initHandler must run before loadData(1), because loadData passes
        // applyFriendListResponseHandler, which would still be null otherwise.
        initRefreshLayout();
        initHandler();
        // Shows the spinner for the first load; both handler callbacks turn it off again.
        mRefreshLayout.setRefreshing(true);
        loadData(1);
    }

    @Override
    public void loadData(Object requestObj) {
        // requestObj is the page number, passed straight through with the shared handler.
        UserControl.getApplyFriendList(requestObj, applyFriendListResponseHandler);
    }

    private void initRefreshLayout() {
        enableRefresh();
        // BOTH turns on pull-down to refresh and pull-up to load more; onRefresh tells them apart
        // by direction.
        mRefreshLayout.setDirection(SwipeRefreshLayoutDirection.BOTH);
        mRefreshLayout.setOnRefreshListener(this);
        // The tag stores the last page loaded, starting at 0; the list handler overwrites it with
        // the page number the server returns.
        mRefreshLayout.setTag(0);
    }

    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        if (direction == SwipeRefreshLayoutDirection.TOP) {
            //下拉刷新
            loadData(1);
        } else {
            //上拉加载更多，如果存在下一页，则加载下一页数据，否则提示没有更多数据
            int pageNum = (int) mRefreshLayout.getTag() + 1;
            if (pageNum <= totalPage) {
                loadData(pageNum);
            } else {
                T.show(getApplicationContext(), "没有更多数据了");
                // No request is made on this branch, so the spinner has to be stopped here.
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, final int itemViewType, int position, final UsersModel.UsersBean.ItemsBean itemInfo) {
        SimpleDraweeView icon = holder.v(R.id.img_user_icon);
        // The avatar value goes through OssUtil.handleUrl before being set on the image view.
        icon.setImageURI(com.hn.zan.utils.OssUtil.handleUrl(itemInfo.getAvatar()));
        holder.tv(R.id.tv_user_name).setText(itemInfo.getNick());
        View indicatorView = holder.v(R.id.view_indicator);
        // Hides the divider only on the last row; with 5 items, position 4 gives 4 + 1 == 5.
        if (position + 1 == getItemCount()) {//隐藏最后一条分割线
            indicatorView.setVisibility(View.GONE);
        } else {
            indicatorView.setVisibility(View.VISIBLE);
        }
        View ignoreWrapper=holder.v(R.id.ll_ignore_wrapper);
        ignoreWrapper.setVisibility(View.VISIBLE);
        // throttleFirst passes the first click and drops the others for 2 seconds, so quick taps
        // send one ignore request.
        RxView.clicks(ignoreWrapper).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        UserControl.neglectFriend(itemInfo.getId(), new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                            @Override
                            public void hnSuccess(String responseBody) {
                                // Adapter and toast work is run through runOnUiThread, whichever
                                // thread the handler calls back on.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // model is the handler's response object, of the class
                                        // passed to its constructor; c == 1 means the server
                                        // accepted the ignore.
                                        if (model.getC() == 1) {//忽略成功
                                            mBaseAdapter.deleteItem(itemInfo);
                                            // Removes just this entry and posts an event so other
                                            // subscribers can react to one fewer pending request.
                                            Bus.post(new DelateApplyFriendItemEvent());
                                        } else {
                                            // Any other code shows the server's message m, and the
                                            // row stays in the list.
                                            T.show(getApplicationContext(),model.getM());

                                        }
                                    }
                                });

                            }

                            @Override
                            public void hnErr(int code, final String msg) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        T.show(getApplicationContext(),"忽略失败...");
                                        // The toast shows a fixed text; the server's message only
                                        // goes to the log.
                                        HnLogUtils.e("忽略失败==", msg);
                                    }
                                });

                            }
                        });

                    }
                });
        View acceptWrapper=holder.v(R.id.ll_accept_wrapper);
        acceptWrapper.setVisibility(View.VISIBLE);
        // Same 2-second throttle as the ignore button, this time for the accept request.
        RxView.clicks(acceptWrapper).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        UserControl.confirmFriend(itemInfo.getId(), new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                            @Override
                            public void hnSuccess(String responseBody) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (model.getC() == 1) {//接受申请成功
                                            // The accept path checks the adapter for null before
                                            // removing the row; the ignore path does not.
                                            if (mBaseAdapter != null) {
                                                mBaseAdapter.deleteItem(itemInfo);
                                                Bus.post(new DelateApplyFriendItemEvent());
                                            }
                                        } else {
                                            T.show(getApplicationContext(),model.getM());
                                        }
                                    }
                                });

                            }

                            @Override
                            public void hnErr(int code, String msg) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        T.show(getApplicationContext(),"添加好友失败...");
                                    }
                                });

                            }
                        });
                    }
                });
    }

    private void initHandler() {
        applyFriendListResponseHandler = new HnResponseHandler<UsersModel>(UsersModel.class) {
            @Override
            public void hnSuccess(String responseBody) {
                // result false is only logged, with no toast, but the spinner is still stopped
                // below.
                if (model.result) {
                    if (model.getC() == 1) {//请求数据成功
                        List<UsersModel.UsersBean.ItemsBean> items = model.d.getItems();
                        // A null items list leaves the adapter unchanged, but the page tag is
                        // still updated below.
                        if (items != null) {
                            int page = model.d.getPage();
                            totalPage = model.d.getPagetotal();
                            // Page 1 replaces the rows, so a pull-down refresh discards earlier
                            // pages; any later page is appended.
                            if (page == 1) {
                                mBaseAdapter.resetData(items);
                            } else {
                                mBaseAdapter.appendData(items);
                            }
                        }
                        // Stores the page the server reported rather than the one requested, and
                        // onRefresh adds one to it for the next pull-up.
                        mRefreshLayout.setTag(model.d.getPage());
                    } else {//获取数据失败
                        Toast.makeText(getApplicationContext(), model.getM(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    HnLogUtils.e(getLocalClassName() + "请求好后申请列表失败-->" + model.getM());
                }
                // Runs on every success path, so the spinner never stays on after a response.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void hnErr(int code, String msg) {
                T.show(getApplicationContext(), msg);
                mRefreshLayout.setRefreshing(false);
            }
        };
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.item_friend_list;
    }

    public static void launcher(Activity activity) {
        Intent intent = new Intent(activity, AlfApplyFriendListActivity.class);
        activity.startActivity(intent);
    }
}
