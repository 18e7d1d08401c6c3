package app.signal;

import com.google.android.gms.ads.query.QueryInfo;

/**
 * Result slot for one ad unit: query info or an error, both null until its callback fires.
 */
public class QueryHolder {
    public QueryInfo info;
    public String adUnit;
    public String error;

    public QueryHolder(String adUnit) {
        this.adUnit = adUnit;
    }

    /**
     * Null while no info has arrived, and after a failure.
     */
    public String getQueryString() {
        if (info != null) {
            return info.getQuery();
        }
        return null;
    }

    public String getError() {
        return error;
    }
    public String getAdUnit() { return adUnit; }

    public QueryInfo getInfo() {
        return info;
    }

    public void setInfo(QueryInfo info) { this.info = info; }

    public void setError(String error) { this.error = error; }
}
