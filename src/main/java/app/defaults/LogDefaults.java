/*
 * Holds the default event-log table names and builds the AdLogConfig that CoreManager.init starts
 * logging with. AdLogDepend supplies the settings, TrackLogSender sends the uploads, and each
 * collector gets a BatchPolicy.
 */
package app.defaults;

import app.batch.BatchPolicy;
import app.core2.AdLogConfig;
import app.core2.AdLogDepend;
import app.dbcache.LogSerializer;
import app.stats.TrackLogSender;

/**
 * The serializer EventMultiUtils.init uses when the AdLogConfig names none, and the config the app
 * starts the event log with.
 */
public class LogDefaults {
    /**
     * createConfig sets no serializer, so these six names are the tables SqlDatabase creates and
     * the stores use.
     */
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

    public static AdLogConfig createConfig() {
        // Errors batch under the large policy and send records under the never-expiring one, while
        // events and tracks share the default.
        return new AdLogConfig.Builder()
                .setLogDepend(new AdLogDepend())
                .setLogSender(new TrackLogSender())
                .setEventCollector(BatchPolicy.createDefault())
                .setTrackCollector(BatchPolicy.createDefault())
                .setErrorCollector(BatchPolicy.createLargeBatch())
                .setSendCollector(BatchPolicy.createNeverExpiring())
                .build();
    }
}
