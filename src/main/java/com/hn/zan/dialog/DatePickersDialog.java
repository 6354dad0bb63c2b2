/*
 * Shows a date picker in a full-width dialog anchored to the bottom of the screen, with an
 * optional title and an OK image; tapping OK reports the picked date to the registered listener
 * and closes the dialog. The newInstance factories put the title, the starting date strings and
 * optional min/max bounds into the arguments Bundle. onCreate reads them back into fields, and
 * onCreateDialog inflates the layout, sizes the window, presets the date and applies the bounds.
 * The listener is held only in a field, so setListener must be called before OK is tapped for any
 * result to be delivered.
 */
package com.hn.zan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.zan.R;

/**
 * 日期选择控件，从底部弹出
 */
public class DatePickersDialog extends DialogFragment implements DatePicker.OnDateChangedListener, View.OnClickListener {
    /**
     * Read from the "T" argument; left unset on the view when null or empty, so the layout's own
     * text stays.
     */
    protected String title;
    private OnDateSelectListener mListener;
    private Activity mActivity;
    private String year;
    private String month;
    private String day;
    /**
     * Bounds in epoch milliseconds. Zero means no bound, because getLong returns 0 for a missing
     * key and the factory never stores a zero.
     */
    private long maxDate;
    private long minDate;
    protected TextView mTitleView;

    private ImageView mIvOk;
    private DatePicker mDatePicker;

    /**
     * With empty arguments, onCreate reads null strings and zero bounds, so the picker keeps its
     * default date, with no title and no limits.
     */
    public static DatePickersDialog newInstance() {
        Bundle bundle = new Bundle();
        DatePickersDialog buyMoneyPopup = new DatePickersDialog();
        buyMoneyPopup.setArguments(bundle);
        return buyMoneyPopup;
    }

    /**
     * Date parts are strings that must parse as integers, and month is 1-based: "3" shows March,
     * because onCreateDialog subtracts one for DatePicker.
     */
    public static DatePickersDialog newInstance(String title, String year, String month, String day) {
        Bundle bundle = new Bundle();
        bundle.putString("T", title);
        bundle.putString("year", year);
        bundle.putString("month", month);
        bundle.putString("day", day);
        DatePickersDialog buyMoneyPopup = new DatePickersDialog();
        buyMoneyPopup.setArguments(bundle);
        return buyMoneyPopup;
    }

    /**
     * 创建实例 可以设置最小日期 最大日期
     *
     * @param minDate 最小日期
     * @param maxDate 最大日期
     */
    public static DatePickersDialog newInstance(String title, String year, String month, String day, long minDate, long maxDate) {
        Bundle bundle = new Bundle();
        bundle.putString("T", title);
        bundle.putString("year", year);
        bundle.putString("month", month);
        bundle.putString("day", day);
        // A zero bound is not stored, so it cannot be told apart from an absent one and leaves
        // that side open.
        if (minDate != 0) {
            bundle.putLong("minDate", minDate);
        }
        if (maxDate != 0) {
            bundle.putLong("maxDate", maxDate);
        }
        DatePickersDialog buyMoneyPopup = new DatePickersDialog();
        buyMoneyPopup.setArguments(bundle);
        return buyMoneyPopup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for onCreateDialog, which uses it to inflate the layout and to reach the window
        // manager.
        mActivity = getActivity();
        title = getArguments().getString("T");
        year = getArguments().getString("year");
        month = getArguments().getString("month");
        day = getArguments().getString("day");
        minDate = getArguments().getLong("minDate");
        maxDate = getArguments().getLong("maxDate");

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.date_picker, null);
        mDatePicker = (DatePicker) view.findViewById(R.id.d_picker);
        mIvOk = (ImageView) view.findViewById(R.id.iv_ok);
        mIvOk.setOnClickListener(this);
        mTitleView = view.findViewById(R.id.title_view);
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
        Dialog dialog = new Dialog(mActivity, R.style.BottomDialog);
        /**
         * 使dialog能够在底部显示
         */
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  // 底部
        WindowManager.LayoutParams lp = window.getAttributes();
        // 屏幕宽度
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();
        // Sets the window width to the display's pixel width; the height comes from the layout.
        lp.width = d.getWidth();
        window.setAttributes(lp);
        // Presets the date only when all three parts exist. For example, "2020", "3", "15" becomes
        // updateDate(2020, 2, 15). A non-numeric part throws NumberFormatException here.
        if (year != null && month != null && day != null) {
            mDatePicker.updateDate(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        }
        System.currentTimeMillis();
        // The bounds are applied after the preset date, and each one only when it is non-zero.
        if (minDate != 0) {
            mDatePicker.setMinDate(minDate);
        }
        if (maxDate != 0) {
            mDatePicker.setMaxDate(maxDate);
        }
        return dialog;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Acts only when a listener is set. It re-initialises the picker at the new date and
        // passes this as its change listener.
        if (mListener != null) {
            mDatePicker.init(year, monthOfYear, dayOfMonth, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ok:
                // Clearing focus first commits a value still being typed into a picker field, so
                // the getters below read it.
                mDatePicker.clearFocus();
                if (mListener != null) {
                    // The month passed on is DatePicker's 0-based month, unlike the 1-based string
                    // that newInstance takes.
                    mListener.onSelectDate(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
                }
                dismiss();
                break;
        }
    }


    /**
     * 用户点击确认按钮返回选择结果
     */
    public interface OnDateSelectListener {
        /**
         * month is 0-based, so January is 0.
         */
        public void onSelectDate(int year, int month, int day);
    }


    public OnDateSelectListener getListener() {
        return mListener;
    }

    public void setListener(OnDateSelectListener listener) {
        this.mListener = listener;
    }
}
