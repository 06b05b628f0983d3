/*
 * Gets the process's Application object on first use by calling the hidden
 * android.app.ActivityThread through reflection, and keeps it in a static volatile field guarded
 * by double-checked locking. getApp drives the lookup, and the private constructor does it,
 * storing the result as a side effect. If reflection throws, the stack trace is printed, the field
 * stays null, and later calls try again.
 */
package com.zendarel.welcomedialoglib;

import android.annotation.SuppressLint;
import android.app.Application;

import java.lang.reflect.Method;

class App {

	private static volatile Application app;

	/**
	 * Get global Context.
	 *
	 * @return 全局Context
	 */
	public static Application getApp() {
		if (app == null) {
			synchronized (App.class) {
				if (app == null) {
					// The new instance is thrown away: the constructor assigns the static field
					// and getApp then returns it.
					new App();
				}
			}
		}
		return app;
	}


	/**
	 * Don't allow new instances.
	 */
	@SuppressLint("PrivateApi")
	private App() {
		try {
			final Class<?> activityThread = Class.forName("android.app.ActivityThread");
			if (activityThread == null) {
				return;
			}
			final Method method = activityThread.getMethod("currentActivityThread");
			final Object obj = method.invoke(null);
			final Method application = obj.getClass().getMethod("getApplication");
			if (application == null) return;
			app = (Application) application.invoke(obj);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
