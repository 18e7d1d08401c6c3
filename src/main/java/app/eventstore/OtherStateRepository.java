/*
 * Points the state-repository storage logic at the table named by getStateTableNameF, so records
 * loaded from it get priority 3 and type 2, and builds that table's creation SQL from the shared
 * layout.
 */
package app.eventstore;

import android.content.Context;

import app.batch.BatchPolicy;
import app.core2.SdkManager;

public class OtherStateRepository extends StateRepository {

  public static String createStateTableSqlF() {
    return HighEventRepository.tableSql(SdkManager.getInstance().getLogger().getStateTableNameF());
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
