/*
 * Decides whether to offer an app update and opens a store page for it. GuojiUpdateCallback stores
 * the server's update JSON in AppPrefs when that JSON names a version above 48. hasUpdate later
 * parses the stored JSON and fills updateInfo and updateUrl. It answers true only when the version
 * is newer, the popup interval has passed and there is text to show. openStorePage uses the URL
 * parsed by hasUpdate, or otherwise the store listing for this package.
 */
package app.boost;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.uid.shared.application.SuperBoostApplication;
import com.google.uid.shared.util.AppLauncher;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
    private volatile static UpdateChecker instance = null;
    /**
     * Holds the notes joined with newlines by hasUpdate, and keeps the last parsed text even when
     * hasUpdate returns false.
     */
    private String updateInfo = "";
    private String updateUrl;

    public static UpdateChecker getInstance() {
        if (instance == null) {
            synchronized (UpdateChecker.class) {
                if (instance == null) {
                    instance = new UpdateChecker();
                }
            }
        }
        return instance;
    }

    /**
     * updateUrl is null until hasUpdate has parsed data, so calls made before that use the store
     * intent.
     */
    public void openStorePage() {
        Context context = SuperBoostApplication.getInstance();
        String pkName = context.getPackageName();
        if(!TextUtils.isEmpty(updateUrl)){
            AppLauncher.openStoreOrUrl(context, updateUrl);
        }else{

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // 尝试使用默认的应用商店打开该应用（google play）
                intent.setPackage("com.android.vending");
                // The store app is tried first. If it is absent, ActivityNotFoundException
                // switches to a web page with no package restriction.
                intent.setData(Uri.parse("market://details?id=" + pkName));
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                // 若无默认商店则直接打开网页
                intent.setPackage(null);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkName));
                context.startActivity(intent);
            }
        }
    }

    public boolean hasUpdate() {
        final String updateData = AppPrefs.getUpdateData();
        if (TextUtils.isEmpty(updateData)) {
            return false;
        }
        // Both fields are reset before parsing so that values from earlier data do not carry into
        // this result.
        updateInfo = "";
        updateUrl = "";

        try {
            JSONObject object = new JSONObject(updateData);
            if (object == null) {
                return false;
            }
            int appVer = object.optInt("appver");
            updateUrl = object.optString("url");
            JSONArray updateInfoArray = object.optJSONArray("update_info");
            if (updateInfoArray != null && updateInfoArray.length() > 0) {
                for (int i = 0; i < updateInfoArray.length(); ++i) {
                    // For example, ["Fix A","Fix B"] becomes "Fix A\nFix B\n".
                    updateInfo += ((String)updateInfoArray.get(i));
                    updateInfo += "\n";
                }
            }
            // 48 为当前应用版本号
            if (appVer <= 48) {
                return false;
            }
            long lastUpdateTime = AppPrefs.getLastPopUpdateTime();
            // The interval is in minutes, and a missing or non-positive value means 720 (12
            // hours). For example, with the default interval, a last popup 5 hours ago makes this
            // return false.
            int interval_time = object.optInt("interval_time");
            if(interval_time <=0){
                interval_time = 12 * 60;
            }
            boolean inTime = System.currentTimeMillis() - lastUpdateTime < TimeUnit.MINUTES.toMillis(interval_time);
            if (inTime) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        // An update that has no notes is not offered.
        return !TextUtils.isEmpty(updateInfo);
    }


    public String getUpdateInfo() {
        return updateInfo;
    }


    public static class GuojiUpdateCallback implements ConfigResponseHandler {

        public static final String CONFIG_KEY = "getGuojiUpdateConfig";
        @Override
        public String getConfigName() {
            return CONFIG_KEY;
        }

        @Override
        public JSONObject buildParams() {
            return new JSONObject();
        }

        /**
         * Always returns true. Data is stored only when errno is 0 and data.appver exceeds 48, so
         * a failed or older response leaves earlier stored data in place.
         */
        @Override
        public boolean handleResponse(boolean succ, JSONObject jsonObject) {
            if(!succ || jsonObject == null){
                return true;
            }
            if(jsonObject.optInt("errno") == 0){
                try {
                    JSONObject jo = jsonObject.optJSONObject("data");
                    if(jo != null && jo.optInt("appver") > 48) {
                        AppPrefs.setUpdateData(jo.toString());
                    }
                }catch (Throwable e) {
                    Logger.error("requestUpdateInfo", e);
                }
            }
            return true;
        }
    }
}
