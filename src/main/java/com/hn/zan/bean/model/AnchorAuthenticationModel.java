package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 主播认证 (r/AnchorAuthentication): callers read only the code (1 = under review) and message.
 */
public class AnchorAuthenticationModel extends BaseResponseModel {
}
