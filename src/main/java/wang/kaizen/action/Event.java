/*
 * Single-method listener contract through which screens receive every posted MessageEvent.
 */
package wang.kaizen.action;

import wang.kaizen.MessageEvent;

/**
 * Implemented by screens that register on EventBus. EventBus 2 finds the handler by the method
 * name onEvent and delivers on the posting thread.
 */
public interface Event {
    void onEvent(MessageEvent event);
}
