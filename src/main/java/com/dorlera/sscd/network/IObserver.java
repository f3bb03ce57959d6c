/*
 * Callback contract BaseObserver implements: request start, success, code, token and network
 * errors, end, cancellation, and progress and offline-tip switches.
 */
package com.dorlera.sscd.network;

public interface IObserver<T> {
    void onNetStart();
    boolean isShowProgerss();
    boolean isTipOnStartNoNet();
    void onSuccess(T baseModel);
    void onCodeError(int code, String msg);
    void onCodeErrorWithData(T baseModel);
    void onTokenError(String msg);
    void onError(Throwable e);
    void onNetError(Throwable e);
    void onNetEnd();
    void cancelObserver();
}
