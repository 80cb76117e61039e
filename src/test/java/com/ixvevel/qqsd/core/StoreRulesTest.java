/*
 * Checks that values written through the app's storage helpers come back when a fresh reader reads
 * them, and that view binding, BASE64 and the album query behave as the screens rely on. Each test
 * writes through one object and reads through a new one: a second UserVInfo, AppConst,
 * HashSetSaveHelper or cache. A pass therefore shows the value went through the store rather than
 * staying in memory. Keys such as "w9set" and "w9key" keep these entries apart from the app's own.
 */
package com.ixvevel.qqsd.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.cache.FileCache;
import com.ixvevel.qqsd.lib.cache.SPCache;
import com.ixvevel.qqsd.lib.database.DBHelper;
import com.ixvevel.qqsd.lib.user.AppConst;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.user.UserVInfo;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyOnClick;
import com.ixvevel.qqsd.lib.utils.clipher.BASE64;
import com.ixvevel.qqsd.lib.utils.save.HashSetSaveHelper;
import com.ixvevel.qqsd.view.displayimage.ImageFetcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import java.util.Arrays;
import java.util.List;

/** What lib/ saves is read back: user, start scene, sets, caches, database; view injection; BASE64; the album's buckets. */
public class StoreRulesTest extends AppTestBase {

    @Test
    public void userAndStartSceneSavedAreReadBackAndOfflineKeepsTheName() {
        AppSaveData.getUserVInfo().setDatas("10001", "球迷小王", "tk-1", "/h.png");
        UserVInfo read = UserVInfo.createFromCache();
        assertEquals("10001", read.getUid());
        assertTrue(read.isOnLine());
        // Going offline is read back from the cache again, so the asserts below prove that
        // setOffLine persisted: the uid becomes empty while the nickname survives.
        read.setOffLine();
        read = UserVInfo.createFromCache();
        assertTrue(read.isOffLine());
        assertEquals("", read.getUid());
        assertEquals("球迷小王", read.getNickName());
        // the retry rule of the start reads the scene of an earlier start
        AppSaveData.getAppConst().setLastEntryScence(AppConst.SCENCE_CHECK);
        AppConst next = new AppConst();
        assertEquals(AppConst.SCENCE_CHECK, next.lastEntryScence);
        assertTrue(next.isRev());
    }

    @Test
    public void setAndCachesAreReadBack() {
        HashSetSaveHelper<String> set = new HashSetSaveHelper<>("w9set", "ids");
        set.addSave("a");
        // "a" is added twice, once alone and once in the list, so the set holds two elements, not
        // three.
        set.addAllSave(Arrays.asList("b", "a"));
        // A second helper with the same two names reads what the first one saved.
        HashSetSaveHelper<String> again = new HashSetSaveHelper<>("w9set", "ids");
        assertEquals(2, again.getHashSet().size());
        assertTrue(again.contains("b"));
        // clear must also empty the store, since a third helper built after it finds nothing.
        again.clear();
        assertTrue(new HashSetSaveHelper<String>("w9set", "ids").getHashSet().isEmpty());
        // Both cache kinds get the same check: the key is absent at first, then a JSON text with a
        // non-ASCII character round-trips unchanged.
        for (com.ixvevel.qqsd.lib.cache.BaseCache c : new com.ixvevel.qqsd.lib.cache.BaseCache[]{new FileCache(), new SPCache()}) {
            assertNull(c.getString("w9key"));
            c.putString("w9key", "{\"v\":\"中\"}");
            assertEquals("{\"v\":\"中\"}", c.getString("w9key"));
        }
    }

    @Test
    public void setOfObjectsIsReadBackAsItsElementType() {
        // Given the element class, the helper restores Fav objects, so their fields can be read
        // back typed.
        HashSetSaveHelper<Fav> set = new HashSetSaveHelper<>("w9set", "favs", Fav.class);
        set.addSave(fav("a", 3, true));
        HashSetSaveHelper<Fav> again = new HashSetSaveHelper<>("w9set", "favs", Fav.class);
        assertEquals(1, again.getHashSet().size());
        for (Fav f : again.getHashSet()) {
            assertEquals("a", f.name);
            assertEquals(3, f.n);
        }
    }

    /**
     * Plain record that serves as the set helper's element type and as DBHelper's table row; fav()
     * builds one.
     */
    public static class Fav {
        public String name;
        public int n;
        public boolean shown;
    }

    private static Fav fav(String name, int n, boolean shown) {
        Fav r = new Fav();
        r.name = name;
        r.n = n;
        r.shown = shown;
        return r;
    }

    @Test
    public void dbHelperWritesQueriesUpdatesDeletes() {
        // Rows a (n=1) and b (n=2) go in, and "n>?" with "1" matches only b. Updating b to n=5
        // changes one row and turns shown to true. The first delete of n=5 removes b and returns
        // true; the second finds no row and returns false, leaving only a.
        DBHelper<Fav> db = DBHelper.createDBHelper(RuntimeEnvironment.getApplication(), Fav.class);
        assertTrue(db.insert(Arrays.asList(fav("a", 1, true), fav("b", 2, false))) > 0);
        List<Fav> big = db.querry("n>?", new String[]{"1"});
        assertEquals(1, big.size());
        assertEquals("b", big.get(0).name);
        assertFalse(big.get(0).shown);
        assertEquals(1, db.update(fav("b", 5, true), "name=?", new String[]{"b"}));
        assertTrue(db.querrySingle("name=?", new String[]{"b"}).shown);
        assertTrue(db.delete("n=?", new String[]{"5"}));
        assertFalse(db.delete("n=?", new String[]{"5"}));
        assertEquals(1, db.querry().size());
    }

    /**
     * The bound field lives in the superclass, so inject has to reach it through Page's class
     * chain.
     */
    static class Base {
        @MyBindView(R.id.tvName)
        TextView name;
    }

    static class Page extends Base {
        @MyBindView(R.id.tvTitle)
        TextView title;
        int clicks;

        @MyOnClick({R.id.tvName, R.id.tvTitle})
        void onTap(View v) {
            // The ids are weighted so the sum shows which views were tapped: tvName adds 1 and
            // tvTitle adds 10. One tap on each gives 11, proving that the one handler was wired to
            // both ids.
            clicks += v.getId() == R.id.tvTitle ? 10 : 1;
        }
    }

    @Test
    public void bufferKnifeBindsFieldsOfClassAndSuperclassAndClicks() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        // The two views are built in code with the ids that inject looks up on this root.
        LinearLayout root = new LinearLayout(a);
        for (int id : new int[]{R.id.tvName, R.id.tvTitle}) {
            TextView t = new TextView(a);
            t.setId(id);
            root.addView(t);
        }
        Page p = new Page();
        MyBufferKnifeUtils.inject(p, root);
        assertEquals(root.findViewById(R.id.tvName), p.name);
        p.name.performClick();
        p.title.performClick();
        assertEquals(11, p.clicks);
    }

    @Test
    public void base64RoundTripsWithLineBreaks() {
        // Byte i is i*7 cut to a byte, which spreads the values over the whole range, negatives
        // included.
        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7);
        String text = new String(BASE64.encode(data));
        // 100 bytes encode to 136 characters, which the encoder splits with line breaks; decode
        // must skip them to return the same bytes.
        assertTrue(text.contains("\n"));
        assertTrue(Arrays.equals(data, BASE64.decode(text)));
        // Two bytes give three characters plus one pad character, and even this short output ends
        // with a line break.
        assertEquals("AQI=\n", BASE64.encodeToString(new byte[]{1, 2}));
    }

    @Test
    public void albumBucketsAreKeptForALaterCallWithoutRefresh() {
        // The gallery provider reads its photo path from this static field, so the field is set
        // before the provider is registered.
        StandInJobsTest.Gallery.photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pitch.png").getPath();
        Robolectric.setupContentProvider(StandInJobsTest.Gallery.class, "media");
        ImageFetcher fetcher = ImageFetcher.getInstance(RuntimeEnvironment.getApplication());
        // true queries the provider; the next call with false must return the kept list, holding
        // the same photo path.
        assertEquals(1, fetcher.getImagesBucketList(true).size());
        List<com.ixvevel.qqsd.model.ImageBucket> again = fetcher.getImagesBucketList(false);
        assertEquals(1, again.size());
        assertEquals(StandInJobsTest.Gallery.photo, again.get(0).imageList.get(0).sourcePath);
    }
}
