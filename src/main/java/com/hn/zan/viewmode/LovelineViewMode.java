/*
 * Shows a hotline screen with a fixed title, text and background, and dials a phone number from
 * its call button. The number lives in the static mLoveNumber, which nothing in this class
 * assigns. onLoadView and call() only ask NearbyControl.getPhone() for it, and call() dials only
 * once the field is non-empty.
 */
package com.hn.zan.viewmode;

import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.hn.commonlibrary.util.Phone;
import com.hn.commonlibrary.viewgroup.CircleTransitionLayout;
import com.hn.commonlibrary.viewmode.TransitionViewMode;
import com.hn.zan.R;
import com.hn.zan.control.NearbyControl;

public class LovelineViewMode extends TransitionViewMode {
   /**
    * Static, so every instance shares one number; while it is null or empty, a tap on the call
    * button re-requests it instead of dialing.
    */
   public static String mLoveNumber;

   @Override
   public CircleTransitionLayout getTransitionLayout() {
      // The root layout is returned as the CircleTransitionLayout that the TransitionViewMode base
      // works with.
      return mViewHolder.v(R.id.root_layout);
   }

   /**
    * The generated LovelineViewMode_ViewBinding wires this, with debouncing, to the back image
    * view.
    */
   @OnClick(R.id.back_image_view)
   public void onBackClick(View view) {
      mActivity.onBackPressed();
   }

   @Override
   public void onLoadView() {
      mViewHolder.v(R.id.content_layout).setBackgroundResource(R.drawable.bg_aiqingrexian);
      mViewHolder.tV(R.id.title_view).setText("爱情热线");
      mViewHolder.tV(R.id.content_view).setText("为你提供一对一的专属情感咨询服务, 帮助您走出情感困惑, 找回甜蜜的爱情.");
      // The call button is wired by hand here rather than through a binding annotation, so the
      // binding class only handles the back button.
      mViewHolder.v(R.id.call_button_view).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            LovelineViewMode.this.call();
         }
      });
      loadData();
   }

   //--------------------------------------------------------------------------------------------------------------------
   // Method

   private void call() {
      // First tap with no number only sends the request; a later tap, after mLoveNumber has been
      // filled, dials it through Phone.callTo.
      if (TextUtils.isEmpty(mLoveNumber)) {
         loadData();
      } else {
         Phone.callTo(mActivity, mLoveNumber);
      }
   }

   private void loadData() {
      NearbyControl.getPhone();
   }

   /**
    * Empty: the phone request is already sent from onLoadView, so nothing is fetched when the
    * transition animation ends.
    */
   @Override
   public void fetchDataOnEndAnim() {

   }
}
