/*
 * Shows the user's saved receipt addresses in a recycler list. The list is requested from
 * AddressControl each time the screen resumes, and the adapter is refilled when an AddressEvent
 * arrives. Each row can be tapped to return it through a SelectorAddressEvent (unless the screen
 * was opened in view-only mode), have its default flag toggled, be opened for editing, or be
 * deleted. Toggling the default updates the local rows, copies a new default into ShopCarControl
 * as the order address, then sends an edit request. An empty-state layout is shown whenever the
 * adapter holds no rows.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.bean.model.AddressModel;
import com.hn.zan.bean.model.OrderModel;
import com.hn.zan.control.AddressControl;
import com.hn.zan.control.ShopCarControl;
import com.hn.zan.eventbus.AddressEvent;
import com.hn.zan.eventbus.SaveAddressEvent;
import com.hn.zan.eventbus.SelectorAddressEvent;
import com.hn.zan.http.Http;
import com.hn.zan.utils.Dialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Rows are AddressBean items; mRecyclerView, mBaseAdapter and getAllData used below come from the
 * base class.
 */
public class HnReceiptAddressActivity extends HnBaseRecyclerActivity<AddressModel.AddressBean> {
    @BindView(R.id.empty_address_layout)
    View emptyLayout;
    /**
     * Adapter position of the row last bound or tapped as default, or -1 when none is known; reset
     * to -1 before each reload.
     */
    int mLastCheckedPosition = -1;
    private static final String KEY_SEE = "key_see";
    /**
     * When true, tapping a row does nothing instead of returning it as a selection; read from the
     * launch intent in initView.
     */
    boolean isSee = false;

    /**
     * Pass true to open the list for viewing only, so row taps do not select an address.
     */
    public static void launcher(Activity context, boolean isSee) {
        Intent intent = new Intent(context, HnReceiptAddressActivity.class);
        intent.putExtra(KEY_SEE, isSee);
        context.startActivity(intent);
    }

    /**
     * Appends the street address to the province, city and area, with single spaces between them,
     * e.g. province A, city B, area C, address D gives "A B C D".
     */
    public static String getFullAddress(AddressModel.AddressBean addrBean) {
        return getSubFullAddress(addrBean) + " " + addrBean.getAddress();
    }

    public static String getSubFullAddress(AddressModel.AddressBean addrBean) {
        return addrBean.getProv() + " " + addrBean.getCity() + " " + addrBean.getArea();
    }

    @Override
    protected View createContentView() {
        return replaceContentView(R.layout.activity_receipt_address);
    }

    @Override
    protected void initView() {
        setTitleString("我的收货地址");
        // Defaults to false, so a launch without the extra allows selection.
        isSee = getIntent().getBooleanExtra(KEY_SEE, false);
        // Sets the empty layout from whatever the adapter holds now; it is checked again after
        // each AddressEvent and SaveAddressEvent.
        checkEmpty();
    }

    @Override
    protected void initViewEvent() {
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A detached row drops its checkbox listeners, so a recycled view keeps no handler
                // tied to its old bean and position until onBindView sets new ones.
                CheckBox defaultCheckBox = view.findViewById(R.id.default_check_box);
                defaultCheckBox.setOnCheckedChangeListener(null);
                defaultCheckBox.setOnClickListener(null);
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Reloading on every resume picks up addresses added or edited in
        // HnAddReceiptAddressActivity once the user returns from it.
        loadAddress();
    }

    private void loadAddress() {
        AddressControl.getAddressList();


    }

    /**
     * A bean flagged "1" is copied through Http.fill into an order AddrBean and becomes the cart
     * address; any other flag clears the cart address. The whole address, with its current flag,
     * is then sent through AddressControl.editAddress.
     */
    private void setDefaultAddress(AddressModel.AddressBean addrBean) {
        if ("1".equalsIgnoreCase(addrBean.getIs_default())) {//修改默认地址
            OrderModel.OrderBean.AddrBean mAddressBean = new OrderModel.OrderBean.AddrBean();
            Http.fill(addrBean, mAddressBean);
            ShopCarControl.setAddr(mAddressBean);
        } else {
            ShopCarControl.setAddr(null);
        }
        AddressControl.editAddress(addrBean.getId(), addrBean.getLinkman(), addrBean.getMobile(), addrBean.getProv(),
                addrBean.getCity(), addrBean.getArea(), addrBean.getAddress(), addrBean.getIs_default());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(AddressEvent event) {
        // Hides any loading dialog, such as the one shown by the delete button.
        Dialog.hide();
        if (event.result) {
            // Reset before the new data is bound, because the old position may not exist in the
            // new list; onBindView sets it again for the default row.
            mLastCheckedPosition = -1;
            mBaseAdapter.resetData(event.mAddressBeanList);

        }
        // Runs on failure as well, so the empty layout matches the data still held.
        checkEmpty();
    }

    @OnClick(R.id.add_address_view)
    public void onAddAddress(View view) {
        HnAddReceiptAddressActivity.launcher(this);

    }

    @OnClick(R.id.new_address_view)
    public void onNewAddress(View view) {
        onAddAddress(view);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(SaveAddressEvent event) {
        // Only the empty state is rechecked here; the list itself is reloaded by loadAddress when
        // this screen resumes.
        checkEmpty();
    }

    private void checkEmpty() {
        if (mBaseAdapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.activity_receipt_address_item;
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, int position, AddressModel.AddressBean bean) {
        CheckBox defaultCheckBox = holder.v(R.id.default_check_box);
        defaultCheckBox.setChecked("1".equalsIgnoreCase(bean.getIs_default()));
        // Binding a default row records its position and overwrites the cart address, so the
        // default row bound last wins.
        if ("1".equalsIgnoreCase(bean.getIs_default())) {
            mLastCheckedPosition = position;
            OrderModel.OrderBean.AddrBean mAddressBean = new OrderModel.OrderBean.AddrBean();
            Http.fill(bean, mAddressBean);
            ShopCarControl.setAddr(mAddressBean);
        }
        ((TextView) holder.v(R.id.name_view)).setText(bean.getLinkman());
        ((TextView) holder.v(R.id.address_view)).setText(HnReceiptAddressActivity.getFullAddress(bean));
        ((TextView) holder.v(R.id.tel_view)).setText(bean.getMobile());
        holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In view-only mode row taps are ignored; otherwise the bean is posted to
                // subscribers and the screen closes.
                if (!isSee) {
                    EventBus.getDefault().post(new SelectorAddressEvent(bean));
                    HnReceiptAddressActivity.this.onBackPressed();
                }
            }
        });
        defaultCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the previous default first, so at most one row is flagged: with the
                // default at 2 and a tap on row 5, row 2 becomes "0" and row 5 flips to "1".
                // Tapping the default row itself flips it to "0", leaving no default.
                if (mLastCheckedPosition != -1
                        && mLastCheckedPosition != position) {
                    getAllData().get(mLastCheckedPosition).setIs_default("0");
                }
                bean.setIs_default("1".equalsIgnoreCase(bean.getIs_default()) ? "0" : "1");
                // Rebinding refreshes the checkboxes, and onBindView records the new default's
                // position.
                mBaseAdapter.notifyDataSetChanged();
                // Only the tapped bean is sent; the previous default's change to "0" is made
                // locally.
                setDefaultAddress(bean);
            }
        });
        holder.v(R.id.edit_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnAddReceiptAddressActivity.launcher(HnReceiptAddressActivity.this, bean);
            }
        });
        holder.v(R.id.delete_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onEvent(AddressEvent) is the place in this class that hides this dialog.
                Dialog.show(HnReceiptAddressActivity.this);
                AddressControl.destroyAddress(bean.getId());


            }
        });
    }

    private void changeVisibleItemLayout() {
        if (mLastCheckedPosition == -1) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int endPosition = layoutManager.findLastVisibleItemPosition();
        if (mLastCheckedPosition < firstPosition || mLastCheckedPosition > endPosition)
            return;
        CheckBox cv = layoutManager.findViewByPosition(mLastCheckedPosition)
                .findViewById(R.id.default_check_box);
        cv.setChecked(false);
    }
}
