/*
 * Shows the special-sale detail screen, titled 特卖会详情, as a single HnShopSearchFragment placed in
 * the base content layout.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;

import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.fragment.HnShopSearchFragment;

public class HnSpecialDetailActivity extends HnBaseActivity {

    public static void launcher(Activity activity) {
        activity.startActivity(new Intent(activity, HnSpecialDetailActivity.class));
    }

    @Override
    protected void initView() {
        setTitleString("特卖会详情");

        // After recreation the fragment manager restores the tagged fragment, so this check keeps
        // a second copy from being added.
        if (getSupportFragmentManager().findFragmentByTag(HnShopSearchFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.base_content_layout, HnShopSearchFragment.newInstance(), HnShopSearchFragment.class.getSimpleName())
                    .commit();
        }


    }
}
