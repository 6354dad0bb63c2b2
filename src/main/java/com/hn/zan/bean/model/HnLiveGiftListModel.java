/*
 * Response model for a paged list. d carries next, prev, page, pagesize, pagetotal and total as
 * ints, plus the current page's items, where every item field, num included, is a string.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 礼物 列表数据bean
 */
public class HnLiveGiftListModel extends BaseResponseModel {

    public HnLiveGiftList d;

    public class HnLiveGiftList {
        public int next;
        public int prev;
        public int page;
        public int pagesize;
        public int pagetotal;
        public int total;
        public List<ItemsBean> items;

        public class ItemsBean {
            public String id;
            public String fname;
            public String gname;
            public String icon;
            public String avatar;
            public String num;
            public String richlvl;
        }
    }
}
