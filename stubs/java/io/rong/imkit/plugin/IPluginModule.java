// Stand-in for RongCloud IMKit/IMLib 2.x (not served; IM cloud): an input-bar plugin.
package io.rong.imkit.plugin;

import android.content.Context;

public interface IPluginModule {
    String obtainTitle(Context context);
}
