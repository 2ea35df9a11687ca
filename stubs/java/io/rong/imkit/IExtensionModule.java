// Stand-in for RongCloud IMKit/IMLib 2.x (not served; IM cloud): an input-bar extension module.
package io.rong.imkit;

public interface IExtensionModule {
}
