package com.obdania.bee;

import java.lang.reflect.Field;
import java.util.Map;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Host part: each test starts the app as a new process would, so static state that libraries keep between app
 * starts within one JVM is set back: ButterKnife's click debounce flag (re-enabled by a post that a detached view
 * never runs) and FileProvider's cache of path roots (made from the previous test's data directories).
 */
public class HostReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        set("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        try {
            Field cache = Class.forName("android.support.v4.content.FileProvider").getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
