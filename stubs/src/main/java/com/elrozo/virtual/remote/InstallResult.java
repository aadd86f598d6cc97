package com.elrozo.virtual.remote;

/**
 * Stand-in for the app-virtualization engine's install result (the engine is not available here;
 * see com.elrozo.virtual.client.core.h).
 */
public class InstallResult {
    /** True when the APK was installed into the virtual space. */
    public boolean a;
}
