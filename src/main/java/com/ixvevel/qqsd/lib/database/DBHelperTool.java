/*
 * Stores plain objects in SQLite by mapping their fields to table columns through reflection. The
 * constructor walks the class and its superclasses once and keeps every field that can be stored.
 * onCreate, getStringFields, object2ContentValues and setObjectData all read that one list. The
 * table's columns, a query's projection and the written and read values therefore line up by field
 * name.
 */
package com.ixvevel.qqsd.lib.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 按实体类的字段建表、读写：每个非 static、非 transient 的字段一列，列名即字段名。
 * 支持 String、基本类型及其包装类，其他类型的字段不存。
 */
public class DBHelperTool {
    /**
     * Holds the stored fields: the given class's own fields first, then each superclass's, each
     * class in the order getDeclaredFields returns them.
     */
    private final List<Field> fields = new ArrayList<>();

    public DBHelperTool(Class<?> tClass) {
        // Stops at Object so that only fields declared in the entity's own class hierarchy are
        // mapped.
        for (Class<?> c = tClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Synthetic fields, such as an inner class's reference to its outer instance, are
                // skipped along with static and transient ones.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                // A field whose type has no column type is dropped here, so every field kept in
                // the list has a non-null column type in onCreate.
                if (getColumnType(f.getType()) == null) continue;
                // Lets object2ContentValues and setObjectData read and write private fields
                // without an IllegalAccessException.
                f.setAccessible(true);
                fields.add(f);
            }
        }
    }

    /**
     * Returns the SQLite column type, or null when the field type is not stored. Booleans are
     * INTEGER because object2ContentValues writes them as 1 or 0.
     */
    private static String getColumnType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) return "INTEGER";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        return null;
    }

    public void onCreate(SQLiteDatabase db, String tableName) {
        // IF NOT EXISTS turns repeated calls into no-ops, and an existing table's columns are
        // never changed here. For a class with String name and int age, the statement is "CREATE
        // TABLE IF NOT EXISTS t (name TEXT, age INTEGER)".
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            if (i > 0) sb.append(", ");
            sb.append(f.getName()).append(' ').append(getColumnType(f.getType()));
        }
        sb.append(")");
        db.execSQL(sb.toString());
    }

    /**
     * Names come in the same order as the fields, so the array can be passed straight to a query
     * as the projection for setObjectData.
     */
    public String[] getStringFields() {
        String[] names = new String[fields.size()];
        for (int i = 0; i < fields.size(); i++) {
            names[i] = fields.get(i).getName();
        }
        return names;
    }

    public ContentValues object2ContentValues(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields) {
                // Reading an instance field from a null entity throws NullPointerException. The
                // catch below handles only IllegalAccessException.
                Object v = f.get(entity);
                String name = f.getName();
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof String) {
                    values.put(name, (String) v);
                } else if (v instanceof Boolean) {
                    // Writes true as 1 and false as 0, which setObjectData reads back with != 0.
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    // Float and Double are widened to double. Every other non-null value left here
                    // is an Integer, Long, Short or Byte and is stored as a long, so Short 5
                    // becomes 5L.
                    values.put(name, ((Number) v).doubleValue());
                } else {
                    values.put(name, ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            // Wraps the checked exception so callers need no try block; setAccessible in the
            // constructor normally prevents it.
            throw new RuntimeException(e);
        }
        return values;
    }

    /**
     * 把 cursor 当前行填入 entity（cursor 的列按 getStringFields 查询）
     */
    public void setObjectData(Object entity, Cursor cursor) throws IllegalAccessException {
        for (Field f : fields) {
            // getColumnIndex returns -1 when the cursor's projection lacks this column, and the
            // field then keeps its current value.
            int index = cursor.getColumnIndex(f.getName());
            if (index < 0) continue;
            Class<?> type = f.getType();
            if (cursor.isNull(index)) {
                // A primitive field cannot hold null, so SQL NULL leaves it unchanged. Wrapper and
                // String fields are set to null.
                if (!type.isPrimitive()) f.set(entity, null);
                continue;
            }
            if (type == String.class) f.set(entity, cursor.getString(index));
            else if (type == int.class || type == Integer.class) f.set(entity, cursor.getInt(index));
            else if (type == long.class || type == Long.class) f.set(entity, cursor.getLong(index));
            else if (type == short.class || type == Short.class) f.set(entity, cursor.getShort(index));
            else if (type == byte.class || type == Byte.class) f.set(entity, (byte) cursor.getInt(index));
            else if (type == boolean.class || type == Boolean.class) f.set(entity, cursor.getInt(index) != 0);
            else if (type == float.class || type == Float.class) f.set(entity, cursor.getFloat(index));
            else if (type == double.class || type == Double.class) f.set(entity, cursor.getDouble(index));
        }
    }
}
