// Stand-in for the qupai (Aliyun live SDK) BinaryTrackTask: the app's HttpServiceTask with the
// request's user agent and an empty header list, as BinaryTrackRequest puts them in the Intent.
package com.duanqu.qupai.http;

import android.content.Intent;

import com.duanqu.qupai.HttpServiceTask;
import com.duanqu.qupai.bean.NameValue;

import java.util.ArrayList;

public class BinaryTrackTask extends HttpServiceTask {

    public BinaryTrackTask(Intent intent) {
        super(intent);
        this.customUserAgent = intent.getStringExtra(BinaryTrackRequest.PARAM_USER_AGENT);
        this.headers = new ArrayList<NameValue>();
    }
}
