package app.defaults;

import app.dbcache.LogSerializer;

/**
 * Used by EventMultiUtils.init when the AdLogConfig names no serializer.
 */
public class LogDefaults {
    public static final LogSerializer defaultLogSerializer = new LogSerializer() {
        public String getEventTableName() {
            return "adevent";
        }

        public String getStateTableName() {
            return "logstats";
        }

        public String getAdTableName() {
            return "adevent_high";
        }

        public String getExtraTableName() {
            return "adevent_v3";
        }

        public String getStateTableNameE() {
            return "logstats_batch";
        }

        public String getStateTableNameF() {
            return "logstats_other";
        }
    };
}
