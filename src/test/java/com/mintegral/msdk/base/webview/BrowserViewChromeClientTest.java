package com.mintegral.msdk.base.webview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BrowserViewChromeClientTest {
    @Test
    public void swallowsJsDialogsAndStepsAtHalfProgress() {
        BrowserView browser = new BrowserView(RuntimeEnvironment.getApplication());
        BrowserView$3 client = new BrowserView$3(browser);
        assertTrue(client.onJsAlert(browser.a, "about:blank", "hi", null));
        assertTrue(client.onJsPrompt(browser.a, "about:blank", "name?", "", null));

        client.onProgressChanged(browser.a, 49);
        assertEquals(0, browser.b.getProgressState());
        client.onProgressChanged(browser.a, 50);
        assertEquals(7, browser.b.getProgressState());
    }
}
