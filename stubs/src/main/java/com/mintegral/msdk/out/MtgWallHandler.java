package com.mintegral.msdk.out;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mintegral SDK's offer-wall handler (the SDK is not available here). The wall
 * has no offers to show, so starting it opens nothing.
 */
public final class MtgWallHandler {

    private final Map<String, Object> properties;

    public MtgWallHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    /** The wall's properties for a unit; the caller adds its own to the returned map. */
    public static Map<String, Object> getWallProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void startWall() {
    }
}
