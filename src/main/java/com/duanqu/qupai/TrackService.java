/*
 * Sends tracking reports over HTTP through a lazily created singleton. startTrack wraps an Intent
 * in a BinaryTrackTask and runs it on the calling thread. pushLogStores gives a map to an
 * AsyncTask, which builds a GET URL from the map's sid, ofc and dts values, the device IP and the
 * current time. It then starts a BinaryTrackRequest with a fixed user agent and two retries.
 * currentTask is static, so each startTrack call replaces the task held before it.
 */
package com.duanqu.qupai;

import android.content.Intent;
import android.os.AsyncTask;

import com.duanqu.qupai.http.BinaryTrackRequest;
import com.duanqu.qupai.http.BinaryTrackTask;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.Map;

public class TrackService{

	public static final String PARAM_METHOD = "method";
	public static final String PARAM_URL = "url";
	
	private static TrackService instance;
	private static HttpServiceTask currentTask;

    private static final String USER_AGENT = "Android/DQ";
    
    protected static String trackUrl = "http://videocloud.cn-hangzhou.log.aliyuncs.com/logstores/push/track?APIVersion=0.6.0";
    
    public static TrackService getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (TrackService.class) {
                if (instance == null) {
                    instance = new TrackService();
                }
            }
        }
        return instance;
    }

    public void startTrack(Intent intent){
    	if(intent != null){
    		currentTask = new BinaryTrackTask(intent);
    		currentTask.run();
    	}
    }

	public void pushLogStores(Map track) {
		new StartTrackTask().execute(new Map[]{track});
	}

	private static String encodeParam(String value) {
		try {
			// If encoding fails, the raw value is returned unencoded; UTF-8 is a charset Java must
			// support, so this fallback is not expected to run.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	private class StartTrackTask extends AsyncTask<Map,Void,Void>{

		@Override
		protected Void doInBackground(Map... params) {
			try {
				String url = trackUrl;
				String paramSid = "&sid=";
				// String.valueOf turns a missing key into the text null, which is then sent as
				// sid=null.
				String sid = String.valueOf(params[0].get("sid"));
				String paramIp = "&ip=";
				String ip = QupaiTrackUtils.getIPAddress(true);
                String paramOfc = "&ofc=";
				String ofc = String.valueOf(params[0].get("ofc"));
                String paramDts = "&dts=";
				String dts = String.valueOf(params[0].get("dts"));
				String paramSt = "&st=";
				long st = System.currentTimeMillis();
				// Map values are URL-encoded, so a dts of "1 2" becomes 1+2, while the IP and the
				// millisecond timestamp are appended as they are.
				url = url + paramSid + encodeParam(sid) + paramIp + ip + paramOfc + encodeParam(ofc) + paramDts + encodeParam(dts) + paramSt + st;
				new BinaryTrackRequest(url).setMethod("GET").setCustomUserAgent(USER_AGENT).setMaxRetries(2).startTrack();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			return null;
		}

	}
    
}
