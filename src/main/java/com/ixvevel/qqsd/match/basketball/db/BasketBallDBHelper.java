/*
 * Stores basketball match rows in a local SQLite database and answers the queries the match
 * screens need. The database holds three tables with identical columns, one per tab page.
 * DBManagerHelper derives the columns from BasketBall's public fields, turns objects into
 * ContentValues and fills objects back from cursor rows. Every public data method is synchronized
 * on the single instance, opens the writable database, works inside a transaction and closes the
 * database again. The tabPage argument indexes TABLE_NAME, so it must be 0, 1 or 2; the type
 * argument picks a filter from getConditionString.
 */
package com.ixvevel.qqsd.match.basketball.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.match.basketball.BasketBall;
import com.ixvevel.qqsd.match.basketball.BasketBallOdds;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterConfig;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BasketBallDBHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade drop and recreate all three tables, so stored rows are
     * discarded rather than migrated.
     */
    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = " basketballdata.db";

    /**
     * Indexed by tabPage throughout; updateData moves a match from the table at index 0 to the one
     * at index 1 once it ends.
     */
    private final String[] TABLE_NAME = {" _score1", " _score2", " _score3"};

    /**
     * Its per-tab filter pager decides which condition getAllListFidOrLid puts in front of any IN
     * clause.
     */
    BBallFilterConfig config = BBallFilterConfig.getConfig();

    /**
     * Built once from BasketBall's fields; its field order fixes both the column order of the
     * tables and the projection used when reading rows back.
     */
    DBManagerHelper<BasketBall> managerHelper = new DBManagerHelper<BasketBall>(BasketBall.class);

    /**
     * Holder class: the instance is created when getInstance first touches Nested, and JVM class
     * initialisation makes that creation happen once even with concurrent callers.
     */
    static class Nested {
        private static BasketBallDBHelper instance = new BasketBallDBHelper(App.getContext());
    }

    public static BasketBallDBHelper getInstance() {
        return Nested.instance;
    }


    private BasketBallDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        managerHelper.onCreate(db, TABLE_NAME);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every tab table is dropped and rebuilt from the current field list, so a new BasketBall
        // field only reaches existing installs through a version bump.
        for (String tableName : TABLE_NAME) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
        }
        onCreate(db);
    }

    /**
     * Writes the w, p and l values of each odds item onto the row with the same fid and returns
     * the total number of rows changed. Items whose fid has no row add 0, and exceptions are
     * swallowed with the count reached so far returned.
     */
    public synchronized int updateOddsListData(List<BasketBallOdds.OddsBean> listOddsItems, boolean isUpdateAll, int tabPage) {
        int result = 0;
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.beginTransaction();

            // Clearing first means rows whose fid is absent from the list end with empty odds
            // instead of keeping old ones. Example: rows A and B, list holds only A, so A gets new
            // odds and B gets empty strings.
            if (isUpdateAll) {
                ContentValues cc = new ContentValues();
                cc.put("w", "");
                cc.put("p", "");
                cc.put("l", "");
                database.update(TABLE_NAME[tabPage], cc, null, null);
            }


            for (BasketBallOdds.OddsBean cur : listOddsItems) {
                ContentValues cv = new ContentValues();
                cv.put("w", cur.getW());
                cv.put("p", cur.getP());
                cv.put("l", cur.getL());
                String fid = cur.getFid();
                result += database.update(TABLE_NAME[tabPage], cv, "fid=?", new String[]{String.valueOf(fid)});
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * Inserts every object as a new row in one transaction without removing existing rows, which
     * is why DataDelayerHelper clears the table first.
     */
    public synchronized void insertAllData(List<BasketBall> list, int tabPage) {
        int sleft = 0;
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.beginTransaction();
            for (BasketBall cur : list) {
                ContentValues cv = managerHelper.object2ContentValues(cur);
                long a = database.insert(TABLE_NAME[tabPage], null, cv);
                // insert returns the new row id or -1, so sleft is a sum of row ids used only in
                // the log, not a row count.
                sleft = (int) (sleft + a);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (Exception e) {
            LogUitls.print("数据库", "" + e);
        }
        LogUitls.print("数据库", "插入所有数据" + sleft);

    }


    public synchronized void updateData(BasketBall score, int tabPage) {
        try {
            // A finished match on tab 0 is moved to table index 1 rather than updated; any other
            // case overwrites the row with the same fid in its own table.
            if (tabPage == 0 && score.isEndStatus()) {
                //表1中删除数据，然后在表2中插入数据
                SQLiteDatabase database = getWritableDatabase();
                database.beginTransaction();
                String fid = score.getFid() + "";
                int delete = database.delete(TABLE_NAME[0], "fid=?", new String[]{fid});
                // The insert runs even when the delete matched nothing, so the ended match lands
                // in table 1 either way.
                long a = database.insert(TABLE_NAME[1], null, managerHelper.object2ContentValues(score));
                database.setTransactionSuccessful();
                database.endTransaction();
                database.close();
                //删除和插入都只影响一条才算成功
                LogUitls.print("数据库", "更新单条数据 表1数据转移到2里面" + ((a != -1 && delete == 1) ? true : false));
            } else {
                SQLiteDatabase database = getWritableDatabase();
                database.beginTransaction();

                String fid = score.getFid() + "";

                // All mapped columns are replaced from the object; update returns 0 when no row
                // has this fid, and nothing is inserted in that case.
                int update = database.update(TABLE_NAME[tabPage], managerHelper.object2ContentValues(score), "fid=?", new String[]{fid});
                database.setTransactionSuccessful();
                database.endTransaction();
                database.close();
                LogUitls.print("数据库", "更新单条数据" + (update == 1 ? true : false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean deleteAllData(int tabPage) {
        LogUitls.print("数据库", " 删除所有数据");
        //使用delete删除表中数据
        int result = 0;
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.beginTransaction();
            // A null where clause removes every row and returns how many went, so an already empty
            // table makes the method return false.
            result = database.delete(TABLE_NAME[tabPage], null, null);

            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (Exception e) {
            LogUitls.print("数据库", "" + e);
        }

        return result >= 1 ? true : false;
    }

    /**
     * 查询筛选选项
     * 按联赛分组并统计每个联赛的比赛数
     */

    public synchronized List<LidCommonItem> getMatchPorpertyItems(int type, int tabPage) {
        LogUitls.print("数据库", " 得到筛选比赛属性的数据");

        List<LidCommonItem> result = new ArrayList<>();


        try {
            SQLiteDatabase database = getWritableDatabase();
            database.beginTransaction();
            // Type 0 gives an empty selection, which adds no WHERE clause; type 1 keeps only rows
            // with a non-empty jcordernum.
            String selection = getConditionString(type);

            // Grouping by lid returns one row per league with lname from that league's rows and
            // count(*) as its number of matches, e.g. three rows with lid 12 yield one item with
            // countNum "3".
            String[] projection = {"lid", "lname", "count(*)"};
            String groupby = "lid";
            Cursor cursor = database.query(TABLE_NAME[tabPage], projection, selection, null, groupby, null, null);
            while (cursor.moveToNext()) {
                LidCommonItem item = new LidCommonItem();
                item.lid = cursor.getString(0);

                // Rows whose lid is null or empty are left out of the filter options.
                if (!TextUtils.isEmpty(item.lid)) {
                    item.groupName = cursor.getString(1);
                    item.countNum = String.valueOf(cursor.getInt(2));
                    result.add(item);
                }
            }
            cursor.close();
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (Exception e) {
            LogUitls.print("数据库", ""+e);
        }
        if (result.size()>0)
        {
            // The final order comes from LidCommonItem's own compareTo, not from the query.
            Collections.sort(result);
        }

        return result;
    }

    /**
     * @param type     0表示全部，1表示jcordernum不为空的
     * @param tabPage
     * @return
     */
    public synchronized List<BasketBall> getListMatchSocketsByLeagueType(int type, int tabPage) {

        LogUitls.print("数据库", " 按照状态及联赛类型获取比分数据" + tabPage);
        String conString = getConditionString(type);

        // The filter is the only selection and has no arguments, so every row matching the type
        // comes back in vsdate order.
        return querryBasketBallsData(conString, tabPage);

    }

    /**
     * Counts distinct leagues in the tab table so getAllLidList can compare it with the requested
     * list size; a failed query yields 0.
     */
    private int countLidListSize(int tabPage) {
        int result = 0;
        try {
            SQLiteDatabase database = getWritableDatabase();
            String sql = "SELECT count(distinct lid) FROM " + TABLE_NAME[tabPage];
            Cursor cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Counts all rows in the tab table so getAllFidList can tell whether the requested fids cover
     * it; a failed query yields 0.
     */
    private int countFidListSize(int tabPage) {
        int result = 0;
        try {
            SQLiteDatabase database = getWritableDatabase();
            String sql = "select count(*) FROM " + TABLE_NAME[tabPage];
            Cursor cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
        }
        return result;
    }

    public synchronized List<BasketBall> getAllLidList(List<String> listLid, int tabPage) {

        if (listLid == null) {
            return new ArrayList<>();
        }

        int size = listLid.size();
        boolean isAll = false;

        int count = countLidListSize(tabPage);

        // An empty list, or one at least as long as the number of distinct leagues, counts as all
        // leagues and skips the IN clause. For example, with 5 leagues stored and 5 lids
        // requested, isAll is true without comparing values.
        if (size == 0 || size >= count) {
            isAll = true;
        }

        return getAllListFidOrLid(listLid, "lid", isAll, tabPage);
    }

    public synchronized List<BasketBall> getAllFidList(List<String> listFid, int tabPage) {
        // Unlike getAllLidList, an empty fid list yields no matches rather than all of them.
        if (listFid == null || listFid.size() == 0) {
            return new ArrayList<>();
        }

        boolean isAll = listFid.size() >= countFidListSize(tabPage);

        return getAllListFidOrLid(listFid, "fid", isAll, tabPage);
    }

    private List<BasketBall> getAllListFidOrLid(List<String> listFidOrLid, String keyString, boolean isAll, int tabPage) {
        StringBuilder conditionString = new StringBuilder();

        // The condition type comes from the saved filter page for this tab, not from a caller
        // argument, so that page must be 0 or 1.
        int conditionIndex = config.getFilterItem(tabPage).getFilterPager();

        String con = getConditionString(conditionIndex);

        conditionString.append(con);

        String[] selectionArgs = null;

        // One placeholder per value is added and the values are bound as arguments. Example:
        // filter page 1 and lids [a, b] give "jcordernum!='' and lid in(?,?)" with arguments [a,
        // b]; filter page 0 gives "lid in(?,?)".
        if (!isAll) {
            int size = listFidOrLid.size();
            if (size != 0) {
                if (conditionString.length() != 0) {
                    conditionString.append(" and ");
                }
                conditionString.append(keyString + " in" + "(");

                selectionArgs = new String[size];
                for (int i = 0; i < size; i++) {
                    conditionString.append("?");
                    selectionArgs[i] = String.valueOf(listFidOrLid.get(i));
                    if (i != size - 1) {
                        conditionString.append(",");
                    }
                }
                conditionString.append(")");
            }
        }

        String substring = conditionString.substring(0);

        return querryBasketBallsData(substring, selectionArgs, tabPage);
    }

    private List<BasketBall> querryBasketBallsData(String conditionString, int tabPage) {
        return querryBasketBallsData(conditionString, null, tabPage);
    }

    private List<BasketBall> querryBasketBallsData(String conditionString, String[] selectionArgs, int tabPage) {

        // Tab 1 lists the newest matches first; tabs 0 and 2 list the oldest first.
        String order = tabPage == 1 ? "vsdate desc " : "vsdate asc ";
        LogUitls.print("数据库存排序方式", order);
        List<BasketBall> result = new ArrayList<>();
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.beginTransaction();

            // The projection is the helper's field-name array, so cursor column i is field i,
            // which setObjectData relies on when it reads by index.
            Cursor cursor = database.query(TABLE_NAME[tabPage], managerHelper.getStringFields(), conditionString, selectionArgs, null, null, order);
            while (cursor.moveToNext()) {
                BasketBall score = new BasketBall();
                managerHelper.setObjectData(score, cursor);
                result.add(score);
            }
            cursor.close();
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (Exception e) {
            LogUitls.print("数据库", ""+e);
        }
        return result;
    }


    public synchronized List<BasketBall> getAllData(int tabPage) {
        LogUitls.print("数据库", " 按获取比分数据");
        // A null selection returns every row of the tab table.
        return querryBasketBallsData(null, tabPage);
    }


    public synchronized BasketBall getBasketBall(String fid, int tabPage) {
        LogUitls.print("数据库", " 按照fid获取比分数据");
        String id = "fid=?";
        List<BasketBall> list = querryBasketBallsData(id, new String[]{String.valueOf(fid)}, tabPage);
        // Returns the first row by vsdate order when several share the fid, or null when none
        // match.
        return list.size() > 0 ? list.get(0) : null;
    }


    /**
     * 按类型返回查询条件：0为全部，1为jcordernum不为空的
     */
    private String getConditionString(int type) {
        // Index 0 is an empty condition meaning no filtering; index 1 keeps rows with a non-empty
        // jcordernum. Any other type throws ArrayIndexOutOfBoundsException.
        String[] typeString =new String[]{"" , "jcordernum!=''"};

        return typeString[type];
    }
}
