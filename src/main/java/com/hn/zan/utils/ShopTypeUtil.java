/*
 * Builds the spec chooser view for the goods selector and reads the picked choices back from it.
 * inflateTypeLayout stacks, for each spec, a title and a horizontally scrolling RadioGroup. Each
 * button carries its TypeInfo as its tag. getTypeStringFromLayout walks the same view tree and
 * reads the tag of each group's checked button. So the two methods depend on that tag link and on
 * the spec rows staying in the order they were built.
 */
package com.hn.zan.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hn.library.HnApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The spec choosers of the goods selector: one row of choices per spec (colour, size, ...), the
 * first choice of each picked at the start. The picked choices, joined with ",", name the goods
 * variant in the goods' product_value.
 */
public class ShopTypeUtil {

    private ShopTypeUtil() {
    }

    /**
     * One spec of the goods: its title and its choices.
     */
    public static class TypeBean {
        public String mTypeTitle;
        public ArrayList<TypeInfo> mTypeInfos = new ArrayList<>();
    }

    /**
     * One choice of a spec (filled by field name from the goods answer).
     */
    public static class TypeInfo {
        public String id;
        public String name;
    }

    /**
     * Builds the rows (with the application's context, as the selector asks without one); the
     * listener hears every change of choice, not the initial picks.
     */
    public static View inflateTypeLayout(ArrayList<TypeBean> types, RadioGroup.OnCheckedChangeListener listener) {
        Context context = HnApplication.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // With no specs the result is an empty column, for which getTypeStringFromLayout returns
        // "".
        if (types == null) {
            return root;
        }
        for (TypeBean type : types) {
            TextView title = new TextView(context);
            title.setText(type.mTypeTitle == null ? "" : type.mTypeTitle);
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setPadding(0, dp(context, 10), 0, dp(context, 6));
            root.addView(title);

            RadioGroup group = new RadioGroup(context);
            group.setOrientation(RadioGroup.HORIZONTAL);
            RadioButton first = null;
            // A spec without choices still gets its title and an empty group, but nothing is
            // checked there, so it adds no name to the joined string.
            for (TypeInfo info : type.mTypeInfos) {
                RadioButton button = choice(context, info);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = dp(context, 10);
                group.addView(button, params);
                if (first == null) {
                    first = button;
                }
            }
            // The first choice is checked before the listener is attached, so the initial picks
            // are not reported; attaching it earlier would call it once per spec while building.
            if (first != null) {
                group.check(first.getId());
            }
            group.setOnCheckedChangeListener(listener);
            HorizontalScrollView scroll = new HorizontalScrollView(context);
            scroll.setHorizontalScrollBarEnabled(false);
            scroll.addView(group);
            root.addView(scroll);
        }
        return root;
    }

    /**
     * The picked choices of all specs, in spec order, joined with "," (e.g. "红色,XL"); "" when the
     * layout has no specs.
     */
    public static String getTypeStringFromLayout(View layout) {
        List<String> names = new ArrayList<>();
        collect(layout, names);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(name);
        }
        return sb.toString();
    }

    /**
     * Depth-first over the children in order, so names follow spec order. A RadioGroup is not
     * searched further, so each group gives at most one name.
     */
    private static void collect(View view, List<String> names) {
        if (view instanceof RadioGroup) {
            RadioGroup group = (RadioGroup) view;
            // With nothing checked the id is View.NO_ID, the lookup finds no view and the spec is
            // skipped.
            View checked = group.findViewById(group.getCheckedRadioButtonId());
            // Only buttons made by choice carry a TypeInfo tag. A choice with a null name still
            // adds "", keeping its place: for example "红色" and a nameless size give "红色,".
            if (checked != null && checked.getTag() instanceof TypeInfo) {
                TypeInfo info = (TypeInfo) checked.getTag();
                names.add(info.name == null ? "" : info.name);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), names);
            }
        }
    }

    private static RadioButton choice(Context context, TypeInfo info) {
        RadioButton button = new RadioButton(context);
        // RadioGroup checks and reports buttons by id, so every button needs its own. Without one,
        // group.check and the lookup in collect could not find it.
        button.setId(View.generateViewId());
        button.setTag(info);
        button.setText(info.name == null ? "" : info.name);
        // Removing the radio circle leaves the bordered background as the only sign of the pick.
        button.setButtonDrawable(null);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padH = dp(context, 12);
        int padV = dp(context, 5);
        button.setPadding(padH, padV, padH, padV);
        int main = Color.parseColor("#FF5C8A");
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state. So the checked state must be added first, or every button would stay grey.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_checked}, shape(context, main));
        background.addState(new int[]{}, shape(context, Color.parseColor("#CCCCCC")));
        button.setBackground(background);
        // Same order rule as the background: the checked colour comes before the catch-all grey.
        button.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{main, Color.parseColor("#666666")}));
        return button;
    }

    private static GradientDrawable shape(Context context, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp(context, 4));
        drawable.setStroke(dp(context, 1), strokeColor);
        drawable.setColor(Color.WHITE);
        return drawable;
    }

    private static int dp(Context context, float value) {
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28
        // px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
