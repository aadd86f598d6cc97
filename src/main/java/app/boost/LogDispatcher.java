/*
 * Appends already formatted log text to a file, off the caller's thread. Each dispatch submits one
 * task to a shared executor. That task creates the parent directories, opens the file in append
 * mode, writes the text as UTF-8 and closes the file. I/O failures are swallowed.
 */
package app.boost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Appends formatted entries to the log file on a background executor, one thread by default.
 */
public class LogDispatcher {

    /**
     * With one thread, entries are appended in the order they were dispatched. An executor set
     * through setExecutor is used only by later dispatches.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static void setExecutor(ExecutorService executorService) {
        executor = executorService;
    }

    /**
     * A null path or a failed write drops the entry.
     */
    public static void dispatch(final String logPath, final String text) {
        // A null text is dropped the same way as a null path.
        if (logPath == null || text == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(logPath);
                File dir = file.getParentFile();
                // A bare file name has no parent, so no directory is created; the mkdirs result is
                // not checked.
                if (dir != null) {
                    dir.mkdirs();
                }
                OutputStream out = null;
                try {
                    // true opens the file in append mode, so earlier entries are kept.
                    out = new FileOutputStream(file, true);
                    out.write(text.getBytes("UTF-8"));
                } catch (IOException ignored) {
                } finally {
                    // Closed in finally so a failed write does not leak the stream; an error on
                    // close is ignored as well.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }
}
