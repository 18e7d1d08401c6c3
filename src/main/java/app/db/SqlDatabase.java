/*
 * A process-wide SQLiteOpenHelper singleton for the event-log file. get creates it once on the
 * application context. onCreate builds the six tables on first open, and each of the static
 * insert, execSql and query helpers goes through the singleton's writable database.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.eventstore.HighEventRepository;
import app.eventstore.EventRepository;
import app.eventstore.V3AdEventRepository;
import app.eventstore.StateRepository;
import app.eventstore.BatchStateRepository;
import app.eventstore.OtherStateRepository;

/**
 * The SQLite file behind the event stores. The tables are created with the stores' own SQL, so
 * their names come from the LogSerializer that is set when the file is first opened.
 */
public class SqlDatabase extends SQLiteOpenHelper {
    public static final String DB_NAME = "ttadlog.db";
    /**
     * Volatile for the double-checked locking in get, so another thread never sees a partly built
     * instance.
     */
    public static volatile SqlDatabase instance;

    public SqlDatabase(Context context) {
        // onCreate runs only when the file does not yet exist, so table changes do not reach
        // devices that already hold the file at version 1.
        super(context, DB_NAME, null, 1);
    }

    public static SqlDatabase get(Context context) {
        if (instance == null) {
            synchronized (SqlDatabase.class) {
                if (instance == null) {
                    // Keeps the application context, so the singleton does not hold an activity
                    // alive.
                    instance = new SqlDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs each repository's SQL in turn. onCreate runs inside the helper's transaction, so an
        // exception on any statement leaves none of the tables created.
        db.execSQL(EventRepository.createTableSql());
        db.execSQL(StateRepository.createTableSql());
        db.execSQL(HighEventRepository.createAdTableSql());
        db.execSQL(V3AdEventRepository.createExtraTableSql());
        db.execSQL(BatchStateRepository.createStateTableSql());
        db.execSQL(OtherStateRepository.createStateTableSqlF());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void insert(Context context, String table, ContentValues values) {
        get(context).getWritableDatabase().insert(table, null, values);
    }

    public static void execSql(Context context, String sql) {
        get(context).getWritableDatabase().execSQL(sql);
    }

    public static Cursor query(Context context, String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy) {
        // Reads also open the writable database, so the first query can create the file.
        return get(context).getWritableDatabase().query(table, columns, selection, selectionArgs,
                groupBy, having, orderBy);
    }
}
