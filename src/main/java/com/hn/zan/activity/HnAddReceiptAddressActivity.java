/*
 * Runs a form for adding a new receipt address or editing an existing one. When it is launched
 * with an AddressBean under KEY_ADDRESS it switches to edit mode and fills the fields from that
 * bean; otherwise the form starts blank. The region chosen in the city picker is stored in
 * province, city and county, and the same values are handed back to the picker as its starting
 * selection. The title-bar save button runs checkEmpty, which validates the input, shows a dialog
 * and calls AddressControl. onEvent then hides that dialog and either leaves the screen or reports
 * the failure.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.commonlibrary.util.T;
import com.hn.zan.R;
import com.hn.zan.address.CityPickerDialogHelper;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.model.AddressModel;
import com.hn.zan.control.AddressControl;
import com.hn.zan.eventbus.AddressEvent;
import com.hn.zan.utils.Dialog;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * @Title : 添加地址
 * @Describe : {@link HnReceiptAddressActivity}
 */

public class HnAddReceiptAddressActivity extends HnBaseActivity implements CityPickerDialogHelper.OnCityPickerListener{

    public static final String KEY_ADDRESS = "key_address";

    /**
     * Set to true only in initDataBefore when a bean arrives; it makes checkEmpty call editAddress
     * instead of addAddress.
     */
    boolean isEdit = false;
    @BindView(R.id.address_view)
    TextView mAddressView;

    AddressModel.AddressBean mAddressBean;
    /**
     * These stay null in add mode until the picker returns. Of the three, only province is checked
     * for emptiness before saving.
     */
    String province,city,county;


    /**
     * Opens the form in edit mode, pre-filled from the bean passed as a parcelable extra.
     */
    public static void launcher(Activity activity,AddressModel.AddressBean bean){
        Intent intent  = new Intent(activity,HnAddReceiptAddressActivity.class);
        intent.putExtra(KEY_ADDRESS,bean);
        activity.startActivity(intent);
    }

    /**
     * Opens the form in add mode; with no extra, getParcelableExtra yields null and isEdit stays
     * false.
     */
    public static void launcher(Activity activity){
        Intent intent  = new Intent(activity,HnAddReceiptAddressActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_add_receipt_address;
    }




    @Override
    protected View createRightView() {
        return createTextView("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEmpty();
            }
        });
    }

    @Override
    protected void initDataBefore() {
        mAddressBean = getIntent().getParcelableExtra(KEY_ADDRESS);
        if(mAddressBean != null){
            isEdit = true;
            inflateLayout();
        }
    }

    private void inflateLayout(){
        EditText editText = mViewHolder.v(R.id.name_view);
        String userNameString = mAddressBean.getLinkman();
        editText.setText(userNameString);
        // Places the cursor after the pre-filled name, so an 8-character name puts it at index 8.
        editText.setSelection(userNameString.length());

        province = mAddressBean.getProv();
        city = mAddressBean.getCity();
        county = mAddressBean.getArea();

        mViewHolder.tV(R.id.tel_view).setText(mAddressBean.getMobile());
        mViewHolder.tV(R.id.address_input_view).setText(mAddressBean.getAddress());

        mViewHolder.tV(R.id.address_view).setText(HnReceiptAddressActivity.getSubFullAddress(mAddressBean));

        // The checkbox is ticked only when is_default equals "1", ignoring case; checkEmpty writes
        // it back as "1" or "0".
        mViewHolder.cV(R.id.checkbox).setChecked(mAddressBean.getIs_default().equalsIgnoreCase("1"));
    }

    @Override
    protected void initView() {
        setTitleString("填写地址");
        // Prepares the picker so that a later show call in onAddreeClick can open it.
        CityPickerDialogHelper.init(this);
    }

    @OnClick(R.id.address_layout)
    public void onAddreeClick(){
        CityPickerDialogHelper.show(this,this,province,city,county);
    }

    @Override
    public void onCityPicker(String province, String city, String county) {
        // The three names are joined with no separator; picking "A", "B" and "C" displays "ABC".
        mAddressView.setText(province+city+county);
        this.province = province;
        this.city = city;
        this.county = county;
    }

    private void checkEmpty(){
        String name = mViewHolder.tV(R.id.name_view).getText().toString();
        String tel = mViewHolder.tV(R.id.tel_view).getText().toString();
        String addressInput = mViewHolder.tV(R.id.address_input_view).getText().toString();
        boolean isDefault = mViewHolder.cV(R.id.checkbox).isChecked();
        // Rejects the form if any field is empty, if no province has been picked, or if the detail
        // address is under 5 characters, so "abcd" fails.
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(addressInput) || TextUtils.isEmpty(province) || addressInput.length() < 5){
            T.show(this,"请检查输入!");
        } else{
            // Requires exactly 11 digits starting with 1; "12345678901" passes, while a 10-digit
            // or 12-digit number is rejected.
            if(!tel.matches("^1[0-9]\\d{9}$")){
                T.show(this,"请检查输入正确的手机号码!");
                return;
            }
            // This dialog stays up until onEvent hides it.
            Dialog.show(this);
            if(isEdit){
                AddressControl.editAddress(mAddressBean.getId(),name,tel,province,city,county,addressInput,isDefault?"1":"0");
            } else{
                AddressControl.addAddress(name,tel,province,city,county,addressInput,isDefault?"1":"0");
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(AddressEvent result){
        Dialog.hide();
        if(result.result){
            // A successful add or edit closes the form.
            onBackPressed();
        } else{
            T.show(this,"操作失败.");
        }
    }

}
