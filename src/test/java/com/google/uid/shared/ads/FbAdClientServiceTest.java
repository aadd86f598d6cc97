package com.google.uid.shared.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.elrozo.virtual.client.ad.FbAdManager;
import com.elrozo.virtual.client.core.h;
import com.system.framework.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FbAdClientServiceTest {

    /** The test's com.facebook.ads double stands for the SDK of the clone app in the ad process. */
    @Test
    public void preloadReachesFbAdManagerThroughItsService() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        h.b().startup(app);
        FbAdClient.AdHostService service = Robolectric.buildService(FbAdClient.AdHostService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FbAdClient.AdHostService.class), service.onBind(new Intent()));
        assertFalse(FbAdManager.get().isInsertEnable("fb_main", "main_insert"));

        FbAdClient.getInstance().preloadInsert("fb_main", "main_insert", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(FbAdManager.get().isInsertEnable("fb_main", "main_insert"));
    }
}
