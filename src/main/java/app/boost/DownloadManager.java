/*
 * Runs download tasks in the background and reports their progress on the UI thread.
 * createHashedTask builds the item and checkFileTask runs it. On a pool thread, checkFileTask
 * first checks whether a file exists at the item's path. Otherwise it starts a FlashGetDownloader
 * and converts that downloader's start, progress, error and done events into DownloadCallback
 * calls. Each report goes through post, which drops it when the item has no callback.
 */
package app.boost;

import com.system.framework.utils.ThreadUtils;

import java.io.File;

/**
 * Runs DownloadItems through FlashGetDownloader on a pool thread and reports to their callbacks on
 * the UI thread.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public interface DownloadCallback {
        void onStart();

        /** The progress in percent, e.g. "42". */
        void onProgress(String progress);

        /** The file is complete at filePath; fromCache is true when it was there before. */
        void onCached(String filePath, boolean fromCache);

        void onNetworkError();
    }

    /** The item's id is the hash that names its task; extraInfo is kept with it. */
    public DownloadItem createHashedTask(String hash, String url, String extraInfo, String destPath, boolean resumable,
            DownloadCallback callback) {
        // The arguments are passed in a different order from this method's parameters: resumable
        // comes before extraInfo.
        return new DownloadItem.TaggedDownloadItem(hash, url, destPath, resumable, extraInfo, callback);
    }

    /** Reports an existing file as cached, or downloads it (resuming a partial one). */
    public void checkFileTask(final DownloadItem item) {
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                // Any file already at the path counts as complete and is reported with fromCache
                // true; no download is started.
                if (new File(item.filePath).exists()) {
                    post(item, new Runnable() {
                        @Override
                        public void run() {
                            item.callback.onCached(item.filePath, true);
                        }
                    });
                    return;
                }
                FlashGetDownloader downloader = new FlashGetDownloader(item);
                downloader.addListener(new FlashGetDownloader.DownloadListener() {
                    // Starts at -1 so that the first progress event, even at 0%, differs from it
                    // and gets reported.
                    private int percent = -1;

                    @Override
                    public void onStart() {
                        post(item, new Runnable() {
                            @Override
                            public void run() {
                                item.callback.onStart();
                            }
                        });
                    }

                    @Override
                    public void onProgress(float progress) {
                        item.progress = progress;
                        // Only a change in the whole percent is reported. For example, 41.2 then
                        // 41.9 both truncate to 41 and give one report, "41", and 42.0 then
                        // reports "42". item.progress is still updated on every event.
                        if ((int) progress != percent) {
                            percent = (int) progress;
                            // Copied into a final local so the posted Runnable reports this value
                            // and not a later one.
                            final String text = percent + "";
                            post(item, new Runnable() {
                                @Override
                                public void run() {
                                    item.callback.onProgress(text);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        post(item, new Runnable() {
                            @Override
                            public void run() {
                                item.callback.onNetworkError();
                            }
                        });
                    }

                    @Override
                    public void onDone() {
                        post(item, new Runnable() {
                            @Override
                            public void run() {
                                item.callback.onCached(item.filePath, false);
                            }
                        });
                    }
                });
                // The listener is added before start, so events from the start of the download
                // have somewhere to go.
                downloader.start();
            }
        });
    }

    /**
     * Reports are posted to the UI thread only when a callback exists; with a null callback, every
     * event is dropped.
     */
    private static void post(DownloadItem item, Runnable report) {
        if (item.callback != null) {
            ThreadUtils.runOnUiThread(report);
        }
    }
}
