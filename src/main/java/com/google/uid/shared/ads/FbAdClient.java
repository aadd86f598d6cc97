package com.google.uid.shared.ads;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.elrozo.virtual.client.ad.FbAdManager;
import com.elrozo.virtual.client.ad.IFbAdListener;
import com.elrozo.virtual.client.ad.IFbAdManager;
import com.system.framework.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Client side of the Facebook ad host: binds to AdHostService, which serves FbAdManager, and
 * hands it the calls made before the connection was up.
 */
public class FbAdClient implements ServiceConnection {

    private static final FbAdClient instance = new FbAdClient();

    private final List<Call> pending = new ArrayList<>();
    private IFbAdManager manager;
    private boolean bound;

    public static FbAdClient getInstance() {
        return instance;
    }

    /**
     * Asks the host to preload the interstitial of a Facebook placement for a scene. A listener,
     * when given, receives the host's ad events from then on.
     */
    public void preloadInsert(final String posId, final String scene, final IFbAdListener listener) {
        call(new Call() {
            @Override
            public void run(IFbAdManager manager) throws RemoteException {
                if (listener != null) {
                    manager.init(listener);
                }
                manager.preLoad(posId, scene);
            }
        });
    }

    private synchronized void call(Call call) {
        if (manager != null && manager.asBinder().isBinderAlive()) {
            run(call);
            return;
        }
        pending.add(call);
        if (!bound) {
            Context context = AppContext.getContext();
            bound = context.bindService(new Intent(context, AdHostService.class), this, Context.BIND_AUTO_CREATE);
        }
    }

    private void run(Call call) {
        try {
            call.run(manager);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder service) {
        manager = IFbAdManager.Stub.asInterface(service);
        // Without a manager the next call binds again.
        bound = manager != null;
        if (manager != null) {
            for (Call call : pending) {
                run(call);
            }
        }
        pending.clear();
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        // The system binds again when the host restarts.
        manager = null;
    }

    private interface Call {
        void run(IFbAdManager manager) throws RemoteException;
    }

    /** Hosts FbAdManager in the ad process. */
    public static class AdHostService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            return FbAdManager.get();
        }
    }
}
