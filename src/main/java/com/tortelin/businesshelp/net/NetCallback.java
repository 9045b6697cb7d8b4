/*
 * Adapts a Retrofit Callback so subclasses get only the body of status-200 responses; any other
 * status calls nothing, and a failure posts a MessageEvent with what -1 and a network-error
 * message to the default EventBus.
 */
package com.tortelin.businesshelp.net;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import wang.kaizen.MessageEvent;

public abstract class NetCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        if (response.code() == 200) {
            onResponse(response.body());
        }
    }

    @Override
    public void onFailure(Throwable t) {
        EventBus.getDefault().post(new MessageEvent().setWhat(-1).setMessage("网络异常"));
    }

    public abstract void onResponse(T result);
}
