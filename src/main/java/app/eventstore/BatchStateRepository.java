/*
 * Points the state-repository storage logic at the table named by getStateTableNameE, so records
 * loaded from it get priority 3 and type 1, and builds that table's creation SQL from the shared
 * layout.
 */
package app.eventstore;

import android.content.Context;

import app.batch.BatchPolicy;
import app.core2.SdkManager;

public class BatchStateRepository extends StateRepository {

  public static String createStateTableSql() {
    return HighEventRepository.tableSql(SdkManager.getInstance().getLogger().getStateTableNameE());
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
