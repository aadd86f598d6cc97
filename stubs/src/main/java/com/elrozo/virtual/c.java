package com.elrozo.virtual;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/**
 * Stand-in for the app-virtualization engine's package lists (the engine is not available here;
 * see com.elrozo.virtual.client.core.h): packages that are never offered for cloning.
 */
public class c {
    /** The engine's own packages (its 32-bit plugin). */
    public static final Collection<String> a = new HashSet<>(Arrays.asList(com.elrozo.virtual.client.stub.b.b));
    /** Host services that a clone uses from the device rather than from the virtual space. */
    public static final Collection<String> b = new HashSet<>(Arrays.asList("com.google.android.gms", "com.android.vending"));
}
