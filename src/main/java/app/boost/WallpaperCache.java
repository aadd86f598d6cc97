/*
 * Loads the background bitmap once on the pool. It prefers the JPEG saved in the app's files dir
 * and otherwise takes the system wallpaper blurred. Either way the saved file is rewritten in the
 * background, so a later launch picks up a changed system wallpaper. awaitBitmap waits on the load
 * with a timeout, while getBitmap returns whatever has been stored so far.
 */
package app.boost;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.google.uid.shared.application.SuperBoostApplication;
import com.google.uid.shared.util.BitmapBlur;
import com.google.uid.shared.util.BitmapUtils;
import com.system.framework.utils.AppContext;
import com.system.framework.utils.ThreadUtils;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class WallpaperCache {

    private static final String WALLPAPER_FILE_NAME = "wallpaper_bg.jpg";
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile WallpaperCache instance = null;
    private Context context;
    /**
     * Null until loadWallpaper finds a bitmap, and stays null if none can be made.
     */
    private Bitmap wallpaperBitmap;

    public volatile boolean wallpaperLoaded = false;

    private WallpaperCache() {
        context = AppContext.getContext();
    }

    public static WallpaperCache getInstance() {
        if (null == instance) {
            synchronized (AppListManager.class) {
                if (null == instance) {
                    instance = new WallpaperCache();
                }
            }
        }

        return instance;
    }

    /**
     * A FutureTask runs at most once, so repeated startPreload calls load a single time.
     */
    FutureTask<Bitmap> loadTask = new FutureTask<>(new Callable<Bitmap>() {
        @Override
        public Bitmap call() throws Exception {
            long start = System.currentTimeMillis();
            Bitmap bitmap = loadWallpaper();
            Logger.info("SuperBoostApplication", "preloadWallpaperBitmap time " + (System.currentTimeMillis() - start));
            return bitmap;
        }
    });

    private void cacheWallpaper(final Bitmap bitmap) {
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = bitmap;
                // A null argument means the current system wallpaper is fetched again, instead of
                // saving the bitmap just decoded.
                if (null == bmp) {
                    bmp = fetchSystemWallpaper();
                }

                if (null != bmp) {
                    // Compressed before saving so the cached file stays within BitmapUtils' size
                    // limit.
                    bmp = BitmapUtils.compressToLimit(bmp);
                    saveToFile(bmp);
                }
            }
        });
    }

    private void saveToFile(Bitmap bitmap) {
        final File dir = getWallpaperDir();
        // Nothing is written if the files dir is null or missing.
        if (null != dir && dir.exists()) {
            BitmapUtils.saveBitmap(bitmap, dir.getAbsolutePath(), WALLPAPER_FILE_NAME, Bitmap.CompressFormat.JPEG);
        }
    }

    /**
     * When the file decodes, it is returned at once and the cache is refreshed from the system
     * wallpaper in the background. A decode failure falls through to the system wallpaper.
     * wallpaperLoaded is set even when the result is null.
     */
    private Bitmap loadWallpaper() {
        File file = new File(getWallpaperDir(), WALLPAPER_FILE_NAME);
        if (file.exists()) {
            Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
            cacheWallpaper(null);
            if (null != bmp) {
                wallpaperBitmap = bmp;
                wallpaperLoaded = true;
                return wallpaperBitmap;
            }
        }

        Bitmap bitmap = fetchSystemWallpaper();

        if (null != bitmap) {
            wallpaperBitmap = bitmap;
            cacheWallpaper(wallpaperBitmap);
        }

        wallpaperLoaded = true;
        return wallpaperBitmap;
    }


    @Nullable
    private Bitmap fetchSystemWallpaper() {
        // Blurs with radius 25; if blurring yields null it falls back to the unblurred bitmap, and
        // it returns null when there is no drawable.
        Bitmap bitmap = null;
        Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
        if (null != drawable) {
            final Bitmap bmp = BitmapUtils.drawableToBitmap(drawable);
            final Bitmap blur = BitmapBlur.blurBitmap(SuperBoostApplication.getContext(), bmp, 25.0F);
            if (null != blur) {
                bitmap = blur;
            } else if (null != bmp) {
                bitmap = bmp;
            }
        }
        return bitmap;
    }

    private File getWallpaperDir() {
        return context.getFilesDir();
    }

    public Bitmap getBitmap() {
        return wallpaperBitmap;
    }

    /**
     * Waits up to 5 seconds and returns null on interrupt, failure or timeout.
     */
    public Bitmap awaitBitmap() {
        try {
            return loadTask.get(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void startPreload() {
        ThreadUtils.executeOnPool(loadTask);
    }
}
