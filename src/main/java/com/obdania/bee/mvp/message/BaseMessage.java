/*
 * Declares an empty public class with no fields or methods.
 */
package com.obdania.bee.mvp.message;

public class BaseMessage {
}
