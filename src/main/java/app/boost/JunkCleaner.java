/*
 * Measures and deletes the "cache" folders of package directories under the user data root. Both
 * the scan and the clean list that root once and keep only child directories whose name starts
 * with "com." after trimming and lowercasing. Each then walks the matching cache folder
 * recursively. The scan leaves its total in a static field that getJunkSize returns.
 * clearCacheDirs sets a static volatile flag, read by isCleaning, while deletion runs.
 */
package app.boost;

import java.io.File;

import com.google.uid.shared.util.ByteSizeFormatter;
import com.elrozo.virtual.os.VEnvironment;

/**
 * <pre>
 * 垃圾文件统计和清理
 * </pre>
 */
public class JunkCleaner {
    private static final String CACHE_DIR_NAME = "/cache";

    private static long junkTotalSize = 0;
    private static volatile boolean cleaning = false;

    public static interface CleanProgressCallback {
        void onStart();

        void onDirectoryFound(String dir);

        void onFinish(boolean isError);
    }

    public static interface CleanCallback {
        void onStart();

        void onFinish(boolean isError);
    }

    /**
     * Reads the directory from VEnvironment.getUserDataDirectory(0) and returns null when it does
     * not exist. Callers then report onFinish(true).
     */
    public static File getVirtualAppRoot() {
        File virtualAppRoot = VEnvironment.getUserDataDirectory(0);
        Logger.debug("ClearMgr", new Object[]{"VApp path:" + virtualAppRoot.getAbsolutePath()});
        if (!virtualAppRoot.exists()) {
            return null;
        }
        return virtualAppRoot;
    }

    /**
     * The finally block clears the flag even when deletion throws.
     */
    public static void clearCacheDirs(CleanCallback callback) {
        cleaning = true;
        try {
            deleteCacheDirs(callback);
        } finally {
            cleaning = false;
        }
    }

    /**
     * onStart always comes first, then onFinish exactly once; true marks a missing or unlistable
     * root. Delete results are not checked, so false means the walk finished, not that every file
     * went.
     */
    private static void deleteCacheDirs(CleanCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        File virtualAppRoot = getVirtualAppRoot();
        if (virtualAppRoot == null) {
            if (callback != null) {
                callback.onFinish(true);
            }
            return;
        }
        File[] files = virtualAppRoot.listFiles();
        if (files == null) {
            if (callback != null) {
                callback.onFinish(true);
            }
            return;
        }
        int len = files.length;
        for (int i = 0; i < len; i++) {
            File file = files[i];
            if (file.isDirectory() && isAppPackage(file.getName())) {
                String cacheFileName = file.getAbsolutePath() + CACHE_DIR_NAME;
                File cacheFile = new File(cacheFileName);
                if (cacheFile.exists()) {
                    Logger.debug("ClearMgr", new Object[]{"delete dir:" + cacheFile.getAbsolutePath()});
                    delete(cacheFile);
                }
            }
        }

        if (callback != null) {
            callback.onFinish(false);
        }
    }

    public static void scanJunkSize(CleanProgressCallback callback) {
        // Reset first, so a scan that fails early leaves getJunkSize at 0 instead of the previous
        // total.
        junkTotalSize = 0;
        if (callback != null) {
            callback.onStart();
        }
        File virtualAppRoot = getVirtualAppRoot();
        if (virtualAppRoot == null) {
            if (callback != null) {
                callback.onFinish(true);
            }
            return;
        }
        File[] files = virtualAppRoot.listFiles();
        if (files == null) {
            if (callback != null) {
                callback.onFinish(true);
            }
            return;
        }
        int len = files.length;
        for (int i = 0; i < len; i++) {
            File file = files[i];
            if (file.isDirectory() && isAppPackage(file.getName())) {
                String cachePath = file.getAbsolutePath() + CACHE_DIR_NAME;
                File cacheFile = new File(cachePath);
                // Reported for every package directory, whether or not its cache folder exists.
                if (callback != null) {
                    callback.onDirectoryFound(cacheFile.getAbsolutePath());
                }
                if (cacheFile.exists()) {
                    Logger.debug("ClearMgr", new Object[]{"cache file dir:" + cacheFile.getAbsolutePath()});
                    junkTotalSize += sizeOf(cacheFile);
                }
            }
        }

        if (callback != null) {
            callback.onFinish(false);
        }

        Logger.debug("ClearMgr", new Object[]{"junk total size=" + ByteSizeFormatter.formatSize(junkTotalSize)});
    }

    /**
     * Example: " Com.Example " becomes "com.example" and matches; "cache" does not.
     */
    public static boolean isAppPackage(String dirName) {
        String name = dirName.trim().toLowerCase();
        return name.startsWith("com.");
    }

    public static long getJunkSize() {
        return junkTotalSize;
    }

    public static boolean isCleaning() {
        return cleaning;
    }

    /**
     * listFiles is null for a plain file, whose length is counted. A directory sums its children,
     * so an empty one counts 0.
     */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        long size = children == null ? file.length() : 0;
        for (int i = 0; children != null && i < children.length; i++) {
            size += sizeOf(children[i]);
        }
        return size;
    }

    /**
     * Children are deleted first because File.delete fails on a directory that still has entries.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }
}
