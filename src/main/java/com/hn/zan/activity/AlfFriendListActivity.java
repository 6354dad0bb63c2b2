/*
 * Shows the user's friend list. UserControl.getMyFriends returns a FriendModel, and handleModle
 * flattens it into FriendBean rows for FriendListAdapter: four fixed action rows, then each name
 * group as a header row followed by its friends. The same pass fills the WaveSideBar letters and a
 * map from letter to adapter position. onCreateNew must run first, since it builds the handler,
 * adapters, map and index list that every later load and listener uses. Pull-to-refresh and two
 * EventBus events repeat the same request, and the search box filters the main adapter's friend
 * rows into a second adapter.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.model.FriendModel;
import com.hn.zan.bean.model.UsersModel;
import com.hn.zan.control.UserControl;
import com.hn.zan.eventbus.DelateApplyFriendItemEvent;
import com.hn.zan.eventbus.RemoveFriendEvent;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;
import com.hn.zan.utils.SystemUtils;
import com.hn.zan.widget.EmptyLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactService;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.GroupListActivity;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Activity whose view fields below are assigned by AlfFriendListActivity_ViewBinding from the
 * layout given by getContentViewId.
 */
public class AlfFriendListActivity extends BaseActivity {

    @BindView(R.id.back_image_view)
    View mBack;
    @BindView(R.id.view_right)
    View mRight;
    @BindView(R.id.title_bar_layout)
    ViewGroup mTitleLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rl_et_search_wrapper)
    ViewGroup mRlEtSearchWrapper;
    @BindView(R.id.rv_friend_list)
    RRecyclerView rvFriendList;
    @BindView(R.id.side_index_bar)
    WaveSideBar mWaveSideBar;
    @BindView(R.id.rv_searchList)
    RRecyclerView rvSearchList;
    @BindView(R.id.layout_empty)
    EmptyLayout emptyLayout;
    /**
     * Created once in initHandler and reused by every loadData call, so every response ends in
     * handleModle or the error branch.
     */
    private HnResponseHandler<FriendModel> hnResponseHandler;
    /**
     * Maps a group header's text to that header's position in mAdapter, counted from the top
     * including the four fixed rows; handleItemsBean rebuilds it and the side bar listener reads
     * it.
     */
    private Map<String, Integer> mIndexPositionMap = null;
    /**
     * Header texts in list order, handed to the side bar as its index letters.
     */
    private ArrayList<String> mIndexList = null;

    /**
     * Wraps rvFriendList via Refresh.apply; both the success and the error paths turn its spinner
     * off.
     */
    private HnSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the full list, and is also the source that the search filter scans.
     */
    private FriendListAdapter mAdapter;
    /**
     * Shows only search hits, in rvSearchList.
     */
    private FriendListAdapter mSearchAdapter;


    @Override
    public int getContentViewId() {
        return R.layout.activity_friend_list;
    }

    /**
     * Nothing is prepared here; loading starts in onCreateNew.
     */
    @Override
    public void getInitData() {

    }



    private  void initHandler() {
        hnResponseHandler = new HnResponseHandler<FriendModel>(FriendModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Both callbacks post to the UI thread because they touch adapters and views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the handler's model field rather than parsing the raw response
                        // string here.
                        handleModle(model);

                    }
                });


            }

            @Override
            public void hnErr(int errCode, String errmsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T.show(getApplicationContext(),errmsg);
                        // Stops the spinner so a failed pull can be repeated.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

            }
        };
    }
    /**
     * opt goes unchanged to UserControl.getMyFriends; every caller in this class passes 1.
     */
    public void loadData(Object opt) {
        UserControl.getMyFriends(opt, hnResponseHandler);
    }

    /**
     * 添加好友 申请好友 群聊 等布局
     * @param friendModel
     */
    private void handleModle(FriendModel friendModel) {
        // The list is rebuilt only when getC() is 1; otherwise the old rows stay and only a toast
        // shows.
        if (friendModel.getC() == 1) {
            List<FriendModel.ItemsBean> data = friendModel.d.getItems();
            // This order fixes positions 0 to 3 as add, apply, start group chat and my groups; the
            // +4 offset in handleItemsBean and the search tap's getItemCount() <= 4 check both
            // rely on exactly these four rows.
            List<FriendBean> allDatas = new ArrayList<>();
            FriendBean addBean = new FriendBean();//添加
            addBean.type = FriendListAdapter.TYPE_ADD;
            addBean.applyCount = 0;
            allDatas.add(addBean);
            FriendBean applyBean = new FriendBean();//申请
            applyBean.type = FriendListAdapter.TYPE_APPLY;
            // A null neglect count becomes 0, which hides the red badge and makes the apply row
            // ignore taps.
            if (friendModel.d.getNeglectnum() == null){
                applyBean.applyCount = 0;
            }else {
                applyBean.applyCount = friendModel.d.getNeglectnum() ;
            }

            allDatas.add(applyBean);

            FriendBean addGroup = new FriendBean();//添加群聊
            addGroup.type = FriendListAdapter.TYPE_GROUP_ADD;
            allDatas.add(addGroup);


            FriendBean group = new FriendBean();//群聊信息
            group.type = FriendListAdapter.TYPE_GROUP;
            allDatas.add(group);
            // When data is null, handleItemsBean is skipped, so the side bar letters and position
            // map keep what the last load put there.
            if (data != null){
                allDatas.addAll(handleItemsBean(data));
            }

            mAdapter.resetData(allDatas);
            // The side bar receives the headers that handleItemsBean collected, in list order.
            mWaveSideBar.setIndexItems(mIndexList.toArray(new String[0]));
        }else {
            T.show(getApplicationContext(),"请求出错");
        }

        // Runs on both branches so the spinner never stays on after a response.
        mSwipeRefreshLayout.setRefreshing(false);
    }
    /**
     * Each named group yields one TYPE_INDEX row followed by one TYPE_FRIEND row per item.
     * Example: group A with two friends and group B with one give rows [A, f, f, B, f], with A
     * mapped to 4 and B to 7.
     */
    private List<FriendBean> handleItemsBean(List<FriendModel.ItemsBean> data){
        // Cleared first so a reload does not append letters to those of the previous load.
        mIndexPositionMap.clear();
        mIndexList.clear();
        List<FriendBean> itemsBeans = new ArrayList<>();
        if (data != null && data.size()>0){
            for (int i = 0;i<data.size();i++){
                FriendModel.ItemsBean itemBean = data.get(i);
                // A null or unnamed group is skipped whole, header and friends alike.
                if (itemBean ==null || itemBean.getName() == null){
                    continue;
                }
                FriendBean indexBean = new FriendBean();
                indexBean.type = FriendListAdapter.TYPE_INDEX;
                indexBean.index = itemBean.getName();//index 赋值
                itemsBeans.add(indexBean);
                // indexOf matches by identity, since FriendBean does not override equals, so this
                // is the index row's position within itemsBeans, shifted past the four fixed rows.
                // A repeated group name overwrites its earlier map entry but is added to
                // mIndexList again.
                mIndexPositionMap.put(indexBean.index, itemsBeans.indexOf(indexBean) + 4);
                //将点击索引位置所对应的recycleView位置存于Map中
                mIndexList.add(indexBean.index);//将IndexBar中的索引列表存于List中 为IndexBar传值
                // A group whose item list is null or empty still gets its header row.
                if (itemBean.getItem() != null){
                    List<FriendModel.ItemsBean.ItemBean> itemList = itemBean.getItem();
                    if (itemList.size()>0){
                        for (int j = 0;j<itemList.size();j++){
                            FriendModel.ItemsBean.ItemBean item =itemList.get(j);
                            FriendBean friendBean = new FriendBean();
                            friendBean.type = FriendListAdapter.TYPE_FRIEND;
                            // Only avatar, id, nick, sex and richlvl are copied; onBindView reads
                            // avatar, nick and id, and the search reads nick.
                            friendBean.usersBean = new UsersModel.UsersBean.ItemsBean();

                            friendBean.usersBean.setAvatar(item.getAvatar());
                            friendBean.usersBean.setId(item.getId());
                            friendBean.usersBean.setNick(item.getNick());
                            friendBean.usersBean.setSex(item.getSex());
                            friendBean.usersBean.setRichlvl(item.getRichlvl());

                            itemsBeans.add(friendBean);

                        }
                    }
                }
            }
        }
        return itemsBeans;
    }

    /**
     * Delivered on the main thread, so runOnUiThread runs the reload at once; the list is fetched
     * again with the same argument as the first load.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDelateApplyFriendItemEvent(DelateApplyFriendItemEvent event){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadData(1);//重新加载数据
            }
        });

    }

    /**
     * Reloads the list after a friend is removed, in the same way.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRemoveFriendEvent(RemoveFriendEvent event){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadData(1);
            }
        });
    }
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Built before the handler so the handler's callbacks always find a spinner to stop.
        mSwipeRefreshLayout = Refresh.apply(rvFriendList) ;
        initHandler();
        mAdapter = new FriendListAdapter(this);
        rvFriendList.setAdapter(mAdapter);
        // The map and index list must exist before the first response reaches handleItemsBean,
        // which clears them.
        mIndexPositionMap = new HashMap<>();
        mIndexList = new ArrayList<>();
        mSearchAdapter = new FriendListAdapter(this);
        rvSearchList.setAdapter(mSearchAdapter);

        mSwipeRefreshLayout.setDirection(SwipeRefreshLayoutDirection.TOP);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {

                loadData(1);
            }
        });
        // Shown by hand because this first load does not come from a pull gesture.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1);

        // Listeners are attached after both adapters exist, since the search and side bar read
        // them.
        initViewEvent();
    }
    protected void initViewEvent() {


        // throttleFirst keeps only the first tap in each two-second window, so fast double taps do
        // not repeat the action.
        RxView.clicks(mBack)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                       finish();
                    }
                });
        RxView.clicks(mRight)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        HnShareActivity.launcher(AlfFriendListActivity.this,true,"我的邀请码");
                    }
                });
        // A tap on the search wrapper swaps the label for the edit box, but only if there is
        // something to search.
        RxView.clicks(mRlEtSearchWrapper)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .map(new Func1<Void, Boolean>() {
                    @Override

                    public Boolean call(Void aVoid) {
                        // Four items means only the fixed rows. For example, with no groups loaded
                        // the count is 4, and the tap just shows the no-friends toast.
                        if (mAdapter.getItemCount() <= 4) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            tvSearch.setVisibility(View.GONE);
                            etSearch.setVisibility(View.VISIBLE);
                            SystemUtils.showKeyBoard(etSearch);
                        } else {
                            T.show(getApplicationContext(), "您还没有好友");
                        }
                    }
                });
        // debounce waits until typing pauses for 700 ms, so the list is filtered once per pause,
        // not once per keystroke.
        RxTextView.textChanges(etSearch)
                .debounce(700, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .map(new Func1<CharSequence, ArrayList<FriendBean>>() {


                    @Override
                    public ArrayList<FriendBean> call(CharSequence key) {
                        ArrayList<FriendBean> res = new ArrayList<>();
                        // An empty key returns no hits; the subscriber then hides both the results
                        // and the empty view.
                        if (key.length() == 0) {
                            return res;
                        }
                        // Scans the main adapter's rows and keeps only TYPE_FRIEND rows whose nick
                        // contains the key as a case-sensitive substring. For example, "an"
                        // matches "Dan" but not "DAN".
                        List<FriendBean> allDatas = mAdapter.getAllDatas();
                        for (int i = 0; i < allDatas.size(); ++i) {
                            FriendBean friendsBean = allDatas.get(i);
                            if (friendsBean.type == FriendListAdapter.TYPE_FRIEND) {//非index頭部
                                if (friendsBean.usersBean.getNick().contains(key)) {//在添加item明細時 會將該值賦值
                                    res.add(friendsBean);
                                }
                            }
                        }
                        return res;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<FriendBean>>() {
                    @Override
                    public void call(ArrayList<FriendBean> res) {
                        // Checks the box's current text rather than the key, because it may have
                        // been cleared while the filter ran. Non-empty text with hits shows the
                        // list, non-empty text without hits shows the empty view, and empty text
                        // hides both.
                        if (etSearch.getText().length() > 0) {
                            if (res.size() > 0) {
                                mSearchAdapter.resetData(res);
                                rvSearchList.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                rvSearchList.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rvSearchList.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }
                });
        // Looks up the tapped letter's header position and scrolls there only when it is known and
        // still inside the adapter.
        mWaveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                HnLogUtils.e("索引位置==" + index);
                Integer position = mIndexPositionMap.get(index);
                if (position != null && position < mAdapter.getItemCount()) {
                    ((LinearLayoutManager) rvFriendList.getLayoutManager())
                            .scrollToPositionWithOffset(position, rvFriendList.getHeight() / 2);
                }
            }
        });
    }
    /**
     * 好友列表数据项
     */
    static class FriendBean {
        //数据类型
        int type;
        //数据索引值
        String index;
        /**
         * Set only on TYPE_FRIEND rows; other row types leave it null.
         */
        UsersModel.UsersBean.ItemsBean usersBean;

        /**
         * Read only for TYPE_APPLY rows, as the badge count.
         */
        int applyCount;
    }

    /**
     * 好友列表适配器
     */
    public static class FriendListAdapter extends RBaseAdapter<FriendBean> {
        // 头部索引值
        static final int TYPE_INDEX = 0;
        //item显示
        static final int TYPE_FRIEND = 1;
        //申请
        static final int TYPE_APPLY = 2;
        //添加
        static final int TYPE_ADD = 3;
        /**
         * Row that starts a group chat through TUICore.
         */
        static final int TYPE_GROUP_ADD = 4;
        /**
         * Row that opens the group list screen.
         */
        static final int TYPE_GROUP = 5;

        public FriendListAdapter(Context context) {
            super(context);
        }

        public FriendListAdapter(Context context, List<FriendBean> allDatas) {
            super(context, allDatas);
        }

        /**
         * The view type is the row's own type field, so getItemLayoutId and onBindView branch on
         * the same value.
         */
        @Override
        public int getItemViewType(int position) {
            return mAllDatas.get(position).type;
        }

        @Override
        public int getItemCount() {
            return mAllDatas.size();
        }

        /**
         * Header rows get their own layout; every other type shares item_friend_list.
         */
        @Override
        protected int getItemLayoutId(int viewType) {
            switch (viewType) {
                case TYPE_INDEX:
                    return R.layout.item_friend_list_index;
                case TYPE_FRIEND:
                case TYPE_APPLY:
                case TYPE_ADD:
                case TYPE_GROUP_ADD:
                case TYPE_GROUP:
                    return R.layout.item_friend_list;
            }
            // Returned for any type not listed above.
            return -1;
        }

        @Override
        protected void onBindView(RBaseViewHolder holder, int position, final FriendBean bean) {
            SimpleDraweeView imgUserIcon = (SimpleDraweeView) holder.v(R.id.img_user_icon);
            TextView tvUserName = holder.tv(R.id.tv_user_name);
            TextView tvApplyCount = holder.tv(R.id.tv_apply_count);
            View viewIndicator = holder.v(R.id.view_indicator);
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_INDEX://如果分类则会显示index值
                    TextView tvIndex = holder.tv(R.id.tv_index);
                    tvIndex.setText(bean.index);
                    // Header rows do nothing when tapped.
                    holder.itemView.setOnClickListener(null);
                    break;
                case TYPE_APPLY: //申请 需添加Apply小红点 及跳转到申请界面
                    imgUserIcon.setImageResource(R.drawable.icon_new_friends);
                    tvUserName.setText("好友申请");

                    // Captured at bind time. A tap opens the apply list only when this count is
                    // nonzero, so a row showing no badge ignores taps.
                    final int applyCount = bean.applyCount;//小红點
                    if (applyCount > 0) {
                        tvApplyCount.setVisibility(View.VISIBLE);
                        tvApplyCount.setText(String.valueOf(bean.applyCount));
                    } else {
                        tvApplyCount.setVisibility(View.GONE);
                    }
                    // The apply row never shows a divider.
                    viewIndicator.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (applyCount != 0) {
                                AlfApplyFriendListActivity.launcher((Activity) mContext);
                            }

                        }
                    });
                    break;
                case TYPE_ADD:
                    imgUserIcon.setImageResource(R.mipmap.add_friend);
                    tvUserName.setText("添加好友");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlfAddFriendsActivity.launcher((Activity) mContext);

                        }
                    });
                    break;
                case TYPE_GROUP_ADD:
                    imgUserIcon.setImageResource(R.drawable.icon_msg_default);
                    tvUserName.setText("发起群聊");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bundle carries "type" set to 1 for TUICore's
                            // StartGroupChatActivity route.
                            Bundle bundle = new Bundle();
                            bundle.putInt("type",1);
                            TUICore.startActivity("StartGroupChatActivity", bundle);
                        }
                    });
                    break;
                case TYPE_GROUP:
                    imgUserIcon.setImageResource(R.drawable.group_icon);
                    tvUserName.setText("我的群聊");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Started from the app context that TUIContactService returns, not
                            // from this activity, so FLAG_ACTIVITY_NEW_TASK is required for
                            // startActivity to work.
                            Intent intent = new Intent(TUIContactService.getAppContext(), GroupListActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIContactService.getAppContext().startActivity(intent);

                        }
                    });
                    break;
                case TYPE_FRIEND:
                    tvApplyCount.setVisibility(View.GONE);
                    // A divider is drawn only when the next row is also a friend. For example, in
                    // [A, f, f, B, f] only the first f gets one.
                    if ((position + 1) < getItemCount()//下一个位置是分类型则取消分隔线
                            && mAllDatas.get(position + 1).type == TYPE_FRIEND) {
                        viewIndicator.setVisibility(View.VISIBLE);
                    } else {
                        viewIndicator.setVisibility(View.GONE);
                    }
                    String avatar = bean.usersBean.getAvatar();
                    String name = bean.usersBean.getNick();
                    // The raw avatar value goes through OssUtil.handleUrl before the image view
                    // loads it.
                    imgUserIcon.setImageURI(OssUtil.handleUrl(avatar));
                    tvUserName.setText(name);
                    // A tap opens that friend's home screen by user id.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //用户主界面
                            HnUserHomeActivity.launcher((Activity) mContext, bean.usersBean.getId());
                        }
                    });
                    break;
            }
        }

    }
}
