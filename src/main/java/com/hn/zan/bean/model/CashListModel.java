package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 提现记录 (1/getCashLog). Its only caller posts it as an event; no payload field is read.
 */
public class CashListModel extends BaseResponseModel {
}
