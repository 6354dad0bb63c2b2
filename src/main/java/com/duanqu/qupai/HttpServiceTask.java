/*
 * Performs one HTTP request described by an Intent's url and method extras, and reads the response
 * body into a string when the status is 2xx. run hands off to get, which opens a fresh connection,
 * applies any stored headers, reads the status and the body, passes both to broadcastCompleted,
 * and disconnects in finally. The connection and the response stream are kept in fields, so one
 * instance should serve only one request at a time.
 */
package com.duanqu.qupai;

import android.content.Intent;

import com.duanqu.qupai.bean.NameValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class HttpServiceTask {
	
	private static String METHOD_POST = "POST";
	private static String METHOD_GET = "GET";
	protected HttpURLConnection connection = null;
    protected OutputStream requestStream = null;
    protected InputStream responseStream = null;
	protected String url; 
	protected String method;
    protected String customUserAgent;
    protected ArrayList<NameValue> headers;
    
	/**
	 * Only url and method come from the Intent; this constructor leaves customUserAgent and
	 * headers at null.
	 */
	public HttpServiceTask(Intent intent){
		this.url = intent.getStringExtra(TrackService.PARAM_URL);
		this.method = intent.getStringExtra(TrackService.PARAM_METHOD);
	}

	public void run(){
		try {
			// only GET requests are handled
			if(!METHOD_POST.equals(this.method) && METHOD_GET.equals(this.method)){
                get();
            }
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    protected void get() throws IOException {
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            connection.setUseCaches(false);
            connection.setRequestMethod(method);
            // An empty user agent counts as none, so no User-Agent header is queued for it.
            if (customUserAgent != null && !customUserAgent.equals("")) {
                headers.add(new NameValue("User-Agent", customUserAgent));
            }
            this.setRequestHeaders();
            int responseCode = this.connection.getResponseCode();
            // Integer division keeps only the status class: 204 / 100 gives 2, so the body is
            // read, while 304 gives 3 and the stream is left null.
            if ((responseCode / 100) == 2) {
                responseStream = this.connection.getInputStream();
            } else {
                responseStream = null;
            }
            // A null stream cannot be wrapped in a reader, so for replies that are not 2xx this
            // returns an empty string instead of a body.
            String responseBody = getResponseBodyAsString(responseStream);
            broadcastCompleted(responseCode, responseBody);
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            // Disconnecting in finally releases the connection whether the read succeeded or
            // threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void setRequestHeaders() {
        // headers
        if (headers != null && !headers.isEmpty()) {
            for (NameValue keyValue : this.headers) {
                this.connection.setRequestProperty(keyValue.getName(), keyValue.getValue());
            }
        }
    }

    private void broadcastCompleted(int httpStatusCode, String responseBody) {
    }

    private String getResponseBodyAsString(InputStream responseStream) {
        final StringBuilder response = new StringBuilder();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(responseStream));
            String line;
            // readLine strips the line terminator, so each line is rejoined with a single newline:
            // lines a and b separated by CRLF come back as a, newline, b, newline, and any
            // non-empty body ends in a newline.
            while((line = reader.readLine()) != null) {
                response.append(line).append("\n");
            }
        }catch (Exception e) {

        }finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }

        return response.toString();
    }

    protected HttpURLConnection getHttpURLConnection() throws IOException {
        // Unlike get, this helper enables both input and output, which prepares the connection for
        // sending a request body, and it uses the same url and method fields.
        HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod(this.method);
        return connection;
    }
	
}
