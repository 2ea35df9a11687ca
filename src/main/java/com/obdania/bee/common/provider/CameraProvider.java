/*
 * Empty FileProvider subclass; every content URI mapping and permission behavior comes from
 * FileProvider.
 */
package com.obdania.bee.common.provider;

import android.support.v4.content.FileProvider;

public class CameraProvider extends FileProvider {

}
