/*
 * Shows a bottom-anchored dialog that lists the gifts received for the live id given to
 * newInstance, loaded from the "1/getGiftByLiveId" endpoint. onCreate reads the id from the
 * arguments. onCreateDialog inflates and binds the views, sizes the window, then calls
 * initGiftList, which sets an adapter over mPriLetterLists and sends the first request.
 * Pull-to-refresh calls requestData(1), which clears the list before appending the new items. Each
 * successful response stores the next page number in nextPagerIndex, which a request with opera 2
 * sends as "page"; onDismiss drops the static sDialog and the refresh view.
 */
package com.hn.zan.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToast;
import com.hn.zan.R;
import com.hn.zan.adapter.HnLiveGiftListAdapter;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.model.HnLiveGiftListModel;
import com.hn.zan.http.HnHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class HnLiveGiftListDialog extends AppCompatDialogFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Passed as the request tag to HnHttpUtils.getRequest.
     */
    private String TAG = "PrivateLetterDialog";
    @BindView(R.id.private_listview)
    ListView mPrivateListView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.swipe_refresh_progress)
    SwipeRefreshLayout mSwipeRefresh;
    private BaseActivity mActivity;
    /**
     * -1 means no next page is known; otherwise it holds the "next" value of the last non-empty
     * response and is sent only by requests with opera 2.
     */
    private int nextPagerIndex = -1;
    private HnLiveGiftListAdapter mPriLetterAdapter;
    /**
     * Points only at the instance from the latest newInstance call. It is cleared in onDismiss.
     */
    private static HnLiveGiftListDialog sDialog;
    /**
     * The same list instance is handed to the adapter, so clear/addAll here change what the
     * ListView shows once notifyDataSetChanged is called.
     */
    private List<HnLiveGiftListModel.HnLiveGiftList.ItemsBean> mPriLetterLists;
    /**
     * Items of the most recent successful response.
     */
    private List<HnLiveGiftListModel.HnLiveGiftList.ItemsBean> mBeanList;
    /**
     * Opera code used for the first request from initGiftList; with 0 no page is sent and the list
     * is not cleared.
     */
    private int mOpera = 0;
    private String mLiveId;

    /**
     * The live id goes into the arguments under "liveId", which onCreate reads back.
     */
    public static HnLiveGiftListDialog newInstance(String liveId) {
        sDialog = new HnLiveGiftListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("liveId", liveId);
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance: without arguments getArguments returns null and
        // this line throws.
        mLiveId = getArguments().getString("liveId");
        // The host activity must be a BaseActivity or this cast throws ClassCastException.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_privateletter, null);
        // Binding must come before initGiftList and the refresh setup, which use the bound views.
        ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(mActivity, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Height is half the screen width plus 80.2 dp in pixels; a 1080 px wide screen gives 540
        // px plus that dp amount.
        lp.height = lp.width / 2 + HnDimenUtil.dip2px(mActivity, 80.2f);
        window.setAttributes(lp);
        initGiftList();
        mSwipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwipeRefresh.setOnRefreshListener(this);
        return dialog;
    }

    /**
     * 初始化礼物列表并请求数据
     */
    private void initGiftList() {
        mTvTitle.setText("收到的礼物");
        mPriLetterLists = new ArrayList<>();
        mPriLetterAdapter = new HnLiveGiftListAdapter(R.layout.item_live_gift_list, mPriLetterLists, mActivity);
        mPrivateListView.setAdapter(mPriLetterAdapter);
        // The first load runs with mOpera 0, so it appends to the empty list without a page
        // parameter.
        requestData(mOpera);
    }

    private void requestData(final int opera) {
        RequestParam requestParam = RequestParam.builder(getActivity());
        requestParam.put("live_id", mLiveId);

        // Only opera 2 sends a page, and only when a next page is known; any other opera fetches
        // the server's default page.
        if (opera == 2) {//加载下一页
            if (nextPagerIndex != -1) {
                requestParam.put("page", "" + nextPagerIndex);
            }
        }
        HnHttpUtils.getRequest(getActivity(), "1/getGiftByLiveId",
                requestParam, TAG, new HnResponseHandler<HnLiveGiftListModel>(mActivity, HnLiveGiftListModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // mSwipeRefresh is nulled in onDismiss, so a response arriving after
                        // dismissal skips this call instead of throwing.
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        HnLiveGiftListModel.HnLiveGiftList model1 = model.d;
                        mBeanList = model1.items;
                        // An empty page returns early: nextPagerIndex keeps its old value and a
                        // refresh leaves the old items on screen.
                        if (mBeanList.size() == 0) {
                            return;
                        }
                        // page equal to next marks the last page: page 3 with next 3 sets -1, page
                        // 1 with next 2 sets 2.
                        if (model1.page == model1.next) {
                            nextPagerIndex = -1;
                        } else {
                            nextPagerIndex = model1.next;
                        }
                        // A refresh replaces the list; other operas append.
                        if (opera == 1) {//刷新
                            mPriLetterLists.clear();
                        }
                        if (opera == 1 || mOpera == 0) {
                            model1.items.size();
                        }
                        mPriLetterLists.addAll(mBeanList);
                        if (mPriLetterAdapter != null) {
                            mPriLetterAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        // On error the list and nextPagerIndex are left unchanged.
                        HnToast.showToastShort("数据加载失败！");
                    }
                });
    }

    @Override
    public void onRefresh() {
        requestData(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the static reference so it no longer holds the dismissed instance.
        if (sDialog != null) {
            sDialog = null;
        }
        // Stops the spinner and drops the view; later callbacks see null and skip it.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            mSwipeRefresh = null;
        }
    }

    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
