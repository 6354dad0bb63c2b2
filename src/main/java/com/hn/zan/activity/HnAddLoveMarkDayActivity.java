/*
 * Creates a new commemoration day, or edits one when launched with a MarkDayBean. The date is
 * picked on the solar calendar through DatePickersDialog, or on the lunar calendar through
 * DialogGLC. A lunar choice arrives as a LuarEvent and is converted to solar. In both cases mDate
 * holds the solar date as "y.M.d", mWeek holds its weekday label, and timeType records which
 * calendar was used. The reminder choice comes back from LoveRemindActivity as a RemindEvent and
 * is kept only as label text. The "完成" handler maps that label back to a code, then calls
 * DaysControl.editDay or addDay with the Base64-encoded text.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hn.commonlibrary.util.Base64;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.HnUtil;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.control.DaysControl;
import com.hn.zan.dialog.DatePickersDialog;
import com.hn.zan.dialog.DialogGLC;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.eventbus.LuarEvent;
import com.hn.zan.eventbus.RemindEvent;
import com.hn.zan.utils.DayUtil;
import com.hn.zan.utils.Dialog;
import com.hn.zan.viewmode.LoveMarkDayViewMode;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

/**
 * 添加恋爱纪念日
 */
public class HnAddLoveMarkDayActivity extends HnBaseActivity {

    /**
     * Non-null only in edit mode; its fields seed the page, and its id selects the record to
     * change.
     */
    LoveMarkDayViewMode.MarkDayBean mDayBean;

    boolean isEditModel = false;

    public static final String TAG = "HnAddLoveMarkDayActivity";

    public static final String KEY_BEAN = "key_bean";

    /**
     * Calendar code sent to the server, "1" for solar and "2" for lunar; it changes only when a
     * date is actually picked, not when a tab is tapped.
     */
    private String timeType = "1";

    /**
     * Decides which picker the time row opens; set by the calendar tabs and by the bean's
     * time_type.
     */
    private boolean isGongli = true;

    private DialogGLC mDialog;

    /**
     * Starting values for the next picker; after any pick they hold the solar year, the month
     * counted from 1, and the day.
     */
    private String mYear, mMonth, mDay;

    /**
     * Always a solar date in "y.M.d" form without zero padding, even when timeType is "2"; in edit
     * mode it starts as the bean's day_time.
     */
    String mDate;

    String mWeek;

    /**
     * Becomes true after the first pick; from then on both pickers open at mYear/mMonth/mDay
     * instead of the stored or current date.
     */
    private boolean isSelect = false;

    public static void launcher2(Activity activity, LoveMarkDayViewMode.MarkDayBean dayBean) {

        Intent intent = new Intent(activity, HnAddLoveMarkDayActivity.class);
        intent.putExtra(KEY_BEAN, dayBean);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // A missing extra leaves mDayBean null and the page in add mode.
        mDayBean = getIntent().getParcelableExtra(KEY_BEAN);
        if (mDayBean != null) {
            isEditModel = true;
        }

        if (isEditModel) {

            setTitleString("编辑纪念日");

            try {
                // The stored content is Base64-encoded; it is decoded and rendered with emoji
                // handling here, and an IOException is only logged.
                EmojiUtil.handlerEmojiText(mViewHolder.tV(R.id.content_view),Base64.decode(mDayBean.content),this);
            } catch (IOException e) {
                e.printStackTrace();
            }


            ((EditText) mViewHolder.tV(R.id.content_view)).setSelection(Base64.decode(mDayBean.content).length());

            // Maps remind_type 0–3 to its label; the submit handler reads this label back, so
            // these strings must match the ones it checks. Any other code leaves the layout's
            // text.
            if ("0".equalsIgnoreCase(mDayBean.remind_type)) {
                mViewHolder.tv(R.id.tv_remind_way).setText("不重复提醒");
            } else if ("1".equalsIgnoreCase(mDayBean.remind_type)) {
                mViewHolder.tv(R.id.tv_remind_way).setText("每周重复提醒");
            } else if ("2".equalsIgnoreCase(mDayBean.remind_type)) {
                mViewHolder.tv(R.id.tv_remind_way).setText("每月重复提醒");
            } else if ("3".equalsIgnoreCase(mDayBean.remind_type)) {
                mViewHolder.tv(R.id.tv_remind_way).setText("每年重复提醒");
            }

            // Dark #333333 marks the active calendar tab and grey #999999 the other one.
            if ("1".equalsIgnoreCase(mDayBean.time_type)) {
                mViewHolder.tv(R.id.tv_gongli).setTextColor(Color.parseColor("#333333"));
                mViewHolder.tv(R.id.tv_nongli).setTextColor(Color.parseColor("#999999"));
            } else if ("2".equalsIgnoreCase(mDayBean.time_type)) {
                mViewHolder.tv(R.id.tv_gongli).setTextColor(Color.parseColor("#999999"));
                mViewHolder.tv(R.id.tv_nongli).setTextColor(Color.parseColor("#333333"));
            }

            mWeek = mDayBean.week;
            mDate = mDayBean.day_time;

            if ("1".equalsIgnoreCase(mDayBean.time_type)) {
                isGongli = true;
                timeType = "1";
                mViewHolder.tV(R.id.time_view).setText(mDayBean.day_time + " " + mDayBean.week);
            } else if ("2".equalsIgnoreCase(mDayBean.time_type)) {

                isGongli = false;
                timeType = "2";

                // day_time holds a solar "y.M.d" string; for a lunar entry it is converted here
                // for display only, while mDate keeps the solar value.
                String day_time = mDayBean.day_time;
                // 公历转农历
                try {
                    String[] split1 = day_time.split("\\.");
                    String year = split1[0];

                    String month = split1[1];
                    String day = split1[2];

                    //公历转农历获取年月日
                    int[] ints = DayUtil.solarToLunar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));

                    String date;
                    if (ints[3] == 1) {
                        date = ints[0] + ".闰" + DayUtil.monthToLua("" + ints[1]) + DayUtil.dayToLua("" + ints[2]);
                    } else {
                        date = ints[0] + "." + DayUtil.monthToLua("" + ints[1]) + DayUtil.dayToLua("" + ints[2]);
                    }

                    mViewHolder.tV(R.id.time_view).setText(date + " " + mDayBean.week);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // New entries start on the solar calendar showing today, which also fills mDate and
            // mWeek.
            timeType = "1";
            setTitleString("添加纪念日");
            initTimeView(System.currentTimeMillis());
        }


        //选择时间
        mViewHolder.v(R.id.time_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isGongli) {
                    selectorTime();
                } else {
                    showInDialog();
                }
            }
        });

        mViewHolder.tv(R.id.tv_gongli).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a tab opens its picker and switches isGongli even if the dialog is
                // closed without a pick; timeType still reflects the last real pick.
                selectorTime();
                mViewHolder.tv(R.id.tv_gongli).setTextColor(Color.parseColor("#333333"));
                mViewHolder.tv(R.id.tv_nongli).setTextColor(Color.parseColor("#999999"));
                isGongli = true;
            }
        });
        mViewHolder.tv(R.id.tv_nongli).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInDialog();
                mViewHolder.tv(R.id.tv_nongli).setTextColor(Color.parseColor("#333333"));
                mViewHolder.tv(R.id.tv_gongli).setTextColor(Color.parseColor("#999999"));
                isGongli = false;
            }
        });

        //重复提醒
        mViewHolder.v(R.id.rl_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoveRemindActivity.launcher(HnAddLoveMarkDayActivity.this);
            }
        });
    }

    /**
     * 获取选择重复提醒
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void remindWay(RemindEvent event) {
        // Only the label is kept; the reminder code is worked out from it on submit.
        mViewHolder.tv(R.id.tv_remind_way).setText(event.getCon());

    }

    /**
     * 获取农历
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void remindWay(LuarEvent event) {
        try {
            // This is set before any parsing, so even a failed conversion makes later pickers
            // start from mYear/mMonth/mDay as they stand.
            isSelect = true;
            String year = event.getYear();//农历
            String month = event.getMonth();//农历
            String day = event.getDay();//农历
            boolean isLeap = false;
            String monthNum;
            // A month containing "-" marks a leap month, and its number is the text after the
            // first hyphen; a month without one is used as is.
            if (month.contains("-")){
                isLeap = true;
                monthNum = ("" + month).split("-")[1];
            }else {
                isLeap = false;
                monthNum = month;
            }

            // The display string keeps the lunar values, while the fields assigned below receive
            // solar values.
            String date = year + "." + DayUtil.monthToLua("" + month) + "." + DayUtil.dayToLua("" + day);

            int[] ints = DayUtil.lunarToSolar(Integer.parseInt(year), Integer.parseInt(monthNum), Integer.parseInt(day),isLeap);

            //年月日的数值
            mYear = ints[0] + "";
            mMonth = ints[1] + "";
            mDay = ints[2] + "";
            //用来提交服务器
            mDate = "" + ints[0] + "." + ints[1] + "." + ints[2];

            Calendar now = Calendar.getInstance();
            // Calendar months are zero-based, hence the minus one; the weekday shown is that of
            // the solar date.
            now.set(ints[0], ints[1] - 1, ints[2]);

            String week = String.valueOf(now.get(Calendar.DAY_OF_WEEK));

            mWeek = getWeek(week);

            mViewHolder.tV(R.id.time_view).setText(date + " " + mWeek);
            timeType = "2";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTimeView(long date) {
        mViewHolder.tV(R.id.time_view).setText(getTimeAndWeek(date));
    }

    /**
     * Builds "y.M.d" without padding, adding 1 because Calendar months start at 0. It stores that
     * string in mDate before appending the weekday, and sets mWeek as a side effect.
     */
    private String getTimeAndWeek(long date) {
        StringBuilder sb = new StringBuilder();
        Date d = new Date(date);
        Calendar now = Calendar.getInstance();
        now.setTime(d);

        sb.append(now.get(Calendar.YEAR));
        sb.append(".");

        sb.append(now.get(Calendar.MONTH) + 1);
        sb.append(".");

        sb.append(now.get(Calendar.DAY_OF_MONTH));
        mDate = sb.toString();

        String week = String.valueOf(now.get(Calendar.DAY_OF_WEEK));

        mWeek = getWeek(week);

        sb.append(" ");
        sb.append(mWeek);

        return sb.toString();
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so "1" gives 周日 and "7" gives
     * 周六; any other input gives an empty string.
     */
    private String getWeek(String week) {
        String ricrculation = "";

        if ("1".equals(week)) {
            ricrculation = "周日";
        } else if ("2".equals(week)) {
            ricrculation = "周一";
        } else if ("3".equals(week)) {
            ricrculation = "周二";
        } else if ("4".equals(week)) {
            ricrculation = "周三";
        } else if ("5".equals(week)) {
            ricrculation = "周四";
        } else if ("6".equals(week)) {
            ricrculation = "周五";
        } else if ("7".equals(week)) {
            ricrculation = "周六";
        }

        return ricrculation;
    }

    @Override
    protected View createRightView() {
        return createTextView("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获取内容， 时间
                String content = mViewHolder.tV(R.id.content_view).getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    T.show(HnAddLoveMarkDayActivity.this, "请输入内容!");
                    return;
                }
                // Shown only after the content check passes; both request callbacks hide it.
                Dialog.show(HnAddLoveMarkDayActivity.this);
                //date：时间yyyy.M.d
                //timeType：1，表示公历，2，表示农历
                //remindType：重复提醒	0:不重复提醒	1:每周提醒	2:每月提醒	3:每年提醒
                int remindType = 0;
                // Turns the displayed label back into the code 0–3; a label matching none of them
                // is sent as 0.
                if (mViewHolder.tv(R.id.tv_remind_way).getText().equals("不重复提醒")) {
                    remindType = 0;
                } else if (mViewHolder.tv(R.id.tv_remind_way).getText().equals("每周重复提醒")) {
                    remindType = 1;
                } else if (mViewHolder.tv(R.id.tv_remind_way).getText().equals("每月重复提醒")) {
                    remindType = 2;
                } else if (mViewHolder.tv(R.id.tv_remind_way).getText().equals("每年重复提醒")) {
                    remindType = 3;
                }

                // Editing and adding send the same fields; only editing adds the record id.
                if (isEditModel) {
                    //id：纪念日id
                    DaysControl.editDay(mDayBean.id, Base64.encode(content), mDate, timeType, "" + remindType, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                        @Override
                        public void hnSuccess(String baseModel) {
                            Dialog.hide();
                            onBackPressed();
                        }

                        @Override
                        public void hnErr(int errCode, String errMsg) {
                            Dialog.hide();
                            T.show(HnAddLoveMarkDayActivity.this, errMsg);
                        }
                    });

                } else {
                    DaysControl.addDay(Base64.encode(content), mDate, timeType, "" + remindType,
                            new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                                @Override
                                public void hnSuccess(String baseModel) {
                                    Dialog.hide();
                                    onBackPressed();
                                }

                                @Override
                                public void hnErr(int errCode, String errMsg) {
                                    Dialog.hide();
                                    T.show(HnAddLoveMarkDayActivity.this, errMsg);
                                }
                            });
                }


            }
        });
    }

    private void showInDialog() {

        //新增数据传入当前时间
        if (!isSelect) {

            // Before any pick, the picker starts from the entry's stored date or from today; the
            // string must have three "."-separated parts.
            String str = isEditModel ? mDayBean.day_time : HnUtil.dateToString(System.currentTimeMillis());
            String[] split = str.split("\\.");
            //年月日的数值
            mYear = split[0];
            mMonth = split[1];
            mDay = split[2];
        }


        // A new dialog is built on each call with the current values; initCalendar runs after
        // show.
        mDialog = new DialogGLC(this, mYear, mMonth, mDay);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
            mDialog.initCalendar();
        }
    }

    private void selectorTime() {
        try {

            //新增数据传入当前时间
            if (!isSelect) {

                String str = isEditModel ? mDayBean.day_time : HnUtil.dateToString(System.currentTimeMillis());
                String[] split = str.split("\\.");
                //年月日的数值
                mYear = split[0];
                mMonth = split[1];
                mDay = split[2];
            }


            DatePickersDialog datePickerDialog = DatePickersDialog.newInstance("选择日期",
                    mYear, mMonth, mDay);

            datePickerDialog.setListener(new DatePickersDialog.OnDateSelectListener() {
                @Override
                public void onSelectDate(int year, int month, int day) {

                    isSelect = true;

                    mYear = year + "";
                    //起始默认是0
                    mMonth = (month + 1) + "";
                    mDay = day + "";

                    Calendar now = Calendar.getInstance();
                    // The month here is the picker's zero-based value, so it goes to Calendar
                    // unchanged; a month of 0 is stored in mMonth and mDate as 1.
                    now.set(year, month, day);

                    //用来提交服务器
                    mDate = "" + year + "." + (month + 1) + "." + day;
                    String week = String.valueOf(now.get(Calendar.DAY_OF_WEEK));

                    mWeek = getWeek(week);

                    mViewHolder.tV(R.id.time_view).setText(mDate + " " + mWeek);

                    // A solar pick always sets the code to "1", replacing an earlier lunar pick.
                    timeType = "1";

                }
            });
            datePickerDialog.show(getFragmentManager(), TAG);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_hn_add_love_mark_day;
    }
}
