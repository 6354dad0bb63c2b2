package com.hn.commonlibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base dialog fragment. The content is the layout getContentView() or, when that is 0, the view
 * built by createView(). initArguments runs in onCreate (only with arguments), initView and
 * initViewEvent after the content exists. The window is placed with getGravity (default bottom),
 * getWindowWidth (default match parent) and a wrapped height, or fills the screen when
 * isFullScreen. By default the dialog can be cancelled with back and by touching outside.
 */
public abstract class RBaseDialogFragment extends DialogFragment {

    /**
     * Told when the dialog goes away, however it was dismissed.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    protected AppCompatActivity mBaseActivity;
    protected RBaseViewHolder mViewHolder;
    private OnDismissListener mOnDismissListener;
    private boolean mShowPending;

    protected abstract int getContentView();

    protected View createView() {
        return null;
    }

    protected void initArguments(Bundle arguments) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initViewEvent() {
    }

    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    protected int getWindowWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean canCancelable() {
        return true;
    }

    protected boolean canCanceledOnOutside() {
        return true;
    }

    /**
     * Whether touches outside the dialog reach it at all; when false they can never cancel it.
     */
    protected boolean canTouchOnOutside() {
        return true;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mShowPending = false;
        if (context instanceof AppCompatActivity) {
            mBaseActivity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mBaseActivity == null && getActivity() instanceof AppCompatActivity) {
            mBaseActivity = (AppCompatActivity) getActivity();
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            initArguments(arguments);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = getContentView() != 0 ? inflater.inflate(getContentView(), container, false) : createView();
        if (view == null) {
            return null;
        }
        mViewHolder = new RBaseViewHolder(view);
        initView(savedInstanceState);
        initViewEvent();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        setCancelable(canCancelable());
        dialog.setCanceledOnTouchOutside(canTouchOnOutside() && canCanceledOnOutside());
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        if (isFullScreen()) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.width = getWindowWidth();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        params.gravity = getGravity();
        window.setAttributes(params);
    }

    /**
     * Shows the dialog; one already shown stays as it is (a screen may ask twice for its loading dialog before
     * hiding it).
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (isAdded() || mShowPending) {
            return;
        }
        mShowPending = true;
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        mShowPending = false;
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        mShowPending = false;
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }
}
