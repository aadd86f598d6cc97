package com.elrozo.virtual.client.core;

import android.content.pm.PackageManager;

/**
 * Stand-in for the app-virtualization engine's core under its readable name (the engine is not
 * available here). It is the same engine object as {@link h#b()}, where the logic lives.
 */
public class VirtualCore extends h {
    private static final VirtualCore CORE = new VirtualCore();

    public static VirtualCore get() {
        return CORE;
    }

    /** Whether this process runs a clone: the stand-in starts no clone processes. */
    public boolean B() {
        return false;
    }

    /** The host's package manager. */
    public PackageManager p() {
        return getContext().getPackageManager();
    }
}
