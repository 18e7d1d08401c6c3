package app.dbcache;

/**
 * Names the SQLite tables that the event stores in app.eventstore write to.
 */
public interface LogSerializer {
    String getEventTableName();

    String getStateTableName();

    String getAdTableName();

    String getExtraTableName();

    String getStateTableNameE();

    String getStateTableNameF();
}
