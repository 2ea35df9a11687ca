package com.obdania.bee;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Map;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowLog;

/**
 * Host part: each test starts the app as a new process would, so static state kept between app starts within one
 * JVM is set back: ButterKnife's click debounce flag (re-enabled by a post that a detached view never runs),
 * FileProvider's cache of path roots (made from the previous test's data directories), the main thread's animation
 * clock (AnimationUtils keeps the last time it reported, so a scroll started before the clock is read again runs
 * from the previous test's later time), the log adapters each app start adds, and the app's statics that a process
 * starts without: the quick-click guard's last click (a click within 1 s of the previous test's is swallowed), the
 * scale last met and its dialog, the PDF downloads marked as running, and the singletons that hold dialogs, toasts or
 * user info of earlier app starts. Glide's running loads are dropped as well: one still running when a test ends
 * never hears back (the host drops that test's main thread messages), and later loads of the same picture would wait
 * on it.
 */
public class HostReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        keepJvmOnAppCrash();
        try {
            field("butterknife.internal.DebouncingOnClickListener", "enabled").set(null, true);
            ((Map<?, ?>) field("android.support.v4.content.FileProvider", "sCache").get(null)).clear();
            ((ThreadLocal<?>) field("android.view.animation.AnimationUtils", "sAnimationState").get(null)).remove();
            com.orhanobut.logger.Logger.clearLogAdapters();
            clear("com.obdania.bee.common.event.EventController", "sLastClickTime");
            clear("com.obdania.bee.mvp.common.ble.weight.WeighnPresenter", "mConnectDevice", "mConnectTime", "mBluetoothGatt");
            clear("com.obdania.bee.common.manager.DialogManager", "sInstance");
            clear("com.obdania.bee.common.util.ToastUtil", "sToast");
            clear("com.obdania.bee.common.manager.rongclound.IMManager", "mInstance");
            ((java.util.Set<?>) field("com.obdania.bee.mvp.common.pdf.PdfViewActivity", "sDownloading").get(null)).clear();
            Object glide = field("com.bumptech.glide.Glide", "glide").get(null);
            if (glide != null) {
                Object engine = field("com.bumptech.glide.Glide", "engine").get(glide);
                Object jobs = field("com.bumptech.glide.load.engine.Engine", "jobs").get(engine);
                ((Map<?, ?>) field("com.bumptech.glide.load.engine.Jobs", "jobs").get(jobs)).clear();
                ((Map<?, ?>) field("com.bumptech.glide.load.engine.Jobs", "onlyCacheJobs").get(jobs)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * On a device an app crash ends the app's process; here the app's crash reporter would end the whole test JVM
     * (System.exit), taking every later test with it. The host refuses that exit and prints the crash instead, so
     * the test that was running fails on what the crash kept from happening.
     */
    private static void keepJvmOnAppCrash() {
        if (System.getSecurityManager() != null) {
            return;
        }
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                    if (frame.getClassName().startsWith("com.tencent.bugly")) {
                        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashHandler")) {
                            System.err.println("app crash: " + item.msg);
                            item.throwable.printStackTrace();
                        }
                        throw new SecurityException("the test host keeps the JVM after an app crash");
                    }
                }
            }
        });
    }

    /** Sets static fields to the value a new process starts with (null, 0). */
    private static void clear(String className, String... fields) throws ReflectiveOperationException {
        for (String name : fields) {
            Field f = field(className, name);
            f.set(null, f.getType().isPrimitive() ? Array.get(Array.newInstance(f.getType(), 1), 0) : null);
        }
    }

    private static Field field(String className, String name) throws ReflectiveOperationException {
        Field f = Class.forName(className).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
