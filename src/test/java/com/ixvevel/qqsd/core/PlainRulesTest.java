/*
 * Checks lib/utils and util/ helpers under plain JUnit with no Android runtime. The tests cover
 * collection and reflection helpers, byte conversion, text formatting, group titles, dates, the
 * TimeLocker, lenient JSON reads, BitSet, and a DNS resolver. The resolver test answers one real
 * UDP query from a thread it starts itself. The small nested classes Consts, Item and G serve as
 * inputs.
 */
package com.ixvevel.qqsd.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.lib.utils.convert.ByteUtil;
import com.ixvevel.qqsd.lib.utils.quickjob.CollectionUtils;
import com.ixvevel.qqsd.lib.utils.reflect.ReflectUtils;
import com.ixvevel.qqsd.util.DateUtils;
import com.ixvevel.qqsd.util.Utils;
import com.ixvevel.qqsd.util.date.HdDate;
import com.ixvevel.qqsd.util.happydns.Domain;
import com.ixvevel.qqsd.util.happydns.Record;
import com.ixvevel.qqsd.util.happydns.local.Resolver;
import com.ixvevel.qqsd.util.happydns.util.BitSet;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.MD5;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.TimeLocker;
import com.ixvevel.qqsd.util.ohter.Tools;

import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Rules of lib/utils and util/ that need no Android: plain JUnit. */
public class PlainRulesTest {

    @Test
    public void collectionsReflectionAndBytes() throws Exception {
        List<Integer> list = new ArrayList<>(Arrays.asList(1, 2, 3, 4));
        // Returns true because 2 and 4 were removed; the next call matches nothing, returns false
        // and leaves the list as it was.
        assertTrue(CollectionUtils.removeIf(list, i -> i % 2 == 0));
        assertFalse(CollectionUtils.removeIf(list, i -> i > 9));
        assertEquals(Arrays.asList(1, 3), list);
        List<Integer> seen = new ArrayList<>();
        // Start 1, end 7 excluded, step 2, which gives 1, 3 and 5.
        for (int i : CollectionUtils.createIterable(1, 7, 2)) seen.add(i);
        assertEquals(Arrays.asList(1, 3, 5), seen);
        // The expected list holds only the values of P and NONE, in that order, with the null one
        // written as "null". It leaves out the int N, the private HIDDEN and the instance field
        // inst.
        assertEquals(Arrays.asList("p", "null"), ReflectUtils.getAllPublicStaticFiledsValues(Consts.class));
        // Each byte becomes eight bits, high bit first: 5 gives 00000101 and -128 gives 10000000.
        assertEquals("0000010110000000", ByteUtil.byteToBit(new byte[]{5, -128}));
        HashMap<String, Integer> m = new HashMap<>();
        m.put("k", 3);
        // A serialization round trip gives back a map equal to the original.
        assertEquals(m, ByteUtil.byteToObject(ByteUtil.objectToByte(m)));
    }

    public static class Consts {
        public static String P = "p";
        public static String NONE;
        public static int N = 1;
        private static String HIDDEN = "h";
        public String inst = "i";
    }

    @Test
    public void textRules() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.encrypt("abc"));
        // A null input gives the same digest as an empty string.
        assertEquals(MD5.encrypt(""), MD5.encrypt(null));
        assertEquals(12, StringUtil.string2Int("12"));
        // Text that is not a whole number, such as "1.5", gives 0.
        assertEquals(0, StringUtil.string2Int("1.5"));
        // Only the whole-number part is grouped by thousands, and the sign and decimals are kept;
        // 999 gets no separator.
        assertEquals("-19,000,899.99", StringUtil.fromatValue("-19000899.99"));
        assertEquals("999", StringUtil.fromatValue("999"));
        assertEquals("-1,234,567.8", StringUtil.numberWithDelimiter("-1234567.8"));
        assertEquals("-123", StringUtil.numberWithDelimiter("-123"));
        // A positive value gets a leading +, and a negative one keeps its -.
        assertEquals("+0.5", StringUtil.getpan("0.5"));
        assertEquals("-0.5", StringUtil.getpan("-0.5"));
        // The first three and last four digits are kept, and the middle four become *.
        assertEquals("138****0001", StringUtil.mobileStrHide("13800000001"));
        // Only the text between the first start tag and the end tag after it is returned.
        assertEquals("x", Tools.getOnePiece("<a>x</a><a>y</a>", "<a>", "</a>"));
        // sub is an object field, yet the JSON gives it an empty array; the parse still fills name
        // and the empty tags list.
        Item item = Tools.parseObjectCorrectly("{\"name\":\"n\",\"sub\":[],\"tags\":[]}", Item.class);
        assertEquals("n", item.name);
        assertTrue(item.tags.isEmpty());
    }

    public static class Item {
        public String name;
        public Item sub;
        public List<String> tags;
    }

    static class G implements Utils.IGroupTitle {
        final String t;

        G(String t) {
            this.t = t;
        }

        public String getGroupTitle() {
            return t;
        }
    }

    @Test
    public void groupTitlesAndEmptyObjects() {
        List<G> days = Arrays.asList(new G("05-04"), new G("05-04"), new G("05-05"));
        // A title shows at index 0 and wherever the title differs from the one before, so index 1
        // (same day) gets none.
        assertTrue(Utils.isShowGroupTitle(days, 0));
        assertFalse(Utils.isShowGroupTitle(days, 1));
        assertTrue(Utils.isShowGroupTitle(days, 2));
        assertTrue(Utils.isObjectEmpty("[]"));
        assertTrue(Utils.isObjectEmpty(new Item()));
        Item named = new Item();
        named.name = "";
        // A name set to an empty string already makes the object non-empty, while an Item with
        // every field null counts as empty.
        assertFalse(Utils.isObjectEmpty(named));
    }

    @Test
    public void datesAndTimeLocker() {
        assertEquals("05/04 12:15", new HdDate("2024-05-04 12:15:00").format("MM/dd HH:mm"));
        // Text that does not parse gives time 0, and format returns the text unchanged.
        HdDate bad = new HdDate("明天");
        assertEquals(0, bad.getTime());
        assertEquals("明天", bad.format("MM/dd"));
        // The first time minus the second, which are 1 min 30 s apart, gives 90000 ms.
        assertEquals(90000, DateUtils.getTimeDistance("2024-01-01 00:01:30", "2024-01-01 00:00:00"));
        long now = System.currentTimeMillis();
        // differTime is added to every new HdDate's time; it is static, so it is set back to 0
        // right after.
        DateUtils.differTime = 5000;
        assertTrue(Math.abs(new HdDate().getTime() - now - 5000) < 1000);
        DateUtils.differTime = 0;
        assertTrue(TimeLocker.isEnable("w9tap"));
        // A second immediate call with the same key is refused; another key is not affected, and
        // an interval of 0 lets the key through again.
        assertFalse(TimeLocker.isEnable("w9tap"));
        assertTrue(TimeLocker.isEnable("w9other"));
        assertTrue(TimeLocker.isEnable("w9tap", 0));
    }

    @Test
    public void jsonUtilNeverThrows() {
        JsonUtil j = JsonUtil.create("{\"n\":\"12\",\"d\":\"1.5\",\"b\":true}");
        assertEquals(12, j.getInt("n"));
        assertEquals(1.5, j.getDouble("d"), 0);
        assertTrue(j.getBoolean("b"));
        // Missing keys give defaults instead of throwing: -1 for a double, 0 for an int, "" for a
        // string; text that is not JSON also gives "".
        assertEquals(-1, j.getDouble("none"), 0);
        assertEquals(0, j.getInt("none"));
        assertEquals("", j.getString("none"));
        assertEquals("", JsonUtil.create("not json").getString("n"));
    }

    @Test
    public void bitSetAndResolverOverUdp() throws Exception {
        // set returns the BitSet, so calls chain.
        BitSet bits = new BitSet().set(0).set(1);
        assertTrue(bits.isSet(1));
        assertFalse(bits.isSet(2));
        // allIsSet(3) needs bits 0, 1 and 2; it holds only after bit 2 is set.
        assertFalse(bits.allIsSet(3));
        assertTrue(bits.set(2).allIsSet(3));
        // Counted over 32 bits: bit 0 set leaves 31 leading zeros, and bit 16 leaves 15.
        assertEquals(31, new BitSet().set(0).leadingZeros());
        assertEquals(15, new BitSet().set(16).leadingZeros());
        // a DNS server on this run's loopback answers the query with one A record
        InetAddress dns = InetAddress.getByName(System.getProperty("stub.net", "127.0.0.") + "53");
        try (DatagramSocket server = new DatagramSocket(new InetSocketAddress(dns, 53))) {
            Thread t = new Thread(() -> {
                try {
                    DatagramPacket q = new DatagramPacket(new byte[512], 512);
                    server.receive(q);
                    // The reply starts as a copy of the query, with 16 spare bytes for the answer
                    // appended below.
                    byte[] r = Arrays.copyOf(q.getData(), q.getLength() + 16);
                    r[2] = (byte) 0x81;
                    r[3] = (byte) 0x80;
                    r[7] = 1;
                    byte[] answer = {(byte) 0xc0, 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4, 1, 2, 3, 4};
                    System.arraycopy(answer, 0, r, q.getLength(), 16);
                    server.send(new DatagramPacket(r, r.length, q.getSocketAddress()));
                } catch (Exception e) {
                    // Only printed; the main thread then fails on resolve or on the assertions.
                    e.printStackTrace();
                }
            });
            t.start();
            Record[] records = new Resolver(dns).resolve(new Domain("i.scoreapp.example"), null);
            // Joining makes sure the answering thread has finished before the records are checked.
            t.join();
            assertEquals(1, records.length);
            assertEquals("1.2.3.4", records[0].value);
            assertEquals(Record.TTL_MIN_SECONDS, records[0].ttl);
            assertTrue(records[0].isA());
        }
    }
}
