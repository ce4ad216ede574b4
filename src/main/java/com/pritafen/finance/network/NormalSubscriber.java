/*
 * Gives every BaseSubscriber callback an empty body, so subclasses override only the hooks they
 * need.
 */
package com.pritafen.finance.network;

import android.content.Context;

public class NormalSubscriber<T> extends BaseSubscriber<T> {

    public NormalSubscriber(Context context) {
        super(context);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestCompleted() {

    }

    @Override
    public void onFailure(Throwable e) {

    }

    @Override
    public void onSuccess(T t) {

    }

}
