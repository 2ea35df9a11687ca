// Stand-in for RongCloud IMKit/IMLib 2.x (not served; IM cloud): the text message item provider.
package io.rong.imkit.widget.provider;

public class TextMessageItemProvider {
}
