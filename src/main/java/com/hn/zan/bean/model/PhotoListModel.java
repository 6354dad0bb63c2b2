package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 相册列表 (3/getAlbum). Its only caller posts it as an event; no payload field is read.
 */
public class PhotoListModel extends BaseResponseModel {
}
