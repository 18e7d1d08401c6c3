package app.eventstore;

import android.content.Context;

import app.batch.BatchPolicy;
import app.core2.SdkManager;

/**
 * State storage over the F table. Records get kind 3 and source flag 2, which sets them apart from
 * the E table.
 */
public class OtherStateRepository extends StateRepository {

  public static String createStateTableSqlF() {
    String createTableState =
        "CREATE TABLE IF NOT EXISTS "
            + SdkManager.getInstance().getLogger().getStateTableNameF()
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT UNIQUE,value TEXT ,"
            + "gen_time TEXT , retry INTEGER default 0 , encrypt INTEGER default 0)";
    return createTableState;
  }

  public OtherStateRepository(Context context, BatchPolicy config) {
    super(context, config);
  }

  @Override
  public String getTableName() {
    return SdkManager.getInstance().getLogger().getStateTableNameF();
  }

  @Override
  public byte getEventKind() {
    return 3;
  }

  @Override
  public byte getSourceFlag() {
    return 2;
  }
}
