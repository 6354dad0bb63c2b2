/*
 * Builds an empty-state placeholder entirely in code: a full-size RelativeLayout that centers a
 * vertical column holding an image, a tip text and an optional action button. Both constructors
 * call init, which creates and nests these views once. The public setters then reconfigure those
 * same views and return this, so calls can be chained. Showing, hiding and the background are
 * handled only by setShow, which acts on the root layout rather than on this FrameLayout, and the
 * root starts visible.
 */
package com.hn.zan.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.zan.R;

public class EmptyLayout extends FrameLayout {

     /**
      * Fills the whole FrameLayout (MATCH_PARENT in init); setShow hides it and sets its
      * background, so the FrameLayout itself stays visible.
      */
     RelativeLayout mEmptyRootLayout;
     LinearLayout mEmptyWrapperLayout;
     ImageView mEmptyImageView;
     TextView mEmptyTipView;
     TextView mEmptyButton;

    public EmptyLayout(Context context) {
        super(context);
        init(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Children are added to the column with their params, the column is centered in the root, then
     * the root is added here; the setters rely on all five fields being non-null, which holds
     * because both constructors call this.
     */
    private void init(Context context){
        mEmptyRootLayout = new RelativeLayout(context);
        mEmptyWrapperLayout = new LinearLayout(context);
        mEmptyWrapperLayout.setOrientation(LinearLayout.VERTICAL);
        mEmptyWrapperLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        mEmptyImageView = new ImageView(context);
        mEmptyImageView.setImageResource(R.drawable.kongbaiye);
        mEmptyTipView = new TextView(context);
        mEmptyTipView.setGravity(Gravity.CENTER_HORIZONTAL);
        mEmptyTipView.setTextSize(18);
        mEmptyTipView.setTextColor(Color.parseColor("#999999"));
        mEmptyTipView.setVisibility(VISIBLE);
        mEmptyTipView.setText("~\u8fd9\u91cc\u5565\u4e5f\u6ca1\u6709~");
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT
        );
        // applyDimension converts dp to pixels for the current density, e.g. 20dp at density 2.0
        // gives 40px; the int cast drops any fraction.
        tipParams.setMargins(0,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, getResources().getDisplayMetrics()),0,0);

        mEmptyButton = new TextView(context);
        mEmptyButton.setGravity(Gravity.CENTER);
        mEmptyButton.setBackgroundResource(R.drawable.default_main_color_dark_round_selector);
        mEmptyButton.setTextColor(Color.WHITE);
        // Stays hidden until setEmptyButton receives non-empty text.
        mEmptyButton.setVisibility(GONE);
        int buttonWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300.0f, getResources().getDisplayMetrics());
        int buttonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                buttonWidth,buttonHeight
        );

        buttonParams.setMargins(0,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.0f, getResources().getDisplayMetrics()),0,0);

        mEmptyWrapperLayout.addView(mEmptyImageView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        mEmptyWrapperLayout.addView(mEmptyTipView,tipParams);
        mEmptyWrapperLayout.addView(mEmptyButton,buttonParams);

        // CENTER_IN_PARENT on a WRAP_CONTENT column centers it both horizontally and vertically
        // inside the full-size root.
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mEmptyRootLayout.addView(mEmptyWrapperLayout,rootParams);

        addView(mEmptyRootLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Null or empty text is ignored, so the previous tip stays rather than being cleared.
     */
    public EmptyLayout setEmptyTipText(String text){
        if(!TextUtils.isEmpty(text)){
            mEmptyTipView.setVisibility(VISIBLE);
            mEmptyTipView.setText(text);
        }
        return this;
    }

    /**
     * Unlike the tip setter, empty or null text hides the button; the text is still set
     * afterwards, so null also clears it.
     */
    public EmptyLayout setEmptyButton(String text){
        if(TextUtils.isEmpty(text)){
            mEmptyButton.setVisibility(GONE);
        }else{
            mEmptyButton.setVisibility(VISIBLE);
        }
        mEmptyButton.setText(text);
        return this;
    }

    /**
     * Text is applied before the listener, and the listener is attached even when the button ends
     * up hidden.
     */
    public EmptyLayout setEmptyButton(String text,View.OnClickListener listener){
        setEmptyButton(text);
        setEmptyButton(listener);
        return this;
    }

    public EmptyLayout setEmptyButton(View.OnClickListener listener){
        mEmptyButton.setOnClickListener(listener);
        return this;
    }

    public EmptyLayout setEmptyImage(int resId){
        mEmptyImageView.setImageResource(resId);
        return this;
    }

    public EmptyLayout setShow(boolean isShow){
        // Uses the grey background by default.
        return setShow(isShow,true);
    }

    public EmptyLayout setShow(boolean isShow,boolean isbg){
        // isbg chooses a grey fill or transparency for the root; GONE rather than INVISIBLE means
        // a hidden root takes no layout space.
        if(isbg){
            mEmptyRootLayout.setBackgroundColor(Color.parseColor("#F0F0F0"));
        }else{
            mEmptyRootLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        mEmptyRootLayout.setVisibility(isShow? View.VISIBLE:View.GONE);
        return this;
    }
}
