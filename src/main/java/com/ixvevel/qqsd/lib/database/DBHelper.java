/*
 * Stores objects of one class in a table of a shared SQLite file, with the table named after the
 * class's simple name. DBHelperTool builds the schema, turns an object into ContentValues and
 * fills a new instance from a cursor row. Each operation opens the writable database, works inside
 * a transaction and closes the database in a finally block. The short query overloads pass nulls
 * down to the full synchronized versions. update lets exceptions propagate; insert, delete and the
 * queries swallow them and return a default value.
 */
package com.ixvevel.qqsd.lib.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBHelper<T> extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "mydata.db";
    private static final int DATABASE_VERSION = 1;

    private final String TABLE_NAME;
    private DBHelperTool helperTool;
    private Class<T> clazz;


    public DBHelper(Context context, Class<T> tClass) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Two classes with the same simple name in different packages map to the same table.
        TABLE_NAME = tClass.getSimpleName();
        this.clazz = tClass;
        helperTool = new DBHelperTool(tClass);
    }

    public static <K> DBHelper<K> createDBHelper(Context context, Class<K> kClass) {
        return new DBHelper<>(context, kClass);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        helperTool.onCreate(db, TABLE_NAME);
    }

    /**
     * A raise of DATABASE_VERSION discards all existing rows, because the table is dropped and
     * rebuilt empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(
                "DROP TABLE IF EXISTS " + TABLE_NAME
        );
        onCreate(db);
    }

    /**
     * Returns the number of rows changed. If db.update throws, setTransactionSuccessful is
     * skipped, so endTransaction rolls the change back before the exception reaches the caller.
     */
    public synchronized int update(T entity, String where, String[] whereArgs) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        int count;
        try {
            count = db.update(TABLE_NAME, helperTool.object2ContentValues(entity), where, whereArgs);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // The database is closed after every call; the next call reopens it through
            // getWritableDatabase.
            db.close();
        }
        return count;
    }

    /**
     * Returns the row ID from db.insert, which is -1 when SQLite rejects the row, or 0 when an
     * exception occurs.
     */
    public synchronized long insert(T entity) {
        long count = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();

            try {
                count = db.insert(TABLE_NAME, null, helperTool.object2ContentValues(entity));
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (Exception ignored) {
        }
        return count;
    }

    /**
     * The result is the sum of the returned row IDs, not a row count. For example, new rows with
     * IDs 5 and 6 give 11. On any exception the whole batch is rolled back and 0 is returned.
     */
    public synchronized long insert(List<T> entities) {
        long count = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            try {
                for (T entity : entities) {
                    count += db.insert(TABLE_NAME, null, helperTool.object2ContentValues(entity));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (Exception ignored) {
            count = 0;
        }
        return count;
    }

    public synchronized boolean delete(String where, String[] whereArgs) {
        boolean success = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();

            try {
                int count = db.delete(TABLE_NAME, where, whereArgs);
                // delete reports true only when at least one row matched. Zero matches and any
                // exception both give false.
                success = count >= 1;

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (Exception ignored) {
        }
        return success;
    }

    public T querrySingle() {
        // A null selection matches every row, so this returns the first row in the table's default
        // order, or null when the table is empty.
        return querrySingle(null, null);
    }

    public T querrySingle(String selection, String[] selectionArgs) {
        return querrySingle(selection, selectionArgs, null);
    }

    public T querrySingle(String selection, String[] selectioinArgs, String orderBy) {
        return querrySingle(selection, selectioinArgs, null, null, orderBy);
    }

    /**
     * Returns null when no row matches or when anything fails. For example, clazz.newInstance
     * needs an accessible no-argument constructor.
     */
    public synchronized T querrySingle(String selection, String[] selectioinArgs, String groupBy, String having, String orderBy) {
        T entity = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            try {
                // getStringFields supplies the column list, and setObjectData reads those same
                // columns back into the entity.
                Cursor cursor = db.query(TABLE_NAME, helperTool.getStringFields(),
                        selection, selectioinArgs, groupBy, having, orderBy);

                try {
                    while (cursor.moveToNext()) {
                        entity = clazz.newInstance();
                        helperTool.setObjectData(entity, cursor);
                        // The loop body runs at most once, so only the first row of the cursor is
                        // mapped.
                        break;
                    }
                } finally {
                    cursor.close();
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }

        } catch (Exception ignored) {
        }
        return entity;
    }


    public List<T> querry() {
        return querry(null, null);
    }

    public List<T> querry(String selection, String[] selectionArgs) {
        return querry(selection, selectionArgs, null);
    }

    public List<T> querry(String selection, String[] selectioinArgs, String orderBy) {
        return querry(selection, selectioinArgs, null, null, orderBy);
    }

    /**
     * Returns an empty list when nothing matches. If an exception is thrown midway, the entities
     * already mapped stay in the returned list.
     */
    public synchronized List<T> querry(String selection, String[] selectioinArgs, String groupBy, String having, String orderBy) {
        List<T> entities = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            try {
                Cursor cursor = db.query(TABLE_NAME, helperTool.getStringFields(),
                        selection, selectioinArgs, groupBy, having, orderBy);

                try {
                    while (cursor.moveToNext()) {
                        T entity = clazz.newInstance();
                        helperTool.setObjectData(entity, cursor);
                        entities.add(entity);
                    }
                } finally {
                    cursor.close();
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }

        } catch (Exception ignored) {
        }
        return entities;
    }
}
