/*
 * Extends the library's text message item provider without changing any behaviour.
 */
package com.obdania.bee.common.manager.rongclound;

import io.rong.imkit.widget.provider.TextMessageItemProvider;

public class MyTextMessageItemProvider extends TextMessageItemProvider {
}
