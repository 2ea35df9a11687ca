/*
 * Empty class with no fields or methods; it adds no behavior.
 */
package com.obdania.bee.common.util;

public class JumpUtil {

}
