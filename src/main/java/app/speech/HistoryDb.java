/*
 * Single shared access point to a SQLite database, "history_db", with one table, tbl_history,
 * holding an id and a required input_language text. getInstance creates the helper and opens a
 * writable database on the first call only. Later calls return the same object whatever Context
 * they pass. insertRow writes to any named table, and hasLanguage scans every stored language.
 */
package app.speech;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDb {
    private static HistoryDb instance = null;

    private SQLiteDatabase database;
    private static HistoryDbHelper dbHelper;
    private final Context context;
    private static Context appContext;

    /**
     * Private so that getInstance is the only way in; the context is also copied into static
     * fields.
     */
    private HistoryDb(Context context) {
        this.context = context;
        HistoryDb.appContext = context;
        HistoryDb.dbHelper = new HistoryDbHelper(this.context);
    }

    private static class HistoryDbHelper extends SQLiteOpenHelper {
        HistoryDbHelper(Context context) {
            super(context, "history_db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table if not exists tbl_history(id integer primary key autoincrement, input_language TEXT not null);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }


    public static HistoryDb getInstance(Context context) {
        // The first caller's context is kept for the object's lifetime.
        if (instance == null) {
            instance = new HistoryDb(context);
            instance.database = dbHelper.getWritableDatabase();
        }
        return instance;
    }

    public long insertRow(String tableName, String columnName, ContentValues contentValues) {
        // Returns the new row id, or -1 on failure; columnName is passed as SQLite's null-column
        // hack for empty value sets.
        return database.insert(tableName, columnName, contentValues);
    }

    /**
     * Reads the whole column and compares in Java, ignoring case, so "english" matches a stored
     * "English". The cursor is closed on both the match path and the fall-through.
     */
    public boolean hasLanguage(String language) {
        Cursor c = database.query("tbl_history", new String[]{"input_language"}, null, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            do {
                String language1 = c.getString(c.getColumnIndex("input_language"));
                if (language1.equalsIgnoreCase(language)) {
                    c.close();
                    return true;
                }
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
        return false;
    }
}
