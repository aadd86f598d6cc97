/*
 * Fetches one fixed APK into the APK directory on external storage by giving DownloadManager a
 * single task whose id is the APK file name. A file already at that path is reported to the
 * callback as cached instead of being downloaded again.
 */
package app.boost;

import android.os.Environment;

import com.google.uid.shared.base.AppGlobals;

import java.io.File;

/**
 * Downloads the one APK that the apps needing a download are cloned from, into superboost/apk.
 */
public class CloneApkDownloader {
    private static final String APK_NAME = "clone_app.apk";
    private static final String APK_URL = "http://apse.s.examplevendor.example/download/" + APK_NAME;
    private static final CloneApkDownloader INSTANCE = new CloneApkDownloader();

    public static CloneApkDownloader getInstance() {
        return INSTANCE;
    }

    public void downloadApp(DownloadManager.DownloadCallback callback) {
        File dir = new File(Environment.getExternalStorageDirectory(), AppGlobals.DirNames.APK_DIR);
        DownloadManager manager = DownloadManager.getInstance();
        // The APK name is also the task's hash, there is no extra info, and the task is resumable;
        // checkFileTask then does the existence check and the download on a pool thread.
        manager.checkFileTask(manager.createHashedTask(APK_NAME, APK_URL, null, new File(dir, APK_NAME).getPath(), true, callback));
    }

    /**
     * Same as downloadApp, with the same callback.
     */
    public void startDownload(DownloadManager.DownloadCallback callback) {
        downloadApp(callback);
    }
}
