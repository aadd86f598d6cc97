/*
 * A static logging facade that writes each message to android.util.Log and, when enabled, to a log
 * file. Every public level method goes through log. Under a class lock, log records the caller's
 * file, method and line from the stack, picks a tag and prefixes the message with "[method:line]".
 * The same tag and message then go to writeSystemLog and, when file logging is on, to
 * writeFileLog. writeFileLog needs storage permission, installs a default config and formatter on
 * first use, lets interceptors veto the write and hands the formatted text to LogDispatcher.
 */
package app.boost;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 应用程序Log帮助类，可输出到系统日志和日志文件，并在消息前附加调用方的方法名和行号。
 */
public final class Logger {
    /**
     * Used as the tag only when no explicit tag is given and the caller's file name is unknown.
     */
    public static String defaultTag = "";
    /**
     * Master switch: when false, log returns before reading the stack or touching either output.
     */
    protected static boolean enabled = true;
    protected static boolean systemLogEnabled = true;

    /**
     * File output is off until setFileLogEnabled(true), while system output is on by default.
     */
    protected static boolean fileLogEnabled = false;

    protected static int logCount = 0;

    /**
     * Both stay null until set, or until the first permitted file write installs the defaults.
     */
    private static LogConfig logConfig = null;

    private static LogFormatter logFormatter = null;

    /**
     * Created lazily by addInterceptor. While it is null, no file write is vetoed.
     */
    private static List<LogInterceptor> interceptors = null;

    public static int println(int level, String tag, String msg) {
        return Log.println(level, tag, msg);
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }

    public static ExecutorService getExecutor() {
        return LogDispatcher.getExecutor();
    }

    /**
     * Shared by every call, so log writes and reads them only inside its synchronized block.
     */
    private static String callerFileName;

    private static String callerMethodName;

    private static int callerLineNumber;

    /**
     * File logging goes ahead only while PermissionUtils reports both storage permissions granted.
     */
    private static boolean canLog() {
        return PermissionUtils.hasStoragePermissions();
    }

    // 记录调用方（日志方法的调用者）所在的文件、方法和行号
    private static void captureCaller() {
        // Index 5 is taken as the code that called the public logging method. This relies on the
        // call passing through exactly one public method and then log; an extra wrapper layer
        // would shift it to another frame. With fewer than six frames, the fields keep the
        // previous call's values.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (trace.length >= 6) {
            callerFileName = trace[5].getFileName();
            callerMethodName = trace[5].getMethodName();
            callerLineNumber = trace[5].getLineNumber();
        }
    }

    /**
     * Throws if ever invoked; the class is used only through its static members.
     */
    private Logger() {
        throw new AssertionError();
    }

    public static void setTag(String tag) {
        Logger.defaultTag = tag;
    }

    public static void setExecutor(ExecutorService executor) {
        LogDispatcher.setExecutor(executor);
    }

    public static void setLogConfig(LogConfig config) {
        logConfig = config;
    }

    public static LogConfig getLogConfig() {
        return logConfig;
    }

    public static void setLogFormatter(LogFormatter formatter) {
        logFormatter = formatter;
    }

    public static LogFormatter getLogFormatter() {
        return logFormatter;
    }

    /**
     * The tag is chosen in this order: an explicit tag, then the caller's file name, then
     * defaultTag, then null. Because captureCaller runs first, an untagged call is normally tagged
     * with its source file name.
     */
    private static String resolveTag(String tag) {
        // Example: an untagged debug("hi") made from Foo.java is tagged "Foo.java", since stack
        // frames report the source file name with its extension.
        if (TextUtils.isEmpty(tag)) {
            if (!TextUtils.isEmpty(callerFileName)) {
                tag = callerFileName;
            } else if (!TextUtils.isEmpty(defaultTag)) {
                tag = defaultTag;
            } else {
                tag = null;
            }
        }
        return tag;
    }

    private static String formatMessage(String msg) {
        return new StringBuffer().append("[").append(callerMethodName).append(":").append(callerLineNumber).append("]")
                .append(msg).toString();
    }

    /**
     * Maps each level to its android.util.Log call. For WARN and ASSERT with an exception and an
     * empty message, the overload without a message is used.
     */
    protected static void writeSystemLog(LogLevel logLevel, String tag, String msg, Throwable tr) {
        switch (logLevel) {
            case VERBOSE:
                if (tr == null) {
                    Log.v(tag, msg);
                }
                else {
                    Log.v(tag, msg, tr);
                }
                break;
            case DEBUG:
                if (tr == null) {
                    Log.d(tag, msg);
                }
                else {
                    Log.d(tag, msg, tr);
                }
                break;
            case INFO:
                if (tr == null) {
                    Log.i(tag, msg);
                }
                else {
                    Log.i(tag, msg, tr);
                }
                break;
            case WARN:
                if (tr == null) {
                    Log.w(tag, msg);
                }
                else {
                    if (TextUtils.isEmpty(msg)) {
                        Log.w(tag, tr);
                    }
                    else {
                        Log.w(tag, msg, tr);
                    }
                }
                break;
            case ERROR:
                if (tr == null) {
                    Log.e(tag, msg);
                }
                else {
                    Log.e(tag, msg, tr);
                }
                break;
            case ASSERT:
                if (tr == null) {
                    Log.wtf(tag, msg);
                }
                else {
                    if (TextUtils.isEmpty(msg)) {
                        Log.wtf(tag, tr);
                    }
                    else {
                        Log.wtf(tag, msg, tr);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Interceptors are asked in insertion order, and the first that returns true stops the file
     * write. The system log has already been written or skipped by then.
     */
    private static void writeFileLog(LogLevel logLevel, String tag, String msg, Throwable tr) {
        if (!canLog()) {
            return;
        }
        // The defaults are installed lazily here, so getLogConfig and getLogPath return null until
        // a permitted file write or an explicit set.
        if (logConfig == null) {
            logConfig = new LogConfig.DefaultLogConfig();
        }

        if (logFormatter == null) {
            logFormatter = new LogFormatter.DefaultLogFormatter();
        }

        boolean isIntercepted = false;
        if (interceptors != null) {
            Iterator<LogInterceptor> interceptorIt = interceptors.iterator();
            while (interceptorIt.hasNext()) {
                LogInterceptor interceptor = interceptorIt.next();
                if (interceptor.intercept(logLevel, tag, msg)) {
                    isIntercepted = true;
                    break;
                }
            }
        }
        if (!isIntercepted) {
            // The formatter receives the already prefixed message, so the file line carries the
            // "[method:line]" part as well as anything the formatter adds.
            LogDispatcher.dispatch(logConfig.getLogPath(), logFormatter.format(logLevel, tag, msg, tr));
        }
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setSystemLogEnabled(boolean enabled) {
        Logger.systemLogEnabled = enabled;
    }

    public static boolean isSystemLogEnabled() {
        return systemLogEnabled;
    }

    public static void setFileLogEnabled(boolean enabled) {
        Logger.fileLogEnabled = enabled;
    }

    public static boolean isFileLogEnabled() {
        return fileLogEnabled;
    }

    /**
     * Send an info message.
     * 
     * @param msg
     *            The message you would like logged.
     */
    public static void info(String msg) {
        log(LogLevel.INFO, null, msg, null);
    }

    /**
     * Send an info message and log the exception.
     * 
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static void info(String msg, Throwable tr) {
        log(LogLevel.INFO, null, msg, tr);
    }

    /**
     * Send an info message with a tag and log the exception.
     * 
     * @param tag
     * @param msg
     * @param tr
     */
    public static void info(String tag, String msg, Throwable tr) {
        log(LogLevel.INFO, tag, msg, tr);
    }

    /**
     * Send an verbose message.
     * 
     * @param msg
     *            The message you would like logged.
     */
    public static void verbose(String msg) {
        log(LogLevel.VERBOSE, null, msg, null);
    }

    /**
     * Send a verbose message and log the exception.
     * 
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static void verbose(String msg, Throwable tr) {
        log(LogLevel.VERBOSE, null, msg, tr);
    }

    public static void verbose(String tag, String msg) {
        log(LogLevel.VERBOSE, tag, msg, null);
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        log(LogLevel.VERBOSE, tag, msg, tr);
    }

    /**
     * Send a debug message.
     * 
     * @param msg
     *            The message you would like logged.
     */
    public static void debug(String msg) {
        log(LogLevel.DEBUG, null, msg, null);
    }

    /**
     * Send a debug message and log the exception.
     * 
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static void debug(String msg, Throwable tr) {
        log(LogLevel.DEBUG, null, msg, tr);
    }

    public static void info(String tag, String msg) {
        log(LogLevel.INFO, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        log(LogLevel.DEBUG, tag, msg, tr);
    }

    /**
     * Joins the pieces with " , ", so debug("T", "a", 3) logs "a , 3" under tag "T". A single
     * String argument selects debug(String msg) instead and is logged without a tag.
     */
    public static void debug(String tag, Object... msgs) {
        String msg = TextUtils.join(" , ", msgs);
        log(LogLevel.DEBUG, tag, msg, null);
    }

    /**
     * Send an error message. @param msg The message you would like logged.
     */
    public static void error(String msg) {
        log(LogLevel.ERROR, null, msg, null);
    }

    public static void error(String msg, Throwable tr) {
        log(LogLevel.ERROR, null, msg, tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        log(LogLevel.ERROR, tag, msg, tr);
    }

    /**
     * Joins with "," and no spaces, unlike debug. A call error(tag, throwable) resolves to
     * error(String msg, Throwable tr), so that first string becomes the message, not the tag.
     */
    public static void error(String tag, Object... msgs) {
        String msg = TextUtils.join(",", msgs);
        log(LogLevel.ERROR, tag, msg, null);
    }

    /**
     * Send a warning message.
     * 
     * @param msg
     *            The message you would like logged.
     */
    public static void warn(String msg) {
        log(LogLevel.WARN, null, msg, null);
    }

    public static void warn(String msg, Throwable tr) {
        log(LogLevel.WARN, null, msg, tr);
    }

    /**
     * Passes a null message, which formatMessage turns into "[method:line]null".
     */
    public static void warn(Throwable tr) {
        log(LogLevel.WARN, null, null, tr);
    }

    public static void warn(String tag, String msg) {
        log(LogLevel.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        log(LogLevel.WARN, tag, msg, tr);
    }

    public static void wtf(String msg) {
        log(LogLevel.ASSERT, null, msg, null);
    }

    public static void wtf(Throwable tr) {
        log(LogLevel.ASSERT, null, null, tr);
    }

    public static void wtf(String msg, Throwable tr) {
        log(LogLevel.ASSERT, null, msg, tr);
    }

    public static void wtf(String tag, String msg) {
        log(LogLevel.ASSERT, tag, msg, null);
    }

    public static void wtf(String tag, String msg, Throwable tr) {
        log(LogLevel.ASSERT, tag, msg, tr);
    }

    /**
     * Nothing is captured or formatted while disabled. The same formatted message and tag go to
     * both outputs. The caller is kept in shared fields, so it is captured and used under a lock.
     */
    private static void log(LogLevel logLevel, String tag, String msg, Throwable tr) {
        if (enabled) {
            String tagName;
            String message;
            synchronized (Logger.class) {
                captureCaller();
                tagName = resolveTag(tag);
                message = formatMessage(msg);
            }

            // System output is written before file output. Each flag is read at this point, so
            // changing it affects only later calls.
            if (systemLogEnabled) {
                writeSystemLog(logLevel, tagName, message, tr);
            }
            if (fileLogEnabled) {
                writeFileLog(logLevel, tagName, message, tr);
            }
        }
    }

    public static String getTag() {
        return defaultTag;
    }

    public static List<LogInterceptor> getInterceptors() {
        return interceptors;
    }

    /**
     * Duplicates are judged by class name, so a second instance of a class already registered is
     * refused. Returns true only when the interceptor was added.
     */
    public static boolean addInterceptor(LogInterceptor interceptor) {
        if (interceptor == null) {
            return false;
        }
        boolean isInterceptorExists = false;
        if (interceptors == null) {
            interceptors = new ArrayList<>();
        }
        Iterator<LogInterceptor> iterator = interceptors.iterator();
        while (iterator.hasNext()) {
            if (interceptor.getClass().getName().equals(iterator.next().getClass().getName())) {
                isInterceptorExists = true;
                break;
            }
        }
        if (!isInterceptorExists) {
            interceptors.add(interceptor);
        }
        return !isInterceptorExists;
    }

    /**
     * Removal matches with equals on the given instance, not by class name as addInterceptor does.
     * Another instance of the same class leaves the list unchanged unless that class overrides
     * equals.
     */
    public static void removeInterceptor(LogInterceptor interceptor) {
        if (interceptor != null && interceptors != null && !interceptors.isEmpty()) {
            if (interceptors.contains(interceptor)) {
                interceptors.remove(interceptor);
            }
        }
    }

    public static void clearInterceptors() {
        if (interceptors != null && !interceptors.isEmpty()) {
            interceptors.clear();
        }
    }

    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    /**
     * 日志输出模式。
     */

    public static final int LOG_MODE_NONE = 0x0000;
    /**
     * These are bit flags: LOG_MODE_ALL is SYSTEM | FILE, that is 0x1 | 0x2 = 0x3.
     */
    public static final int LOG_MODE_SYSTEM = 0x0001;
    public static final int LOG_MODE_FILE = 0x0002;

    /**
     * SYSTEM LOG and FILE LOG
     */
    public static final int LOG_MODE_ALL = 0x0003;

    /**
     * Each constant pairs an android.util.Log priority with a one-letter label.
     */
    public static enum LogLevel {
        VERBOSE(Log.VERBOSE, "V"),
        DEBUG(Log.DEBUG, "D"),
        INFO(Log.INFO, "I"),
        WARN(Log.WARN, "W"),
        ERROR(Log.ERROR, "E"),
        ASSERT(Log.ASSERT, "A");

        final int level;
        final String levelString;

        LogLevel() {
            throw new AssertionError();
        }

        LogLevel(int level, String levelString) {
            this.level = level;
            this.levelString = levelString;
        }

        public int getLevel() {
            return level;
        }

        public String getLevelString() {
            return levelString;
        }
    }

    /**
     * Returns null until a config exists, and does not install the default as writeFileLog does.
     */
    public static String getLogPath() {
        return logConfig == null ? null : logConfig.getLogPath();
    }
}
