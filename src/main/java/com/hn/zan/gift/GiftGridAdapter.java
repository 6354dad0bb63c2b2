/*
 * Renders one page of the gift panel as a fixed grid of eight cells. Cells are filled from a list
 * of gifts, and any cells past the list are left blank. The list reference is shared with the
 * pager adapter that created this adapter, so the update methods change gift objects or the list
 * in place and then call notifyDataSetChanged to redraw. Selection state and counts live on the
 * gift objects themselves; getView only reads them and stores each cell's gift as the view tag, so
 * click handling can recover it.
 */
package com.hn.zan.gift;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.view.FrescoImageView;
import com.hn.zan.R;
import com.hn.zan.utils.OssUtil;

import java.util.List;

public class GiftGridAdapter<T extends Gift> extends BaseAdapter {
    private String TAG = "GiftGridAdapter";
    private List<T> list;
    private Context context;

    public GiftGridAdapter(Context cxt, List<T> lists) {
        context = cxt;
        list = lists;
    }


    @Override
    public int getCount() {
        // Always eight cells, the same page size GiftType.pagers uses, so a short last page still
        // fills a full grid. Positions past the list render as blank cells.
        return 8;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a missing list or a padding position, for example position 5 when the
        // page holds three gifts.
        if (list == null || position >= list.size()) return null;
        else return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T myGift = null;
        if (list == null || position >= list.size()) myGift = null;
        else myGift = list.get(position);

        // Recycled cells are reused, which is why every branch below resets background, colors and
        // visibility. Without that, a blank cell could keep a previous gift's look.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.main_room_gift_pan_grid_view_item, null);

        FrescoImageView giftIcon = (FrescoImageView) convertView.findViewById(R.id.gift_item_icon);
        RelativeLayout bg = (RelativeLayout) convertView.findViewById(R.id.item_gift_bg);
        TextView giftUseableOrXiudou = (TextView) convertView.findViewById(R.id.gift_xiudou);
        TextView name = (TextView) convertView.findViewById(R.id.gift_name);
        if (null != myGift) {
            // The icon is requested at 40 by 40 through OssUtil. The text fields get the gift's
            // name and its getConsume value.
            OssUtil.hanleAnchorPageUserHeaderImg(giftIcon, myGift.getIcon(), 40, 40);
            name.setText(myGift.getName());
            giftUseableOrXiudou.setText(myGift.getConsume());
        }


        // Selected gifts get the selected background and white text. Everything else, blank cells
        // included, gets the plain background and gray text.
        if (null != myGift && myGift.isSelected()) {
            bg.setBackground(context.getResources().getDrawable(R.drawable.gift_select_bg_shape));
            giftUseableOrXiudou.setTextColor(Color.parseColor("#ffffff"));
            name.setTextColor(Color.parseColor("#ffffff"));
        } else {
            bg.setBackground(context.getResources().getDrawable(R.drawable.gift_bg_shape));
            giftUseableOrXiudou.setTextColor(Color.parseColor("#999999"));
            name.setTextColor(Color.parseColor("#999999"));
        }


        // Blank cells hide all three views instead of clearing them, so stale content from a
        // recycled view stays invisible.
        if (myGift == null) {
            giftIcon.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            giftUseableOrXiudou.setVisibility(View.GONE);
        } else {
            giftIcon.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            giftUseableOrXiudou.setVisibility(View.VISIBLE);
        }

        // onItemClick in GiftViewPagerAdapter reads this tag. Blank cells carry null, so taps on
        // them post no event.
        convertView.setTag(myGift);

        return convertView;
    }

    /**
     * Subtracts num from the count of bag gifts with the given id; the count is stored as a string
     * and parsed here. Example: a count of "3" minus 1 becomes "2", while "3" minus 3 leaves 0,
     * which is below 1, so the gift is removed from the shared list. Gifts whose isBag is false
     * are never changed.
     */
    public void updateNum(String id, int num) {
        boolean isChange = false;
        for (int i = 0; i < list.size(); i++) {
            Gift data = list.get(i);
            String giftId = data.getId();
            if (giftId.equals(id)) {
                if (data.isBag()) {
                    int myNum = 0;
                    try {
                        myNum = Integer.parseInt(data.getNum());
                    } catch (NumberFormatException e) {
                        // An unparsable count ends the method at once, without notifying the grid.
                        return;
                    }

                    myNum = myNum - num;
                    if (myNum < 1) {
                        list.remove(i);
                    } else {
                        data.setNum("" + myNum);
                    }
                    isChange = true;
                }
            }
        }
        if (isChange) {
            notifyDataSetChanged();
        }
    }


    /**
     * Makes the tapped gift the only selected one on this page, telling bag and non-bag entries
     * apart by isBag because both can share an id. Example: tapping bag gift "5" while non-bag
     * gift "5" is selected deselects the non-bag entry and selects the bag one. A matching gift
     * already in the wanted state is left alone, which leaves isChange false and skips the redraw.
     */
    public void updateState(Gift myGift) {
        boolean isChange = false;
        for (int i = 0; i < list.size(); i++) {
            Gift data = list.get(i);
            if (myGift.isBag()) {
                if (data.getId().equals(myGift.getId()) && data.isBag() == false && data.isSelected() == true) {
                    data.setSelected(false);
                    isChange = true;
                } else if (data.getId().equals(myGift.getId()) && data.isBag() == true
                        && data.isSelected() == false) {
                    data.setSelected(true);
                    isChange = true;
                } else if (!data.getId().equals(myGift.getId())
                        && data.isSelected() == true) {
                    data.setSelected(false);
                    isChange = true;
                }
            } else {

                // Mirrors the bag branch: the non-bag match is selected, and a selected bag match
                // with the same id is deselected.
                if (data.getId().equals(myGift.getId()) && data.isSelected() == false
                        && data.isBag() == false) {
                    data.setSelected(true);
                    isChange = true;
                } else if (data.getId().equals(myGift.getId()) && data.isSelected() == true
                        && data.isBag() == true) {
                    data.setSelected(false);
                    isChange = true;
                } else if (!data.getId().equals(myGift.getId()) && data.isSelected() == true) {
                    data.setSelected(false);
                    isChange = true;
                }
            }
        }
        if (isChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Deselects every gift in this page's list and redraws only if at least one was selected.
     */
    public void clearSelected() {
        boolean isChange = false;
        for (int i = 0; i < list.size(); i++) {
            Gift data = list.get(i);
            if (data.isSelected()) {
                data.setSelected(false);
                isChange = true;
            }
        }
        if (isChange) {
            notifyDataSetChanged();
        }
    }

}
