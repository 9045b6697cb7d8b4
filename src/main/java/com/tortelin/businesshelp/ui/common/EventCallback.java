/*
 * Declares four no-argument hooks, none of which receives the event object.
 */
package com.tortelin.businesshelp.ui.common;

/**
 * EventBus回调
 * Post模式有四种
 */
public interface EventCallback {
    void onEvent();

    void onEventAsync();

    void onEventMainThread();

    void onEventBackgroundThread();
}
