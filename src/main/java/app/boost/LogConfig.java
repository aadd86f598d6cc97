package app.boost;

import android.os.Environment;

import com.google.uid.shared.base.AppGlobals;

import java.io.File;

/**
 * Where Logger writes its file log.
 */
public interface LogConfig {

    String getLogPath();

    /**
     * One file, superboost.log, in AppGlobals.DirNames.LOG_DIR on external storage.
     */
    public static class DefaultLogConfig implements LogConfig {
        @Override
        public String getLogPath() {
            File dir = new File(Environment.getExternalStorageDirectory(), AppGlobals.DirNames.LOG_DIR);
            return new File(dir, "superboost.log").getAbsolutePath();
        }
    }
}
