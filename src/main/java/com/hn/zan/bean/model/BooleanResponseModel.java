/*
 * Response model whose d field wraps a single boolean named has, which stays false until it is
 * set.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 示例
 * 接口返回以d为内部bean为类型布尔值
 */

public class BooleanResponseModel extends BaseResponseModel {
    public BooleanResponse d;

    /**
     * 此处的Response是内部bean的实际类型
     * 字段名必须与实际接口中的字段一致
     */
    public class BooleanResponse {
        public boolean has;

    }
}
