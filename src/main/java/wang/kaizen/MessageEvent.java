/*
 * Holds three mutable fields with no validation, and any of them may stay unset, leaving what at 0
 * and the other two null.
 */
package wang.kaizen;

/**
 * EventBus payload: what tells subscribers which reply this is (-1 is a network failure), message
 * is text to show, obj is the parsed reply if any. Setters return this so a post fits in one
 * chained expression.
 */
public class MessageEvent {
    private int what;
    private String message;
    /**
     * Receivers cast obj to the type they expect for the given what; nothing here checks that the
     * two match.
     */
    private Object obj;

    public int getWhat() {
        return what;
    }

    public MessageEvent setWhat(int what) {
        this.what = what;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public MessageEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public Object getObj() {
        return obj;
    }

    public MessageEvent setObj(Object obj) {
        this.obj = obj;
        return this;
    }
}
