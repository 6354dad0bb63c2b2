/*
 * Lists the goods of the shop whose user id comes in the launch intent, and lets the signed-in
 * owner select and delete goods in batches. Every onPostResume shows the loading dialog and asks
 * UserControl for the goods list. The answer comes back as an AnchorGoodsListModel event on the
 * main thread, which replaces the adapter data and clears the selection. The right title button
 * toggles edit mode, which switches the row layout, the item decoration, the control bar and the
 * RecyclerView tag. Selected rows are kept as adapter positions in mSelectorSet, and onDelete
 * turns them into a comma-joined goods id string for the delete request.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.base.RBaseItemDecoration;
import com.hn.zan.bean.model.AnchorGoodsListModel;
import com.hn.zan.control.ShopControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.http.Http;
import com.hn.zan.utils.Dialog;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashSet;

public class HnMyLoveShopActivity extends HnBaseRecyclerActivity<ShopControl.ShopBean> {

  @BindView(R.id.search_tip_view)
  TextView mSearchTipView;
  @BindView(R.id.search_layout)
  View mSearchLayout;
  @BindView(R.id.control_layout)
  View mControlLayout;
  @BindView(R.id.search_wrapper_layout)
  View mSearchWrapperLayout;
  private static final String KEY_UID = "key_uid";
  private TextView mEditView;

  /**
   * Use this to open the screen so the uid extra that initView reads is always present.
   */
  public static void launcher(Activity activity, String uid) {
    Intent intent = new Intent(activity, HnMyLoveShopActivity.class);
    intent.putExtra(KEY_UID, uid);
    activity.startActivity(intent);
  }

  private String uid;
  private boolean isEditMode = false;
  @BindView(R.id.delete_view)
  TextView mDeleteView;
  @BindView(R.id.all_check_box)
  CheckBox mAllSelectorBox;
  /**
   * Holds adapter positions rather than goods ids, so it is cleared whenever the list is replaced
   * or a delete succeeds, to keep positions from pointing at different goods.
   */
  private HashSet<Integer> mSelectorSet = new HashSet<>();

  @Override
  protected View createContentView() {
    return replaceContentView(R.layout.activity_my_love_shop);
  }

  @Override
  protected void initView() {
    // A missing extra leaves uid null, and the next line would then throw, so callers must pass a
    // uid.
    uid = getIntent().getStringExtra(KEY_UID);
    // The owner (case-insensitive id match) gets the edit button; anyone else gets the search
    // wrapper and no edit button.
    if (uid.equalsIgnoreCase(UserControl.getUserId())) {
      setTitleString("我的爱情商城");
      mSearchLayout.setVisibility(View.VISIBLE);
      mEditView.setVisibility(View.VISIBLE);
    } else {
      setTitleString("主播店铺");
      mSearchWrapperLayout.setVisibility(View.VISIBLE);
      mSearchLayout.setVisibility(View.VISIBLE);
      mEditView.setVisibility(View.GONE);
    }
    mSearchTipView.setText("搜索商品");

    // The same decoration instance is kept so changeToEditMode can remove and re-add it.
    mBaseItemDecoration = getItemDecoration();
    mRecyclerView.setTag(TAG);
    mRecyclerView.addItemDecoration(mBaseItemDecoration);
    mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
      @Override
      public void onChildViewAttachedToWindow(View view) {
      }

      @Override
      public void onChildViewDetachedFromWindow(View view) {
        // Detached rows drop their checkbox listener so a recycled row cannot write a stale
        // position into mSelectorSet.
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        if (checkBox != null) {
          checkBox.setOnCheckedChangeListener(null);
        }
      }
    });
    // Checking adds every index from 0 to count-1 (three items give {0, 1, 2}); unchecking removes
    // them. The full refresh then rebinds each row so its checkbox shows the new set.
    mAllSelectorBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          for (int i = 0; i < mBaseAdapter.getItemCount(); i++) {
            mSelectorSet.add(i);
          }
        } else {
          for (int i = 0; i < mBaseAdapter.getItemCount(); i++) {
            mSelectorSet.remove(i);
          }
        }
        mBaseAdapter.notifyDataSetChanged();
      }
    });
    mDeleteView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onDelete();
      }
    });
  }

  @OnClick(R.id.search_click_view)
  public void onSearchClick(View view) {
    // The owner searches with an empty uid; a visitor searches within this uid.
    if (uid.equalsIgnoreCase(UserControl.getUserId())) {
      HnSearchShopLoveActivity.launcher(this, "");
    } else {
      HnSearchShopLoveActivity.launcher(this, uid);
    }
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    // Reloads each time the screen returns to the foreground, for example after coming back from
    // search.
    loadData();
  }

  private void loadData() {
    Dialog.show(this);
    UserControl.getAnchorGoodsList(uid);
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onEvent(AnchorGoodsListModel model) {
    Dialog.hide();
    // On failure the old rows stay, but the empty-state check below still runs.
    if (model.result) {
      mBaseAdapter.resetData(model.d);
      mAllSelectorBox.setChecked(false);
      mSelectorSet.clear();
      // Reapplies the current mode so the control bar, decoration and tag match the fresh data.
      changeToEditMode(isEditMode);
    }
    checkEmptyData(mRecyclerView);
  }

  private RBaseItemDecoration getItemDecoration() {
    return new RBaseItemDecoration((int) ResUtil.dpToPx(getResources(), 2.0F));
  }

  private void onDelete() {
    StringBuilder builder = new StringBuilder();
    // Walks from the last position down; with three items and positions 0 and 2 selected the
    // builder holds "id of 2,id of 0," with a trailing comma.
    for (int i = mBaseAdapter.getItemCount() - 1; i >= 0; i--) {
      if (mSelectorSet.contains(i)) {
        ShopControl.ShopBean bean = mBaseAdapter.getAllDatas().get(i);
        builder.append(bean.goods_id);
        builder.append(",");
      }
    }
    Dialog.show(this);
    UserControl.destroyAnchorGoods(Http.safe(builder), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
      @Override
      public void hnSuccess(String bean) {
        // The dialog stays open here; loadData shows it again and the goods-list event hides it.
        mAllSelectorBox.setChecked(false);
        mSelectorSet.clear();
        loadData();
      }

      @Override
      public void hnErr(int errCode, String errMsg) {
        Dialog.hide();
        T.show(HnMyLoveShopActivity.this, errMsg);
      }
    });
  }

  @Override
  protected View createRightView() {
    // Each tap flips isEditMode and applies the new mode at once.
    mEditView = createTextView("编辑", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        isEditMode = !isEditMode;
        changeToEditMode(isEditMode);
      }
    });
    return mEditView;
  }

  private RBaseItemDecoration mBaseItemDecoration;

  /**
   * Edit mode shows the delete bar and takes the decoration away; view mode brings them back and
   * clears any selection.
   */
  private void changeToEditMode(boolean isEdit) {
    if (isEdit) {
      mControlLayout.setVisibility(View.VISIBLE);
      mSearchLayout.setVisibility(View.GONE);
      mRecyclerView.removeItemDecoration(mBaseItemDecoration);
      mRecyclerView.setTag(TAG1);
    } else {
      mControlLayout.setVisibility(View.GONE);
      mSearchLayout.setVisibility(View.VISIBLE);
      // Removing before adding keeps the decoration from being attached twice when view mode is
      // applied while already in view mode.
      mRecyclerView.removeItemDecoration(mBaseItemDecoration);
      mRecyclerView.addItemDecoration(mBaseItemDecoration);
      mRecyclerView.setTag(TAG);
      mAllSelectorBox.setChecked(false);
      mSelectorSet.clear();
    }
    mRecyclerView.requestLayout();
  }

  @Override
  protected int getItemLayoutId(int viewType) {
    if (isEditMode) {
      return R.layout.item_shop_edit_layout;
    }
    return R.layout.item_shop_layout;
  }

  @Override
  protected void onBindView(RBaseViewHolder holder, int viewType, final int position, final ShopControl.ShopBean bean) {
    if (isEditMode) {
      bindEditView(holder, position, bean);
    } else {
      bindShopView(holder, position, bean);
    }
  }

  private void bindShopView(RBaseViewHolder holder, int position, final ShopControl.ShopBean bean) {
    ShopControl.fillShopView(holder.v(R.id.item_layout), bean, uid);
  }

  private void bindEditView(RBaseViewHolder holder, final int position, ShopControl.ShopBean bean) {
    bindShopView(holder, position, bean);
    final CheckBox checkBox = holder.v(R.id.checkbox);
    // A row tap only flips the checkbox; the checkbox listener below is what updates mSelectorSet.
    holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        boolean isSelector = false;
        if (mSelectorSet.contains(position)) {
          isSelector = false;
        } else {
          isSelector = true;
        }
        checkBox.setChecked(isSelector);
      }
    });
    checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          mSelectorSet.add(position);
        } else {
          mSelectorSet.remove(position);
        }
      }
    });
    // The listener is set before this call, so restoring the state writes the same value back into
    // the set and changes nothing.
    checkBox.setChecked(mSelectorSet.contains(position));
  }

  /**
   * Tag values set on the RecyclerView: TAG in view mode, TAG1 in edit mode.
   */
  private static final String TAG = "SV2";
  private static final String TAG1 = "V";
}
