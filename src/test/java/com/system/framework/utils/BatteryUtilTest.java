/*
 * Checks that BatteryUtil derives percent and voltage from the sticky battery-changed broadcast,
 * and that a later broadcast replaces both values.
 */
package com.system.framework.utils;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BatteryUtilTest {
    /**
     * Builds the battery broadcast with only the level, scale and voltage extras.
     */
    private static Intent battery(int level, int scale, int voltage) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale).putExtra(BatteryManager.EXTRA_VOLTAGE, voltage);
    }

    @Test
    public void percentAndVoltageFollowTheBatteryBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        app.sendStickyBroadcast(battery(80, 200, 4200000));
        // Percent is level over scale, so 80 of 200 gives 40.
        assertEquals(40, BatteryUtil.getBatteryPercent());
        assertEquals(4200, BatteryUtil.getVoltage()); // microvolts scaled down to mV

        app.sendStickyBroadcast(battery(55, 100, 3900));
        // The second broadcast reaches BatteryUtil only after the main looper runs. A reading of
        // 3900 is already in mV and is kept as it is.
        ShadowLooper.idleMainLooper();
        assertEquals(55, BatteryUtil.getBatteryPercent());
        assertEquals(3900, BatteryUtil.getVoltage());
    }
}
