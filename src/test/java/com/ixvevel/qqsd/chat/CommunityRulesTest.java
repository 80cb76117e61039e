/*
 * Checks plain community rules by building objects directly and asserting on what they return. It
 * covers which level strings unlock posting, chat rooms and shielding, how a list row builds its
 * counts line, and how read thread ids persist and yield a day key. It also covers how match flags
 * in text become clickable spans, and how face names map to drawables.
 */
package com.ixvevel.qqsd.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.common.UserLevel;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.chat.send.MatchFlagUtils;
import com.ixvevel.qqsd.chat.send.recommend.MatchFlagItem;
import com.ixvevel.qqsd.chat.send.recommend.MatchFlagSpan;
import com.ixvevel.qqsd.model.face.EmojiFaceMan;
import com.ixvevel.qqsd.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** Rules the community jobs rest on. */
public class CommunityRulesTest extends AppTestBase {
    @Test
    public void levelAboveThreeMayPostAboveFiveMayChatAboveFourteenMayShield() {
        UserLevel level = new UserLevel();
        // Level 6 is given with a "lv" prefix and level 3 as a bare number, so parsing is expected
        // to accept both forms. Level 6 is above the post and chat thresholds but below the shield
        // one.
        level.setMyLevel("lv6");
        assertTrue(level.isSendPost());
        assertTrue(level.isCharRoom());
        assertFalse(level.isCanShield());
        level.setMyLevel("3");
        assertFalse(level.isSendPost());
    }

    @Test
    public void listCountsLineSkipsZeroCounts() {
        ChatListItem item = new ChatListItem();
        item.viewcount = "12";
        item.commentcount = "0";
        item.supportcount = "3";
        // Any count of "0" is dropped from the line, so 12 views, 0 comments and 3 supports give
        // two parts joined by a spaced middle dot. All zeros give the empty string rather than a
        // lone separator.
        assertEquals("12阅读  ·  3赞", item.buildViewInfo());
        item.viewcount = item.supportcount = "0";
        assertEquals("", item.buildViewInfo());
    }

    @Test
    public void readThreadsAreRememberedAcrossInstancesAndDayKeyComesFromServerTime() {
        // Each call uses a fresh PostReadSave, so the saved thread set must outlive a single
        // instance.
        new PostReadSave().setSaveHashSet("502");
        ChatListItem read = new ChatListItem(), unread = new ChatListItem();
        read.threadid = "502";
        unread.threadid = "503";
        // initSaveHashSet is expected to set isRead on each given item by whether its threadid is
        // in the saved set.
        new PostReadSave().initSaveHashSet(Arrays.asList(read, unread));
        assertTrue(read.isRead);
        assertFalse(unread.isRead);
        // The day key keeps the date part of the server time with the dashes removed and drops the
        // time of day.
        assertEquals("20201216", new PostReadSave().getSaveDateString("2020-12-16 20:30:00"));
    }

    @Test
    public void matchFlagOfAKnownMatchBecomesAClickableImageUnknownStaysText() {
        MatchFlagItem known = new MatchFlagItem();
        known.fid = "77";
        known.hname = "曼城";
        known.aname = "利物浦";
        known.lname = "英超";
        known.matchtime = "12-16 20:30";
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        // Only fid 77 is in the known list, so the flag for 88 must stay plain text.
        tv.setText("看好[fid=77,1]主胜[fid=88,2]");
        MatchFlagUtils.paraseVSFlag(tv, Collections.singletonList(known));
        Spanned text = (Spanned) tv.getText();
        MatchFlagSpan[] spans = text.getSpans(0, text.length(), MatchFlagSpan.class);
        assertEquals(1, spans.length);
        // The span starts right after the two leading characters, where the known flag stood.
        assertEquals(2, text.getSpanStart(spans[0]));
        // No span may overlap the range from the unknown flag's bracket to the end of the text.
        assertEquals(0, text.getSpans(text.toString().indexOf("[fid=88"), text.length(), MatchFlagSpan.class).length);
    }

    @Test
    public void faceNameMapsToItsDrawableUnknownToZero() {
        // The face text at index 0 must resolve to s001, and a name missing from the table gives
        // 0, the no-resource id.
        assertEquals(R.drawable.s001, EmojiFaceMan.getResourceId(EmojiFaceMan.getFaceText(0)));
        assertEquals(0, EmojiFaceMan.getResourceId("[不存在]"));
    }
}
