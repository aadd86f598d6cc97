/*
 * Holds one download request: id, source URL, destination path, resume flag and callback, plus
 * status, progress and cancel fields that are changed while the download runs. The constructor
 * throws IllegalArgumentException for an empty id, URL or path, or for a URL that ParsedUrl.parse
 * returns null for. Both subclasses pass through that same check before they set their one extra
 * field.
 */
package app.boost;

import android.text.TextUtils;

/**
 * Data format of download items.
 */
public class DownloadItem {
    /**
     * Unique identifier of a download item.
     */
    public String itemId;

    /**
     * Source URL of the download item.
     */
    public String url;

    /**
     * Destination path where the downloaded file would be saved.
     */
    public String filePath;

    /**
     * Current status of the download item.
     */
    private int status;

    /**
     * The downloading progress in percentage.
     */
    public float progress;

    /**
     * Whether the download item should be cancelled.
     */
    public boolean cancelled;

    /**
     * Tells the downloader whether a partial file may be resumed. It is stored as given.
     */
    public boolean resumable;

    /**
     * May be null; the constructor does not check it.
     */
    public DownloadManager.DownloadCallback callback;

    public DownloadItem(final String itemId, final String url, final String destPath, final boolean resumable,
            final DownloadManager.DownloadCallback callback) {
        if (TextUtils.isEmpty(itemId) || TextUtils.isEmpty(url) || TextUtils.isEmpty(destPath)) {
            throw new IllegalArgumentException("DownloadItem id/url/filePath is empty.");
        }

        if (ParsedUrl.parse(url) == null) {
            throw new IllegalArgumentException("DownloadItem unexpected url: " + url);
        }

        this.itemId = itemId;
        // Every item starts at status 0, progress 0 and cancelled false, whichever constructor is
        // used.
        this.status = 0;
        this.progress = 0.f;
        this.filePath = destPath;

        this.url = url;
        this.callback = callback;
        this.cancelled = false;

        this.resumable = resumable;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Leaves out callback, cancelled, resumable and any subclass field, so two items that differ
     * only in those print the same.
     */
    @Override
    public String toString() {
        return "DownloadItem{" +
                "id='" + itemId + '\'' +
                ", url='" + url + '\'' +
                ", filePath='" + filePath + '\'' +
                ", status=" + status +
                ", progress=" + progress +
                '}';
    }

    /**
     * 带预期长度的下载项。
     */
    public static class SizedDownloadItem extends DownloadItem {
        /**
         * Stored as given with no range check, so zero or negative values are kept.
         */
        public long expectedLength;

        public SizedDownloadItem(final String itemId, final String url, final String destPath, final boolean resumable,
                long expectedLength, final DownloadManager.DownloadCallback callback) {
            super(itemId, url, destPath, resumable, callback);
            this.expectedLength = expectedLength;
        }
    }

    public static class TaggedDownloadItem extends DownloadItem {
        public String extraInfo;

        public TaggedDownloadItem(final String itemId, final String url, final String destPath, final boolean resumable,
                final String extraInfo, final DownloadManager.DownloadCallback callback) {
            super(itemId, url, destPath, resumable, callback);
            this.extraInfo = extraInfo;
        }
    }
}
