package app.boost;

import android.os.Environment;

import java.io.File;

/**
 * Where Logger writes its file log.
 */
public interface LogConfig {

    String getLogPath();

    /**
     * One file, superboost.log, in superboost/log on external storage (AppGlobals.DirNames.LOG_DIR).
     */
    public static class DefaultLogConfig implements LogConfig {
        @Override
        public String getLogPath() {
            File dir = new File(Environment.getExternalStorageDirectory(), "superboost" + File.separator + "log");
            return new File(dir, "superboost.log").getAbsolutePath();
        }
    }
}
