package app.eventstore;

import android.content.Context;

import app.batch.BatchPolicy;
import app.core2.SdkManager;

/**
 * State storage over the E table. Loaded records get kind 3 while keeping source flag 1.
 */
public class BatchStateRepository extends StateRepository {

  /**
   * Same column layout as the other tables, so the inherited query and delete SQL still fit.
   */
  public static String createStateTableSql() {
    String createTableState =
        "CREATE TABLE IF NOT EXISTS "
            + SdkManager.getInstance().getLogger().getStateTableNameE()
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT UNIQUE,value TEXT ,"
            + "gen_time TEXT , retry INTEGER default 0 , encrypt INTEGER default 0)";
    return createTableState;
  }

  public BatchStateRepository(Context context, BatchPolicy config) {
    super(context, config);
  }

  @Override
  public String getTableName() {
    return SdkManager.getInstance().getLogger().getStateTableNameE();
  }

  @Override
  public byte getEventKind() {
    return 3;
  }

  @Override
  public byte getSourceFlag() {
    return 1;
  }
}
