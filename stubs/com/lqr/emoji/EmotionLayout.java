// Stand-in for LQREmotionKit's EmotionLayout: a panel of Unicode emoji. Tapping one inserts it at
// the cursor of the attached EditText; the delete key removes the character before the cursor.
// The "add" and "setting" buttons of the bottom bar are only shown or hidden.
package com.lqr.emoji;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmotionLayout extends LinearLayout {

    /** Faces U+1F600..U+1F64F, then a few common symbols. */
    private static final String[] EMOJI = buildEmoji();

    private EditText mMessageEditText;
    private final TextView mAddButton;
    private final TextView mSettingButton;

    public EmotionLayout(Context context) {
        this(context, null);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(new EmojiAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No listener is told which emoji was picked; the tap only edits the attached
                // EditText, whereas the library also lets the app listen for emoji and sticker
                // selections.
                insertEmoji(EMOJI[position]);
            }
        });
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // No click listener is set on the add and setting buttons, so tapping them does nothing,
        // whereas the library reports these taps to a listener the app can set.
        mAddButton = barButton(context, "+");
        mSettingButton = barButton(context, "\u2699");
        View spacer = new View(context);
        TextView delete = barButton(context, "\u232B");
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteBeforeCursor();
            }
        });
        bar.addView(mAddButton);
        bar.addView(mSettingButton);
        bar.addView(spacer, new LayoutParams(0, 1, 1));
        bar.addView(delete);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void attachEditText(EditText messageEditText) {
        mMessageEditText = messageEditText;
    }

    public void setEmotionAddVisiable(boolean visiable) {
        mAddButton.setVisibility(visiable ? VISIBLE : GONE);
    }

    public void setEmotionSettingVisiable(boolean visiable) {
        mSettingButton.setVisibility(visiable ? VISIBLE : GONE);
    }

    private void insertEmoji(String emoji) {
        if (mMessageEditText == null) {
            return;
        }
        int start = Math.max(mMessageEditText.getSelectionStart(), 0);
        int end = Math.max(mMessageEditText.getSelectionEnd(), 0);
        mMessageEditText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    private void deleteBeforeCursor() {
        if (mMessageEditText == null) {
            return;
        }
        // A key event lets the editor remove a whole surrogate pair at once.
        mMessageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        mMessageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    private TextView barButton(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        return tv;
    }

    private static String[] buildEmoji() {
        int[] extra = {0x2764, 0x1F44D, 0x1F44F, 0x1F389, 0x1F339, 0x1F48B, 0x1F494, 0x1F31F};
        String[] out = new String[0x50 + extra.length];
        for (int i = 0; i < 0x50; i++) {
            out[i] = new String(Character.toChars(0x1F600 + i));
        }
        for (int i = 0; i < extra.length; i++) {
            out[0x50 + i] = new String(Character.toChars(extra[i]));
        }
        return out;
    }

    private class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return EMOJI.length;
        }

        @Override
        public Object getItem(int position) {
            return EMOJI[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tv.setText(EMOJI[position]);
            return tv;
        }
    }
}
