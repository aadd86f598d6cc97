/*
 * Runs the app as it would start, rather than checking it. Before the test, startBackend starts a
 * BackendServer and points the JVM's HTTP proxy properties at it, so later connections from app
 * code reach that server. start then chooses the activity and its extras, builds the activity, and
 * gives the main looper and background threads a fixed span to settle. It then hands the decor
 * view, and any showing dialog, to print for a text tree and to snap for a PNG.
 */
package com.google.uid.shared;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's part for the app under Robolectric. Builds the Application named in the
 * manifest, grants the manifest's permissions, starts the launcher activity (or -Dactivity=class with
 * -Dextras=key=value,...), drives it to resumed, then prints the views on screen and writes PNGs under target/.
 * Run by the "run" profile: mvn -B test -Prun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    /** The app's own hosts are answered by the stand-in backend (stubs/), reached as the HTTP proxy. */
    @BeforeClass
    public static void startBackend() throws Exception {
        // start returns the port the server listens on, and that port goes into the proxy settings
        // below.
        int port = new BackendServer(new File(BackendServer.DATA_FILE), new File(BackendServer.FILES_DIR),
                new File(BackendServer.RECORD_FILE)).start(0);
        // These standard properties make HttpURLConnection in this JVM route plain HTTP through
        // the given host and port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // A few apps on the host, one of them cloned (see TestSuperBoostApplication).
        System.setProperty("host.apps", "true");
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // requestedPermissions is null when the manifest requests none, so granting is skipped.
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        System.out.println("application: " + app.getClass().getName());

        Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(app.getPackageName());
        String name = System.getProperty("activity", "");
        // A value starting with "$" is treated as unset, the same as empty, so the launcher
        // activity is looked up instead.
        if (name.isEmpty() || name.startsWith("$")) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> found = pm.queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                System.out.println("the manifest names no launcher activity");
                return;
            }
            // When several launcher activities match, the first one returned is used.
            name = found.get(0).activityInfo.name;
        }
        // The explicit class name makes the intent target that activity regardless of how the
        // action would resolve.
        intent.setClassName(app, name);
        String extras = System.getProperty("extras", "");
        if (!extras.startsWith("$")) {
            // Example: "tab=2,vip=true" gives a String extra tab="2" and a boolean extra vip=true.
            // A pair without "=", or with "=" first, is skipped, and so is the single empty piece
            // that splitting "" yields.
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    String value = pair.substring(eq + 1);
                    if ("true".equals(value) || "false".equals(value)) {
                        intent.putExtra(pair.substring(0, eq), Boolean.parseBoolean(value));
                    } else {
                        intent.putExtra(pair.substring(0, eq), value);
                    }
                }
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup drives the activity through create, start and resume, and makes it visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets two seconds pass, as on a device, for the app's delayed and background work.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds advance 100 ms of looper time each, two seconds in all. The 50 ms real
            // sleeps let background threads post their results in between.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        System.out.println("activity: " + name + (activity.isFinishing() ? " (finishing)" : ""));
        View decor = activity.getWindow().getDecorView();
        print(decor, "");
        new File("target").mkdirs();
        snap(decor, new File("target/screen.png"));
        // The latest dialog may already have been dismissed, so it is printed only while still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dv = dialog.getWindow().getDecorView();
            System.out.println("dialog: " + dialog.getClass().getName());
            print(dv, "");
            snap(dv, new File("target/dialog.png"));
        }
    }

    private static void print(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                // Looks up the resource entry name for the view's id; ids with no resource entry
                // make this throw, and the hex form is used instead.
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (Exception e) {
                id = "#" + Integer.toHexString(v.getId());
            }
        }
        // Any visibility other than VISIBLE or GONE is printed as invisible.
        String vis = v.getVisibility() == View.VISIBLE ? "visible" : v.getVisibility() == View.GONE ? "gone" : "invisible";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " " + vis + text);
        // Children of gone or invisible groups are not printed.
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void snap(View v, File file) throws Exception {
        // A view never laid out reports zero size, so 480 by 800 is used instead.
        int w = v.getWidth() > 0 ? v.getWidth() : 480, h = v.getHeight() > 0 ? v.getHeight() : 800;
        // Measuring and laying out at exactly the chosen size gives the view bounds to draw into
        // the bitmap.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
