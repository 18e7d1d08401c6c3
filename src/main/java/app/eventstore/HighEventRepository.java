package app.eventstore;

import android.content.Context;

import app.batch.BatchPolicy;
import app.core2.SdkManager;

/**
 * Same storage as the base class over the ad table. Loaded records get kind 1 instead of 2.
 */
public class HighEventRepository extends EventRepository {

  /**
   * Same schema as the base event table, so rows move through the inherited methods unchanged.
   */
  public static String createAdTableSql() {
    String createTable =
        "CREATE TABLE IF NOT EXISTS "
            + SdkManager.getInstance().getLogger().getAdTableName()
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT UNIQUE,value TEXT ,"
            + "gen_time TEXT , retry INTEGER default 0 , encrypt INTEGER default 0)";
    return createTable;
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
