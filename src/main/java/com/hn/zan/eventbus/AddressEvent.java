/*
 * Carries a success flag and a public address list that starts empty, for callers to fill.
 */
package com.hn.zan.eventbus;

import com.hn.zan.bean.model.AddressModel;

import java.util.ArrayList;

public class AddressEvent {
    public boolean result;
    public ArrayList<AddressModel.AddressBean> mAddressBeanList = new ArrayList<>();

    public AddressEvent(boolean result) {
        this.result = result;
    }
}
