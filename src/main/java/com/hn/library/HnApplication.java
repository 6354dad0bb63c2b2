/*
 * Sets up process-wide state when the application starts. It keeps the application context, the
 * main thread id and a main-thread Handler in static fields that are read through static getters.
 * It also initialises PrefUtils and Fresco and creates an instance-level cart map.
 */
package com.hn.library;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hn.library.utils.L;
import com.hn.library.utils.PrefUtils;

import java.util.HashMap;

public class HnApplication extends Application {
	// 上下文
	private static Context mContext;

	// 主线程id
	private static int mMainThreadId;

	/**
	 * Created in onCreate, which Android runs on the main thread, so the no-argument Handler is
	 * bound to the main looper; it is null until then.
	 */
	private static Handler mMainThreadHandler;

	public static Context getContext() {
		return mContext;
	}

	public static int getMainThreadId() {
		return mMainThreadId;
	}

	public static Handler getMainHandler() {
		return mMainThreadHandler;
	}
	
	private HashMap<String, String> cartMap;
	@Override
	public void onCreate() {
		// Logs the start time before any other setup.
		L.i(System.currentTimeMillis());
		super.onCreate();
		cartMap = new HashMap<>();
		// 得到一个上下文
		mContext = getApplicationContext();
		// 主线程的Id
		mMainThreadId = android.os.Process.myTid();
		// 获取一个主线程的handler
		mMainThreadHandler = new Handler();
		// The static getters return null until this onCreate has run.
		PrefUtils.init(this);
		Fresco.initialize(this);
	}
	
	public HashMap<String, String> getCartMap() {
		return cartMap;
	}

	public void setCartMap(HashMap<String, String> cartMap) {
		this.cartMap = cartMap;
	}
	
}
