/*
 * Builds RxJava timers whose values are delivered on the Android main thread: a countdown stream
 * and a one-shot delayed callback. The caller owns the subscription or the returned Disposable and
 * must dispose it, for example when a page closes, to stop further callbacks.
 */
package com.dorlera.sscd.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 计时器，结果都在主线程
 */
public class RxTimerUtil {

    public interface IRxNext {
        /**
         * number 是计时器发出的值，mDisposable 用来取消
         */
        void doNext(long number, Disposable mDisposable);
    }

    /**
     * 倒计时：立即发出 time，之后每秒减一，发出 0 后结束
     */
    public static Observable<Integer> countdown(final int time) {
        // interval emits 0, 1, 2… starting immediately, take(time + 1) keeps that many ticks, and
        // map turns tick n into time - n. So countdown(3) emits 3, 2, 1, 0 and completes, and
        // countdown(0) emits only 0.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aLong) throws Exception {
                        return time - aLong.intValue();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * milliseconds 毫秒后在主线程回调一次；返回的 Disposable 可在触发前取消
     */
    public static Disposable timer(long milliseconds, final IRxNext next) {
        // The one-element array lets the anonymous consumer read the Disposable, which is assigned
        // only after subscribe returns. When timer is called on the main thread, the callback is
        // posted there and cannot run before this method returns, so disposable[0] is already set
        // when doNext receives it.
        final Disposable[] disposable = new Disposable[1];
        disposable[0] = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long number) throws Exception {
                        if (next != null) {
                            // Observable.timer emits a single 0, so number is always 0 here.
                            next.doNext(number, disposable[0]);
                        }
                    }
                });
        return disposable[0];
    }
}
