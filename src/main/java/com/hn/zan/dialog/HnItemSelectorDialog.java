package com.hn.zan.dialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.commonlibrary.base.RBaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom menu of text items plus a cancel row. An item runs its own listener; the menu stays
 * open until that listener or the cancel row dismisses it.
 */
public class HnItemSelectorDialog extends RBaseDialogFragment {

    /**
     * One menu row: its text and what a tap does.
     */
    public static class ItemBean {
        public final String text;
        public final View.OnClickListener listener;

        public ItemBean(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }

    private final List<ItemBean> mItems = new ArrayList<>();

    public HnItemSelectorDialog addItem(ItemBean item) {
        if (item != null) {
            mItems.add(item);
        }
        return this;
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View createView() {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF2F2F2);
        for (final ItemBean item : mItems) {
            TextView row = createRow(item.text, 0xFF333333);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.listener != null) {
                        item.listener.onClick(v);
                    }
                }
            });
            LinearLayout.LayoutParams params = rowParams();
            params.bottomMargin = 1;
            root.addView(row, params);
        }
        TextView cancel = createRow("取消", 0xFF999999);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = rowParams();
        cancelParams.topMargin = dp(6);
        root.addView(cancel, cancelParams);
        return root;
    }

    private TextView createRow(String text, int color) {
        TextView row = new TextView(getActivity());
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(color);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    private LinearLayout.LayoutParams rowParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
