package com.hn.zan.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.zan.AppHost;
import com.hn.zan.utils.SensitiveWordsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The sensitive-word check that posts go through: the word list from 1/getKeywords is matched on the device
 * (without case, blanks and repeats dropped) and kept for a start whose download fails; text the list lets pass is
 * checked by the server (4/msgCheck).
 */
@RunWith(RobolectricTestRunner.class)
public class SensitiveWordsTest {

    @Test
    public void theWordListAndTheServerCheck() {
        AppHost host = new AppHost();
        SensitiveWordsUtils.init(new ArrayList<>(Arrays.asList(" 赌博 ", "Spam", null, "", "spam")));
        assertTrue(SensitiveWordsUtils.contains("来赌博吧"));
        assertTrue(SensitiveWordsUtils.contains("no SPAM here"));
        assertFalse(SensitiveWordsUtils.contains("周末爬山"));
        assertFalse(SensitiveWordsUtils.contains(""));

        // a start whose download failed checks with the list kept from the last one
        SensitiveWordsUtils.init(new ArrayList<>(Arrays.asList("毒品")));
        SensitiveWordsUtils.init();
        assertTrue(SensitiveWordsUtils.contains("想买毒品"));

        // a word of the list: refused at once, no request
        assertEquals("err 内容包含敏感字", check(host, "想买毒品"));
        // what the list lets pass goes to the server, which knows its own words
        assertEquals("ok", check(host, "周末爬山"));
        assertEquals("err 内容包含敏感词：赌博", check(host, "来赌博吧"));
    }

    private static String check(AppHost host, String text) {
        String[] answer = {null};
        SensitiveWordsUtils.msgCheck(text, "emotion-workshop-create",
                new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String s) {
                        answer[0] = "ok";
                    }

                    @Override
                    public void hnErr(int code, String message) {
                        answer[0] = "err " + message;
                    }
                });
        for (int i = 0; i < 50 && answer[0] == null; i++) {
            PostsUi.settle(host);
        }
        return answer[0];
    }
}
