/*
 * Wraps the Mintegral SDK for an app-wall offer. A lazily created singleton initialises the SDK
 * once with the app id and key, preloadAds requests ads for the wall unit on a background pool,
 * and showWall opens the wall with custom colours. Both of those calls take the SDK object from
 * the same factory that init uses. isWallEnabled combines a stored switch with the VIP purchase
 * state.
 */
package com.google.uid.shared.ads;

import android.content.Context;

import com.google.uid.shared.R;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgWallHandler;
import com.system.framework.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import app.boost.AppPrefs;
import app.boost.PayManager;

public class MintegralManager {

    //Mintegral开发者平台注册后生成的APPId
    public static final String APP_ID = "YOUR_MINTEGRAL_APP_ID";
    //Mintegral开发者平台注册后生成的APPKey
    public static final String APP_KEY = "YOUR_MINTEGRAL_APP_KEY";
    public static final String UNIT_ID = "YOUR_MINTEGRAL_UNIT_ID";

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile MintegralManager instance = null;

    /**
     * Set only after sdk.init returns, so a call that throws leaves it false and a later init call
     * tries again.
     */
    private boolean initialized;

    private MintegralManager() {
    }

    public static MintegralManager getInstance() {
        if (instance == null) {
            synchronized (MintegralManager.class) {
                if (instance == null) {
                    instance = new MintegralManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String> mtgMap = sdk.getMTGConfigurationMap(APP_ID, APP_KEY);
        sdk.init(mtgMap, context);
        initialized = true;
    }

    public void preloadAds() {
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                Map<String, Object> preloadMap = new HashMap<>();
                // The preload parameters go in a plain map keyed by the SDK's string names, for
                // the same UNIT_ID that showWall opens.
                preloadMap.put("layout_type", 3);
                preloadMap.put("unit_id", MintegralManager.UNIT_ID);
                preloadMap.put("ad_num", 3);
                sdk.preload(preloadMap);
            }
        });
    }

    public void showWall(Context context) {
        // Starts from the SDK's properties for the unit and overrides only three entries; the
        // colour entries are passed as resource ids, while the tab text colour is a hex string.
        Map<String, Object> properties = MtgWallHandler.getWallProperties(UNIT_ID);
        // set the color of the wall title bar (R.color.mintegral_green)
        // 设置 Wall 标题栏颜色 (R.color.mintegral_green)
        properties.put("wall_title_background_color", R.color.mintegral_green);
        // set the background of the selected card in the tab of the wall (R.color.mintegral_bg_main)
        // 设置 Wall 里面 tab 选中后的 card 的背景 (R.color.mintegral_bg_main)
        properties.put("wall_tab_background_id", R.color.mintegral_bg_main);
        // Color of the selected tab text (hex RGB value, preceded by #)
        // 设置 tab 选中文字的颜色(hex 值，RGB 的色值，以 # 开头)
        properties.put("wall_tab_selected_text_color", "#000000");
        MtgWallHandler mMtgWallHandler = new MtgWallHandler(properties, context);
        mMtgWallHandler.startWall();
    }

    public boolean isWallEnabled() {
        // The wall is enabled only when the stored switch, read with true as its argument, is on
        // and the user has not bought VIP.
        boolean enable = AppPrefs.isAppwallBannerEnabled(true);
        return enable && !PayManager.getInstance().isVipPurchased();
    }
}
