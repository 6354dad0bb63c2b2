/*
 * Shows a paged RecyclerView of RadioSetBeanNew albums in one of two modes, set by the "type"
 * extra. onLoadData sends the request through LovelineControl, and the response comes back as a
 * bus event: AnchorAlbumAllModel for anchor mode and RadioAlbumMoreModel otherwise. Each handler
 * replaces the list on page 1 or appends to it on later pages, saves the page total, and stores
 * the current page in the refresh layout's tag. onRefresh reads that tag to choose the next page
 * to request.
 */
package com.hn.zan.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.adapter.item.RadioALbumItem;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.bean.bean.RadioSetBeanNew;
import com.hn.zan.bean.model.AnchorAlbumAllModel;
import com.hn.zan.bean.model.RadioAlbumMoreModel;
import com.hn.zan.control.LovelineControl;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 主播专辑列表/爱之声专辑列表
 */
public class AlfRadioAlbumMoreActivity  extends HnBaseRecyclerActivity<RadioSetBeanNew> implements HnSwipeRefreshLayout.OnRefreshListener {
    /**
     * Selects anchor mode; any other value, WONDERFULALBUM included, is sent as the category
     * argument of requestRadioAlbumMore.
     */
    public static final String MOREALBUM = "morealbum";
    public static final String WONDERFULALBUM ="wonderfulalbum" ;
    /**
     * Read by getItemLayoutId; set from the intent in initDataBefore.
     */
    private String activityType;
    /**
     * Set only by the title launcher; when it is empty, the non-anchor mode uses its default
     * title.
     */
    private String title;
    /**
     * Used only in anchor mode, as the owner of the albums requested.
     */
    private String anchorId;
    /**
     * Page count from the latest successful response; it stays 0 until one arrives.
     */
    private int totalPage;

    /**
     * Chooses the item layout by mode, and a null or empty type gets the second layout.
     */
    @Override
    protected int getItemLayoutId(int viewType) {
        if(!TextUtils.isEmpty(activityType)&&activityType.equals(MOREALBUM)){
            return R.layout.item_loveline_radioalbum;
        }else {
            return R.layout.item_loveline_radioset_new;
        }
    }

    public static void laucher(Context context, String type) {
        Intent intent = new Intent(context, AlfRadioAlbumMoreActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Only type and title go into the intent.
     */
    public static void laucher(Context context, String type,int titleType, String title) {
        Intent intent = new Intent(context, AlfRadioAlbumMoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Adds the anchor id that anchor mode uses in its request.
     */
    public static void laucher(Context context, String activityType, String anchorId) {
        Intent intent = new Intent(context, AlfRadioAlbumMoreActivity.class);
        intent.putExtra("type", activityType);
        intent.putExtra("anchorId", anchorId);
        context.startActivity(intent);
    }

    @Override
    protected void initDataBefore() {
        super.initDataBefore();
        activityType = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        anchorId = getIntent().getStringExtra("anchorId");
    }

    @Override
    protected void initView() {
        super.initView();
        changeTitle();
        /** 加入标记*/
        if(!TextUtils.isEmpty(activityType)&&activityType.equals(MOREALBUM)){
            setTitleString("主播专辑");
        }else{
            setTitleString(TextUtils.isEmpty(title)?"爱之声专辑":title);
            mRecyclerView.setTag("GV3");
        }
        mTopLine.setVisibility(View.VISIBLE);
        // Pulling works from both ends: the top reloads and the bottom loads the next page.
        enableRefresh();
        mRefreshLayout.setDirection(SwipeRefreshLayoutDirection.BOTH);
        mRefreshLayout.setOnRefreshListener(this);
        // Seeds the page cursor with 1, so a bottom pull before any response asks for page 2.
        mRefreshLayout.setTag(1);
        onLoadData(1);

    }

    /**
     * Anchor mode always asks for up to 100 items from offset 0 and does not use the page
     * argument; the other mode asks for 20 items of the given page, which must be an Integer.
     */
    @Override
    public void onLoadData(Object page) {
        if(!TextUtils.isEmpty(activityType)&&activityType.equals(MOREALBUM)){
            //主播专辑
            LovelineControl.requestrAnchorAlbumAll(anchorId, 100, 0);
        }else{
            //爱之声专辑
            LovelineControl.requestRadioAlbumMore(20, (Integer) page, activityType);
        }

    }

    //主播专辑
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRadioAlbumMoreEvent(AnchorAlbumAllModel event){
        if(event.result){
            if(event.getC()==1){
                List<RadioSetBeanNew> radiolist = event.getD().getItems();
                if(radiolist != null) {
                    int page = event.getD().getPage();
                    totalPage=event.getD().getPagetotal();
                    // Page 1 replaces the list, for example after a pull from the top, and any
                    // later page, such as 3, is appended.
                    if (page == 1) {
                        mBaseAdapter.resetData(radiolist);
                    } else {
                        mBaseAdapter.appendData(radiolist);
                    }
                }
                mRefreshLayout.setTag(event.getD().getPage());
            }else{
                Toast.makeText(this, event.getM(), Toast.LENGTH_SHORT).show();
            }
        }else{
            HnLogUtils.e(getLocalClassName() + "  onRadioAlbumMoreEvent-->" + event.getM());
        }

        // Stops the spinner in every branch, including failures.
        mRefreshLayout.setRefreshing(false);
    }

    //爱之声专辑
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRadioAlbumMoreEvent(RadioAlbumMoreModel event){
        if(event.getC()==1){
            List<RadioSetBeanNew> radiolist = event.getD().getItems();
            if(radiolist != null) {
                int page = event.getD().getPage();
                totalPage=event.getD().getPagetotal();
                if (page == 1) {
                    mBaseAdapter.resetData(radiolist);
                } else {
                    mBaseAdapter.appendData(radiolist);
                }
            }
            mRefreshLayout.setTag(event.getD().getPage());
        }else{
            Toast.makeText(this, event.getM(), Toast.LENGTH_SHORT).show();
        }

        mRefreshLayout.setRefreshing(false);
    }


    @Override
    protected void onBindView(RBaseViewHolder holder, int type, int position, RadioSetBeanNew item) {
        RadioALbumItem.build(this).bindView(holder, type, position, item);
    }

    /**
     * Example: with a tag of 2 and totalPage 3, a bottom pull loads page 3; the next pull computes
     * 4, which is greater than 3, so it shows the no-more message and stops the spinner without a
     * request.
     */
    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        if(direction == SwipeRefreshLayoutDirection.TOP){
            onLoadData(1);
        }else {
            int pagenum = (int) mRefreshLayout.getTag() + 1;
            if (pagenum <= totalPage ) {
                onLoadData(pagenum);
            } else {
                Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
                mRefreshLayout.setRefreshing(false);
            }
        }

    }

    @Override
    protected boolean showBottomController() {
        return true;
    }

}
