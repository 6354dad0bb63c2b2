/*
 * Shows a diary list inside a circle-transition screen. Pulling down reloads the first page and
 * pulling up loads more through DiaryControl, and there are back and add buttons. Entries live in
 * two static lists shared by every instance: mDataBean holds plain DiaryBean items, and
 * moreTypeBeanList holds MoreTypeBean items that mix header rows with diary rows. onLoadView
 * builds an adapter over each list but attaches only the one chosen by useNewAdapter, and
 * checkEmpty must run after the lists change to toggle the empty view and redraw that adapter.
 * checkYearAndMonth and getYearAndMonth compare and format the year and month of '.'-separated
 * dates.
 */
package com.hn.zan.viewmode;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.Base64;
import com.hn.commonlibrary.viewgroup.CircleTransitionLayout;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.commonlibrary.viewmode.TransitionViewMode;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.activity.HnAddLoveDiaryActivity;
import com.hn.zan.activity.HnWatchLoveDiaryActivity;
import com.hn.zan.control.DiaryControl;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LoveDiaryViewMode extends TransitionViewMode {

    @BindView(R.id.recycler_view)
    RRecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    View mEmptyView;
    /**
     * Static, so these lists outlive this view mode and are shared with any other instance;
     * onLoadView builds both adapters over them.
     */
    public static List<DiaryBean> mDataBean = new ArrayList<>();
    public static List<MoreTypeBean> moreTypeBeanList = new ArrayList<>();
    public DiaryAdapter mDiaryAdapter;

    public HnSwipeRefreshLayout mSwipeRefreshLayout;
    public DiaryAdapterNew mDiaryAdapterNew;
    /**
     * Read in onLoadView to pick the attached adapter and read again in checkEmpty, so both reads
     * must see the same value for the empty check to match what is on screen.
     */
    public boolean useNewAdapter = true;
    @Override
    public CircleTransitionLayout getTransitionLayout() {
        return (CircleTransitionLayout) mViewHolder.v(R.id.root_layout);
    }

    @Override
    public void onLoadView() {
        mViewHolder.tV(R.id.title_view).setText("日记本");
        mDiaryAdapter = new DiaryAdapter(mActivity,mDataBean);
        mDiaryAdapterNew = new DiaryAdapterNew(mActivity,moreTypeBeanList);
        if (useNewAdapter){
            mRecyclerView.setAdapter(mDiaryAdapterNew);
        }else {
            mRecyclerView.setAdapter(mDiaryAdapter);
        }

        // Refresh.apply wraps the recycler view and returns the layout that owns the swipe
        // gestures, and the listener must be set on that returned layout.
        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // A pull from the top reloads page 1. Any other direction passes the layout's tag
                // where page 1 would go, so the tag must hold the next page before a load-more
                // pull.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    DiaryControl.getDiary(1);
                } else {
                    DiaryControl.getDiary(mSwipeRefreshLayout.getTag());
                }
            }
        });

    }

    @Override
    public void fetchDataOnEndAnim() {
    }

    @Override
    public void onShow() {

    }

    /**
     * Emptiness is judged on the adapter picked by useNewAdapter, the one attached; the adapter
     * is notified only when it is not empty.
     */
    public void checkEmpty() {
        // Example: with useNewAdapter true and moreTypeBeanList holding one header and two
        // diaries, the count is 3, so the empty view is hidden and the new adapter redraws.
        RBaseAdapter adapter = useNewAdapter ? mDiaryAdapterNew : mDiaryAdapter;
        if (adapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.back_image_view)
    public void onBackClick(View v) {
        mActivity.onBackPressed();
    }

    @OnClick(R.id.add_view)
    public void onAddView(View v) {
        HnAddLoveDiaryActivity.launcher(mActivity);

    }

    /**
     * Flat adapter with one layout per DiaryBean, no header rows and no photo list.
     */
    public class DiaryAdapter extends RBaseAdapter<DiaryBean> {

        public DiaryAdapter(Context context, List<DiaryBean> datas) {
            super(context, datas);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.activity_hn_love_diary_item;
        }


        @Override
        protected void onBindView(RBaseViewHolder holder, int position, final DiaryBean bean) {
            OssUtil.hanleAnchorPageUserHeaderImg((SimpleDraweeView) holder.v(R.id.image_view), bean.avatar, 60, 60);
            // Joins date, week and time with single spaces; for example "2020.05.20", "Wed" and
            // "13:14" give "2020.05.20 Wed 13:14".
            holder.tV(R.id.time_view).setText(bean.date + " " + bean.week + " " + bean.time);
            try {
                // content is Base64 text. If decoding throws, the exception is only printed and
                // the content view is left unchanged.
                EmojiUtil.handlerEmojiText(holder.tV(R.id.content_view), Base64.decode(bean.content), mActivity);
            } catch (IOException e) {
                e.printStackTrace();
            }
            holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HnWatchLoveDiaryActivity.launcher(mActivity, bean);
                }
            });
        }
    }


    public class DiaryAdapterNew extends RBaseAdapter<MoreTypeBean> {

        public DiaryAdapterNew(Context context, List<MoreTypeBean> datas) {
            super(context, datas);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            // Type 1 rows get the header layout, and any other type, including 2, gets the diary
            // layout.
            return  viewType == MoreTypeBean.TYPE_CREATE_TIME ? R.layout.item_diary_create_time : R.layout.item_diary;
        }

        @Override
        public int getItemViewType(int position) {

            // The row type comes from the item itself, so the list order alone decides where
            // header rows appear.
            return mAllDatas.get(position).type;
        }

        @Override
        protected void onBindView(RBaseViewHolder holder, int position, MoreTypeBean moreTypeBean) {

            // Header rows show create_time as stored, diary rows bind their DiaryBean, and an
            // unknown type binds nothing.
            switch (moreTypeBean.type){
                case MoreTypeBean.TYPE_CREATE_TIME:
                    holder.tv(R.id.tv_diary_create_time).setText(moreTypeBean.create_time);
                    break;
                case MoreTypeBean.TYPE_DIARY_DATE:
                    bindDiaryBean(holder,moreTypeBean.diaryBean);
                    break;
                default:
                    break;
            }

        }

        /**
         * Binds like DiaryAdapter but also hides the photo list. A null bean returns at once and
         * leaves the row as it was.
         */
        private void bindDiaryBean(RBaseViewHolder holder,final DiaryBean bean){
            if (bean == null){
                return;
            }
            OssUtil.hanleAnchorPageUserHeaderImg((SimpleDraweeView) holder.v(R.id.image_view), bean.avatar, 60, 60);
            holder.tV(R.id.time_view).setText(bean.date + " " + bean.week + " " + bean.time);
            try {
                EmojiUtil.handlerEmojiText(holder.tV(R.id.content_view), Base64.decode(bean.content), mActivity);
            } catch (IOException e) {
                e.printStackTrace();
            }
            RRecyclerView recyclerView = holder.reV(R.id.rv_diary_photos);
            // Set to GONE on every bind, so no diary row shows the photo list.
            recyclerView.setVisibility(View.GONE);
            holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HnWatchLoveDiaryActivity.launcher(mActivity, bean);
                }
            });
        }

    }


    /**
     * 比较前一个日记与当前日记的年月是否相同。
     * @param oldDates 前一个日记本的年月日数组。
     * @param dateToFormat 当前日记本以"."分隔的日期。
     * @return 如果相同则返回null  不相同则返回当前日期拆分后的年月日。
     */
    public String[] checkYearAndMonth(String[] oldDates, String dateToFormat) {
        // split takes a regex, so the dot is escaped; "2020.06.01" gives {"2020","06","01"}. Both
        // arrays need at least two entries, or the indexing below throws
        // ArrayIndexOutOfBoundsException.
        String[] dates = dateToFormat.split("\\.");
        // Example: oldDates {"2020","05","12"} with "2020.06.01" differs in month, so the split
        // array is returned, while "2020.05.30" returns null. TextUtils.equals treats two nulls as
        // equal.
        if ((TextUtils.equals(oldDates[0], dates[0]) && TextUtils.equals(oldDates[1], dates[1]))) {
            return null;
        } else {
            return dates;
        }
    }

    public String getYearAndMonth(String[] dates) {
        // {"2020","06"} gives "2020年06月"; only the first two entries are used.
        return dates[0] + "年" + dates[1] + "月";
    }

    /**
     * Parcelable diary entry whose public fields are set directly; img holds a list of strings.
     */
    public static class DiaryBean implements Parcelable {
        public String id;
        public String content;
        public String date;
        public String time;
        public String week;
        public String avatar;
        public String userid;
        public ArrayList<String> img;

        public DiaryBean() {
        }

        public static final Creator<DiaryBean> CREATOR = new Creator<DiaryBean>() {
            @Override
            public DiaryBean createFromParcel(Parcel source) {
                return new DiaryBean(source);
            }

            @Override
            public DiaryBean[] newArray(int size) {
                return new DiaryBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in this fixed order and the Parcel constructor reads them back in
            // the same order, so adding a field means changing both in step.
            dest.writeString(this.id);
            dest.writeString(this.content);
            dest.writeString(this.date);
            dest.writeString(this.time);
            dest.writeString(this.week);
            dest.writeString(this.avatar);
            dest.writeString(this.userid);
            dest.writeStringList(this.img);
        }

        protected DiaryBean(Parcel in) {
            this.id = in.readString();
            this.content = in.readString();
            this.date = in.readString();
            this.time = in.readString();
            this.week = in.readString();
            this.avatar = in.readString();
            this.userid = in.readString();
            // createStringArrayList pairs with writeStringList and gives null back when a null
            // list was written.
            this.img = in.createStringArrayList();
        }
    }

    /**
     * 这儿多一层类的目的就是为了我们往moreTypeBeans集合里图里区分类型.
     */
    public static class MoreTypeBean {
        public static final int TYPE_CREATE_TIME = 1;
        public static final int TYPE_DIARY_DATE = 2;
        /**
         * This default is overwritten by both constructors. The fields are package-private, so
         * code in the same package can read them directly.
         */
        int type = TYPE_DIARY_DATE;
        String create_time = null;
        DiaryBean diaryBean = null;

        public MoreTypeBean(DiaryBean diaryBean) {
            type =TYPE_DIARY_DATE;
            this.diaryBean = diaryBean;
            this.create_time = null;
        }

        public MoreTypeBean(String time) {
            type = TYPE_CREATE_TIME;
            this.create_time = time;
            this.diaryBean = null;
        }
    }
}
