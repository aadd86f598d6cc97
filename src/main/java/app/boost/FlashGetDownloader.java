/*
 * Downloads one DownloadItem over HTTP with resume. Bytes go into a ".tmp" file beside the
 * destination, and a Range request asks only for what follows the bytes already saved. On success
 * the temp file is copied to the destination and then deleted. start() runs the whole transfer on
 * the calling thread and reports to a copy-on-write listener list whose first entry only logs.
 * abort() and remove() set volatile flags that the read loop checks after every chunk, and
 * resetState clears all three flags whenever start returns.
 */
package app.boost;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import com.system.framework.utils.IoUtil;

/**
 * 支持断点续传的下载器。先下载到临时文件，完成后复制到目标路径。
 */
public class FlashGetDownloader {
    private static final String TAG = "FlashGet";
    private final DownloadItem item;

    private static final int BUFFER_SIZE = 16 * 1024;
    /**
     * Used as the denominator for progress when the reply has no usable Content-Length.
     */
    private static final long DEFAULT_ESTIMATED_LENGTH = 5 * 1024;
    private static final String CONTENT_LENGTH_HEADER = "Content-Length";

    /**
     * One client is shared by every downloader instance.
     */
    private static HttpClient HTTP_CLIENT = new HttpClient();

    private final String tempPath;

    DownloadListener listener = new DownloadListener() {
        @Override
        public void onStart() {
            Logger.debug(TAG, new Object[]{"onStart() called " + item.itemId});
        }

        @Override
        public void onProgress(final float progress) {
        }

        @Override
        public void onError(final Throwable e) {
            Logger.debug(TAG, new Object[]{"onError() called with: e = [" + Log.getStackTraceString(e) + "]" + item.itemId});
        }

        @Override
        public void onDone() {
            Logger.debug(TAG, new Object[]{"onDone() called " + item.itemId});
        }
    };

    /**
     * Example: "a.apk" gives "a.apk.tmp". An existing destination means the download is done; an
     * existing temp file means it is partial.
     */
    public static String tempPathOf(final String destPath) {
        return destPath + ".tmp";
    }

    public FlashGetDownloader(final DownloadItem item) {
        this.item = item;
        tempPath = tempPathOf(item.filePath);
    }

    /**
     * Copy-on-write, so a listener added from another thread while start is notifying does not
     * disturb the loop in progress, and it receives notifications from the next loop on.
     */
    private CopyOnWriteArrayList<DownloadListener> listeners = new CopyOnWriteArrayList<>(Arrays.asList(listener));

    /**
     * Volatile, so a flag written by another thread is seen by the read loop without locking.
     */
    private volatile boolean abortRequested = false;
    private volatile boolean removeRequested = false;
    private volatile boolean running = false;

    private void resetState() {
        abortRequested = removeRequested = running = false;
    }

    public void abort() {
        abortRequested = true;
    }

    public boolean addListener(final DownloadListener listener) {
        return listeners.add(listener);
    }

    /**
     * removeRequested is set before abortRequested. So once the loop sees the abort it also sees
     * the remove, and it deletes the temp file.
     */
    public void remove() {
        removeRequested = true;
        abort();
    }

    public static class UserAbortException extends RuntimeException {
        public UserAbortException(final String message) {
            super(message);
        }
    }

    public static class FileRemovedException extends RuntimeException {
        public FileRemovedException(final String message) {
            super(message);
        }
    }

    /**
     * 断点续传下载。
     *
     */
    public void start() {
        // running stays true until resetState. toggle() reads it to choose between aborting and
        // starting.
        running = true;

        final File dest = new File(item.filePath);

        // An existing destination file counts as complete: listeners get onDone without onStart
        // and no request is made.
        if (dest.exists()) {
            // 已完整下完
            for (final DownloadListener listener : listeners) {
                listener.onDone();
            }
            resetState();
            return;
        }

        long seekPos = 0;
        final File temp = new File(tempPath);

        if (temp.exists()) {
            seekPos = temp.length();

        } else {
            /**
             * The temp file itself and its parent directory may not exist. Make sure the parent directory exists.
             */
            IoUtil.makeDirs(temp.getParent());

            // If the empty temp file cannot be created, listeners get onError and start returns
            // before any request.
            try {
                Logger.debug(TAG, "created:  dest  :: " + temp.createNewFile() + "  " + temp);
            } catch (IOException e) {
                for (final DownloadListener listener : listeners) {
                    listener.onError(e);
                }
                resetState();
                return;
            }
        }

        for (final DownloadListener listener : listeners) {
            listener.onStart();
        }

        for (final DownloadListener listener : listeners) {
            listener.onProgress(0.f);
        }

        // With 1000 bytes saved the header is "bytes=1000-". With a new empty temp file it is
        // "bytes=0-", which asks for the whole body.
        final String byteRanges = String.format("bytes=%s-", seekPos);
        InputStream is = null;
        ByteSink sink = null;
        try {
            final Request request = new Request.RequestBuilder().url(item.url).get().header("Range", byteRanges).build();

            final Response response = HTTP_CLIENT.newCall(request).execute();

            final int statusCode = response.code();

            final String totalLengthStr = response.header(CONTENT_LENGTH_HEADER, "");
            Logger.debug(TAG,
                    "status code : " + statusCode +
                            " totalLength:" + totalLengthStr +
                            " len:" + seekPos);
            // An error reply is not the file, so it is never written into the temp file.
            if (!response.isSuccessful()) {
                throw new IOException("download failed with status " + statusCode);
            }
            // A 200 to a range request is the whole file, so the saved part is dropped and the body
            // written from the start.
            if (seekPos > 0 && statusCode != 206) {
                temp.delete();
                seekPos = 0;
            }

            // 缺少 Content-Length 时，按已下载长度加上默认估算长度计算进度
            long totalLength = 0;
            // For a 206 reply, Content-Length counts only the remaining bytes, so seekPos is added
            // back. Example: 1000 saved and a Content-Length of 4000 give 5000, so the first
            // progress is 20%. A non-numeric header throws NumberFormatException, which the
            // IOException handler does not catch.
            if (!TextUtils.isEmpty(totalLengthStr)) {
                totalLength = Long.parseLong(totalLengthStr);
                if (totalLength != 0) {
                    totalLength += seekPos;
                }
            }
            for (final DownloadListener listener : listeners) {
                // Without a total, progress is seekPos*100/(5120+seekPos). At 5120 bytes read it
                // shows 50%, and it rises toward 100 without reaching it.
                listener.onProgress(seekPos * 100.0F / (totalLength == 0 ? DEFAULT_ESTIMATED_LENGTH + seekPos : totalLength));
            }

            is = response.body().byteStream();
            sink = Sinks.buffer(Sinks.fileSink(temp));
            final byte[] buffer = new byte[BUFFER_SIZE];
            int len;

            while ((len = is.read(buffer)) != -1) {
                sink.write(buffer, 0, len);
                seekPos += len;

                for (final DownloadListener listener : listeners) {
                    listener.onProgress(seekPos * 100.0F / (totalLength == 0 ? DEFAULT_ESTIMATED_LENGTH + seekPos : totalLength));
                }

                // The flag is checked only after a chunk has been written and reported, so an
                // abort waits for the current read to return.
                if (abortRequested) {
                    // A plain abort keeps the temp file, so the next start resumes from its
                    // length. A remove deletes it.
                    final RuntimeException ex = removeRequested ? new FileRemovedException(
                            "download file was removed") : new UserAbortException("download was aborted by user");
                    for (final DownloadListener listener : listeners) {
                        listener.onError(ex);
                    }
                    try {
                        is.close();
                        sink.flush();
                        sink.close();

                        if (removeRequested) {
                            IoUtil.deleteFile(temp);
                        }

                    } catch (Throwable e) {
                        Logger.error(TAG, e);
                    }

                    // Returning here still runs the finally block, so the flags are cleared and no
                    // onDone is sent.
                    return;
                }
            }

            is.close();
            sink.flush();
            sink.close();

            // The destination appears only after the full body is on disk. That is why its
            // existence serves as the completion test at the top of start.
            IoUtil.copyFile(temp, dest);
            temp.delete();

            for (final DownloadListener listener : listeners) {
                listener.onDone();
            }

        } catch (IOException e) {
            // A read or write that fails midway leaves both streams open, so they are closed here.
            try {
                if (is != null) {
                    is.close();
                }
                if (sink != null) {
                    sink.close();
                }
            } catch (IOException closeError) {
                Logger.error(TAG, closeError);
            }
            for (final DownloadListener listener : listeners) {
                listener.onError(e);
            }

        } finally {
            resetState();
        }
    }

    /**
     * start() blocks until the transfer ends. The abort branch therefore only matters when toggle
     * is called from another thread while start runs.
     */
    public void toggle() {
        if (running) {
            Logger.error("aborting!");
            abort();
        } else {
            Logger.error("resume");
            start();
        }
    }

    /**
     * Every callback runs on the thread that called start().
     */
    public interface DownloadListener {
        void onStart();

        void onProgress(float progress);

        void onError(final Throwable e);

        void onDone();
    }
}
