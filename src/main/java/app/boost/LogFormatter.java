/*
 * Turns one log entry into the text Logger writes to its file. The default format is a timestamp,
 * then level/tag and the message, then the throwable's stack trace when there is one.
 */
package app.boost;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Renders one file log entry.
 */
public interface LogFormatter {

    String format(Logger.LogLevel level, String tag, String msg, Throwable tr);

    /**
     * "time level/tag: msg", then the stack trace if any, ending with a newline.
     */
    public static class DefaultLogFormatter implements LogFormatter {
        @Override
        public String format(Logger.LogLevel level, String tag, String msg, Throwable tr) {
            StringBuilder sb = new StringBuilder();
            // A new SimpleDateFormat on each call avoids sharing one instance between threads. The
            // output looks like "<yyyy-MM-dd HH:mm:ss.SSS> <level>/<tag>: <msg>".
            sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                    .append(' ').append(level.getLevelString()).append('/').append(tag)
                    .append(": ").append(msg).append('\n');
            // The stack trace follows on its own lines and ends with an extra newline.
            if (tr != null) {
                sb.append(Log.getStackTraceString(tr)).append('\n');
            }
            return sb.toString();
        }
    }
}
