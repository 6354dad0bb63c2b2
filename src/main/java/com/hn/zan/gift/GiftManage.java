/*
 * Maps gift names to drawable resource ids in a static table, which init must fill before
 * getGiftRes is called with a non-empty name.
 */
package com.hn.zan.gift;

import android.content.Context;
import android.text.TextUtils;

import com.hn.zan.R;

import java.util.HashMap;

public class GiftManage {

    private static HashMap<String, Integer> mLeftGiftMap;

    public static void init(Context context) {

        mLeftGiftMap = new HashMap<String, Integer>();

        mLeftGiftMap.put("123", R.mipmap.ic_launcher);
    }

    public static int getGiftRes(String giftName) {

        if (!TextUtils.isEmpty(giftName)){
            Integer res = mLeftGiftMap.get(giftName);
            // Returns 0 for a name not in the table, the same value used for an empty name.
            return res != null ? res : 0;
        }
        return 0;

    }

}
