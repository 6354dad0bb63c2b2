/*
 * Supplies the gift panel's pages, one GridView per page, each backed by its own GiftGridAdapter
 * over that page's list. Taps become GiftItemSelectedEvent posts on the default EventBus, gated by
 * a flag that GiftClickEvent messages set. The instance registers with EventBus in its
 * constructor. The update methods reach the grids through a weak reference to the container last
 * seen in instantiateItem and forward to each grid adapter. They therefore need at least one page
 * to have been created, and they only touch pages currently attached to that container.
 */
package com.hn.zan.gift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.hn.zan.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼物viewpager适配器
 */
public class GiftViewPagerAdapter<T extends Gift> extends PagerAdapter implements AdapterView.OnItemClickListener {
    /**
     * Set from GiftClickEvent; while it is false, taps are ignored.
     */
    private boolean click = true;

    /**
     * Starts as an empty list so instantiation still works when the constructor receives null.
     */
    private List<List<T>> pagers = new ArrayList<List<T>>();
    /**
     * Held weakly so the adapter does not keep the pager's view alive. get() may return null once
     * that view is gone.
     */
    private WeakReference<ViewGroup> containerRef;


    public GiftViewPagerAdapter(List<List<T>> pagers){
        EventBus.getDefault().register(this);
        if (pagers != null) this.pagers = pagers;
    }

    @Override
    public int getCount() {
        return pagers != null ? pagers.size() : 0;
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the grid itself as the page key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        containerRef = new WeakReference<ViewGroup>(container);

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.main_room_gift_pan_grid_view, null);
        // The inflated layout's root is cast to GridView, so that layout must have a GridView as
        // its root.
        GridView grid = (GridView) view;
        // The page list is passed by reference, so changes made through the grid adapter survive
        // when the page is rebuilt.
        grid.setAdapter(new GiftGridAdapter<>(container.getContext(), pagers.get(position)));
        grid.setOnItemClickListener(this);

        container.addView(grid);
        return grid;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Subscribe
    public void giftClickableEvent(GiftClickEvent event) {
        click = event.isClickable();

    }

    //grid
    @Override
    public void onItemClick(AdapterView<?> gridView, View view, int i, long l) {
        // This is the tag set by GiftGridAdapter.getView, which is null for padding cells.
        Gift data = (Gift) view.getTag();
        if (click && data != null) {
            EventBus.getDefault().post(new GiftItemSelectedEvent(data));
        }
    }

    public void updateGiftBagNum(String id, int num) {
        // Every child of the container is a grid added by instantiateItem, which is what makes the
        // casts below hold.
        if (containerRef.get().getChildCount() > 0) {
            for (int j = 0; j < containerRef.get().getChildCount(); j++) {
                GiftGridAdapter<T> adapter = (GiftGridAdapter<T>) ((GridView) containerRef.get()
                        .getChildAt(j)).getAdapter();

                adapter.updateNum(id, num);
            }
        }
    }

    /**
     * Clears the selection on every attached page.
     */
    public void resetAll() {
        if (containerRef != null && containerRef.get() != null && containerRef.get().getChildCount() > 0) {
            for (int j = 0; j < containerRef.get().getChildCount(); j++) {
                GiftGridAdapter<T> adapter = (GiftGridAdapter<T>) ((GridView) containerRef.get()
                        .getChildAt(j)).getAdapter();

                adapter.clearSelected();
            }
        }
    }

    /**
     * Forwards the tapped gift to every attached page, so a selection on one page clears
     * selections on the others.
     */
    public void updateSelected(Gift data) {
        if (containerRef != null && containerRef.get() != null && containerRef.get().getChildCount() > 0) {
            for (int j = 0; j < containerRef.get().getChildCount(); j++) {
                GiftGridAdapter<T> adapter = (GiftGridAdapter<T>) ((GridView) containerRef.get()
                        .getChildAt(j)).getAdapter();

                adapter.updateState(data);
            }
        }
    }


}
