/*
 * Asks the user to confirm leaving a live session, in a dialog three quarters of the screen wide.
 * With the flag "anchor", OK posts AnchorCloseEvent and stops the live session through
 * LiveControl. Any other flag posts AudienceLeaveEvent instead, and both paths then dismiss. The
 * flag is kept in the arguments so onCreateView can restore it after the fragment is recreated.
 * ButterKnife binds the views there, and the buttons act only while the fragment is shown as a
 * dialog.
 */
package com.hn.zan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hn.zan.R;
import com.hn.zan.eventbus.AnchorCloseEvent;
import com.hn.zan.eventbus.AudienceLeaveEvent;
import com.hn.zan.live.LiveControl;

import de.greenrobot.event.EventBus;

public class HnExitDialogView extends DialogFragment {
    Activity mActivity;
    private String mFlag;
    @BindView(R.id.px_dialog_title)
    TextView mPxDialogTitle;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.px_dialog_cancel)
    TextView mPxDialogCancel;
    @BindView(R.id.px_dialog_btn_divider)
    View mPxDialogBtnDivider;
    @BindView(R.id.px_dialog_ok)
    TextView mPxDialogOk;
    @BindView(R.id.dialog_btn_container)
    RelativeLayout mDialogBtnContainer;
    /**
     * Captured in onCreateView. When false, both buttons do nothing.
     */
    private boolean mShowsDialog;

    /**
     * A no-argument constructor the framework needs to recreate the fragment; the flag then comes
     * back from the arguments.
     */
    public HnExitDialogView() {
    }

    public HnExitDialogView(Activity activity, String flag) {
        mActivity = activity;
        mFlag = flag;
        // Kept in the arguments, which the framework gives back to a recreated fragment.
        Bundle args = new Bundle();
        args.putString("flag", flag);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the content is inflated, since a window feature can only be requested
        // before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_exit, container);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            mFlag = getArguments().getString("flag");
        }
        mShowsDialog = getShowsDialog();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Sized in onStart, once the dialog window exists. For example, a display 1080 px wide
            // gives an 810 px window, with the height wrapping the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }


    @OnClick({R.id.px_dialog_cancel, R.id.px_dialog_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.px_dialog_cancel:
                if (mShowsDialog) {
                    dismiss();
                }
                break;
            case R.id.px_dialog_ok:
                if (mShowsDialog) {
                    // Compared against the "anchor" literal; any other value takes the audience
                    // branch.
                    if (mFlag.equals("anchor")) {
                        //主播退出直播
                        EventBus.getDefault().post(new AnchorCloseEvent());

                        LiveControl.stopLive();
                    } else {
                        //观众退出直播
                        EventBus.getDefault().post(new AudienceLeaveEvent());
                    }
                    dismiss();
                }
                break;
        }
    }
}
