/*
 * Lists gifts and lets the user send the selected one if the balance covers its price. onCreateNew
 * shows a loading dialog, fetches the balance through UserControl.getProfile and calls
 * NearbyControl.getSocialGift. That call's result arrives as a GiftModel event, which fills
 * mGiftBeanList, the list shared with GiftAdapter. onSend reads the adapter's selection index,
 * then either posts HnChatSendGiftEvent and closes or offers a recharge dialog.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;
import com.hn.zan.application.AppInit;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.base.RBaseItemDecoration;
import com.hn.zan.bean.model.GiftModel;
import com.hn.zan.control.NearbyControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.HnChatSendGiftEvent;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.utils.Dialog;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:爱聊送礼物
 */
public class HnLovechatGiftActivity extends BaseActivity {
    private String mUserId;
    private GiftAdapter mGiftAdapter;
    /**
     * This is the same list instance the adapter displays, so addAll followed by
     * notifyDataSetChanged is enough to refresh it.
     */
    public ArrayList<GiftModel.GiftBean.ItemsBean> mGiftBeanList = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RRecyclerView mRecyclerView;
    @BindView(R.id.tv_coin)
    TextView mTvCoin;

    /**
     * Balance used by onSend. It stays 0 until the profile call succeeds, so an early send of any
     * gift priced above 0 opens the recharge dialog.
     */
    private double mUserCoin;

    public static void launcher(Activity activity, String id) {
        Intent intent = new Intent(activity, HnLovechatGiftActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The dialog stays up until the GiftModel event hides it, whether or not that result
        // succeeded.
        Dialog.show(this, false);
        mUserId = getIntent().getStringExtra("id");
        requestUserInfo();
        mGiftAdapter = new GiftAdapter(this, mGiftBeanList);
        // A transparent divider of 0 dp, so items get no spacing.
        mRecyclerView.addItemDecoration(new RBaseItemDecoration(new ColorDrawable(Color.TRANSPARENT), (int) ResUtil.dpToPx(getResources(), 0)));
        mRecyclerView.setAdapter(mGiftAdapter);
        NearbyControl.getSocialGift();
    }

    private void requestUserInfo() {
        UserControl.getProfile(new UserControl.OnLoginListener() {
            @Override
            public void onSuccess(String uid) {
                mUserCoin = UserControl.getUserBean().getCoin();
                // The guard skips the label when the view field is null; mUserCoin is set either
                // way.
                if (mTvCoin != null) {
                    mTvCoin.setText(HnMyIncomeActivity.formatCoin(mUserCoin));
                }
            }

            @Override
            public void onError(String msg) {

            }
        }, null);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(GiftModel giftModel) {
        Dialog.hide();
        // A failed result only hides the dialog and leaves the list as it was. Items are appended,
        // so a second successful event would add the gifts again.
        if (giftModel.result) {
            if (mGiftBeanList != null) {
                mGiftBeanList.addAll(giftModel.d.getItems());
                mGiftAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onFinish() {
        finish();
    }

    @OnClick(R.id.tv_send)
    public void onSend() {
        // The index defaults to 0, so the first gift counts as selected. With an empty list, 0 is
        // not below an item count of 0, so the hint is shown instead.
        int checkIndex = mGiftAdapter.getCheckIndex();
        if (checkIndex >= 0 && checkIndex < mGiftAdapter.getItemCount()) {
            GiftModel.GiftBean.ItemsBean bean = mGiftBeanList.get(checkIndex);
            // The price is a string parsed as a float, so a non-numeric price throws. With a
            // balance of 50, a price of "30" sends the gift and "80" opens the recharge dialog.
            if (mUserCoin >= Float.valueOf(bean.price)) {
                Bus.post(new HnChatSendGiftEvent(bean));
                finish();
            } else {
                new HnCommonDialogFragment()
                        .setTitle("赠送失败")
                        .setContent("抱歉, 余额不足! 赶紧去充值吧!")
                        .setOkText("去充值")
                        .setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HnMyAccountActivity.launcher(HnLovechatGiftActivity.this);
                            }
                        }).show(getSupportFragmentManager(), "gift");
            }
        } else {
            T.show(this, "还有没有选择需要赠送的礼物!");
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_send_gift;
    }

    @Override
    public void getInitData() {

    }

    public static class GiftAdapter extends RBaseAdapter<GiftModel.GiftBean.ItemsBean> {
        /**
         * Position of the single selected gift; 0 before any tap.
         */
        int checkIndex = 0;

        public GiftAdapter(Context context, List<GiftModel.GiftBean.ItemsBean> datas) {
            super(context, datas);
        }

        public int getCheckIndex() {
            return checkIndex;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.dialog_gift_item_layout;
        }

        @Override
        protected void onBindView(RBaseViewHolder holder, final int position, GiftModel.GiftBean.ItemsBean bean) {
            final ImageView imageView = holder.imgV(R.id.image_view);
            Glide.with(mContext).load(AppInit.ossUri + bean.icon).into(imageView);
            holder.tV(R.id.name_view).setText(bean.name);
            holder.tV(R.id.count_view).setText(bean.price);
            final CheckBox checkBox = (CheckBox) holder.v(R.id.checkbox);
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting another row stores the new index and rebinds the old row so it
                    // shows unchecked, while the tapped box was already checked by its own click.
                    // Tapping the checked row again would uncheck it, so it is forced back to
                    // checked. A selection can be moved but never cleared.
                    int oldIndex = checkIndex;
                    if (checkIndex != position) {
                        checkIndex = position;
                        notifyItemChanged(oldIndex);
                    } else {
                        checkBox.setChecked(true);
                    }
                    // In either case the icon pops from 20% scale back to full size over 300 ms.
                    ViewCompat.setScaleX(imageView, 0.2f);
                    ViewCompat.setScaleY(imageView, 0.2f);
                    ViewCompat.animate(imageView).scaleY(1).scaleX(1)
                            .setDuration(300)
                            .start();
                }
            };
            checkBox.setOnClickListener(listener);
            // The listener is kept in the view's tag under the checkbox id, so
            // onViewAttachedToWindow can restore it.
            checkBox.setTag(R.id.checkbox, listener);
            // The state comes from checkIndex, so recycled rows show the right selection.
            checkBox.setChecked(checkIndex == position);

        }

        @Override
        public void onViewDetachedFromWindow(RBaseViewHolder holder) {
            // A detached row drops its click listener until it is attached again.
            holder.v(R.id.checkbox).setOnClickListener(null);
        }

        @Override
        public void onViewAttachedToWindow(RBaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Restores the listener stored at bind time, since a cached row is not bound again.
            View checkBox = holder.v(R.id.checkbox);
            checkBox.setOnClickListener((View.OnClickListener) checkBox.getTag(R.id.checkbox));
        }
    }
}
