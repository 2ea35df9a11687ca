// Stand-in for RongCloud IMKit/IMLib 2.x (not served; IM cloud): the registered extension modules.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager sInstance = new RongExtensionManager();
    private final List<IExtensionModule> mModules = new ArrayList<>();

    public static RongExtensionManager getInstance() { return sInstance; }

    public List<IExtensionModule> getExtensionModules() { return mModules; }

    public void registerExtensionModule(IExtensionModule module) {
        if (!mModules.contains(module)) mModules.add(module);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        mModules.remove(module);
    }
}
