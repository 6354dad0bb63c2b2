/*
 * Holds the Umeng SHARE_MEDIA value passed to the constructor, as a public field.
 */
package com.hn.zan.eventbus;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享的事件
 */
public class ShopShareEvent {
    public SHARE_MEDIA media;
    public ShopShareEvent(SHARE_MEDIA media){
        this.media = media;
    }
}
