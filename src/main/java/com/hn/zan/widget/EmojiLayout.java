/*
 * Builds one eight-column GridView as its only child and fills it from the emoji list fetched once
 * when the layout is created, plus one extra cell after the last emoji. The click listener sends a
 * position inside the list to insert and the extra position to delete. Both edit the EditText
 * given to setupWithEditText and do nothing before it is set. delete uses isEmojiToken, so text
 * before the cursor is removed as a whole only when it exactly matches some emoji's content.
 */
package com.hn.zan.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.hn.zan.emoji.Emoji;
import com.hn.zan.emoji.EmojiUtil;

import java.util.List;

/**
 * The emoji panel of the chat screen: a grid of the app's emojis ending with a delete key. Once
 * set up with an EditText, a tap inserts the emoji's token at the cursor and the delete key removes
 * the emoji token (or character) before the cursor.
 */
public class EmojiLayout extends FrameLayout {

    private static final int COLUMNS = 8;
    private static final String DELETE_KEY = "\u232B";

    private EditText mEditText;
    /**
     * Fetched once at construction; the adapter count, the click routing and the token check all
     * read this same list, so their positions line up.
     */
    private final List<Emoji> mEmojis = EmojiUtil.getEmojiList();

    public EmojiLayout(Context context) {
        this(context, null);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setSelector(android.R.color.transparent);
        grid.setBackgroundColor(Color.WHITE);
        grid.setAdapter(new EmojiAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Positions 0 to size-1 are emojis; with 10 emojis, position 10 is the extra delete
            // cell.
            if (position < mEmojis.size()) {
                insert(mEmojis.get(position).getContent());
            } else {
                delete();
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithEditText(EditText editText) {
        mEditText = editText;
    }

    private void insert(String token) {
        if (mEditText == null) {
            return;
        }
        // The selection getters can return -1 when there is no cursor, so both ends are clamped to
        // 0; min and max order them for a backwards selection, and replace overwrites any selected
        // text with the token.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        mEditText.getText().replace(Math.min(start, end), Math.max(start, end), token);
    }

    private void delete() {
        if (mEditText == null) {
            return;
        }
        int cursor = mEditText.getSelectionStart();
        if (cursor <= 0) {
            return;
        }
        // Only the text before the cursor is checked: if it ends with ']', the last '[' starts a
        // candidate, e.g. "hi[smile]" with cursor 9 gives open 2 and deletes 2..9 when "[smile]"
        // is an emoji's content.
        String before = mEditText.getText().subSequence(0, cursor).toString();
        if (before.endsWith("]")) {
            int open = before.lastIndexOf('[');
            if (open >= 0 && isEmojiToken(before.substring(open))) {
                mEditText.getText().delete(open, cursor);
                return;
            }
        }
        // Otherwise a delete key down and up pair is sent, so the EditText removes text as it
        // would for a keyboard delete.
        mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    private boolean isEmojiToken(String text) {
        for (Emoji emoji : mEmojis) {
            if (text.equals(emoji.getContent())) {
                return true;
            }
        }
        return false;
    }

    private class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One cell more than there are emojis, for the delete key at the end.
            return mEmojis.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < mEmojis.size() ? mEmojis.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A non-null convertView is a TextView built below, so it keeps its size and gravity
            // and only its text is reset.
            TextView cell = (TextView) convertView;
            if (cell == null) {
                cell = new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                        parent.getResources().getDisplayMetrics());
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            if (position < mEmojis.size()) {
                cell.setText(mEmojis.get(position).getContent());
                try {
                    // Called after setText so it works on the emoji content just placed in the
                    // cell.
                    EmojiUtil.handlerEmojiText(cell);
                } catch (java.io.IOException ignored) {
                    // rendering from a string does not read anything
                }
            } else {
                cell.setText(DELETE_KEY);
            }
            return cell;
        }
    }
}
