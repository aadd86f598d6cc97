package app.boost;

import com.elrozo.virtual.client.core.h;

/**
 * Starts a clone in the virtual space (the same launch as CloneManager.launchClone).
 */
public class AppLauncher {
    private static final AppLauncher instance = new AppLauncher();

    public static AppLauncher getInstance() {
        return instance;
    }

    /** True when the clone of the package was started for the virtual user. */
    public boolean launch(int userId, String pkg) {
        return h.b().launchApp(userId, pkg);
    }
}
