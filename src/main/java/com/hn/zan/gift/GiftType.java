/*
 * Holds one gift category, made up of an id, a name and a gift list, and splits the list into
 * pages of eight for the panel's grids.
 */
package com.hn.zan.gift;

import java.util.ArrayList;
import java.util.List;

public class GiftType {
    private String id;
    private String name;
    //礼物
    private List<Gift> items;

    //分页
    public ArrayList<ArrayList<Gift>> pagers() {
        // Returns null rather than an empty list when there are no gifts.
        if (items == null || items.size() <= 0) return null;
        int pageSize = 8;
        // Ceiling division: 19 gifts give 19 / 8 = 2 with remainder 3, so the result is three
        // pages holding 8, 8 and 3 gifts.
        int pageCount = items.size() / pageSize;

        int lf = items.size() % pageSize;
        if (0 != lf) {
            pageCount++;
        }

        ArrayList<ArrayList<Gift>> pageLists = new ArrayList<ArrayList<Gift>>();
        for (int i = 0; i < pageCount; i++) {
            pageLists.add(i, new ArrayList<Gift>());
            int start = i * pageSize;
            int end = Math.min(start + pageSize, items.size());

            // addAll copies the subList range into a new list. Each page is its own list holding
            // the same gift objects, so removing a gift from a page leaves items unchanged.
            pageLists.get(i).addAll(items.subList(start, end));
        }
        if (pageLists.size() == 0) {
            pageLists.add(new ArrayList<Gift>());
        }
        return pageLists;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Gift> getGifts() {
        return items;
    }

    public void setGifts(List<Gift> gifts) {
        this.items = gifts;
    }

}
