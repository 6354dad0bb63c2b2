package com.hn.zan.gift;

import java.io.Serializable;

/**
 * One gift of the gift panel, as listed by 1/getGifts: id, name, icon path, price in coins
 * (consume), and for bag items the count the user holds. selected is panel state only.
 */
public class Gift implements Serializable {

    private String id;
    private String name;
    private String icon;
    private String consume;
    private String num;
    private boolean bag;
    private transient boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getConsume() {
        return consume;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isBag() {
        return bag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
