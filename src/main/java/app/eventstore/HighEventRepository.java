/*
 * Redirects the event repository to the table named by getAdTableName, so loaded records get
 * priority 1 and type 0. It also holds the single CREATE TABLE template that the other subclasses
 * reuse for their own tables.
 */
package app.eventstore;

import android.content.Context;

import app.batch.BatchPolicy;
import app.core2.SdkManager;

public class HighEventRepository extends EventRepository {

  /** The layout of every event and state table (the base tables' own), for the named table. */
  static String tableSql(String table) {
    // gen_time is declared TEXT, while the save methods put a millisecond long into it.
    return "CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT UNIQUE,value TEXT ,"
        + "gen_time TEXT , retry INTEGER default 0 , encrypt INTEGER default 0)";
  }

  public static String createAdTableSql() {
    return tableSql(SdkManager.getInstance().getLogger().getAdTableName());
  }

  public HighEventRepository(Context context, BatchPolicy config) {
    super(context, config);
  }

  @Override
  public String getTableName() {
    return SdkManager.getInstance().getLogger().getAdTableName();
  }

  @Override
  public byte getSourceFlag() {
    return 0;
  }

  @Override
  public byte getEventKind() {
    return 1;
  }
}
