package com.hn.zan.control;

import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.zan.bean.model.AddressModel;
import com.hn.zan.eventbus.AddressEvent;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;

import de.greenrobot.event.EventBus;

/**
 * Describe: 地址管理
 **/
public class AddressControl {

    /**
     * 写一个地址信息
     *
     * @param linkman    联系人
     * @param mobile     手机号码
     * @param prov       省
     * @param city       市
     * @param area       区
     * @param address    详细地址
     * @param is_default 是否默认地址
     */
    public static void addAddress(String linkman, String mobile, String prov, String city, String area, String address, String is_default) {
        // Every argument is sent as a "key:value" string; a null argument becomes the text "null"
        // by string concatenation. The result reaches listeners only as an AddressEvent flag, with
        // no list.
        Http.get(Http.METHOD_ADD_ADDRESS,
                P.build("linkman:" + linkman, "mobile:" + mobile,
                        "prov:" + prov, "city:" + city, "area:" + area, "address:" + address, "is_default:" + is_default),
                new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String result) {
                        EventBus.getDefault().post(new AddressEvent(true));
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        EventBus.getDefault().post(new AddressEvent(false));
                    }
                });
    }

    /**
     * 改写某个地址ID的地址信息
     *
     * @param addr_id    地址ID
     * @param linkman    联系人
     * @param mobile     手机号码
     * @param prov       省
     * @param city       市
     * @param area       区
     * @param address    详细地址
     * @param is_default 是否默认地址
     */
    public static void editAddress(String addr_id, String linkman, String mobile, String prov, String city, String area, String address, String is_default) {
        Http.get(Http.METHOD_EDIT_ADDRESS,
                P.build("addr_id:" + addr_id, "linkman:" + linkman, "mobile:" + mobile,
                        "prov:" + prov, "city:" + city, "area:" + area, "address:" + address, "is_default:" + is_default),
                new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String result) {
                        // Success is reported by re-fetching the list, so listeners get an
                        // AddressEvent holding the new addresses instead of a bare flag.
                        getAddressList();
                    }

                    // A failed edit posts a failed AddressEvent, so a screen waiting on
                    // AddressEvent hears of it.
                    @Override
                    public void hnErr(int errCode, String msg) {
                        EventBus.getDefault().post(new AddressEvent(false));
                    }
                });
    }

    /**
     * 删除某个地址
     *
     * @param addr_id 地址ID
     */
    public static void destroyAddress(String addr_id) {
        Http.get(Http.METHOD_DESTROY_ADDRESS,
                P.build("addr_id:" + addr_id),
                new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String result) {
                        getAddressList();
                    }

                    // As with editing, a failed delete posts a failed AddressEvent.
                    @Override
                    public void hnErr(int errCode, String msg) {
                        EventBus.getDefault().post(new AddressEvent(false));
                    }
                });
    }

    /**
     * 获取地址列表
     */
    public static void getAddressList() {
        Http.get(Http.METHOD_GET_ADDRESS_LIST,
                P.build(),
                new HnResponseHandler<AddressModel>(null, AddressModel.class) {

                    // This typed overload is the one that publishes the list; the String-only
                    // overload below does nothing.
                    @Override
                    public void hnSuccess(AddressModel data, String result) {
                        AddressEvent address = new AddressEvent(true);
                        address.mAddressBeanList.addAll(data.d);
                        EventBus.getDefault().post(address);
                    }

                    @Override
                    public void hnSuccess(String result) {

                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        EventBus.getDefault().post(new AddressEvent(false));
                    }
                });
    }
}
