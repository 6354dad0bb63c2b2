// Stand-in for LQREmotionKit's EmotionKeyboard: switches between the soft keyboard and the bound
// EmotionLayout. The emotion button toggles the panel (hiding or showing the keyboard), and touching
// the EditText closes the panel. While switching, a content view inside a LinearLayout keeps its
// height so the screen does not jump.
package com.lqr.emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EmotionKeyboard {

    private final Activity mActivity;
    private final InputMethodManager mInputManager;
    private View mContentView;
    private EditText mEditText;
    private EmotionLayout mEmotionLayout;

    private EmotionKeyboard(Activity activity) {
        mActivity = activity;
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    public EmotionKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && isEmotionShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmotionShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                } else if (isSoftInputShown()) {
                    lockContentHeight();
                    showEmotionLayout();
                    unlockContentHeightDelayed();
                } else {
                    showEmotionLayout();
                }
            }
        });
        return this;
    }

    public EmotionKeyboard setEmotionLayout(EmotionLayout emotionLayout) {
        mEmotionLayout = emotionLayout;
        return this;
    }

    private boolean isEmotionShown() {
        return mEmotionLayout != null && mEmotionLayout.isShown();
    }

    private void showEmotionLayout() {
        hideSoftInput();
        if (mEmotionLayout != null) {
            mEmotionLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionLayout != null) {
            mEmotionLayout.setVisibility(View.GONE);
        }
        if (showSoftInput) {
            showSoftInput();
        }
    }

    private void showSoftInput() {
        if (mEditText == null) {
            return;
        }
        mEditText.requestFocus();
        mInputManager.showSoftInput(mEditText, 0);
    }

    private void hideSoftInput() {
        View target = mEditText != null ? mEditText : mActivity.getWindow().getDecorView();
        mInputManager.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    /**
     * The keyboard is taken to be shown when the visible frame is more than a fifth of the screen
     * shorter than the window.
     */
    private boolean isSoftInputShown() {
        View decor = mActivity.getWindow().getDecorView();
        Rect r = new Rect();
        decor.getWindowVisibleDisplayFrame(r);
        int screenHeight = decor.getRootView().getHeight();
        return screenHeight > 0 && screenHeight - r.bottom > screenHeight / 5;
    }

    private void lockContentHeight() {
        if (mContentView != null && mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
            params.height = mContentView.getHeight();
            params.weight = 0.0F;
            mContentView.setLayoutParams(params);
        }
    }

    private void unlockContentHeightDelayed() {
        if (mEditText == null) {
            return;
        }
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContentView != null && mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                    params.weight = 1.0F;
                    mContentView.setLayoutParams(params);
                }
            }
        }, 200L);
    }
}
