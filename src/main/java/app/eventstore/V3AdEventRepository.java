/*
 * Reuses the event repository's storage logic against the table named by getExtraTableName, so
 * loaded records get type 3 and priority 2, and builds that table's creation SQL from the shared
 * layout.
 */
package app.eventstore;

import android.content.Context;

import app.batch.BatchPolicy;
import app.core2.SdkManager;

public class V3AdEventRepository extends EventRepository {

  public static String createExtraTableSql() {
    return HighEventRepository.tableSql(SdkManager.getInstance().getLogger().getExtraTableName());
  }

  public V3AdEventRepository(Context context, BatchPolicy config) {
    super(context, config);
  }

  @Override
  public String getTableName() {
    return SdkManager.getInstance().getLogger().getExtraTableName();
  }

  @Override
  public byte getEventKind() {
    return 2;
  }

  @Override
  public byte getSourceFlag() {
    return 3;
  }
}
