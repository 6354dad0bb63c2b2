/*
 * Wraps one address bean, passed to the constructor and exposed as a public field.
 */
package com.hn.zan.eventbus;

import com.hn.zan.bean.model.AddressModel;

public class SelectorAddressEvent {
    public AddressModel.AddressBean mAddressBean;
    public SelectorAddressEvent(AddressModel.AddressBean bean){
        mAddressBean = bean;
    }
}
