/*
 * Pairs an int code with an optional payload of any type for posting on the event bus. Subscribers
 * branch on the code and cast the data themselves.
 */
package com.obdania.bee.mvp.main.sport.eventbus;

public class Event<T> {
    private int mCode;
    private T mData;

    public Event(int code, T data) {
        mCode = code;
        mData = data;
    }

    /**
     * Returns a raw Event whose data is null, for events where the code alone is the message.
     */
    public static Event createEmptyDataEvent(int code) {
        return new Event<String>(code, null);
    }

    public static Event createIntEvent(int code, int data) {
        return new Event<Integer>(code, data);
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }
}
