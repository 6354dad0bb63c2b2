/*
 * Response model whose d field is a list of ShopControl.ShopBean items.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;
import com.hn.zan.control.ShopControl;

import java.util.ArrayList;

public class AnchorGoodsListModel extends BaseResponseModel {
    public ArrayList<ShopControl.ShopBean> d;

}
