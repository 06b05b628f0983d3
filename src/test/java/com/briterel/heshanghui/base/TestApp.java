package com.briterel.heshanghui.base;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app under test (robolectric.properties): ButterKnife's click listeners share one "enabled" flag that a task
 * on the main looper sets again after each click; Robolectric drops that task when a test ends, so every test
 * starts with clicks enabled.
 */
public class TestApp extends BaseApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
