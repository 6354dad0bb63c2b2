/*
 * Holds one page of topic results: paging counters plus the items, each with an id, name and ctime
 * string.
 */
package com.hn.zan.bean;

import java.util.List;

public class HnObtainTopicBean {

    public int total;
    public int pagetotal;
    public int page;
    public int pagesize;
    public int prev;
    public int next;
    public List<ItemsBean> items;

    public static class ItemsBean {

        public String id;
        public String name;
        public String ctime;
    }
}
