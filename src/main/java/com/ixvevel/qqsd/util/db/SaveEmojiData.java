/*
 * Maps server emoji codes to system codes through a SQLite table that is filled once from the
 * asset emoji.txt, a JSON object. querySystemCode checks a SharedPreferences flag and, if it is
 * unset, calls saveData. saveData builds the singleton, which opens a writable database, inserts
 * every pair in one transaction, closes the database and clears the singleton, then sets the flag.
 * The lookup then opens its own readable database, reads the matching rows and closes it again.
 */
package com.ixvevel.qqsd.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 功能：emoji表情对应
 */
public class SaveEmojiData {
    /**数据库名称*/
    private static final String DATABASE_NAME = "emoji.db";
    /**数据库版本*/
    private static final int DATABASE_VERSION = 1;
    /**表名称*/
    private static final String TABLE_NAME = "systememoji";
    /**id*/
    private static final String _ID = "_id";
    /**系统编码*/
    private static final String NAME = "system_text";
    /**服务器编码*/
    private static final String CITY_X = "service_text";
    /**数据库存储字段*/
    private final String[] col = new String[] {_ID, NAME, CITY_X };

    /**
     * Opened for writing by the Context constructor; the no-argument constructor leaves both
     * fields null.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase database;
    /**
     * Reset to null by closeDataBase, so each saveData call builds a new instance with a freshly
     * opened database.
     */
    private static SaveEmojiData saveData = null;

    public SaveEmojiData() {
    }

    public static void saveData(Context mContext){
        if(saveData==null){
            saveData=new SaveEmojiData(mContext);
        }
        // inster returns true whenever it finishes, so the flag is written after each completed
        // insert, even one of zero rows.
        boolean resultState = saveData.inster(getList(mContext));
        if (resultState) {
            //存储saveData到本地用于判断。
            MySharepreferences.putBoolean(mContext, "ifcreate_emoji_filename", "ifcreate_emoji_key", resultState);
        }
    }
    /**
     * 功能：获得文件中的数据的得到List集合
     * @param mContext 上下文
     * @return List
     */
    private static ArrayList<String[]> getList(Context mContext) {
        // If opening or parsing the asset fails, the list returned is empty or partial, and
        // saveData still inserts it and sets the flag.
        ArrayList<String[]> datas = new ArrayList<String[]>();
        try {
            InputStream inputStreamReader = mContext.getAssets().open("emoji.txt");
            JSONObject mJson=new JSONObject(StringUtil.inputStreamToString(inputStreamReader));
            Iterator<String> iterator = mJson.keys();
            ArrayList<String> keys=new ArrayList<String>();
            while (iterator.hasNext()){
                keys.add(iterator.next().toString());
            }

            for(int i=0;i<keys.size();i++){
                // Each JSON key becomes the system code and its value the server code. For
                // example, {"a": "b"} yields the pair ["a", "b"].
                String[] temp={ keys.get(i),mJson.getString(keys.get(i)) };
                datas.add(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;

    }

    /**
     * 功能:根据服务器编码得到系统编码
     * @param mContext 上下文
     * @param code 服务器编码
     * @return cityCode 系统编码
     */
    public static String querySystemCode(Context mContext,String code) {
        boolean ifexistEmoji=MySharepreferences.getBoolean(mContext, "ifcreate_emoji_filename", "ifcreate_emoji_key",false);
        if(!ifexistEmoji){
            saveData(mContext);
        }

        DatabaseHelper databaseHelper = new DatabaseHelper(mContext);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        // Finds rows whose server code equals the given code and returns only their system code
        // column.
        Cursor cursor = database.query(TABLE_NAME, new String[] { NAME }, CITY_X + "=?", new String[] { code }, null, null, null);
        String cityCode = "";
        // With no match the result stays ""; if several rows match, the last one read wins.
        while (cursor.moveToNext()) {
            int index_cityCode = cursor.getColumnIndex(NAME);
            cityCode = cursor.getString(index_cityCode);
        }
        cursor.close();
        database.close();
        LogUitls.print("EmojiDb",cityCode);
        return cityCode;
    }

    /**
     * 功能:构造函数
     * @param mContext 上下文
     */
    public SaveEmojiData(Context mContext) {
        databaseHelper = new DatabaseHelper(mContext);
        // The first open of the database file runs DatabaseHelper.onCreate, which creates the
        // table.
        database = databaseHelper.getWritableDatabase();
    }

    private void closeDataBase(){
        if(database!= null){
            database.close();
        }
        saveData = null;
    }


    /**
     * 功能:注册数据库
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The table has an autoincrement id and two non-null text columns, system code and
            // server code.
            String sql = "CREATE TABLE " + TABLE_NAME
                    + " (" + _ID + " integer not null primary key autoincrement,"
                    + NAME + " text not null, "
                    + CITY_X + " text not null "
                    + ");";
            db.execSQL(sql);
        }

        /**
         * Empty at version 1, so an existing table is kept as it is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }

    /**
     * 功能：数据库插入数据
     * @param list 数据集合
     * @return boolean
     */
    private boolean inster(ArrayList<String[]> list) {
        // All rows go in one transaction, so they are committed together. An exception from the
        // loop propagates after endTransaction, which skips closeDataBase and the flag write.
        database.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                ContentValues values = new ContentValues();
                // col[1] is the system-code column and col[2] the server-code column, matching the
                // order of getList's pairs.
                values.put(col[1], list.get(i)[0]);
                values.put(col[2], list.get(i)[1]);
                database.insert(TABLE_NAME, null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Closing here ends this instance's use of the database and clears the singleton.
        closeDataBase();
        return true;
    }
}
