/*
 * Exercises FeedbackActivity against a local BackendServer that the app's HTTP requests reach
 * through the JVM proxy properties. fill opens the screen, types text and contact and presses
 * send; tests that wait for the upload poll the main looper, since the answer arrives from another
 * thread. The cases cover an upload the server records, a reply of errno 1 from a second server,
 * refusal of blank or short text, and the mail app picker used when no contact is given.
 */
package com.google.uid.shared.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;

import com.google.uid.shared.R;

import app.boost.BackendDownloadTest;
import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FeedbackScreenTest {
    private static final String TEXT = "The cloned chat app closes when I open a photo.";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private BackendServer server;
    private File records;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File modules = tmp.newFile("modules.json");
        // An empty module list is enough here; the server writes each request it gets to
        // records.log, read back below.
        Files.write(modules.toPath(), "{}".getBytes("UTF-8"));
        records = new File(tmp.getRoot(), "records.log");
        server = new BackendServer(modules, tmp.newFolder("files"), records);
        // Plain HTTP requests go to the local server through these proxy properties; start(0)
        // picks a free port and returns it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FeedbackActivity fill(String text, String contact) {
        // Each call builds a fresh activity from the screen's own intent before typing and
        // sending.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, FeedbackActivity.newIntent()).setup().get();
        ((EditText) activity.findViewById(R.id.editor)).setText(text);
        ((EditText) activity.findViewById(R.id.editor_contact)).setText(contact);
        activity.findViewById(R.id.btn_send).performClick();
        return activity;
    }

    @Test
    public void feedbackWithContactReachesTheServer() throws Exception {
        FeedbackActivity activity = fill(TEXT, "me@example.com");
        // The loop idles the looper and sleeps 10 ms up to 500 times, about five seconds, until
        // the activity finishes.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.feedback_suc), ShadowToast.getTextOfLatestToast());
        String log = new String(Files.readAllBytes(records.toPath()), "UTF-8");
        // The log is the failure message, so a failed check shows what the server recorded.
        assertTrue(log, log.contains("feedback ") && log.contains(TEXT) && log.contains("me@example.com"));
    }

    @Test
    public void feedbackTheServerRejectsStaysOnTheScreen() throws Exception {
        HttpServer refusing = BackendDownloadTest.serve("{\"errno\":1}".getBytes("UTF-8"));
        try {
            FeedbackActivity activity = fill(TEXT, "me@example.com");
            // This screen stays open, so the loop waits for any toast instead.
            for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertEquals(app.getString(R.string.feedback_fail), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        } finally {
            // Stopped in finally so its port is freed even when an assertion fails.
            refusing.stop(0);
        }
    }

    @Test
    public void emptyOrShortTextIsRefused() {
        // Blank text with no contact is refused before anything is sent.
        FeedbackActivity activity = fill("  ", "");
        assertEquals(app.getString(R.string.empty_feedback), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.editor)).setText("Nineteen characters");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals(String.format(app.getString(R.string.feedback_lack_words), 1), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutContactTheChosenMailAppGetsTheText() {
        // Two apps answering SENDTO mailto intents are registered so the picker has two entries.
        for (String pkg : new String[]{"com.example.mail", "com.example.post"}) {
            ComponentName mail = new ComponentName(pkg, pkg + ".Compose");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("mailto");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        }
        // With no contact the text goes to a mail app the user picks, not to the server.
        fill(TEXT, "");
        ShadowLooper.idleMainLooper();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The picker pages its apps in a ViewPager; its first page holds both entries.
        GridView page = (GridView) ((ViewPager) picker.findViewById(R.id.view_pager)).getChildAt(0);
        assertEquals(2, page.getAdapter().getCount());
        // Position 1 is the second registered app, so the intent must name com.example.post.
        page.performItemClick(null, 1, 0);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("com.example.post", sent.getPackage());
        assertEquals(TEXT, sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
