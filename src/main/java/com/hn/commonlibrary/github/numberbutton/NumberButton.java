package com.hn.commonlibrary.github.numberbutton;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity picker: a minus button, the number and a plus button. The number stays between 1 and
 * the buy limit (setBuyMax; no limit until then).
 */
public class NumberButton extends LinearLayout {

    private final TextView mSubView;
    private final TextView mAddView;
    private final EditText mCountView;
    private int mBuyMax = Integer.MAX_VALUE;

    public NumberButton(Context context) {
        this(context, null);
    }

    public NumberButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (32 * density);

        mSubView = createButton(context, "-");
        mAddView = createButton(context, "+");
        mCountView = new EditText(context);
        mCountView.setInputType(InputType.TYPE_CLASS_NUMBER);
        mCountView.setGravity(Gravity.CENTER);
        mCountView.setBackground(null);
        mCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mCountView.setText("1");

        addView(mSubView, new LayoutParams(size, size));
        addView(mCountView, new LayoutParams((int) (48 * density), size));
        addView(mAddView, new LayoutParams(size, size));

        mSubView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNumber(getNumber() - 1);
            }
        });
        mAddView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNumber(getNumber() + 1);
            }
        });
        mCountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed values above the limit are brought back to it; an empty field is left for
                // editing and reads as 1.
                if (s.length() > 0 && parse(s.toString()) >= mBuyMax) {
                    setNumber(mBuyMax);
                }
            }
        });
    }

    private static TextView createButton(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.DKGRAY);
        return view;
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return text.trim().matches("\\d+") ? Integer.MAX_VALUE : 1;
        }
    }

    public int getNumber() {
        return Math.max(1, Math.min(mBuyMax, parse(mCountView.getText().toString())));
    }

    private void setNumber(int number) {
        int value = Math.max(1, Math.min(mBuyMax, number));
        String text = String.valueOf(value);
        if (!text.equals(mCountView.getText().toString())) {
            mCountView.setText(text);
            mCountView.setSelection(text.length());
        }
    }

    /**
     * Sets the most that can be bought; a value below 1 means 1. The current number is clamped.
     */
    public void setBuyMax(int buyMax) {
        mBuyMax = Math.max(1, buyMax);
        setNumber(getNumber());
    }
}
