/*
 * Stores state records as encrypted JSON rows in one SQLite table and returns them in batches,
 * using the same scheme as the event repository. saveState encrypts and inserts a record.
 * loadStates reads the batch size from the BatchPolicy and calls queryStates, which decodes rows
 * into JsonEventRecord objects tagged by getEventKind and getSourceFlag and then deletes rows that
 * decoded to empty. Subclasses choose another table and other tags by overriding those getters.
 * The methods synchronize on the instance, which guards the shared invalidIds list between a query
 * and its cleanup.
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

public class StateRepository {

  public final Context context;
  public BatchPolicy config;
  /**
   * Collects the ids of empty-decoding rows found during one queryStates call, so they can be
   * deleted once the cursor is closed.
   */
  public List<String> invalidIds = new ArrayList<>();

  public StateRepository(Context context, BatchPolicy config) {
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
    return SdkManager.getInstance().getLogger().getStateTableName();
  }

  public byte getEventKind() {
    return 2;
  }

  public byte getSourceFlag() {
    return 1;
  }

  public synchronized List<EventRecord> loadStates(String orderField) {
    if (config == null) {
      return new ArrayList<EventRecord>();
    }
    int logMaxSendCount = config.getAtMostBatchSendCount();
    // queryStates passes this count through CacheConfig.calculateLimit before building the limit.
    return queryStates(logMaxSendCount, orderField);
  }

  public synchronized void saveState(EventRecord logEvent) {
    JSONObject json = logEvent.getEvent();
    // A record without JSON or a local id is dropped without any log, unlike saveEvent in the
    // event repository.
    if (json == null || TextUtils.isEmpty(logEvent.getLocalId())) {
      return;
    }
    ContentValues values = new ContentValues();
    values.put("id", logEvent.getLocalId());
    String encrypted = SdkManager.getInstance().getConfig().encrypt(json.toString());
    // Nothing is stored when encryption returns empty; a successful insert marks the row encrypt=1
    // and starts retry at 0.
    if (!TextUtils.isEmpty(encrypted)) {
      values.put("value", encrypted);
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
    // For example, a cap of 200 and 199 stored rows is not full, while 200 rows is.
    return count >= maxCacheCount;
  }

  public synchronized void deleteStates(List<EventRecord> logEvents) {
    if (logEvents == null || logEvents.size() == 0) {
      return;
    }

    List<String> ids = new LinkedList<String>();

    for (EventRecord logEvent : logEvents) {
      ids.add(logEvent.getLocalId());

      // The listener is called once per record, before the delete is issued; a null or empty list
      // returns before any notification.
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

    // Used both by callers and by queryStates cleanup; the StatsKeys.DeleteCount counter is raised
    // by the number of ids passed.
    DebugLogger.logMessage("states repo delete: " + won.size());

    String where = "DELETE " + "FROM " + getTableName() + " WHERE ";
    String sql = where + buildInClause("id", won, 1000, true);

    SqlDatabase.execSql(getContext(), sql);

    TrafficCounter.addCount(StatsKeys.DeleteCount.getCounter(), won.size());
  }

  public synchronized List<EventRecord> queryStates(int logMaxSendCount, String orderField) {
    long max = CacheConfig.calculateLimit(logMaxSendCount, getContext());

    String limitStr =
        max <= 0 || TextUtils.isEmpty(orderField) ? null : orderField + " DESC limit " + max;
    List<EventRecord> result = new LinkedList<EventRecord>();

    // Reset so that ids from an earlier query that threw before its cleanup are not deleted now.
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
            String nw = c.getString(c.getColumnIndex("value"));
            int encryptType = c.getInt(c.getColumnIndex("encrypt"));
            String decoded = null;
            // encrypt=1 rows go through decrypt; rows with any other flag are taken as plain JSON
            // text.
            if (encryptType == 1) {
              decoded = SdkManager.getInstance().getConfig().decrypt(nw);
            } else {
              decoded = nw;
            }
            // rows that cannot be read are removed after the query
            if (TextUtils.isEmpty(decoded)) {
              invalidIds.add(id);
              continue;
            }
            // A parse failure lands in the silent catch below, so that row is skipped without
            // being deleted and will be read again next time.
            JSONObject json = new JSONObject(decoded);
            JsonEventRecord logEvent = new JsonEventRecord(id, json);
            logEvent.setPriority(getEventKind());
            logEvent.setType(getSourceFlag());
            result.add(logEvent);
          } catch (Throwable e) {
          }
        }
      } finally {
        try {
          // The cursor is closed before the delete so the query and the DELETE don't overlap; any
          // failure during cleanup is ignored.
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
   * Yields 0 if the query returns no cursor or any Throwable occurs.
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
    } catch (Throwable e) {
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
    // Ceiling division over the chunk size, which is capped at 1000: 1001 ids give 2 clauses, id
    // IN (...1000 ids...) OR id IN ('last').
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
      // Each chunk becomes column IN ('a','b'); with isIn false it becomes NOT IN, and the chunks
      // are joined with AND.
      result.append(columnName).append(sign).append("('").append(in).append("')");
    }

    // With no values the loop never runs, so the result is column IN (''), which keeps the WHERE
    // clause valid.
    return defaultIfEmpty(result.toString(), columnName + sign + "('')");
  }

  public static String defaultIfEmpty(String str, String defaultStr) {
    return TextUtils.isEmpty(str) ? defaultStr : str;
  }

  public static String createTableSql() {
    // Same layout as the event tables, applied to the base state table.
    String createTable =
        "CREATE TABLE IF NOT EXISTS "
            + SdkManager.getInstance().getLogger().getStateTableName()
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT UNIQUE,value TEXT ,"
            + "gen_time TEXT , retry INTEGER default 0 , encrypt INTEGER default 0)";
    return createTable;
  }
}
