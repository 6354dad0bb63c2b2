// Stand-in for the qupai (Aliyun live SDK) BinaryTrackRequest: builds a tracking request and hands
// it, as an Intent, to the app's com.duanqu.qupai.TrackService, which runs it with BinaryTrackTask.
package com.duanqu.qupai.http;

import android.content.Intent;

import com.duanqu.qupai.TrackService;

import java.net.MalformedURLException;
import java.net.URL;

public class BinaryTrackRequest {

    static final String PARAM_USER_AGENT = "customUserAgent";

    private final String url;
    private String method = "GET";
    private String customUserAgent;
    /** Kept only: the app's HttpServiceTask reports no failure that a retry could act on. */
    private int maxRetries;

    /**
     * @throws MalformedURLException when url is not an absolute URL
     */
    public BinaryTrackRequest(String url) throws MalformedURLException {
        new URL(url);
        this.url = url;
    }

    public BinaryTrackRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    public BinaryTrackRequest setCustomUserAgent(String customUserAgent) {
        this.customUserAgent = customUserAgent;
        return this;
    }

    public BinaryTrackRequest setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public void startTrack() {
        Intent intent = new Intent();
        intent.putExtra(TrackService.PARAM_URL, url);
        intent.putExtra(TrackService.PARAM_METHOD, method);
        intent.putExtra(PARAM_USER_AGENT, customUserAgent);
        TrackService.getInstance().startTrack(intent);
    }
}
