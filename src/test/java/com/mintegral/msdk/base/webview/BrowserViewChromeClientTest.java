/*
 * Checks the chrome client BrowserView$3 around a BrowserView. Alerts are confirmed, while
 * confirms and prompts are cancelled, and every one is reported as handled so no dialog appears.
 * Page progress below 50 leaves browser.b's progress state at 0, and reaching 50 moves it to 7.
 */
package com.mintegral.msdk.base.webview;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserViewChromeClientTest {
    @Test
    public void swallowsJsDialogsAndStepsAtHalfProgress() {
        BrowserView browser = new BrowserView(RuntimeEnvironment.getApplication());
        BrowserView$3 client = new BrowserView$3(browser);
        final Boolean[] answer = new Boolean[1];
        // Captures what each JsResult reports, so the alert's confirm can be observed as true.
        JsResult.ResultReceiver page = new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult result) {
                answer[0] = result.getResult();
            }
        };
        assertTrue(client.onJsAlert(browser.a, "about:blank", "hi", new JsResult(page)));
        assertTrue(answer[0]);
        JsResult confirm = new JsResult(page);
        assertTrue(client.onJsConfirm(browser.a, "about:blank", "leave?", confirm));
        assertTrue(shadowOf(confirm).wasCancelled());
        JsPromptResult prompt = new JsPromptResult(page);
        assertTrue(client.onJsPrompt(browser.a, "about:blank", "name?", "", prompt));
        assertTrue(shadowOf(prompt).wasCancelled());

        // 49 and 50 bracket the threshold at which the progress state changes.
        client.onProgressChanged(browser.a, 49);
        assertEquals(0, browser.b.getProgressState());
        client.onProgressChanged(browser.a, 50);
        assertEquals(7, browser.b.getProgressState());
    }
}
