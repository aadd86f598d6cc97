/*
 * Sends daily "service_alive" and app-environment statistics. start arms a timer that first fires
 * after 5 seconds and then every 5 minutes, and reports alive whenever the stored success
 * timestamp falls on a different calendar day. It then replays pending reports: alive for a stored
 * failure date, plus each app_env event whose stored flag is false.
 */
package app.boost;

import com.google.uid.shared.util.pref.PrefStore;
import com.system.framework.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ReportScheduler {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile ReportScheduler instance = null;

    private ReportScheduler() {

    }

    public static ReportScheduler getInstance() {
        if (null == instance) {
            synchronized (ReportScheduler.class) {
                if (null == instance) {
                    instance = new ReportScheduler();
                }
            }
        }
        return instance;
    }

    private boolean isNewDay() {
        // A missing timestamp reads as 0, the epoch, which lies on a different day, so the first
        // check is always a new day.
        long lastTimestamp = PrefStore.getLong("sp_report_daily_notify_succ_timestamp", 0L);
        Calendar today = Calendar.getInstance();
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTimeInMillis(lastTimestamp);
        // Both year and day of year are compared, because the same day number in different years
        // must still count as new.
        if (today.get(Calendar.YEAR) != lastCalendar.get(Calendar.YEAR)
                || today.get(Calendar.DAY_OF_YEAR) != lastCalendar.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }

        return false;
    }

    public void start() {
        startTimer();
        reportPendingNotifications();
    }

    public void startTimer() {
        AnalyticsReporter.getInstance().logServiceStart();

        // Each call creates a new Timer and never cancels it, so calling startTimer twice runs two
        // checks side by side.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isNewDay()) {
                    String date = DateUtil.formatDate(new Date());
                    StatisticsManager.getInstance().sendUniqueStatistics("service_alive", "service", date, true);
                    AnalyticsReporter.getInstance().logServiceAlive();
                }
            }
        }, 5000, 300000);
    }

    public void reportOpen() {
        AnalyticsReporter.getInstance().logMainOpen();
        StatisticsManager.getInstance().sendStatistics("app_env", "app_open", true);
    }

    public void reportPendingNotifications() {
        if (isNewDay()) {
            // A stored failure time of 0 means there is nothing to resend.
            long lastCalendarLong = PrefStore.getLong("sp_report_daily_notify_failed_timestamp", 0L);
            if (lastCalendarLong != 0L) {
                Calendar lastCalendar = Calendar.getInstance();
                lastCalendar.setTimeInMillis(lastCalendarLong);
                String date = DateUtil.formatDate(lastCalendar.getTime());
                StatisticsManager.getInstance().sendUniqueStatistics("service_alive", "service", date, true);
            }
        }

        // These flags default to true, so an event is only resent when its flag has been stored as
        // false.
        if (!PrefStore.getBoolean("sp_cache_report_prefix_app_update", true)) {
            StatisticsManager.getInstance().sendStatistics("app_env", "app_update", true);
        }

        if (!PrefStore.getBoolean("sp_cache_report_prefix_app_new_install", true)) {
            StatisticsManager.getInstance().sendStatistics("app_env", "app_new_install", true);
        }

        if (!PrefStore.getBoolean("sp_cache_report_prefix_app_open", true)) {
            StatisticsManager.getInstance().sendStatistics("app_env", "app_open", true);
        }

    }

}
