/*
 * Shows a list of text actions in a PopupWindow anchored to a view, either as a vertical drop-down
 * under the anchor or as a horizontal bar above it. fillLayout builds a LinearLayout with one
 * white, centred TextView per MenuInfo, separated by dividers. Clicking an item runs its listener
 * and then closes the popup. MenuInfoBuild collects items in order for either entry point.
 */
package com.hn.zan.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hn.commonlibrary.util.ResUtil;
import com.hn.zan.R;

import java.util.ArrayList;

public class PopMenu {

    //纵向显示
    public static void vertical(final View anchor, final ArrayList<MenuInfo> infos) {
        fillLayout(anchor, infos, LinearLayout.VERTICAL);
    }


    // 横向显示
    public static void horizontal(final View anchor, final ArrayList<MenuInfo> infos) {
        fillLayout(anchor, infos, LinearLayout.HORIZONTAL);
    }

    private static void fillLayout(final View anchor, final ArrayList<MenuInfo> infos, int orientation) {

        // Nothing is shown for a null anchor or a null or empty list.
        if (anchor == null || infos == null || infos.isEmpty()) {
            return;
        }
        final Context mContext = anchor.getContext();
        final LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(orientation);
        int dp10 = (int) ResUtil.dpToPx(anchor.getResources(), 10);
        int dp40 = (int) ResUtil.dpToPx(anchor.getResources(), 40);
        int dp120 = (int) ResUtil.dpToPx(anchor.getResources(), 120);
        final PopupWindow popupWindow;
        // Vertical menus are 120 dp wide and as tall as their items; horizontal bars are 40 dp
        // tall and as wide as their items. The popup is created focusable.
        if (orientation == LinearLayout.VERTICAL) {
            layout.setPadding(0, dp10, 0, 0);
            layout.setBackgroundResource(R.drawable.commemorate_more);
            popupWindow = new PopupWindow(layout, dp120, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else {
            layout.setPadding(dp10 * 2, 0, 0, 0);
            layout.setBackgroundResource(R.drawable.chat_operation);
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, dp40, true);

        }
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layout.setDividerDrawable(anchor.getResources().getDrawable(R.drawable.line_dark));
        for (final MenuInfo info : infos) {
            TextView item = makeItem(mContext, info);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.mListener.onClick(v);
                    popupWindow.dismiss();
                }
            });
            if (orientation == LinearLayout.HORIZONTAL) {
                // Horizontal items are 40 dp wide and fill the bar's height; vertical items fill
                // the menu's width and are 40 dp tall.
                layout.addView(item, new ViewGroup.LayoutParams(dp40, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                layout.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp40));
            }
        }
        if (orientation == LinearLayout.HORIZONTAL) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int anchorWidth = anchor.getMeasuredWidth();
            DisplayMetrics dm = anchor.getResources().getDisplayMetrics();
            int xPop = 0;
            // Moves the bar 200 pixels left when the anchor is narrow and starts in the right half
            // of the screen. For example, at density 3 and width 1080, an anchor 300 px wide at x
            // 700 qualifies, since 300 < 600 and 700 > 540.
            if (anchorWidth < dm.density * 200 && location[0] > dm.widthPixels / 2) {
                xPop = 200;
            }
            // A negative y offset of anchor height plus 40 dp lifts the bar from below the anchor
            // to just above its top edge.
            popupWindow.showAsDropDown(anchor, -xPop, -(anchor.getMeasuredHeight() + dp40));
        } else {
            // The vertical menu opens directly below the anchor's bottom-left corner.
            popupWindow.showAsDropDown(anchor);
        }
    }

    private static TextView makeItem(final Context mContext, final MenuInfo info) {
        TextView tv = new TextView(mContext);
        tv.setText(info.text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.default_main_color_bg_selector);
        return tv;
    }

    public static class MenuInfo {
        public String text;
        public View.OnClickListener mListener;

        public MenuInfo(String text, View.OnClickListener l) {
            this.text = text;
            this.mListener = l;
        }
    }

    public static class MenuInfoBuild {
        ArrayList<MenuInfo> mInfos = new ArrayList<>();

        private MenuInfoBuild() {

        }

        public static MenuInfoBuild instance() {
            return new MenuInfoBuild();
        }

        public MenuInfoBuild addItem(String text, View.OnClickListener l) {
            mInfos.add(new MenuInfo(text, l));
            return this;
        }

        public ArrayList<MenuInfo> build() {
            // Returns the builder's own list, so items added afterwards also appear in it.
            return mInfos;
        }
    }
}
