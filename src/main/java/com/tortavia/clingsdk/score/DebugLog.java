/*
 * Forwards trace calls to Log2.trace, which logs only while Log2.enabled is set.
 */
package com.tortavia.clingsdk.score;

public class DebugLog {

    public static void trace(String tag) {
        Log2.trace(tag);
    }
}
