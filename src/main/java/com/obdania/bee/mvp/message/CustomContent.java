/*
 * Declares an empty class that implements Serializable and has no fields.
 */
package com.obdania.bee.mvp.message;

import java.io.Serializable;

public class CustomContent implements Serializable {
}
