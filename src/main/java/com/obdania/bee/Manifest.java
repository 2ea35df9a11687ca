/*
 * Exposes the app's custom push receive permission name as a constant.
 */
package com.obdania.bee;

public final class Manifest {
  public static final class permission {
    /**
     * 小米推送权限
     */
    public static final String MIPUSH_RECEIVE = "com.obdania.bee.permission.MIPUSH_RECEIVE";
  }
}
