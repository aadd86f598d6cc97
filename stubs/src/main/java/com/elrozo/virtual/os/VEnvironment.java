package com.elrozo.virtual.os;

import com.elrozo.virtual.client.core.h;

import java.io.File;

/**
 * Stand-in for the app-virtualization engine's folders (the engine is not available here; see
 * com.elrozo.virtual.client.core.h). The virtual space lives under the host's files dir.
 */
public class VEnvironment {
    /** The data folder of a virtual user: one folder per cloned package, each with a cache/ folder. */
    public static File getUserDataDirectory(int userId) {
        return new File(h.b().getContext().getFilesDir(), "virtual/data/user/" + userId);
    }
}
