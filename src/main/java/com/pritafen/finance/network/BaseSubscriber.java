/*
 * Adapts an RxJava ResourceObserver to four request callbacks. onStart maps to onRequestStart,
 * each onNext to onSuccess, and onComplete to onRequestCompleted. On error, onFailure runs first
 * and onRequestCompleted after it, so the completion hook fires whether the stream succeeds or
 * fails.
 */
package com.pritafen.finance.network;

import android.content.Context;

import io.reactivex.observers.ResourceObserver;

public abstract class BaseSubscriber<T> extends ResourceObserver<T> {

    protected Context context;

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        onRequestStart();
    }

    @Override
    public void onComplete() {
        onRequestCompleted();
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
        // Runs after onFailure, so completion cleanup sees a failure already handled.
        onRequestCompleted();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }


    /**
     * 请求开始
     */
    public abstract void onRequestStart();

    /**
     * 请求完成（失败、成功）
     */
    public abstract void onRequestCompleted();

    /**
     * 失败
     *
     * @param e 错误
     */
    public abstract void onFailure(Throwable e);

    /**
     * 成功
     *
     * @param t 结果
     */
    public abstract void onSuccess(T t);

    /**
     * 退出当前登录，显示重新登录提示框
     */
    private void logoutAndShowReloginDialog(Context context) {

    }

    /**
     * 是否显示请求异常Toast提示
     */
    protected boolean showToastOnError() {
        return true;
    }
}
