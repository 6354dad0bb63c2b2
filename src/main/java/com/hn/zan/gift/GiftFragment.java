/*
 * Shows one category of the gift panel as swipeable pages of gifts with a dot indicator below.
 * newInstance stores the page lists in the fragment arguments as a Serializable. onCreateView
 * builds the layout in code and binds the pager and indicator fields through ButterKnife by their
 * ids. onViewCreated then reads the pages back, hands them to the pager adapter and attaches the
 * indicator, and onDestroyView releases the binding made in onCreateView.
 */
package com.hn.zan.gift;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hn.zan.R;
import com.hn.zan.widget.CirclePageIndicator;

import java.util.ArrayList;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * One category tab of the gift panel: its gifts in pages of eight (GiftViewPagerAdapter) with a
 * dot indicator under the pager.
 */
public class GiftFragment extends Fragment {

    private static final String KEY_PAGERS = "key_pagers";

    ViewPager giftPager;
    CirclePageIndicator indicator;

    private Unbinder mUnbinder;

    /**
     * A null list is stored as an empty list, so the fragment shows an empty pager instead of
     * finding no argument.
     */
    public static Fragment newInstance(ArrayList<ArrayList<Gift>> pagers) {
        GiftFragment fragment = new GiftFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_PAGERS, pagers == null ? new ArrayList<ArrayList<Gift>>() : pagers);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        ViewPager pager = new ViewPager(inflater.getContext());
        pager.setId(R.id.gift_view_pager);
        // Height 0 with weight 1 gives the pager all the height left after the 16dp indicator row.
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        CirclePageIndicator dots = new CirclePageIndicator(inflater.getContext());
        dots.setId(R.id.gift_pager_indicator);
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(16));
        dotParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(dots, dotParams);

        // Binding must come after the setId calls above, because the lookup finds the pager and
        // indicator under root by those ids.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<ArrayList<Gift>> pagers = null;
        if (getArguments() != null) {
            pagers = (ArrayList<ArrayList<Gift>>) getArguments().getSerializable(KEY_PAGERS);
        }
        // The lists are copied into a list of List<Gift>, the element type the adapter is built
        // with. An absent argument gives an empty pager.
        ArrayList<java.util.List<Gift>> pages = new ArrayList<>();
        if (pagers != null) {
            pages.addAll(pagers);
        }
        giftPager.setAdapter(new GiftViewPagerAdapter<>(pages));
        // The indicator is attached only after the pager has its adapter, so it is tied to a pager
        // that already holds its pages.
        indicator.setViewPager(giftPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips a view that was never bound. Setting the field to null stops a
        // second onDestroyView from unbinding again, which would throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Converts dp to whole pixels, truncated; on a screen of density 3.0, dp(16) gives 48.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
