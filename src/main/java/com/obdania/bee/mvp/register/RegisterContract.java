/*
 * Declares a RegisterContract interface that has no members.
 */
package com.obdania.bee.mvp.register;

public interface RegisterContract {
}
