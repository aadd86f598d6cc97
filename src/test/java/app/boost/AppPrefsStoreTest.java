/*
 * Checks the app preference accessors against the preference files under Robolectric. A version
 * number stored earlier as an int is read back as a long. The app-entry count is capped and sets
 * the experienced flag. The recent-install check reads the install time only from the app file.
 */
package app.boost;

import com.google.uid.shared.base.PrefKeys;
import com.google.uid.shared.util.pref.PrefStore;
import com.system.framework.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * AppPrefs and PrefKeys over the app's preference files.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPrefsStoreTest {

    @Before
    public void setUp() {
        // Runs before each test, so the store calls below have the Robolectric application as
        // their context.
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void whatsappVersionReadsALegacyIntAndThenTheLong() {
        // -1 is what comes back before anything is stored; 451 written with putInt under the same
        // key is then read back as the long 451.
        assertEquals(-1L, AppPrefs.getUpdateWhatsappVersion());
        PrefStore.putInt("key_update_whatsapp_version", 451);
        assertEquals(451L, AppPrefs.getUpdateWhatsappVersion());
        // 4,000,000,000 is above Integer.MAX_VALUE (2,147,483,647), so reading it back intact
        // proves the setter stores a long.
        AppPrefs.setUpdateWhatsappVersion(4_000_000_000L);
        assertEquals(4_000_000_000L, AppPrefs.getUpdateWhatsappVersion());
    }

    @Test
    public void enterCountStopsAtTenAndMarksExperienced() {
        assertFalse(AppPrefs.isExperiencedDual());
        // Twelve increments against an expected 10 show that the count stops at ten instead of
        // going on.
        for (int i = 0; i < 12; i++) {
            AppPrefs.incrementEnterAppCount();
        }
        assertEquals(10, AppPrefs.getEnterAppCount());
        assertTrue(AppPrefs.isExperiencedDual());
    }

    @Test
    public void installTimeInTheAppFileDecidesRecentInstall() {
        // Times of 25 and 23 hours ago fall on either side of a one-day limit, and both are
        // written to APP_FILE_KEY, not the default file.
        PrefStore.putLong(PrefKeys.INSTALL_TIME_KEY, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25), PrefKeys.APP_FILE_KEY);
        assertFalse(PrefKeys.isInstalledRecently());
        PrefStore.putLong(PrefKeys.INSTALL_TIME_KEY, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(23), PrefKeys.APP_FILE_KEY);
        assertTrue(PrefKeys.isInstalledRecently());
        // The same key read from the default file gives the 0 default, so the install time lives
        // only in the app file.
        assertEquals(0L, PrefStore.getLong(PrefKeys.INSTALL_TIME_KEY, 0L));
    }
}
