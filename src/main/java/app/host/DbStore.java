/*
 * Minimal table-based database contract whose methods mirror the SQLiteDatabase insert, update,
 * query and delete signatures; an implementation is registered through ServiceHub.setDbStore.
 */
package app.host;

import android.content.ContentValues;
import android.database.Cursor;

public interface DbStore {

    void insert(String table, ContentValues values);

    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    Cursor query(String table, String[] columns,
                 String selection, String[] selectionArgs, String groupBy, String having, String orderBy);

    int delete(String table, String whereClause, String[] whereArgs);
}
