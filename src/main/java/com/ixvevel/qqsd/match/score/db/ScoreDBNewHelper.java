/*
 * Stores football score items in one SQLite database with three tables, chosen by an index of 0, 1
 * or 2, and reads them back filtered and sorted. Every write runs between start and end, so its
 * statements commit together, after which end closes the connection and the next
 * getWritableDatabase call reopens it. Reads build a WHERE clause from a filter type and the
 * current filter page. They sort the rows, then pass the list through ScoreTool for date flags.
 * Static helpers compare old and new item lists by fid.
 */
package com.ixvevel.qqsd.match.score.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.match.basketball.db.DBManagerHelper;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.score.ScoreNewItem;
import com.ixvevel.qqsd.match.score.ScoreTool;
import com.ixvevel.qqsd.model.match.odds.Odds;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScoreDBNewHelper extends SQLiteOpenHelper {
    /**
     * Any change to this version runs onUpgrade, which drops and recreates all three tables.
     */
    public static final int DATABASE_VERSION = 15;
    private static final String DATABASE_NAME = " scoredata.db";

    /**
     * Position in this array is the index argument taken by almost every method, so an index
     * outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] TABLE_NAME = {" _score1", " _score2", " _score3"};

    /**
     * Eager singleton built when the class loads, so App.getContext() must already return a usable
     * context by then.
     */
    private static final ScoreDBNewHelper INSTANCE = new ScoreDBNewHelper(App.getContext());
    /**
     * Per-index filter settings; filterPager from it picks the secondary sort column and the
     * condition used in fid or lid lookups.
     */
    FilterAllConfig usrItem = FilterAllConfig.getConfig();
    DBManagerHelper<ScoreNewItem> managerHelper;

    public static ScoreDBNewHelper getInstance() {
        return INSTANCE;
    }

    private ScoreDBNewHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // The manager helper is built for ScoreNewItem.class and supplies table creation, column
        // names and the row to object mapping in both directions.
        managerHelper = new DBManagerHelper<>(ScoreNewItem.class);
    }


    //一个数据库里有三个表 分别储存三类数据
    @Override
    public void onCreate(SQLiteDatabase db) {
        managerHelper.onCreate(db, TABLE_NAME);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table rather than migrating, so all cached scores are lost on any version
        // change until they are inserted again.
        for (String s : TABLE_NAME)
            db.execSQL("DROP TABLE IF EXISTS " + s);
        onCreate(db);
    }

    /**
     * 删除指定表的全部数据
     */
    public synchronized void deleteAllData(int index) {
        LogUitls.print("数据库", " 删除所有数据");
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            start(sqLiteDatabase);
            // A null where clause deletes every row of the chosen table.
            sqLiteDatabase.delete(TABLE_NAME[index], null, null);
            end(sqLiteDatabase);
        } catch (Exception e) {
            LogUitls.print("数据库", e + "");
        }
    }

    public synchronized int insertAllData(final List<ScoreNewItem> list, int index) {
        int insertNum = 0;
        final ContentValues values = new ContentValues();
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            start(sqLiteDatabase);
            for (ScoreNewItem item : list) {
                values.clear();
                // The one ContentValues object is cleared and refilled for each item, so no column
                // is left over from the previous item.
                values.putAll(managerHelper.object2ContentValues(item));
                // insert returns -1 on failure, so only rows that were really added raise the
                // count; five items with one rejected give 4.
                insertNum += sqLiteDatabase.insert(TABLE_NAME[index], null, values) != -1 ? 1 : 0;
            }
            end(sqLiteDatabase);
        } catch (Exception e) {
        }
        return insertNum;
    }

    /**
     * 更新赔率数据
     */
    public synchronized void updateOddsListData(List<Odds> listOddsItems, boolean isUpdateAll, int index) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            start(sqLiteDatabase);
            // Blanking the four odds columns on every row first means matches missing from the new
            // list show no odds rather than old ones.
            if (isUpdateAll) {
                ContentValues values = new ContentValues();
                values.put("w", "");
                values.put("p", "");
                values.put("l", "");
                values.put("pshow", "");
                sqLiteDatabase.update(TABLE_NAME[index], values, null, null);
            }
            // With a null list and isUpdateAll true, the call only clears all odds.
            if (null != listOddsItems) {
                for (Odds item : listOddsItems) {
                    ContentValues values = new ContentValues();
                    values.put("w", item.getW());
                    values.put("p", item.getP());
                    values.put("l", item.getL());
                    values.put("pshow", item.getPshow());
                    // Each odds entry is matched by fid; an fid with no row updates nothing and is
                    // not reported.
                    sqLiteDatabase.update(TABLE_NAME[index], values, "fid=?", new String[]{String.valueOf(item.getFid())});
                }
            }
            end(sqLiteDatabase);
        } catch (Exception e) {
        }
    }

    /**
     * Writes the four odds columns for one match, found by fid, in its own transaction.
     */
    public synchronized void updataOddsData(Odds item, int index) {
        LogUitls.print("数据库", "更新的数据的数量");
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            start(sqLiteDatabase);
            ContentValues values = new ContentValues();
            values.put("w", item.getW());
            values.put("p", item.getP());
            values.put("l", item.getL());
            values.put("pshow", item.getPshow());
            sqLiteDatabase.update(TABLE_NAME[index], values, "fid=?", new String[]{String.valueOf(item.getFid())});
            end(sqLiteDatabase);
        } catch (Exception e) {
            LogUitls.print("数据库", e + "");
        }
    }

    public synchronized boolean updateData(final ScoreNewItem item, int index) {
        boolean isUpdateSuccess = false;
        // A match in table 0 that has reached the end status leaves that table. Its row is deleted
        // there and the full item is inserted into table 1, within one transaction.
        if (index == 0 && item.status >= ScoreNewItem.MATCH_STATUS_END) {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            start(sqLiteDatabase);

            //从第一个表删除 再插入到第二个表
            int deleteNum = sqLiteDatabase.delete(TABLE_NAME[0], "fid=?", new String[]{String.valueOf(item.fid)});
            long insertNum = sqLiteDatabase.insert(TABLE_NAME[1], null, managerHelper.object2ContentValues(item));
            end(sqLiteDatabase);
            // Success needs exactly one deleted row and a successful insert; if the fid was absent
            // from table 0, the insert still happens but false is returned.
            isUpdateSuccess = (insertNum != -1 && deleteNum == 1);

        } else {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            start(sqLiteDatabase);
            // Every other case overwrites all mapped columns of the row with this fid in the given
            // table, and succeeds only if exactly one row matched.
            int updateNum = sqLiteDatabase.update(TABLE_NAME[index], managerHelper.object2ContentValues(item), "fid=?", new String[]{String.valueOf(item.fid)});
            end(sqLiteDatabase);
            isUpdateSuccess = (updateNum == 1);
        }

        return isUpdateSuccess;
    }

    private void start(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.beginTransaction();
    }

    /**
     * Marks the transaction successful, ends it and closes the database. The order matters, since
     * endTransaction without the success mark would roll back. Any failure here is only printed.
     */
    private void end(final SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 得到匹配到数据 写入到筛选赛事属性中
     * type (全部赛事、 竞彩、任九、  胜负彩)
     */
    public synchronized List<LidCommonItem> getMatchPorpertyItems(int type, int index) {
        LogUitls.print("数据库", " 得到筛选比赛属性的数据");
        Cursor cursor = null;
        List<LidCommonItem> leagueItemList = new ArrayList<LidCommonItem>();
        String groupName = "lname";
        final String groupBy = "lid";
        try {

            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            start(sqLiteDatabase);
            // Groups rows by lid, giving one row per league with its name and match count; three
            // matches in league "7" give one item with countNum "3".
            cursor = sqLiteDatabase.query(TABLE_NAME[index], new String[]{"lid", groupName, "count(*)"},
                    getConditionString(type), null,
                    groupBy, null, null);
            LidCommonItem item;
            while (cursor.moveToNext()) {
                item = new LidCommonItem();
                item.lid = cursor.getString(0);
                item.groupName = cursor.getString(1);
                item.countNum = String.valueOf(cursor.getInt(2));
                leagueItemList.add(item);
            }
            cursor.close();

            end(sqLiteDatabase);

        } catch (Exception e) {
            LogUitls.print("数据库", e + "");
        }
        if (leagueItemList.size() > 0) {
            // Ordered by LidCommonItem's own compareTo, not by the query.
            Collections.sort(leagueItemList);
        }
        return leagueItemList;
    }

    public synchronized List<ScoreNewItem> getAllData(int index) {
        return querryScoreNewItemData(null, index);
    }

    //index 0,1,2(滚球 赛果 未开赛)
    public synchronized boolean updateFollow(final String fid, int isFollow, int index) {
        int num = 0;
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            start(sqLiteDatabase);
            ContentValues values = new ContentValues();
            values.put("isfollow", isFollow);
            // Returns true when at least one row with this fid changed, while the overload taking
            // an item demands exactly one.
            num = sqLiteDatabase.update(TABLE_NAME[index], values, "fid=?", new String[]{String.valueOf(fid)});
            end(sqLiteDatabase);
        } catch (Exception e) {
        }
        return num > 0;
    }

    public synchronized boolean updateFollow(final ScoreNewItem item, int index) {
        int num = 0;
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            start(sqLiteDatabase);
            ContentValues values = new ContentValues();
            values.put("isfollow", item.isfollow);
            num = sqLiteDatabase.update(TABLE_NAME[index], values, "fid=?", new String[]{String.valueOf(item.fid)});
            end(sqLiteDatabase);
        } catch (Exception e) {
        }
        return num == 1;
    }

    /**
     * 得到筛选赛事再显示比赛的赛事的时候用到
     */
    public synchronized List<ScoreNewItem> getListMatchSocketsByLeagueType(int type, int index) {
        // Unlike getMatchPorpertyItems, an out-of-range type is not caught here and reaches the
        // caller.
        return querryScoreNewItemData(getConditionString(type), index);
    }

    private String getConditionString(int type) {
        // The array position is the filter type. Type 0 gives an empty selection, which matches
        // every row. Types 2 and 3 keep only rows whose order-number column is not empty.
        return new String[]{
                "",            //0的时候全部赛事
                "isjc=1",      //1的时候竞彩赛事
                "dcordernum!=''",        //2的时候代表的是任九
                "sfcordernum!=''"    //3的时候代表的是胜负彩
        }[type];
    }

    private List<ScoreNewItem> querryScoreNewItemData(final String selection, int index) {
        //得到正确的barPager
        int barPager = usrItem.getFilterItem(index).filterPager;
        // Ascending by match date, then by the order column of the current filter page; barPager 1
        // gives "vsdate asc , ordernum asc".
        String orderByArgs = "vsdate asc " + new String[]{
                "",
                ", ordernum asc",      //供竞彩使用
                ",dcordernum asc",     //供任九使用
                ",sfcordernum asc"       //供胜负彩使用
        }[barPager];
        // Table 1 is read newest first, so barPager 2 gives "vsdate desc ,dcordernum desc".
        if (index == 1) {
            orderByArgs = "vsdate desc " + new String[]{
                    "",
                    ", ordernum desc",      //供竞彩使用
                    ",dcordernum desc",     //供任九使用
                    ",sfcordernum desc"     //供胜负彩使用
            }[barPager];
        }
        String[] columns = managerHelper.getStringFields();

        String[] selectionArgs = null;
        List<ScoreNewItem> list = new ArrayList<ScoreNewItem>();
        Cursor cur = null;
        ScoreNewItem item = null;
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            start(sqLiteDatabase);
            // A null or empty selection returns the whole table.
            cur = sqLiteDatabase.query(TABLE_NAME[index], columns, selection, selectionArgs, null, null, orderByArgs);
            while (cur.moveToNext()) {
                item = new ScoreNewItem();
                managerHelper.setObjectData(item,cur);
                list.add(item);
            }
            cur.close();
            end(sqLiteDatabase);
        } catch (Exception ex) {
            LogUitls.print("数据库", ex + "");
        }
        //在这里进行对当前的数据的处理
        Collections.sort(list);
        return handleSomeData(list, index);
    }

    /**
     * 在这里对数据的早中晚盘 数据的多少 变色 标识的添加
     */
    private List<ScoreNewItem> handleSomeData(List<ScoreNewItem> list, int pagerIndex) {
        // Marks each item in place for the given table index and returns the same list.
        ScoreTool.calcListDateFlag(list, pagerIndex);
        return list;
    }

    /**
     * 根据数据库中 全部的赛事ID  和  联赛的ID 来找到对应的数据信息
     *
     * @param columnName 这里是为了用来判断是到底是用赛事的ID还是 联赛id来进行赛选
     */
    private List<ScoreNewItem> getAllListFidOrLid(List<String> listFid, String columnName, boolean hasLargeSizeData, int index) {
        StringBuilder builder = new StringBuilder();
        //得到赛事的内容
        int filterPager = usrItem.getFilterItem(index).filterPager;
        // The filter page number is used as a filter type here, so page 1 adds "isjc=1" to the id
        // filter.
        String gameSelect = getConditionString(filterPager);
        builder.append(gameSelect);
        int listSize = listFid.size();
        if (listSize != 0) {
            // " and " is added only when a filter condition came first; page 0 gives an empty
            // condition, so the clause starts with the column test.
            if (builder.length() != 0) {
                builder.append(" and ");
            }
            // For page 1 and ids "a" and "b" this builds "isjc=1 and fid in('a','b')". An empty id
            // list adds no IN clause at all.
            builder.append(columnName + " in(");
            for (int i = 0; i < listSize; i++) {
                builder.append(quoteValue(listFid.get(i)));
                if (i != listSize - 1) {
                    builder.append(",");
                }
            }
            builder.append(")");
        }
        return querryScoreNewItemData(builder.substring(0), index);
    }

    /**
     * 通过查询赛事ID 得到对应的数据
     */
    public synchronized List<ScoreNewItem> getAllFidList(List<String> listFid, int index) {
        // An empty or null fid list returns no matches, not the whole table.
        if (listFid == null || listFid.size() == 0) {
            return new ArrayList();
        } else {
            int listSize = listFid.size();
            int countAllData = countFidListSize(index);
            return getAllListFidOrLid(listFid, "fid", listSize >= countAllData, index);
        }
    }

    /**
     * 通过查询联赛ID 得到对应的数据
     */
    public synchronized List<ScoreNewItem> getAllLidList(List<String> listLid, int index) {
        if (listLid == null) {
            return new ArrayList();
        } else {
            int listSize = listLid.size();
            int countAllLidSize = countLidListSize(index);
            // An empty lid list is passed on and adds no IN clause, so it returns every row that
            // passes the current filter, unlike an empty fid list.
            boolean hasLargeLidListSize = (listSize == 0 || listSize >= countAllLidSize);
            return getAllListFidOrLid(listLid, "lid", hasLargeLidListSize, index);
        }
    }

    /**
     * 根据赛事的ID  得到全部的 联赛的联赛ID
     */

    public synchronized List<String> getAllLidStrings(List<String> listFid, int index) {
        List<String > newList = new ArrayList<String>();
        if (listFid == null || listFid.size() == 0) {
            return new ArrayList();
        } else {
            int listSize = listFid.size();
            StringBuilder builder = new StringBuilder();
            int countAllFidDataSize = countFidListSize(index);
            // When the list holds at least as many fids as the table has rows, no filter is built
            // and every lid in the table is returned. With ten rows and three fids the IN clause
            // is used; with ten or more fids it is not.
            if (listSize < countAllFidDataSize) {
                builder.append("fid in(");
                for (int i = 0; i < listSize; i++) {
                    builder.append(quoteValue(listFid.get(i)));
                    if (i != listSize - 1) {
                        builder.append(",");
                    }
                }
                builder.append(")");
            }
            // Collecting into a HashSet removes duplicate league ids, so the result holds each lid
            // once in no set order.
            HashSet<String> hashSet = new HashSet();
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            Cursor cursor = sqLiteDatabase.query(TABLE_NAME[index], new String[]{"lid", "fid"}, builder.substring(0), null, null, null, null);
            while (cursor.moveToNext()) {
                hashSet.add(cursor.getString(0));
            }
            cursor.close();
            // This read opens no transaction and has no catch, so a query failure reaches the
            // caller.
            sqLiteDatabase.close();
            newList = new ArrayList<String>(hashSet);
            return newList;
        }
    }

    private static String quoteValue(String value) {
        // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so ids
        // can go straight into an IN list. A null becomes the SQL literal NULL, which matches no
        // row in an IN test.
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    private int countFidListSize(int pagerIndex) {
        int countNum = 0;
        try {
            SQLiteDatabase st = getWritableDatabase();
            // Counts every row of the table; on any failure 0 is returned.
            Cursor cursor = st.rawQuery("select count(*) FROM " + TABLE_NAME[pagerIndex], null);
            while (cursor.moveToNext()) {
                countNum = cursor.getInt(0);
            }
            cursor.close();
            st.close();
        } catch (Exception e) {
        }
        return countNum;
    }

    private int countLidListSize(int pagerIndex) {
        int countNum = 0;
        try {
            SQLiteDatabase st = getWritableDatabase();
            // Counts distinct league ids rather than rows.
            Cursor cursor = st.rawQuery("SELECT count(distinct lid) FROM " + TABLE_NAME[pagerIndex], null);
            while (cursor.moveToNext()) {
                countNum = cursor.getInt(0);
            }
            cursor.close();
            st.close();
        } catch (Exception e) {
        }
        return countNum;
    }


    public static final List<String> getIncreaceLidFidLists(List<ScoreNewItem> listOrg, List<ScoreNewItem> listNews) {
        // With an empty original list nothing counts as new, and an empty list is returned.
        if (listOrg.isEmpty()) {
            return new ArrayList<>();
        }
        HashSet<String> fidLists = new HashSet<String>();
        HashSet<String> lidLists = new HashSet<String>();
        HashMap<String, String> fidMap = new HashMap<String, String>();
        for (ScoreNewItem item : listNews) {
            fidLists.add(item.fid);
            // If the same fid appears twice in the new list, the later item's lid is the one kept.
            fidMap.put(item.fid, String.valueOf(item.lid));
        }
        for (ScoreNewItem m : listOrg) {
            // What is left are fids only in the new list; with old fids {1,2} and new fids {2,3},
            // only 3 remains and its lid is returned.
            fidLists.remove(m.fid);
        }
        for (String fid : fidLists) {
            lidLists.add(fidMap.get(fid));
        }
        return new ArrayList<String>(lidLists);
    }

    /**
     * Returns true as soon as any non-null fid in the original list also occurs in the new list.
     * It returns false when either list is null or empty, or when no fid is shared.
     */
    public static boolean getIncreaceFidLists(List<ScoreNewItem> listOrg, List<ScoreNewItem> listNews) {
        if (null == listOrg || listOrg.isEmpty()) {
            return false;
        }
        if (null == listNews || listNews.isEmpty()) {
            return false;
        }
        Set<String> newFidSet = new HashSet<String>();
        for (ScoreNewItem item : listNews) {
            // Null items and null fids are skipped in both lists, so they can never produce a
            // match.
            if (item == null || item.fid == null) {
                continue;
            }
            newFidSet.add(item.fid);
        }
        for (ScoreNewItem item : listOrg) {
            if (item == null || item.fid == null) {
                continue;
            }
            if (newFidSet.contains(item.fid)) {
                return true;
            }
        }
        return false;
    }
}
