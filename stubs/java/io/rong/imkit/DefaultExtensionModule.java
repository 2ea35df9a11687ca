// Stand-in for RongCloud IMKit/IMLib 2.x (not served; IM cloud): the default module: image and camera plugins.
package io.rong.imkit;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {

    public List<IPluginModule> getPluginModules(Conversation.ConversationType type) {
        List<IPluginModule> list = new ArrayList<>();
        list.add(plugin("图片"));
        list.add(plugin("拍摄"));
        return list;
    }

    private static IPluginModule plugin(final String title) {
        return new IPluginModule() {
            @Override
            public String obtainTitle(Context context) {
                return title;
            }
        };
    }
}
