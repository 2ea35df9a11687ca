/*
 * Declares the ImageUrl type with no fields or methods.
 */
package com.obdania.bee.mvp.common.upload;

public class ImageUrl {

}
