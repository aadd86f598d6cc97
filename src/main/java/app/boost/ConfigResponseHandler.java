package app.boost;

import org.json.JSONObject;

/**
 * One module asked of the config server through HttpClient.requestModule.
 */
public interface ConfigResponseHandler {
    /** The module's name on the server. */
    String getConfigName();

    /** The params sent with the module name. */
    JSONObject buildParams();

    /**
     * Called on the UI thread with ok = the request succeeded and the reply parsed, and the reply
     * {"errno":int,"data":...} (null when not ok). Returns true when handled.
     */
    boolean handleResponse(boolean ok, JSONObject json);
}
