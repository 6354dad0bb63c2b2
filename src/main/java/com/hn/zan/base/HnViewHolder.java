/*
 * Holds one inflated row view for adapter-style reuse: getViewHolder inflates a new holder only
 * when no recycled view is given and tags the row with it; otherwise it returns the holder from
 * the view's tag and ignores layoutId. getViews finds each child by id once and caches it in a
 * SparseArray.
 */
package com.hn.zan.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HnViewHolder {
    private SparseArray<View> list = new SparseArray();

    private View convertView;


    private HnViewHolder(int layoutID, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        convertView = layoutInflater.inflate(layoutID, viewGroup, false);
        convertView.setTag(this);
    }

    /**
     * A non-null view must be one from getConvertView(), since its tag is cast to HnViewHolder.
     */
    public static HnViewHolder getViewHolder(View view, int layoutId, LayoutInflater inflater, ViewGroup viewGroup) {
        if (view == null) {
            return new HnViewHolder(layoutId, inflater, viewGroup);
        } else {
            return (HnViewHolder) view.getTag();
        }
    }


    public View getViews(int viewId) {
        View view = list.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            list.put(viewId, view);
        }
        return view;
    }


    /**
     * Also throws when the id is not found, since null fails instanceof.
     */
    public void setTextViewText(int viewId, String value) {
        View views = getViews(viewId);
        if (views instanceof TextView) {
            ((TextView) views).setText(value);
        } else {
            throw new ClassCastException("类型转换异常。。。");
        }
    }

    public void setTextViewText(int viewId, CharSequence value) {
        View views = getViews(viewId);
        if (views instanceof TextView) {
            ((TextView) views).setText(value);
        } else {
            throw new ClassCastException("类型转换异常。。。");
        }
    }


    public View getConvertView() {
        return convertView;
    }

}
