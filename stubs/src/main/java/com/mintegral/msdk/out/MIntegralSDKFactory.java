package com.mintegral.msdk.out;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mintegral SDK's factory (the SDK is not available here). Its SDK keeps the
 * configuration it is given; a preload fetches nothing, as there is no ad server.
 */
public final class MIntegralSDKFactory {

    private static final MIntegralSDK SDK = new MIntegralSDK() {
        private Map<String, String> configuration;

        @Override
        public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
            Map<String, String> map = new HashMap<>();
            map.put("appId", appId);
            map.put("appKey", appKey);
            return map;
        }

        @Override
        public void init(Map<String, String> configuration, Context context) {
            this.configuration = configuration;
        }

        @Override
        public void preload(Map<String, Object> properties) {
        }
    };

    private MIntegralSDKFactory() {
    }

    public static MIntegralSDK getMIntegralSDK() {
        return SDK;
    }
}
