/*
 * Lists nearby users from the current location held in amapEvent, with a filter dialog, a name
 * search, and pull-to-refresh paging. Each filter choice stores its code in selectNum and sends a
 * NearbyControl request. Responses come back through the public loadData(NearbyModel), which
 * replaces the list for page 1 and appends for later pages. Refreshing from the top reruns the
 * current filter, while refreshing from the bottom asks for the next page using mNearbyBean's
 * page/next and the refresh layout's tag. Tapping a user enters their live room through enterRoom
 * or opens their profile.
 */
package com.hn.zan.viewmode;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.CircleTransitionLayout;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.commonlibrary.viewmode.SimpleBaseViewMode;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.OnRequestErrCallBack;
import com.hn.library.http.RequestParam;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToast;
import com.hn.library.utils.HnUiUtils;
import com.hn.zan.R;
import com.hn.zan.activity.HnUserHomeActivity;
import com.hn.zan.bean.model.NearbyModel;
import com.hn.zan.bean.model.RoomModel;
import com.hn.zan.control.NearbyControl;
import com.hn.zan.dialog.ManagerDialog;
import com.hn.zan.eventbus.AmapEvent;
import com.hn.zan.http.HnHttpUtils;
import com.hn.zan.http.Http;
import com.hn.zan.play.HnAudienceActivity;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.Empty;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.RAmap;
import com.hn.zan.utils.Refresh;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NearbyViewMode extends SimpleBaseViewMode {
   @BindView(R.id.root_layout)
   public CircleTransitionLayout mCircleTransitionLayout;
   @BindView(R.id.title_view)
   TextView mTextView;
   @BindView(R.id.recycler_view)
   RRecyclerView mRecyclerView;
   @BindView(R.id.filter_view)
   ImageButton mFilterView;
   @BindView(R.id.title_bar_layout)
   ViewGroup mTitleBarWrapperLayout;


   /**
    * Only startTransition writes these; nothing in this class reads them back.
    */
   private float x, y, radius;
   /**
    * Public and assigned from outside this class; while it is null every fetch skips its request,
    * and refresh shows a message and restarts location.
    */
   public AmapEvent amapEvent;

   NearbyAdapter mNearbyAdapter;
   private List<NearbyBean> mDatas;
   private HnSwipeRefreshLayout mSwipeRefreshLayout;
   /**
    * Paging info from the last successful response; the bottom refresh compares its page and next
    * to decide whether more data exists.
    */
   private NearbyModel.NearbyBean mNearbyBean;
   private ManagerDialog mManagerDialog;
   /**
    * Active filter read by refresh: 0 all, 1 men, 2 women, 3 greeted nearby users, 4 clear
    * location and exit.
    */
   private int selectNum = 0;

   private String TAG = "NearbyViewMode";
   private EditText mInputView;

   public void startTransition(float x, float y, float radius) {
      this.x = x;
      this.y = y;
      this.radius = radius;
      mCircleTransitionLayout.setClip(x, y, radius);
   }

   @Override
   public void onLoadView() {
      mTextView.setText("交友社区");
      // A new listener is built on every onLoadView, but it is handed to the dialog only when the
      // dialog is first created below.
      mManagerDialogClickedListener = new ManagerDialog.ManagerDialogClickedListener() {

         @Override
         public void onUpLoadPotosClicked() {
            //附近打招呼的人
            mManagerDialog.dismiss();
            selectNum = 3;
            fetchHello();
         }

         @Override
         public void onEditClicked() {
            //清除位置信息并退出
            mManagerDialog.dismiss();
            selectNum = 4;
            fetchClear();
         }

         @Override
         public void onCancelClicked() {
            mManagerDialog.dismiss();
         }

         @Override
         public void onFirstClick() {
            //第一个的点击事件, 这里是只看女生
            mManagerDialog.dismiss();
            selectNum = 2;
            fetchWomen();
         }

         @Override
         public void onSecondClick() {
            //第二个的点击事件, 这里是只看男生
            mManagerDialog.dismiss();
            // selectNum is set after the request here; fetchMen does not read it, so this order
            // has no effect.
            fetchMen();
            selectNum = 1;
         }

         @Override
         public void onThreeClick() {
            //第三个的点击事件, 这里是查看全部
            mManagerDialog.dismiss();
            selectNum = 0;
            fetchAll();
         }
      };
      // The dialog is created once and reused by each filter-button tap.
      if (mManagerDialog == null) {
         mManagerDialog = new ManagerDialog();
         mManagerDialog.setManagerDialogClickedListener(mManagerDialogClickedListener);
      }
      // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
      // cannot open the dialog twice.
      RxView.clicks(mFilterView).throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Void>() {
               @Override
               public void call(Void aVoid) {
                  //弹出过滤窗口
                  mManagerDialog.setType("VIEW_TYPE_NEARBY");
                  // The order of tips matches the callbacks: first, second and third click, then
                  // the greeting option, then the clear-and-exit option.
                  mManagerDialog.setTexts(tips);
                  mManagerDialog.show(mActivity.getSupportFragmentManager(), "1");
               }
            });
      loadRecyclerView();
      mInputView = mViewHolder.v(R.id.search_input_view);
      // Tapping the placeholder swaps it for the real input, focuses it and opens the soft
      // keyboard.
      mViewHolder.v(R.id.item_view).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            mViewHolder.v(R.id.item_view).setVisibility(View.GONE);
            mViewHolder.v(R.id.tip_view).setVisibility(View.GONE);
            mInputView.setVisibility(View.VISIBLE);
            mInputView.requestFocus();
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mInputView, 0);
         }
      });

      // debounce waits 700 ms after the last change, so typing "ab" quickly sends one search for
      // "ab" rather than one per letter.
      RxTextView.textChanges(mInputView)
            .debounce(700, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<CharSequence>() {
               @Override
               public void call(CharSequence charSequence) {
                  if (amapEvent == null) {
                     return;
                  }
                  String text = charSequence.toString().trim();
                  // Clearing the search shows the filter button again and reloads page 1 of all
                  // users; selectNum is left as it was.
                  if (TextUtils.isEmpty(text)) {
                     mFilterView.setVisibility(View.VISIBLE);
                     Dialog.show(mActivity, false);
                     //请求数据
                     NearbyControl.getNearbyPeople(amapEvent.lat, amapEvent.lng, 1);
                  } else {
                     mFilterView.setVisibility(View.GONE);
                     fetchByName(text);
                  }
               }
            });
   }

   private void loadRecyclerView() {
      mNearbyAdapter = new NearbyAdapter(mActivity, getDatas());
      mRecyclerView.setItemAnim(false);
      mRecyclerView.setAdapter(mNearbyAdapter);
      mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
      mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
         @Override
         public void onRefresh(SwipeRefreshLayoutDirection direction) {
            // TOP is the pull-down refresh, which restarts the current filter; any other direction
            // is the load-more at the bottom.
            if (direction == SwipeRefreshLayoutDirection.TOP) {//下拉刷新

               if (amapEvent == null) {
                  mSwipeRefreshLayout.setRefreshing(false);
                  T.show(mActivity, "定位失败,无法完成操作");
                  RAmap.init(mActivity).startLocation();
                  return;
               }
               // Cases 1 to 4 go through the fetch methods, so they also show the loading dialog;
               // case 4 also finishes the activity.
               if (selectNum == 0) {
                  NearbyControl.getNearbyPeople(amapEvent.lat, amapEvent.lng, 1);
               } else if (selectNum == 1) {
                  fetchMen();
               } else if (selectNum == 2) {
                  fetchWomen();
               } else if (selectNum == 3) {
                  fetchHello();
               } else if (selectNum == 4) {
                  fetchClear();
               }
            } else {

               if (amapEvent == null) {
                  mSwipeRefreshLayout.setRefreshing(false);
                  T.show(mActivity, "定位失败,无法完成操作");
                  RAmap.init(mActivity).startLocation();
                  return;
               }

               // Equal page and next means the last page is already shown; for example page 3 with
               // next 3 stops here. This relies on mNearbyBean having been set by an earlier
               // successful loadData.
               if (mNearbyBean.getPage() == mNearbyBean.getNext()) {
                  T.show(mActivity, "没有更多数据~");
                  mSwipeRefreshLayout.setRefreshing(false);
                  return;
               }

               if (selectNum == 0) {
                  // The refresh layout's tag supplies the page to request; loadData hands this
                  // same layout to Http.check together with page and next.
                  NearbyControl.getNearbyPeople(amapEvent.lat, amapEvent.lng, mSwipeRefreshLayout.getTag());
               } else if (selectNum == 1) {
                  // The sex codes "1" and "2" match the ones fetchMen and fetchWomen send; the "3"
                  // and "4" below match selectNum.
                  NearbyControl.getNearbyPeopleInner(amapEvent.lat, amapEvent.lng, 2, "1", mSwipeRefreshLayout.getTag());
               } else if (selectNum == 2) {
                  NearbyControl.getNearbyPeopleInner(amapEvent.lat, amapEvent.lng, 2, "2", mSwipeRefreshLayout.getTag());
               } else if (selectNum == 3) {
                  NearbyControl.getNearbyPeopleInner(amapEvent.lat, amapEvent.lng, 3, "3", mSwipeRefreshLayout.getTag());
               } else if (selectNum == 4) {
                  NearbyControl.getNearbyPeopleInner(amapEvent.lat, amapEvent.lng, 3, "4", mSwipeRefreshLayout.getTag());
               }
            }
         }
      });
   }

   /**
    * Each fetch method shows the loading dialog and sends its request only when a location is
    * known; the response reaches the list through loadData.
    */
   private void fetchAll() {
      if (amapEvent != null) {
         Dialog.show(mActivity);
         NearbyControl.getNearbyPeople(amapEvent.lat, amapEvent.lng, 1);
      }
   }

   private void fetchWomen() {
      if (amapEvent != null) {
         Dialog.show(mActivity);
         //请求数据
         NearbyControl.getNearbyPeopleBySex(amapEvent.lat, amapEvent.lng, "2");
      }
   }

   private void fetchMen() {
      if (amapEvent != null) {
         Dialog.show(mActivity);
         //请求数据
         NearbyControl.getNearbyPeopleBySex(amapEvent.lat, amapEvent.lng, "1");
      }
   }

   private void fetchHello() {
      if (amapEvent != null) {
         Dialog.show(mActivity);
         //请求数据
         NearbyControl.getNearbyPeopleInner(amapEvent.lat, amapEvent.lng, 3);
      }
   }

   /**
    * The activity is finished right after the request is sent, and even when no location is known.
    */
   private void fetchClear() {
      if (amapEvent != null) {
         Dialog.show(mActivity);
         //请求数据
         NearbyControl.getNearbyPeopleInner(amapEvent.lat, amapEvent.lng, 4);
      }
      if (mActivity != null) {
         mActivity.finish();
      }
   }

   /**
    * Unlike the other fetch methods, the dialog is shown before the location check.
    */
   private void fetchByName(String text) {
      Dialog.show(mActivity, false);
      if (amapEvent != null) {
         //请求数据
         NearbyControl.getNearbyPeopleByName(amapEvent.lat, amapEvent.lng, text);
      }
   }


   private ManagerDialog.ManagerDialogClickedListener mManagerDialogClickedListener;
   private String[] tips = new String[]{"只看女生", "只看男生", "查看全部", "附近打招呼的人", "清除位置信息并退出"};

   @OnClick(R.id.back_image_view)
   public void onBackClick(View view) {
      mActivity.onBackPressed();
   }


   /**
    * Each call replaces mDatas with a new empty list, which becomes the adapter's backing list in
    * loadRecyclerView.
    */
   public List<NearbyBean> getDatas() {
      mDatas = new ArrayList<>();
      return mDatas;
   }

   public boolean isClipEnd() {
      return mCircleTransitionLayout.isClipEnd();
   }

   /**
    * The loading dialog is hidden first. On failure the list is emptied and a toast is shown. On
    * success each item is copied into a NearbyBean through Http.fill; page 1 replaces the list and
    * page 2 or later appends, for example a bottom load returning page 2 adds its rows after page
    * 1's. Http.check then receives the refresh layout with page and next.
    */
   public void loadData(NearbyModel model) {
      Dialog.hide();
      List<NearbyBean> datas = new ArrayList<>();
      if (!model.result) {
         mNearbyAdapter.resetData(datas);
         T.show(mActivity, "搜索失败,请重试");
      } else {
         mNearbyBean = model.d;
         List<NearbyModel.NearbyBean.ItemsBean> items = mNearbyBean.getItems();
         for (NearbyModel.NearbyBean.ItemsBean item : items) {
            NearbyBean nearbyBean = new NearbyBean();
            Http.fill(item, nearbyBean);
            datas.add(nearbyBean);
         }
         if (mNearbyBean.getPage() > 1) {
            mNearbyAdapter.appendData(datas);
         } else {
            mNearbyAdapter.resetData(datas);
         }
         Http.check(mSwipeRefreshLayout, mNearbyBean.getPage(), mNearbyBean.getNext());
      }
      checkEmpty();
   }

   /**
    * The empty view follows the adapter's count, so a failed search, which empties the list,
    * always shows it.
    */
   private void checkEmpty() {
      if (mNearbyAdapter.getItemCount() == 0) {
         Empty.show(mSwipeRefreshLayout);
      } else {
         Empty.hide(mSwipeRefreshLayout);
      }
   }

   /**
    * Sends a GET to "1/enterroom" with the room id. On error it hides the dialog and shows the
    * message. On success it opens HnAudienceActivity with the room data as the "roomInfo" extra.
    * The dialog is hidden on every path that returns.
    */
   public void enterRoom(String rid) {
      Dialog.show(mActivity);
      RequestParam param = RequestParam.builder(mActivity);
      param.put("rid", rid);
      HnHttpUtils.getRequest(mActivity, "1/enterroom", param, TAG, new HnResponseHandler<RoomModel>(
            new OnRequestErrCallBack() {
               @Override
               public void costErr(int errCode, String errMsg) {
               }

               @Override
               public void loginErr(int errCode, String errMsg) {
               }
            }, RoomModel.class) {

         @Override
         public void hnErr(int errCode, String errMsg) {
            Dialog.hide();
            HnToast.showToastShort("进入房间失败：" + errMsg);
         }

         @Override
         public void hnSuccess(String responseInfo) {
            // With no room data the method hides the loading dialog and returns.
            if (model.getD() == null) {
               Dialog.hide();
               return;
            }
            String localStreamAddr = model.getD().getNotify();

            HnLogUtils.d(TAG, "请求进入直播房间结果：" + responseInfo);
            HnLogUtils.d(TAG, "获取主播拉流地址是：" + model.getD().getLive());
            HnLogUtils.d(TAG, "用户获取聊天室地址是：" + localStreamAddr);

            Intent intent = new Intent(mActivity, HnAudienceActivity.class);
            intent.putExtra("roomInfo", model.getD());
            // FLAG_ACTIVITY_NEW_TASK starts the audience screen in its own task, and
            // EXCLUDE_FROM_RECENTS keeps that task out of the recent-apps list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            mActivity.startActivity(intent);
            Dialog.hide();
         }
      });
   }

   /**
    * Row data filled by Http.fill from each response item; the enclosing class reads the private
    * fields directly, which Java allows for nested classes.
    */
   public static class NearbyBean {
      private String nick;
      private double distance;
      private String intro;
      //附近的人数据类
      private String id;
      private String avatar;
      private String sex;
      private String birth;
      private String richlvl;
      private String logintime;
      private String livestatus;

   }

   /**
    * Non-static, so row clicks can reach enterRoom and mActivity of the enclosing view mode.
    */
   class NearbyAdapter extends RBaseAdapter<NearbyBean> {

      public NearbyAdapter(Context context, List<NearbyBean> datas) {
         super(context, datas);
      }

      @Override
      protected void onBindView(RBaseViewHolder holder, int position, final NearbyBean bean) {
         SimpleDraweeView imageView = holder.v(R.id.image_view);
         OssUtil.hanleAnchorPageUserHeaderImg(imageView, bean.avatar, 60, 60);
         holder.tV(R.id.user_name_view).setText(bean.nick);
         // Rows with livestatus "1" show the live label in the main color, while others show the
         // intro in the dark text color. Context.getColor exists only from API 23 (M), hence the
         // version branch.
         if (bean.livestatus.equals("1")) {
            holder.tv(R.id.user_summary_view).setText("正在直播");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
               holder.tv(R.id.user_summary_view).setTextColor(mContext.getColor(R.color.main_color));
            } else {
               holder.tv(R.id.user_summary_view).setTextColor(mContext.getResources().getColor(R.color.main_color));
            }
         } else {
            holder.tV(R.id.user_summary_view).setText(bean.intro);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
               holder.tv(R.id.user_summary_view).setTextColor(mContext.getColor(R.color.main_text_color_dark));
            } else {
               holder.tv(R.id.user_summary_view).setTextColor(mContext.getResources().getColor(R.color.main_text_color_dark));
            }
         }
         // Double.toString always yields at least three characters (e.g. "0.0"), so substring(0,
         // 3) stays in range: 1.2345 shows "1.2", 12.5 shows "12." and 123.4 shows "123".
         String s = bean.distance + "";
         holder.tV(R.id.km_view).setText(s.substring(0, 3));
         // Only this exact value gets the male style; any other value falls through to the female
         // style.
         if (bean.sex.equals("男")) {
            holder.tv(R.id.nearby_item_sex).setBackgroundResource(R.drawable.nearby_item_shape_boy);
            holder.tv(R.id.nearby_item_sex).setCompoundDrawablesWithIntrinsicBounds(HnUiUtils.getResources().getDrawable(R.drawable.icon_male),
                  null, null, null);
         } else {
            holder.tv(R.id.nearby_item_sex).setBackgroundResource(R.drawable.nearby_item_shape_girl);
            holder.tv(R.id.nearby_item_sex).setCompoundDrawablesWithIntrinsicBounds(HnUiUtils.getResources().getDrawable(R.drawable.icon_female)
                  , null, null, null);
         }
         // The sex badge's text is the birth field, shown next to its gender icon.
         holder.tv(R.id.nearby_item_sex).setText(bean.birth);
         holder.tv(R.id.nearby_item_level).setText(bean.richlvl);
         holder.tv(R.id.nearby_item_duration).setText(bean.logintime);
         holder.v(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Live users open their room through enterRoom; everyone else opens the user home
               // screen with their id.
               if (bean.livestatus.equals("1")) {
                  //进入直播间
                  enterRoom(bean.id);
               } else {
                  HnUserHomeActivity.launcher(mActivity, bean.id);
               }
            }
         });
      }

      @Override
      protected int getItemLayoutId(int viewType) {
         return R.layout.activity_nearby_item;
      }
   }

}
