/*
 * Maps the public, non-static fields of a class to SQLite columns by reflection. It builds the
 * CREATE TABLE statements, turns an object into ContentValues and fills an object from a cursor
 * row. The field array and the name array are filled together once in the constructor and share
 * one order. That order is the table column order and the read projection, so cursor column i
 * belongs to field i.
 */
package com.ixvevel.qqsd.match.basketball.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvevel.qqsd.util.log.LogUitls;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * 数据库存辅助类
 */

public class DBManagerHelper<T> {

    private String[] stringFields = null;

    private Field[] flds = null;


    public DBManagerHelper(Class<T> clazz) {
        initAllDatas(clazz);
    }

    /**
     * 初始化数据
     *
     * @param clazz
     */
    private void initAllDatas(Class<T> clazz) {
        //获取所有字段
        Field[] fields = clazz.getFields();
        //保留名称不含$且非静态的字段
        ArrayList<Field> listFields = new ArrayList<>();
        // getFields returns only public fields, inherited ones included, so non-public fields
        // never become columns.
        for (int i = 0; i < fields.length; i++) {
            // Names containing $ and static fields are left out, so only the remaining instance
            // fields become columns.
            if (fields[i].getName().contains("$")) {
                continue;
            }
            if (Modifier.isStatic(fields[i].getModifiers())) {
                continue;
            }

            listFields.add(fields[i]);
        }
        flds = new Field[listFields.size()];
        stringFields = new String[flds.length];
        for (int i = 0; i < flds.length; i++) {
            Field field = listFields.get(i);
            flds[i] = field;
            stringFields[i] = field.getName();
        }
    }


    public void onCreate(SQLiteDatabase db, String[] TABLE_NAME) {

        StringBuilder columns = new StringBuilder();
        columns.append("(");
        for (Field field : flds) {
            Class<?> type = field.getType();
            String name = field.getName();
            columns.append(name);
            // String columns default to an empty string and int, boolean and long columns to 0;
            // booleans are stored as 1 or 0.
            if (type == String.class) {
                columns.append(" TEXT default \"\",");
            } else if (type == int.class || type == boolean.class || type == long.class) {
                columns.append(" INTEGER default 0,");
            }
        }
        //去掉最后的一个逗号
        columns.deleteCharAt(columns.length() - 1);
        columns.append(")");

        // The same column list is used for every table name, so all tab tables share one schema.
        for (String table : TABLE_NAME) {
            String sql = "CREATE TABLE " + table + columns.substring(0);
            LogUitls.print(sql);
            db.execSQL(sql);
        }


    }

    /**
     * 查询时给对象赋值
     *
     * @param t
     * @param cur
     */
    public void setObjectData(T t, Cursor cur) {
        for (int i = 0; i < flds.length; i++) {
            try {
                // The Java type is judged from the field's current value: primitives box to
                // Integer, Boolean or Long, and a null value is treated as a String.
                Object value = flds[i].get(t);
                if (value == null) {
                    value = "";
                }
                if (value instanceof Integer) {
                    flds[i].set(t, cur.getInt(i));
                } else if (value instanceof String) {
                    flds[i].set(t, cur.getString(i));
                } else if (value instanceof Boolean) {
                    // A boolean reads back true only for a stored 1, matching the 1 or 0 written
                    // by object2ContentValues.
                    flds[i].set(t, cur.getInt(i) == 1);
                } else if (value instanceof Long) {
                    flds[i].set(t, cur.getLong(i));
                }
            } catch (Exception e) {
                LogUitls.print("数据库", "查询数据时取值映射出现问题" + e);
            }
        }
    }

    public ContentValues object2ContentValues(T t) {

        ContentValues result = new ContentValues();
        try {
            for (int i = 0; i < flds.length; i++) {
                String colmName = stringFields[i];
                Object colmValue = flds[i].get(t);

                // Null is stored as an empty string, which matches the TEXT column default.
                if (colmValue == null) {
                    colmValue = "";
                }
                if (colmValue instanceof Integer) {
                    result.put(colmName, (Integer) colmValue);
                } else if (colmValue instanceof String) {
                    result.put(colmName, (String) colmValue);
                } else if (colmValue instanceof Boolean) {
                    result.put(colmName, (Boolean) colmValue ? 1 : 0);
                } else if (colmValue instanceof Long) {
                    result.put(colmName, (Long) colmValue);
                }
            }
        } catch (Exception e) {
            LogUitls.print("数据库", "取值映射出现问题" + e);
        }
        return result;
    }


    public Field[] getFlds() {
        return flds;
    }

    /**
     * A replacement array must keep the same order and length as the other one, since reads and
     * writes pair them by index.
     */
    public void setFlds(Field[] flds) {
        this.flds = flds;
    }


    public String[] getStringFields() {
        return stringFields;
    }

    public void setStringFields(String[] stringFields) {
        this.stringFields = stringFields;
    }
}
