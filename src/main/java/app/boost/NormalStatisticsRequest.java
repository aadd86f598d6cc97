/*
 * Represents one statistics hit, sent as an HTTP GET whose query holds the action, the type, an
 * optional extra value and fixed device and app fields. send builds the URL through getUrl and
 * buildQuery, executes it with HttpClient, and passes the outcome to updateRecord. When
 * recordResult is set, updateRecord stores success or failure in PrefStore. StatisticsManager
 * queues these requests and compares getAction, getType and getExtra to drop duplicates.
 */
package app.boost;

import android.os.Build;
import android.text.TextUtils;

import com.google.uid.shared.base.AppGlobals;
import com.google.uid.shared.util.DeviceChecker;
import com.google.uid.shared.util.pref.PrefStore;
import com.system.framework.utils.DateUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NormalStatisticsRequest extends ReportTask {

    private static final String TYPE_TAG = "NormalType";
    private static final String BASE_URL = "http://apse.s.examplevendor.example/sstart";
    private static final String CHARSET = "UTF-8";

    private String action;
    private String type;
    private String extra;
    /**
     * When this is false, send still returns success or failure, but nothing is written to
     * preferences.
     */
    private boolean recordResult;

    public NormalStatisticsRequest(String action, String type, String extra, boolean recordResult) {
        this.action = action;
        this.type = type;
        this.extra = extra;
        this.recordResult = recordResult;
    }

    /**
     * Leaves extra null, so the query gets no ex1 parameter.
     */
    public NormalStatisticsRequest(String action, String type, boolean recordResult) {
        this.action = action;
        this.type = type;
        this.recordResult = recordResult;
    }

    /**
     * For the service-alive type, extra must parse as a yyyy-MM-dd date. On success its time is
     * stored as the success stamp and the failure stamp is cleared. On failure its time is stored
     * as the failure stamp. Every other type writes a boolean under "sp_cache_report_prefix_" plus
     * the action.
     */
    private void updateRecord(boolean succ){
        if (!recordResult){
            return;
        }
        if (TextUtils.equals(StatisticsManager.ServiceEvents.SERVICE_ALIVE, type)){
            if (succ){
                PrefStore.putLong("sp_report_daily_notify_succ_timestamp", DateUtil.parseDate(extra, "yyyy-MM-dd").getTime());
                PrefStore.putLong("sp_report_daily_notify_failed_timestamp", 0);
            } else {
                PrefStore.putLong("sp_report_daily_notify_failed_timestamp", DateUtil.parseDate(extra, "yyyy-MM-dd").getTime());
            }
        } else {
            PrefStore.putBoolean("sp_cache_report_prefix_" + action, succ);
        }
    }

    /**
     * Every value is URL-encoded as UTF-8, which every Java platform must support, so the null
     * result is not reached in practice. action, type and the device fields must be non-null, or
     * encode throws.
     */
    private String buildQuery() {
        String query = null;
        try {
            StringBuilder buf = new StringBuilder();
            buf.append("action=").append(URLEncoder.encode(action, CHARSET));
            buf.append("&appver=").append(URLEncoder.encode("48", CHARSET));
            buf.append("&brand=").append(URLEncoder.encode(Build.BRAND, CHARSET));
            buf.append("&channel=").append(URLEncoder.encode("superboost", CHARSET));
            buf.append("&mid=").append(URLEncoder.encode(DeviceChecker.getMid(), CHARSET));
            buf.append("&model=").append(URLEncoder.encode(Build.MODEL, CHARSET));
            buf.append("&os=").append(URLEncoder.encode(Build.VERSION.RELEASE, CHARSET));
            buf.append("&sdk_int=").append(URLEncoder.encode(Build.VERSION.SDK_INT + "", CHARSET));
            buf.append("&type=").append(URLEncoder.encode(type, CHARSET));
            buf.append("&area=").append(URLEncoder.encode("apse", CHARSET));
            buf.append("&lang=").append(URLEncoder.encode(AppGlobals.language, CHARSET));
            buf.append("&user_country=").append(URLEncoder.encode(AppGlobals.countryCode, CHARSET));
            // Skipped when extra is null or empty. For example, an extra of "a b" is sent as
            // "&ex1=a+b".
            if (!TextUtils.isEmpty(extra)) {
                buf.append("&ex1=").append(URLEncoder.encode(extra, CHARSET));
            }
            query = buf.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return query;
    }

    @Override
    public String getUrl() {
        String url = BASE_URL + "?" + buildQuery();
        Logger.debug(TYPE_TAG, "NormalType url :" + url);
        return url;
    }

    @Override
    public boolean send() {
        String url = getUrl();
        Request request = new Request.RequestBuilder().url(url).build();
        Response response = null;
        try {
            response = HttpClient.getInstance().newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException leaves response null. That case, or an unsuccessful response, counts as
        // failure, and the task then stays queued in StatisticsManager.
        boolean isOK = response != null && response.isSuccessful();
        updateRecord(isOK);
        return isOK;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }
}
