/*
 * Declares no fields or methods, so it carries only what BaseResponseModel provides, under its own
 * type name.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

public class StoreRadioModel extends BaseResponseModel {

}
