/*
 * Shows the diary list, which arrives from DiaryControl.getDiary as a DiaryListModel event and not
 * as a return value. Page 1 is requested on every resume, and, when the screen opens with the
 * transition animation, only after that transition has ended. Each response becomes two lists for
 * two adapters: the plain items, and the same items with a header placed before each item whose
 * year and month differ from the one before. mLastYM carries the last month across pages so a
 * later page continues from it.
 */
package com.hn.zan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.CircleTransitionLayout;
import com.hn.zan.R;
import com.hn.zan.base.TransitionActivity;
import com.hn.zan.bean.model.DiaryListModel;
import com.hn.zan.control.DiaryControl;
import com.hn.zan.http.Http;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.Refresh;
import com.hn.zan.viewmode.LoveDiaryViewMode;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class HnLoveDiaryActivity extends TransitionActivity {

    /**
     * Created in the constructor so it exists before any lifecycle callback uses it.
     */
    LoveDiaryViewMode mLoveDiaryViewMode;

    /**
     * Month state after the last handled page, in the three-part form checkYearAndMonth returns;
     * empty strings mean no month yet.
     */
    String[] mLastYM = new String[]{"", "", ""};

    public HnLoveDiaryActivity() {
        mLoveDiaryViewMode = new LoveDiaryViewMode();
    }

    public static Intent getIntent(Context activity) {
        Intent intent = new Intent(activity, HnLoveDiaryActivity.class);
        return intent;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_hn_love_diary;
    }

    @Override
    public void getInitData() {
        // enableAnim is set in onCreateNew from the key_anim extra; with the animation, the first
        // load waits for the transition's end listener.
        if (enableAnim) {
            mLoveDiaryViewMode.getTransitionLayout().setEndListener(new CircleTransitionLayout.OnEndListener() {
                @Override
                public void onEnd() {
                    onLoadData();
                }
            });
        } else {
            onLoadData();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Reloads page 1 on every resume; onLoadData drops the call while the transition has not
        // ended.
        onLoadData();
    }

    private void onLoadData() {
        if (enableAnim) {
            // Until the clip has ended nothing is requested; the end listener set in getInitData
            // issues the first load.
            if (mLoveDiaryViewMode.getTransitionLayout().isClipEnd()) {
                Dialog.show(this, false);
                DiaryControl.getDiary(1);
            }
        } else {
            Dialog.show(this, false);
            DiaryControl.getDiary(1);
        }
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mLoveDiaryViewMode.onLoad(this, getRootView());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The three floats from key_x, key_y and key_r are handed straight to startTransition.
            if (extras.getBoolean("key_anim")) {
                enableAnim = true;
                mLoveDiaryViewMode.startTransition(
                        extras.getFloat("key_x"),
                        extras.getFloat("key_y"),
                        extras.getFloat("key_r"));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(DiaryListModel dataModel) {
        Dialog.hide();

        // A failed result only shows a retry message, and both adapters keep their old data.
        if (dataModel.result) {
            ArrayList<LoveDiaryViewMode.DiaryBean> diaryList = new ArrayList<>();
            ArrayList<LoveDiaryViewMode.MoreTypeBean> moreTypeBeanArrayList = new ArrayList<>();
            // On page 1 oldYM starts as three empty strings, so the first item is compared against
            // no earlier month. Later pages continue from the last month shown.
            String[] oldYM = dataModel.d.getPage() > 1 ? mLastYM : new String[]{"", "", ""};
            for (DiaryListModel.DiaryListBean.ItemsBean itemBean : dataModel.d.getItems()) {
                LoveDiaryViewMode.DiaryBean bean = new LoveDiaryViewMode.DiaryBean();
                Http.fill(itemBean, bean);
                // img is rebuilt after Http.fill and filled from back_ground, so a null
                // back_ground gives an empty list and not null.
                bean.img = new ArrayList<>();
                if (itemBean.back_ground != null) {
                    bean.img.addAll(itemBean.back_ground);
                }
                LoveDiaryViewMode.MoreTypeBean moreTypeBean = new LoveDiaryViewMode.MoreTypeBean(bean);
                diaryList.add(bean);

                // A non-null result starts a new month: a header with that title goes in before
                // the item, and a clone of the result becomes the month the next item is compared
                // with. For example, items in months A, A and B give header A, item, item, header
                // B, item.
                String[] newYM = mLoveDiaryViewMode.checkYearAndMonth(oldYM, bean.date);
                if (newYM != null) {
                    oldYM = newYM.clone();
                    String title = mLoveDiaryViewMode.getYearAndMonth(oldYM);
                    moreTypeBeanArrayList.add(new LoveDiaryViewMode.MoreTypeBean(title));
                }
                moreTypeBeanArrayList.add(moreTypeBean);
            }
            mLastYM = oldYM;

            // Refresh.checkMoreData receives the page and next values from the response.
            Refresh.checkMoreData(mLoveDiaryViewMode.mSwipeRefreshLayout, dataModel.d.getPage(), dataModel.d.getNext());
            // Pages after the first are appended. Page 1 replaces both adapters' data. oldYM
            // restarts with each page 1 response.
            if (dataModel.d.getPage() > 1) {
                mLoveDiaryViewMode.mDiaryAdapter.appendData(diaryList);
                mLoveDiaryViewMode.mDiaryAdapterNew.appendData(moreTypeBeanArrayList);
            } else {
                mLoveDiaryViewMode.mDiaryAdapter.resetData(diaryList);
                mLoveDiaryViewMode.mDiaryAdapterNew.resetData(moreTypeBeanArrayList);
            }
            mLoveDiaryViewMode.checkEmpty();
        } else {
            T.show(this, "获取信息失败, 请重试");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoveDiaryViewMode.onUnLoad();
    }

    /**
     * onStart and onStop forward to the view mode's onShow and onHide, and onDestroy to onUnLoad.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mLoveDiaryViewMode.onHide();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLoveDiaryViewMode.onShow();
    }
}
