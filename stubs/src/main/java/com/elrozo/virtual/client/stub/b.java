package com.elrozo.virtual.client.stub;

/**
 * Stand-in for the app-virtualization engine's plugin constants (the engine is not available
 * here; see com.elrozo.virtual.client.core.h).
 */
public class b {
    /** Package name of the 32-bit plugin that runs 32-bit-only clones on a 64-bit device. */
    public static final String b = "com.google.uid.shared.arm32";
}
