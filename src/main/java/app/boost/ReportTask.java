package app.boost;

/**
 * One queued report: send makes the request on the calling thread and returns whether it succeeded.
 */
public abstract class ReportTask {
    public abstract String getUrl();

    public abstract boolean send();
}
