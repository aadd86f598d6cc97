/*
 * Singleton binder service that lazily keeps one FbAdItem per posId. It answers isInsertEnable on
 * the calling binder thread and posts preLoad and show to the main thread. init stores the client
 * listener that is handed to items created afterwards; items created earlier keep the listener
 * they were built with.
 */
package com.elrozo.virtual.client.ad;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FbAdManager extends IFbAdManager.Stub {

    public static final String AD_PROCESS_NAME = "com.example.adhost";
    public static final String AD_PKG_NAME = AD_PROCESS_NAME;

    private final static FbAdManager gManager = new FbAdManager();

    public static FbAdManager get() {
        return gManager;
    }

    private Map<String, FbAdItem> mMapAdItem = new ConcurrentHashMap<>();
    private IFbAdListener mListener;


    /**
     * Synchronized so concurrent callers for the same posId share one item. The scene of the first
     * call is kept, so later calls with another scene reuse that item.
     */
    private synchronized FbAdItem getItem(String posId, String scene) {
        FbAdItem item = mMapAdItem.get(posId);
        if (item == null) {
            item = new FbAdItem(posId, scene, mListener);
            mMapAdItem.put(posId, item);
        }
        return item;
    }

    @Override
    public void init(IFbAdListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isInsertEnable(final String posId, final String scene) {
        return getItem(posId, scene).isInsertEnable();
    }

    @Override
    public void preLoad(final String posId, final String scene) {
        // Posted to the main looper so item state and the SDK are touched on one thread; the
        // binder call returns before the work runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getItem(posId, scene).preLoad();
            }
        });
    }

    @Override
    public void show(final String posId, final String scene, final boolean bPreload) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getItem(posId, scene).show(bPreload);
            }
        });
    }
}
