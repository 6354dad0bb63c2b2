/*
 * Pins down the wire protocol the app's requests rely on: how a response body's envelope is sorted
 * into success or a numbered error, how parameters are filtered and URL-encoded, and the expected
 * Base64 and MD5 outputs. Recorder turns each callback into a string, and answer feeds a body
 * straight into the handler with no network.
 */
package com.hn.zan.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hn.commonlibrary.util.Base64;
import com.hn.commonlibrary.util.MD5;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.OnRequestErrCallBack;
import com.hn.library.http.RequestParam;
import com.hn.zan.bean.model.CoinModel;
import com.hn.zan.http.P;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules of the server protocol that every job rests on: the answer's envelope, parameters, Base64 and MD5. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    /** Records what the handler reports, as a screen would see it. */
    static class Recorder extends HnResponseHandler<CoinModel> {
        /**
         * Holds "ok" for each success and "code:message" for each error, in the order they came.
         */
        final List<String> seen = new ArrayList<>();

        Recorder() {
            // Both callbacks do nothing, so the test sees only what reaches hnSuccess and hnErr.
            super(new OnRequestErrCallBack() {
                @Override
                public void loginErr(int code, String msg) {
                }

                @Override
                public void costErr(int code, String msg) {
                }
            }, CoinModel.class);
        }

        @Override
        public void hnSuccess(String result) {
            seen.add("ok");
        }

        @Override
        public void hnErr(int code, String msg) {
            seen.add(code + ":" + msg);
        }
    }

    private static Recorder answer(String body) {
        Recorder recorder = new Recorder();
        // Calls the handler's success path directly with status 200, no headers and the body, as
        // if a request had returned.
        recorder.onSuccess(200, null, body);
        return recorder;
    }

    @Test
    public void theEnvelopeDecidesSuccessOrWhichError() {
        // The test expects c of 1 to mean success, with d parsed into the CoinModel.
        Recorder ok = answer("{\"c\":1,\"m\":\"\",\"d\":{\"coin\":\"25\"}}");
        assertEquals("[ok]", ok.seen.toString());
        assertEquals("25", ok.model.getD().getCoin());

        // In the expected results, c of 0 and a missing c both give code 6 with the message from
        // m, c of 10000 gives 7, and a body that is not JSON gives 5.
        assertEquals("[6:余额不足]", answer("{\"c\":0,\"m\":\"余额不足\"}").seen.toString());
        assertEquals("[7:请先登录]", answer("{\"c\":10000,\"m\":\"请先登录\"}").seen.toString());
        assertEquals("[6:no code]", answer("{\"m\":\"no code\"}").seen.toString());
        assertEquals("[5:获取数据异常(JsonParseException)]", answer("<html>").seen.toString());
        // This script body is still expected to count as success, but it leaves no parsed model.
        assertEquals("[ok]", answer("var returnCitySN = {\"cip\": \"127.0.0.1\"};").seen.toString());
        assertNull(answer("var returnCitySN = {\"cip\": \"127.0.0.1\"};").model);
    }

    @Test
    public void parametersDropEmptyValuesAndAreUrlEncoded() {
        // Of the five specs, the test expects three parameters. "skey:" has an empty value and
        // "keyword" has no colon, and neither is expected among them.
        RequestParam params = P.build("uid:7", "skey:", "keyword", "content:a b:c&d", "nick:小明");
        assertEquals(3, params.size());
        // In the expected string, a space is encoded as "+", ":" as %3A, "&" as %26, and the
        // Chinese nick as its UTF-8 bytes in percent form.
        assertEquals("uid=7&content=a+b%3Ac%26d&nick=%E5%B0%8F%E6%98%8E", RequestParam.httpFormat(params));
    }

    @Test
    public void base64AndMd5AreThoseOfTheProtocol() {
        assertEquals("5L2g5aW9IGhp", Base64.encode("你好 hi"));
        assertEquals("你好 hi", Base64.decode("5L2g5aW9IGhp"));
        // The expected value is the standard lowercase hex MD5 of "123456", the password the tests
        // give every account.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.toMD5("123456"));
    }
}
