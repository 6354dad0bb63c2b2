/*
 * Response model whose d field carries the list of gift categories, alongside whatever
 * BaseResponseModel holds.
 */
package com.hn.zan.gift;

import com.hn.library.http.BaseResponseModel;

import java.util.ArrayList;

public class GiftListModel extends BaseResponseModel {

    public ArrayList<GiftType> getD() {
        return d;
    }

    public void setD(ArrayList<GiftType> d) {
        this.d = d;
    }

    private ArrayList<GiftType> d;
}
