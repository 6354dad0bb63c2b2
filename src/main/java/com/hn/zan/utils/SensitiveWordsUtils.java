package com.hn.zan.utils;

import android.text.TextUtils;

import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.zan.application.AppInit;
import com.hn.zan.global.HnUrl;
import com.hn.zan.http.Http;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Checks user text against the sensitive word list that the server hands out at startup
 * (1/getKeywords). The list is kept on the device, so a startup whose download failed checks with
 * the list of the last successful one.
 */
public class SensitiveWordsUtils {

    private static final String KEY_WORDS = "sensitive_words";

    private static volatile List<String> sWords = Collections.emptyList();

    private SensitiveWordsUtils() {
    }

    /**
     * Takes the list downloaded from the server and keeps it for later startups.
     */
    public static void init(ArrayList<String> words) {
        sWords = clean(words);
        try {
            Hawk.put(KEY_WORDS, new ArrayList<>(sWords));
        } catch (RuntimeException e) {
            // storage not ready: the list still applies for this run
        }
    }

    /**
     * Uses the list kept from the last download (the server's list could not be fetched).
     */
    public static void init() {
        List<String> saved = null;
        try {
            saved = Hawk.get(KEY_WORDS);
        } catch (RuntimeException e) {
            // storage not ready or unreadable
        }
        sWords = clean(saved);
    }

    /**
     * True when the text contains one of the sensitive words (letters compared without case).
     */
    public static boolean contains(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : sWords) {
            if (lower.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks text before it is sent or published: text with a word from the local list fails at
     * once (hnErr, no request); otherwise the server checks it (4/msgCheck) for the given scene
     * ("chat", "emotion-workshop-create") and answers the handler (c=1 clean, c=0 rejected).
     */
    public static void msgCheck(String text, String type, HnResponseHandler<BaseResponseModel> handler) {
        if (contains(text)) {
            handler.hnErr(0, "内容包含敏感字");
            return;
        }
        RequestParam param = RequestParam.builder(AppInit.app);
        param.put("content", text == null ? "" : text);
        param.put("type", type);
        Http.get(HnUrl.MSG_CHECK, param, handler);
    }

    private static List<String> clean(List<String> words) {
        if (words == null || words.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> list = new ArrayList<>();
        for (String word : words) {
            if (word == null) {
                continue;
            }
            String w = word.trim().toLowerCase(Locale.ROOT);
            if (!w.isEmpty() && !list.contains(w)) {
                list.add(w);
            }
        }
        return Collections.unmodifiableList(list);
    }
}
