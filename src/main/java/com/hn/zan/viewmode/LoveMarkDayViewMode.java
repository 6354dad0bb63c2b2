/*
 * Shows the anniversary screen: a header with the start date and day count, a list of mark days,
 * and actions to go back, add a day, or change the head image by long press. Pulling down reloads
 * the love info and the first page of days through DaysControl, and pulling up loads the page held
 * in the refresh layout's tag. setTopBean must be called after the views are bound; its summary
 * fills the header texts and is kept for MarkDayAdapter. The attached MarkDayAdapterNew starts
 * with an empty list, while MarkDayAdapter is a header-plus-rows variant that reads mTopBean and
 * writes the static LodeDay.
 */
package com.hn.zan.viewmode;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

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
import com.hn.zan.activity.HnAddLoveMarkDayActivity;
import com.hn.zan.activity.HnLoveDayDetailActivity;
import com.hn.zan.activity.HnLoveMarkDayActivity;
import com.hn.zan.bean.model.DaysTopModel;
import com.hn.zan.control.DaysControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnPhotoSelectorDialog;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.utils.DayUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LoveMarkDayViewMode extends TransitionViewMode {

    @BindView(R.id.recycler_view)
    RRecyclerView mRecyclerView;

    /**
     * Static day count that MarkDayAdapter writes when it binds its header row: mTopBean's days,
     * or 0 when no summary is set.
     */
    public static int LodeDay;
    @Override
    public CircleTransitionLayout getTransitionLayout() {
        return (CircleTransitionLayout) mViewHolder.v(R.id.root_layout);
    }

    public MarkDayAdapterNew mMarkDayAdapter;
    HnPhotoSelectorDialog mPhotoSelectorDialog;
    @BindView(R.id.head_image_view)
    SimpleDraweeView mSimpleDraweeView;

    public HnSwipeRefreshLayout mSwipeRefreshLayout;
    private DaysTopModel.DaysBean mTopBean;
    @BindView(R.id.tv_love_time)
    TextView tvLoveTime;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @Override
    public void onLoadView() {
        mViewHolder.tV(R.id.title_view).setText("纪念日");
        // getData returns a fresh empty list, so the list starts blank until other code fills the
        // adapter.
        mMarkDayAdapter = new MarkDayAdapterNew(mActivity, getData());
        mRecyclerView.setAdapter(mMarkDayAdapter);




        // Created once here and shown on a long press of the head image.
        mPhotoSelectorDialog = new HnPhotoSelectorDialog();
        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // A top pull refreshes the summary and page 1 together. Other directions pass the
                // refresh layout's tag as the page, with the same second argument.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    DaysControl.getLoveInfo();
                    DaysControl.getDays(1,-1);
                } else {
                    DaysControl.getDays(mSwipeRefreshLayout.getTag(),-1);
                }
            }
        });
    }

    private List<MarkDayBean> getData() {
        return new ArrayList<>();
    }

    @Override
    public void fetchDataOnEndAnim() {
    }

    @OnClick(R.id.back_image_view)
    public void onBackClick(View v) {
        mActivity.onBackPressed();
    }

    @OnLongClick(R.id.head_image_view)
    public boolean onHeadImage(View v) {
        // The dialog is shown through the activity's support fragment manager under the tag
        // "photo_selector".
        mPhotoSelectorDialog.show(mActivity.getSupportFragmentManager(), "photo_selector");
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * mTopBean must be non-null and tvLoveTime and tvDays bound, or this throws
     * NullPointerException. Example: start date "2018.02.14" with 800 days shows "从2018.02.14至今"
     * and "800".
     */
    public void setTopBean(DaysTopModel.DaysBean mTopBean) {
        this.mTopBean = mTopBean;
        tvLoveTime.setText("从"+mTopBean.getStart_date()+"至今");
        tvDays.setText(String.valueOf(mTopBean.getDays()));
    }

    @OnClick(R.id.add_view)
    public void onAddClick(View v) {
        HnAddLoveMarkDayActivity.launcher2(mActivity,null);
    }


    public void onSelectorPhoto(String path) {
        // Starts an upload of the chosen file under the current user id, passing
        // HnLoveMarkDayActivity.TAG to OssUtil.
        OssUtil.initUploadImg(UserControl.getUserId(), path, HnLoveMarkDayActivity.TAG);
    }

    public class MarkDayAdapter extends RBaseAdapter<MarkDayBean> {

        public MarkDayAdapter(Context context, List<MarkDayBean> datas) {
            super(context, datas);
        }


        @Override
        protected int getItemLayoutId(int viewType) {
            if (viewType == 1) {//标题
                return R.layout.activity_hn_love_mark_day_item_first;
            }
            return R.layout.activity_hn_love_mark_day_item;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header row, whose text comes from mTopBean, so the list item at
            // index 0 is never shown as a day row.
            if (position == 0) {//如果是标题就加载另一个头部布局
                /**
                 * 用holder.getViewType()获取的返回的数字跟标题返回的数字相对应就绘制头部布局。
                 * 否则和普通布局共用。
                 */
                return 1;
            }
            return 2;
        }

        @Override
        protected void onBindView(RBaseViewHolder holder, int position, final MarkDayBean bean) {

            // Branches on the type from getItemViewType, so each layout is bound only with its own
            // view ids.
            if (holder.getViewType() == 1) {
                if (mTopBean != null) {
                    LodeDay = mTopBean.getDays();
                    holder.tV(R.id.textView).setText(LodeDay + "天");
                    holder.tV(R.id.text_view1).setText("我们已经相爱");
                    holder.tV(R.id.text_view2).setText("从" + mTopBean.getStart_date()+"至今");
                }else{
                    LodeDay =0;
                }
                // The header row opens nothing: its listener is cleared and clicks are turned off.
                holder.v(R.id.item_layout).setOnClickListener(null);
                holder.v(R.id.item_layout).setClickable(false);
            } else {
                holder.tv(R.id.tv_time).setText(bean.time);
                try {
                    EmojiUtil.handlerEmojiText(holder.tV(R.id.text_view), Base64.decode(bean.content), mActivity);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // time_type "1" shows day_time as stored and "2" converts it to a lunar date; any
                // other value leaves time_view unchanged.
                if ("1".equalsIgnoreCase(bean.time_type)) {
                    holder.tV(R.id.time_view).setText(bean.day_time);
                } else if ("2".equalsIgnoreCase(bean.time_type)) {
                    try {
                        // day_time must have at least three '.'-separated parts, and only
                        // NumberFormatException is caught, so "2020.05" throws
                        // ArrayIndexOutOfBoundsException. Example: "2020.05.20" gives year 2020,
                        // month 5 and day 20 for solarToLunar.
                        String[] date = bean.day_time.split("\\.");
                        String year = date[0];
                        String month = date[1];
                        String day = date[2];
                        int[] solarToLunar = DayUtil.solarToLunar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
                        String lunarDate = null;
                        // Index 3 of the result flags a leap month; when it is 1, the month text
                        // gets the "闰" prefix. Indexes 0 to 2 give the year, month and day.
                        if (solarToLunar[3] == 1) {
                            lunarDate = solarToLunar[0] + ".闰" + DayUtil.monthToLua("" + solarToLunar[1]) + "." + DayUtil.dayToLua("" + solarToLunar[2]);
                        } else {
                            lunarDate = solarToLunar[0] + "." + DayUtil.monthToLua("" + solarToLunar[1]) + "." + DayUtil.dayToLua("" + solarToLunar[2]);
                        }
                        holder.tV(R.id.time_view).setText(lunarDate);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HnLoveDayDetailActivity.launcher(mActivity, bean);
                    }
                });
            }

        }
    }

    /**
     * The attached adapter: one layout per MarkDayBean, with no header row and no solar or lunar
     * date line.
     */
    public class MarkDayAdapterNew extends RBaseAdapter<MarkDayBean> {

        public MarkDayAdapterNew(Context context, List<MarkDayBean> datas) {
            super(context, datas);
        }


        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_markday;
        }

        @Override
        protected void onBindView(RBaseViewHolder holder, int position, final MarkDayBean bean) {

                // content is Base64 text. On IOException the exception is only printed and the
                // text view is not updated.
                holder.tv(R.id.tv_time).setText(bean.time);
                try {
                    EmojiUtil.handlerEmojiText(holder.tV(R.id.text_view), Base64.decode(bean.content), mActivity);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HnLoveDayDetailActivity.launcher(mActivity, bean);
                    }
                });

        }
    }




    /**
     * Parcelable mark day; in MarkDayAdapter, time_type decides how day_time is shown.
     */
    public static class MarkDayBean implements Parcelable {

        public String day_time;
        public String content;
        // 1 阳历 2 农历
        public String time_type;
        public String id;
        public String week;
        public String time;
        public String back_ground;
        public String remind_type;


        public MarkDayBean(){

        }

        public static final Creator<MarkDayBean> CREATOR = new Creator<MarkDayBean>() {
            @Override
            public MarkDayBean createFromParcel(Parcel source) {
                return new MarkDayBean(source);
            }

            @Override
            public MarkDayBean[] newArray(int size) {
                return new MarkDayBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order starts with content rather than following the declaration order. The
            // Parcel constructor reads in this exact order, so both must change together.
            dest.writeString(this.content);
            dest.writeString(this.day_time);
            dest.writeString(this.time_type);
            dest.writeString(this.id);
            dest.writeString(this.week);
            dest.writeString(this.time);
            dest.writeString(this.back_ground);
            dest.writeString(this.remind_type);
        }

        protected MarkDayBean(Parcel in) {

            this.content = in.readString();
            this.day_time = in.readString();
            this.time_type = in.readString();
            this.id = in.readString();
            this.week = in.readString();
            this.time = in.readString();
            this.back_ground = in.readString();
            this.remind_type = in.readString();
        }
    }

}
