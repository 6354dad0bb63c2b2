package com.hn.commonlibrary.util;

import android.util.Log;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * RxJava 1 helpers.
 */
public class Rx {

    /**
     * Runs work on value on the io scheduler and hands the result to onResult on the main
     * thread. An error in work is logged and onResult is not called.
     */
    public static <T, R> void base(T value, Func1<T, R> work, Action1<R> onResult) {
        Observable.just(value)
                .map(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("Rx", "base failed", throwable);
                    }
                });
    }
}
