package com.hn.zan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hn.zan.R;
import com.hn.zan.bean.HnObtainTopicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags for a FlowTagLayout, each a rounded label. One tag can be marked as checked; it is drawn
 * filled in the main colour.
 */
public class HnTagAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDatas = new ArrayList<>();
    private int mCheckedPosition = -1;

    public HnTagAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces all tags with these and clears the checked tag.
     */
    public void onlyAddAll(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mCheckedPosition = -1;
        notifyDataSetChanged();
    }

    public void setChecked(int position) {
        mCheckedPosition = position;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tag = convertView instanceof TextView ? (TextView) convertView : createTagView();
        T item = mDatas.get(position);
        tag.setText(item instanceof HnObtainTopicBean.ItemsBean
                ? ((HnObtainTopicBean.ItemsBean) item).name : String.valueOf(item));
        boolean checked = position == mCheckedPosition;
        int mainColor = mContext.getResources().getColor(R.color.main_color);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(14));
        bg.setStroke(dp(1), checked ? mainColor : 0xFFCCCCCC);
        bg.setColor(checked ? mainColor : Color.WHITE);
        tag.setBackground(bg);
        tag.setTextColor(checked ? Color.WHITE : 0xFF666666);
        return tag;
    }

    private TextView createTagView() {
        TextView tag = new TextView(mContext);
        tag.setGravity(Gravity.CENTER);
        tag.setTextSize(13);
        tag.setPadding(dp(12), dp(5), dp(12), dp(5));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(5), dp(5), dp(5), dp(5));
        tag.setLayoutParams(params);
        return tag;
    }

    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
