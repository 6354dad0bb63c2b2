package com.hn.zan.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A vertical chat layout that knows about the soft keyboard and a bottom panel shown in the
 * keyboard's place (emoji or extra functions). Its last child is that panel; it is sized to the
 * keyboard's last height so that switching between keyboard and panel does not move the content.
 * The listener hears when the keyboard opens or closes and when the panel is shown or hidden.
 */
public class SoftInputLayout extends LinearLayout {

    public interface OnSoftInputChangeListener {
        /**
         * @param opened         whether the keyboard is now open
         * @param windowBottom   bottom of the visible window area, in pixels
         * @param keyboardHeight height of the keyboard (0 when closed)
         */
        void onSoftInputChange(boolean opened, int windowBottom, int keyboardHeight);

        /**
         * @param opened      whether the panel is now shown
         * @param inputHeight height of the layout above the panel
         * @param emojiHeight height of the panel
         */
        void onEmojiLayoutChange(boolean opened, int inputHeight, int emojiHeight);
    }

    private OnSoftInputChangeListener mListener;
    private boolean mKeyboardOpen;
    private int mKeyboardHeight;
    private final Rect mFrame = new Rect();

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = this::checkKeyboard;

    public SoftInputLayout(Context context) {
        this(context, null);
    }

    public SoftInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoftInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnSoftInputChangeListener(OnSoftInputChangeListener listener) {
        mListener = listener;
    }

    public static void showSoftInput(Context context, EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public boolean isEmojiLayoutShow() {
        View panel = getPanel();
        return panel != null && panel.getVisibility() == VISIBLE;
    }

    /**
     * Closes the keyboard and shows the panel in its place.
     */
    public void showEmojiLayout() {
        View panel = getPanel();
        if (panel == null) {
            return;
        }
        hideKeyboard();
        int height = mKeyboardHeight > 0 ? mKeyboardHeight : dp(260);
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            panel.setLayoutParams(params);
        }
        boolean wasShown = panel.getVisibility() == VISIBLE;
        panel.setVisibility(VISIBLE);
        if (!wasShown && mListener != null) {
            mListener.onEmojiLayoutChange(true, getHeight() - height, height);
        }
    }

    public void hideEmojiLayout() {
        View panel = getPanel();
        if (panel == null || panel.getVisibility() != VISIBLE) {
            return;
        }
        int height = panel.getHeight();
        panel.setVisibility(GONE);
        if (mListener != null) {
            mListener.onEmojiLayoutChange(false, getHeight(), height);
        }
    }

    /**
     * Handles the back key: closes the panel, else the keyboard. Returns false when neither was
     * open, so the screen can go back.
     */
    public boolean handleBack() {
        if (isEmojiLayoutShow()) {
            hideEmojiLayout();
            return true;
        }
        if (mKeyboardOpen) {
            hideKeyboard();
            return true;
        }
        return false;
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    private void checkKeyboard() {
        View root = getRootView();
        root.getWindowVisibleDisplayFrame(mFrame);
        int covered = root.getHeight() - mFrame.bottom;
        boolean open = covered > dp(150);
        if (open) {
            mKeyboardHeight = covered;
        }
        if (open != mKeyboardOpen) {
            mKeyboardOpen = open;
            if (open) {
                // The keyboard takes the panel's place.
                hideEmojiLayout();
            }
            if (mListener != null) {
                mListener.onSoftInputChange(open, mFrame.bottom, open ? covered : 0);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
