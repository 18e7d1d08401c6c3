/*
 * A fetched url's data and earlier data, headers, cache origin, callback and retry count.
 */
package api;

import java.util.Map;

public interface Result {
    String getUrl();

    void setData(Object data);

    Object getData();

    Object getPreviousData();

    Map<String, String> getHeaders();

    boolean isFromCache();

    ResultCallback getCallback();

    int getRetries();
}
