/*
 * Application class used under tests. Before the real onCreate runs, it makes sure the Backend is
 * up and configured and turns the library's click debounce back on. A static initializer installs
 * a JVM-wide SecurityManager that allows everything except System.exit when it is called from the
 * crash reporter's classes.
 */
package com.caltavio.ark;

import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app as the tests run it: ArkApplication, started after the backend stand-in so that its
 * setting points the app there, with the crash reporter it starts kept from ending the test run
 * when an uncaught exception reaches it (it is reported and the run goes on).
 */
public class TestArkApplication extends ArkApplication {

    static {
        // Installed once when the class loads and left in place for the rest of the JVM; the empty
        // checkPermission grants every permission, so only exits are filtered.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The whole current stack is walked; an exit with no crash reporter frame on it
                // goes ahead as usual.
                for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                    if (frame.getClassName().startsWith("com.tencent.bugly")) {
                        throw new SecurityException("the crash reporter may not end the test run");
                    }
                }
            }
        });
    }

    @Override
    public void onCreate() {
        try {
            // Must come before super.onCreate so the application starts with Configuration already
            // pointing at the Backend; the checked exception is wrapped because onCreate cannot
            // throw it.
            TestApp.backend();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // a click debounce left pending by an earlier test's looper would swallow the next click
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
    }
}
