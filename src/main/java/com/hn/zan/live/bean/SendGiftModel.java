package com.hn.zan.live.bean;

import com.hn.library.http.BaseResponseModel;

/**
 * Answer of 1/sendGift: c is 1 when the gift was sent (d.coin is then the new balance) and 20000
 * when the balance is too low.
 */
public class SendGiftModel extends BaseResponseModel {

    public D d;

    public static class D {
        private String coin;

        public String getCoin() {
            return coin;
        }
    }
}
