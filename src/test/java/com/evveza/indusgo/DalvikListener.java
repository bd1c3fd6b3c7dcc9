package com.evveza.indusgo;

import org.junit.runner.notification.RunListener;

/**
 * Makes Retrofit treat this JVM as Android, so its callbacks are posted to the main looper as on a
 * device. It must run before Retrofit loads; surefire starts it ahead of the tests.
 */
public class DalvikListener extends RunListener {
    public DalvikListener() {
        System.setProperty("java.vm.name", "Dalvik");
    }
}
