/*
 * Keeps event records as encrypted JSON rows in one SQLite table and reads them back in batches
 * for sending. saveEvent encrypts and inserts a record; loadEvents takes the batch size from the
 * BatchPolicy and hands it to queryEvents. queryEvents decodes each row into a JsonEventRecord
 * tagged by getSourceFlag and getEventKind, then purges unreadable rows through deleteByIds.
 * Subclasses change the table and tags only by overriding those three getters. Every instance
 * method is synchronized on the repository, and invalidIds carries state from a query to its
 * cleanup.
 */
package app.eventstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.batch.BatchPolicy;
import app.core2.SdkManager;
import app.db.SqlDatabase;
import app.event.EventRecord;
import app.event.json.JsonEventRecord;
import app.logging2.DebugLogger;
import app.logging2.DeleteListener;
import app.logging2.TrafficCounter;
import app.stats.CacheConfig;
import app.stats.StatsKeys;

import org.json.JSONObject;

public class EventRepository {

  public final Context context;
  public BatchPolicy config;
  /**
   * Ids of rows whose value decoded to empty during the current query; cleared when each query
   * starts and again after those rows are deleted.
   */
  public List<String> invalidIds = new ArrayList<>();

  public EventRepository(Context context, BatchPolicy config) {
    this.context = context;
    this.config = config;
    if (this.config == null) {
      this.config = BatchPolicy.createDefault();
    }
  }

  public Context getContext() {
    return context;
  }

  public String getTableName() {
    return SdkManager.getInstance().getLogger().getEventTableName();
  }

  public byte getEventKind() {
    return 2;
  }

  public byte getSourceFlag() {
    return 0;
  }

  /**
   * The batch size comes from getAtMostBatchSendCount, and CacheConfig adjusts it further inside
   * queryEvents.
   */
  public synchronized List<EventRecord> loadEvents(String orderField) {
    if (config == null) {
      return new ArrayList<EventRecord>();
    }
    int logMaxSendCount = config.getAtMostBatchSendCount();
    return queryEvents(logMaxSendCount, orderField);
  }

  public synchronized void saveEvent(EventRecord logEvent) {
    JSONObject json = logEvent.getEvent();
    // A record with no JSON or no local id is logged and dropped, because the id is the row's
    // unique key.
    if (json == null || TextUtils.isEmpty(logEvent.getLocalId())) {
      DebugLogger.logFormatted("log_show_save", "save error");
      return;
    }
    ContentValues values = new ContentValues();
    values.put("id", logEvent.getLocalId());
    String en = SdkManager.getInstance().getConfig().encrypt(json.toString());
    // If encryption gives back an empty string, nothing is inserted and no error is raised; every
    // row stored here has encrypt=1.
    if (!TextUtils.isEmpty(en)) {
      values.put("value", en);
      values.put("gen_time", System.currentTimeMillis());
      values.put("retry", 0);
      values.put("encrypt", 1);
      SqlDatabase.insert(getContext(), getTableName(), values);
    }
  }

  public synchronized boolean isFull(int maxSendCount) {
    if (config == null) {
      return false;
    }
    int count = getCount();
    int maxCacheCount = config.getMaxCacheCount();
    // Full once the row count reaches getMaxCacheCount; for example, 500 rows against a cap of 500
    // counts as full.
    return count >= maxCacheCount;
  }

  public synchronized void deleteEvents(List<EventRecord> logEvents) {
    if (logEvents == null || logEvents.size() == 0) {
      return;
    }

    List<String> ids = new LinkedList<String>();

    for (EventRecord logEvent : logEvents) {
      ids.add(logEvent.getLocalId());

      // Each record is reported to DeleteListener before the single DELETE runs, so listeners are
      // notified even if that statement then fails.
      DeleteListener.onDeleted(logEvent);
    }

    String sql =
        "DELETE FROM "
            + getTableName()
            + " WHERE "
            + buildInClause("id", ids, 1000, true);

    SqlDatabase.execSql(getContext(), sql);
  }

  public synchronized void deleteByIds(List<String> won) {

    DebugLogger.logMessage("adevent repo delete: " + won.size());

    // Unlike deleteEvents, this tells no listener; the delete counter grows by the list size, not
    // by the number of rows actually removed.
    String where = "DELETE " + "FROM " + getTableName() + " WHERE ";
    String sql = where + buildInClause("id", won, 1000, true);

    SqlDatabase.execSql(getContext(), sql);

    TrafficCounter.addCount(StatsKeys.DeleteCount.getCounter(), won.size());
  }

  public synchronized List<EventRecord> queryEvents(int logMaxSendCount, String orderField) {
    long max = CacheConfig.calculateLimit(logMaxSendCount, getContext());

    // With orderField gen_time and a limit of 50 this gives gen_time DESC limit 50, highest
    // gen_time first; a non-positive limit or an empty field passes null instead.
    String limitStr =
        max <= 0 || TextUtils.isEmpty(orderField) ? null : orderField + " DESC limit " + max;
    List<EventRecord> result = new LinkedList<EventRecord>();

    invalidIds.clear();
    Cursor c =
        SqlDatabase.query(
            getContext(),
            getTableName(),
            new String[]{"id", "value", "encrypt"},
            null,
            null,
            null,
            null,
            limitStr);
    if (c != null) {
      try {
        while (c.moveToNext()) {
          try {

            String id = c.getString(c.getColumnIndex("id"));
            String validate = null;
            String nw = c.getString(c.getColumnIndex("value"));
            int encryptType = c.getInt(c.getColumnIndex("encrypt"));
            // Only rows with encrypt=1 are decrypted; any other flag, including the column default
            // 0, is read as plain JSON.
            if (encryptType == 1) {
              validate = SdkManager.getInstance().getConfig().decrypt(nw);
            } else {
              validate = nw;
            }

            // rows that cannot be read are removed after the query
            if (TextUtils.isEmpty(validate)) {
              invalidIds.add(id);
              continue;
            }
            // A value that is not valid JSON throws here and is logged and skipped below; its row
            // stays in the table, since only empty values go into invalidIds.
            JSONObject json = new JSONObject(validate);

            JsonEventRecord logEvent = new JsonEventRecord(id, json);
            logEvent.setType(getSourceFlag());
            logEvent.setPriority(getEventKind());
            DebugLogger.logMessage(
                "log_show_query :" + json.optString("label") + " " + logEvent.getPriority());
            result.add(logEvent);
          } catch (Throwable e) {
            DebugLogger.logError(e.getMessage());
          }
        }
      } finally {
        // Cleanup runs after the cursor closes; deleteByIds is synchronized on this same object,
        // which the current thread already holds, so the call does not block.
        try {
          c.close();
          if (!invalidIds.isEmpty()) {
            deleteByIds(invalidIds);
            invalidIds.clear();
          }
        } catch (Exception ignore) {
        }
      }
    }
    return result;
  }

  /**
   * Returns 0 when the query yields no cursor or throws.
   */
  public synchronized int getCount() {
    int totalNum = 0;
    Cursor cursor = null;
    try {
      cursor =
          SqlDatabase.query(
              getContext(),
              getTableName(),
              new String[]{"count(1)"},
              null,
              null,
              null,
              null,
              null);
      if (cursor != null) {
        cursor.moveToFirst();
        totalNum = cursor.getInt(0);
      }
    } catch (Exception e) {
      // ignore
    } finally {
      try {
        if (cursor != null) {
          cursor.close();
        }
      } catch (Exception ignore) {
      }
    }
    return totalNum;
  }

  // Joins the values into IN clauses of at most 1000 entries each.
  public static String buildInClause(
      String columnName, List<?> values, int onceCount, boolean isIn) {
    StringBuilder result = new StringBuilder();
    String sign = isIn ? " IN " : " NOT IN ";
    String join = isIn ? " OR " : " AND ";

    onceCount = Math.min(onceCount, 1000);
    int num = values.size();
    // Ceiling division: 2500 ids in chunks of 1000 give 3 clauses covering 0-1000, 1000-2000 and
    // 2000-2500, joined as id IN (...) OR id IN (...).
    int count = num % onceCount == 0 ? num / onceCount : num / onceCount + 1;

    for (int i = 0; i < count; i++) {
      int offset = i * onceCount;
      int len = Math.min(offset + onceCount, num);
      List<?> sub = values.subList(offset, len);
      String in = TextUtils.join("','", sub);
      in = defaultIfEmpty(in, "");
      if (i != 0) {
        result.append(join);
      }
      result.append(columnName).append(sign).append("('").append(in).append("')");
    }
    // An empty list yields no chunks, so the fallback id IN ('') keeps the statement well-formed.
    return defaultIfEmpty(result.toString(), columnName + sign + "('')");
  }

  public static String defaultIfEmpty(String str, String defaultStr) {
    return TextUtils.isEmpty(str) ? defaultStr : str;
  }

  public static String createTableSql() {
    // Uses the same column layout as HighEventRepository.tableSql, applied to the base event
    // table.
    String createTable =
        "CREATE TABLE IF NOT EXISTS "
            + SdkManager.getInstance().getLogger().getEventTableName()
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT UNIQUE,value TEXT ,"
            + "gen_time TEXT , retry INTEGER default 0 , encrypt INTEGER default 0)";
    return createTable;
  }
}
