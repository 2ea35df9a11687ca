/*
 * Trims the default input-bar plugins so that only the first one is offered for any conversation
 * type; lists of zero or one entries are returned as they are. IMManager.setDefaultExtensionModule
 * installs it in place of the default module.
 */
package com.obdania.bee.common.manager.rongclound;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class CustomExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> moduleList = super.getPluginModules(conversationType);
        if (moduleList.size() > 1) {
            //只保留第一个插件
            IPluginModule pluginModule = moduleList.get(0);
            moduleList.clear();
            moduleList.add(pluginModule);
        }

        return moduleList;
    }
}
