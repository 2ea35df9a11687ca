/*
 * Class whose only member is a private method with an empty body.
 */
package com.obdania.bee.common.util;

public class DatabaseUtil {
    private void setDatabase() {
    }

}
