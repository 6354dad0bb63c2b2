/*
 * Builds an eight-column grid of emoji cells with one extra delete cell at the end and turns taps
 * into bus events. onCreateView reads the emoji list once and hands that same list to the adapter
 * and to the click listener, so a grid position means the same emoji in both.
 */
package com.hn.zan.emoji;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hn.zan.eventbus.EmojiClickEvent;
import com.hn.zan.eventbus.EmojiDeleteEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The emoji panel of the private chat dialog: a grid of the app's emojis whose last cell is a delete
 * key. A tap posts EmojiClickEvent, the delete key posts EmojiDeleteEvent; the dialog edits its input.
 */
public class FaceFragment extends Fragment {

    /**
     * With STRETCH_COLUMN_WIDTH each of these columns takes an equal share of the grid's width.
     */
    private static final int COLUMNS = 8;
    /**
     * Label of the delete cell, the position just past the last emoji.
     */
    private static final String DELETE_KEY = "\u232B";

    public static FaceFragment Instance() {
        return new FaceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(COLUMNS);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // A transparent selector keeps the grid from drawing its own highlight on a pressed cell.
        grid.setSelector(android.R.color.transparent);
        grid.setBackgroundColor(Color.WHITE);
        final List<Emoji> emojis = EmojiUtil.getEmojiList();
        grid.setAdapter(new FaceAdapter(emojis));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Positions below the list size are emojis, and the only other position the adapter
            // reports is size itself. With 40 emojis, positions 0 to 39 post a click event and 40
            // posts a delete event.
            if (position < emojis.size()) {
                EventBus.getDefault().post(new EmojiClickEvent(emojis.get(position)));
            } else {
                EventBus.getDefault().post(new EmojiDeleteEvent());
            }
        });
        return grid;
    }

    private static class FaceAdapter extends BaseAdapter {
        private final List<Emoji> emojis;

        FaceAdapter(List<Emoji> emojis) {
            this.emojis = emojis;
        }

        @Override
        public int getCount() {
            // One extra cell for the delete key.
            return emojis.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < emojis.size() ? emojis.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only TextViews are created here, so a recycled view can be cast back. Setup runs
            // once per new cell, but the text is set on every call because a reused cell still
            // shows an earlier position's text.
            TextView cell = (TextView) convertView;
            if (cell == null) {
                cell = new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                // 44 dp converted to pixels for this screen's density, so rows keep the same
                // physical height.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                        parent.getResources().getDisplayMetrics());
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            cell.setText(position < emojis.size() ? emojis.get(position).getPicture() : DELETE_KEY);
            return cell;
        }
    }
}
