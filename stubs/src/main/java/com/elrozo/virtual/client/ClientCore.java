package com.elrozo.virtual.client;

import android.app.Application;
import android.util.Log;

import com.elrozo.virtual.client.core.h;

/**
 * Stand-in for the app-virtualization engine's per-process client (the engine is not available
 * here; see com.elrozo.virtual.client.core.h). The stand-in runs clones as the host's own
 * installs, so the application of this process is the host's.
 */
public class ClientCore {
    /** Records an exception caught in a clone without ending the process. */
    public interface CrashHandler {
        void handle(Throwable e);
    }

    private static final ClientCore INSTANCE = new ClientCore();

    public static ClientCore get() {
        return INSTANCE;
    }

    public Application getCurrentApplication() {
        return (Application) h.b().getContext().getApplicationContext();
    }

    public CrashHandler getCrashHandler() {
        return e -> Log.e("ClientCore", "caught in a clone", e);
    }
}
