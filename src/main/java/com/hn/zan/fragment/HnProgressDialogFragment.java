/*
 * Builds a centered progress dialog in code: a rounded dark horizontal row holding a loading
 * indicator in the accent color, plus a "please wait" text that stays hidden. Back presses and
 * outside taps cannot dismiss it.
 */
package com.hn.zan.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.commonlibrary.github.loadview.AVLoadingIndicatorView;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.zan.R;

public class HnProgressDialogFragment extends RBaseDialogFragment {
    @Override
    protected int getContentView() {
        // No layout resource id is given; the content is built in createView.
        return 0;
    }

    @Override
    protected View createView() {
        LinearLayout linearLayout = new LinearLayout(mBaseActivity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundResource(R.drawable.default_black_round_bg);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Six dp converted to pixels for the display, used as equal padding on all four sides.
        int pp =(int) ResUtil.dpToPx(getResources(),6);
        linearLayout.setPadding(pp,pp,pp,pp);

        AVLoadingIndicatorView aviView = new AVLoadingIndicatorView(mBaseActivity);

        aviView.setIndicatorColor(getResources().getColor(R.color.colorAccent));

        TextView textView = new TextView(mBaseActivity);

        textView.setText("请稍等...");
        textView.setTextColor(Color.WHITE);
        // The text is added but kept gone, so only the indicator is visible unless the text is
        // made visible.
        textView.setVisibility(View.GONE);
        linearLayout.addView(aviView);
        linearLayout.addView(textView);
        return linearLayout;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Together with the two overrides below, this stops back presses and outside taps from closing
     * the dialog, so it must be dismissed in code.
     */
    @Override
    protected boolean canCancelable() {
        return false;
    }

    @Override
    protected boolean canTouchOnOutside() {
        return false;
    }

    @Override
    protected boolean canCanceledOnOutside() {
        return false;
    }
}
