package com.mintegral.msdk;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Mintegral SDK's entry interface (the SDK is not available here).
 */
public interface MIntegralSDK {

    Map<String, String> getMTGConfigurationMap(String appId, String appKey);

    void init(Map<String, String> configuration, Context context);

    void preload(Map<String, Object> properties);
}
