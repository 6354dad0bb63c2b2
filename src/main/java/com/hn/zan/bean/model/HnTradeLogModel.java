/*
 * Response model for a paged list of trade records. d holds int paging counters and items whose
 * image, order state, goods name, amount and creation time are all strings.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 交易记录mode
 */

public class HnTradeLogModel extends BaseResponseModel {
    public HnTradeLog d;

    public class HnTradeLog {
        public int next;
        public int prev;
        public int page;
        public int pagesize;
        public int pagetotal;
        public int total;
        public List<ItemsBean> items;

        public class ItemsBean {
            public String default_img;
            public String order_state;
            public String goods_name;
            public String amount;
            public String create_time;
        }
    }
}
