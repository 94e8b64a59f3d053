/*
 * Holds one POST's path, base URL and parameters. The package-private getters let HttpManager
 * build the full URL by joining baseUrl and requestID.
 */
package sdk.core.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One form request: its ID is the path on the base URL, e.g. "user/login".
 */
public class RequestForm {
    private final String requestID;
    /**
     * Empty by default, so without setBaseUrl the URL is requestID alone.
     */
    private String baseUrl = "";
    /**
     * Insertion order is kept. Putting an existing key again replaces its value but keeps its
     * first position.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public RequestForm(String requestID) {
        this.requestID = requestID;
    }

    public String getRequestID() {
        return requestID;
    }

    public void addRequestFormParam(String key, String value) {
        params.put(key, value);
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    String getUrl() {
        return baseUrl + requestID;
    }

    Map<String, String> getParams() {
        return params;
    }
}
