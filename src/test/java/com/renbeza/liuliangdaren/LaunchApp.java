package com.renbeza.liuliangdaren;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command's main: runs {@link LaunchScreen} (with a PNG where native graphics runs) and exits. */
public final class LaunchApp {
    private LaunchApp() {
    }

    public static void main(String[] args) {
        boolean linuxArm = System.getProperty("os.name", "").toLowerCase().contains("linux")
                && System.getProperty("os.arch", "").matches("aarch64|arm64");
        Result result = JUnitCore.runClasses(linuxArm ? LaunchScreen.class : LaunchScreen.Native.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
