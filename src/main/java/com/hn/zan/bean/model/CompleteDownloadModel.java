/*
 * Response model that adds no fields to BaseResponseModel.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

public class CompleteDownloadModel extends BaseResponseModel {
}
