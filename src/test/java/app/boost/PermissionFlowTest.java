/*
 * Tests PermissionUtils under Robolectric by switching storage grants in the shadow package
 * manager. Both the read and the write grant are needed. The denial dialog adds a settings route
 * only when a permission is marked never-ask, and the requested flag is one stored setting.
 * setGranted is also used by LoggerFileLogTest to refuse the write grant.
 */
package app.boost;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.system.framework.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The storage-permission helpers that BasePermissionActivity's flow rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
    }

    /**
     * Robolectric's package manager grants the app each permission that its manifest requests,
     * so a refusal is a permission taken off that list.
     */
    static void setGranted(Application app, boolean read, boolean write) {
        // The package manager's own mutable PackageInfo is edited in place, so later permission
        // checks in the same test see the change.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            // Removing any earlier prefix first makes the call repeatable, so a permission refused
            // before can be granted again.
            String perm = info.requestedPermissions[i].replace("refused:", "");
            // READ_EXTERNAL_STORAGE follows read, WRITE_EXTERNAL_STORAGE follows write, and any
            // other permission stays granted. For example, read true and write false keep READ and
            // rename WRITE to refused: plus its name.
            boolean granted = perm.equals(Manifest.permission.READ_EXTERNAL_STORAGE) ? read
                    : !perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || write;
            // A renamed entry no longer matches the permission's real name, which is how it stops
            // counting as requested and therefore granted.
            info.requestedPermissions[i] = granted ? perm : "refused:" + perm;
        }
    }

    @Test
    public void storagePermissionsNeedBothGrants() {
        setGranted(app, true, false);
        assertFalse(PermissionUtils.hasStoragePermissions());
        setGranted(app, false, true);
        assertFalse(PermissionUtils.hasStoragePermissions());
        // With write granted but read refused, the whole REQUIRED_PERMISSIONS list fails too.
        assertFalse(PermissionUtils.checkPermissions(PermissionUtils.REQUIRED_PERMISSIONS.toArray(new String[0])));
        setGranted(app, true, true);
        assertTrue(PermissionUtils.hasStoragePermissions());
        assertTrue(PermissionUtils.checkPermissions(PermissionUtils.REQUIRED_PERMISSIONS.toArray(new String[0])));
    }

    @Test
    public void deniedDialogAddsTheSettingsRouteOnlyForNeverAsk() {
        Map<String, Integer> results = new HashMap<>();
        results.put(Manifest.permission.READ_EXTERNAL_STORAGE, PermissionUtils.STATUS_DENIED);
        // Only READ is denied: the dialog shows the plain result text and the OK label.
        PermissionDialogInfo denied = PermissionUtils.buildPermissionDialog(app, results);
        assertEquals(app.getString(com.google.uid.shared.R.string.permission_request_result_desc), denied.message);
        assertEquals(app.getString(com.google.uid.shared.R.string.permission_request_result_ok), denied.positiveText);

        results.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionUtils.STATUS_NEVER_ASK);
        PermissionDialogInfo neverAsk = PermissionUtils.buildPermissionDialog(app, results);
        // Adding WRITE as never-ask appends the settings route text, on a new line, to the same
        // message.
        assertEquals(denied.message + "\n" + app.getString(com.google.uid.shared.R.string.permission_request_result_setting_route), neverAsk.message);
    }

    @Test
    public void requestedFlagIsSetOnce() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // False before anything is set. After setPermissionRequestedFlag the same array gives
        // true, but an empty array still gives false.
        assertFalse(PermissionUtils.isPermissionRequested(perms));
        PermissionUtils.setPermissionRequestedFlag();
        assertTrue(PermissionUtils.isPermissionRequested(perms));
        assertFalse(PermissionUtils.isPermissionRequested(new String[0]));
    }
}
