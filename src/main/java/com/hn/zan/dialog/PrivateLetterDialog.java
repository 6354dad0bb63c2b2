/*
 * Shows a dialog pinned to the bottom of the screen that lists the owner's private-message
 * conversations, loaded from the "1/getPrimsgList" request. newInstance puts the owner id and
 * avatar into arguments, onCreate reads them, and onCreateDialog inflates and binds the layout,
 * registers on EventBus and calls initListView, which makes the first request. Pull-to-refresh and
 * the read-state event both repeat the request in refresh mode, which replaces the list. Tapping a
 * row opens a PrivateChatDialog with the other party of that conversation. The EventBus
 * registration made in onCreateDialog is undone in onDestroyView.
 */
package com.hn.zan.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToast;
import com.hn.library.utils.HnUtil;
import com.hn.zan.R;
import com.hn.zan.adapter.PrivLetterAdapter;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.PrivateLetterList;
import com.hn.zan.bean.model.PrivateLetterListModel;
import com.hn.zan.eventbus.PrivateReadedEvent;
import com.hn.zan.http.HnHttpUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PrivateLetterDialog extends AppCompatDialogFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private String TAG = "PrivateLetterDialog";
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.private_listview)
    ListView mPrivateListView;
    private BaseActivity mActivity;

    /**
     * Request mode passed to requestData on first load; nothing shown changes it from 0.
     * requestData treats 1 as refresh (clear, then append) and 2 as load-next-page.
     */
    private int mOpera = 0;
    private List<PrivateLetterList.ItemsBean> mPriLetterLists;
    private PrivLetterAdapter mPriLetterAdapter;

    /**
     * Holds the most recently created instance. onDismiss clears it.
     */
    private static PrivateLetterDialog sDialog;
    private FragmentManager mFragmentManager;
    private PrivateChatDialog mPrivateChatDialog;

    private String mOwnerid;
    private String mAvator;
    private List<PrivateLetterList.ItemsBean> mBeanList;
    /**
     * Page to request next; -1 means the last response said there is no further page, so no page
     * parameter is sent.
     */
    private int nextPagerIndex = -1;
    @BindView(R.id.swipe_refresh_progress)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * Each call replaces the static sDialog with the new instance.
     */
    public static PrivateLetterDialog newInstance(String uid, String avator) {

        sDialog = new PrivateLetterDialog();

        Bundle args = new Bundle();
        args.putString("ownerid", uid);
        args.putString("avator", avator);

        sDialog.setArguments(args);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the dialog must be created through
        // newInstance.
        mOwnerid = bundle.getString("ownerid");
        mAvator = bundle.getString("avator");
        // The host activity must be a BaseActivity or this cast throws.
        mActivity = (BaseActivity) getActivity();

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View inflate = View.inflate(mActivity, R.layout.dialog_privateletter, null);
        // Binding must come before initListView and the mSwipeRefresh setup, because those fields
        // stay null until bind fills them.
        ButterKnife.bind(this, inflate);

        //绑定事件注册
        EventBus.getDefault().register(this);

        Dialog dialog = new Dialog(mActivity, R.style.BottomDialog);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        //底部出现
        window.setGravity(Gravity.BOTTOM);

        //获取当前window的布局参数LayoutParams
        WindowManager.LayoutParams params = window.getAttributes();
        //宽度为屏幕宽，高度为宽的一半加80.2dp
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Example: a screen 1080 px wide at density 3 gives 1080 / 2 = 540, plus about 241 px for
        // 80.2 dp, so the height is about 781 px.
        params.height = params.width / 2 + HnDimenUtil.dip2px(mActivity, 80.2f);
        //修改应用到window
        window.setAttributes(params);

        initListView();

        //设置下拉刷新
        mSwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwipeRefresh.setOnRefreshListener(this);

        return dialog;
    }

    private void initListView() {

        mPriLetterLists = new ArrayList<>();

        // The adapter is given the same list object, so later clear and addAll calls on
        // mPriLetterLists show up after notifyDataSetChanged.
        mPriLetterAdapter = new PrivLetterAdapter(R.layout.item_live_priv_letter, mPriLetterLists, mActivity, mOwnerid);
        mPrivateListView.setAdapter(mPriLetterAdapter);

        requestData(mOpera);

        mPrivateListView.setOnItemClickListener(this);
    }

    private void requestData(final int opera) {

        RequestParam param = RequestParam.builder(getActivity());

        // The page parameter is added only in mode 2 and only while a next page is known.
        // Otherwise the request carries no page.
        if (opera == 2 && nextPagerIndex != -1) {  //上拉加载更多

            param.put("page", nextPagerIndex + "");

        }
        HnHttpUtils.getRequest(getActivity(), "1/getPrimsgList", param, TAG, new HnResponseHandler<PrivateLetterListModel>(mActivity, PrivateLetterListModel.class) {
            @Override
            public void hnSuccess(String result) {

                // mSwipeRefresh is null once onDismiss has run, so a response that arrives late
                // skips the spinner.
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }

                PrivateLetterList d = model.getD();
                mBeanList = d.getItems();
                // An empty page returns here, leaving both the list and nextPagerIndex unchanged.
                // On a refresh the old rows therefore stay.
                if (mBeanList.size() == 0) return;

                //判断下一页数是否相同
                if (d.getPage() == d.getNext()) {
                    nextPagerIndex = -1;
                } else {
                    nextPagerIndex = d.getNext();
                }

                // Clearing before the append means a refresh replaces the rows instead of adding
                // duplicates.
                if (opera  == 1) {    //下啦刷新状态
                    mPriLetterLists.clear();
                }

                if (opera == 1 || mOpera == 0) {    //下拉刷新状态
                    d.getItems().size();
                }

                mPriLetterLists.addAll(mBeanList);
                if (mPriLetterAdapter != null) {
                    mPriLetterAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }

                // Every error shows the same toast; errCode and errMsg are not shown to the user.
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
        // Matches the register in onCreateDialog. If the dialog is created again, it registers
        // again.
        EventBus.getDefault().unregister(this);
    }

    //判断私信已读刷新
    @Subscribe
    public void readedEvent(PrivateReadedEvent readedEvent) {
        // A message marked as read reloads the list in refresh mode.
        HnUtil.log(TAG, "接收私信已读Event");
        requestData(1);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // This clears the static handle even if it now points to a newer instance.
        if (sDialog != null) {
            sDialog = null;
        }

        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            mSwipeRefresh = null;
        }
    }

    @OnClick(R.id.iv_close)
    public void onClick(View view) {

        if (view.getId() == R.id.iv_close) {

            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (mPriLetterLists == null) return;
        // The position indexes mPriLetterLists directly, which works because the adapter shows
        // this same list.
        PrivateLetterList.ItemsBean bean = mPriLetterLists.get(position);

        if (bean == null || TextUtils.isEmpty(mOwnerid) || TextUtils.isEmpty(mAvator)) return;

        // Picks the other party of the conversation. Example: owner "10", sender "10", receiver
        // "25" opens a chat with 25. Ids are compared as numbers, and Long.parseLong throws
        // NumberFormatException on a non-numeric id.
        if (Long.parseLong(bean.getSender_uid()) == Long.parseLong(mOwnerid)) {
            mPrivateChatDialog = PrivateChatDialog.newInstance(bean.getReceiver_uid(), bean.getReceiver_name(), mOwnerid, bean.getId(), mAvator);
        } else {
            mPrivateChatDialog = PrivateChatDialog.newInstance(bean.getSender_uid(), bean.getSender_name(), mOwnerid, bean.getId(), mAvator);
        }

        mFragmentManager = mActivity.getSupportFragmentManager();
        // The chat is shown through the activity's fragment manager under tag "privatechat", not
        // as a child of this dialog.
        mPrivateChatDialog.show(mFragmentManager, "privatechat");


    }

}
