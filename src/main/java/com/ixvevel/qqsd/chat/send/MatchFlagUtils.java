/*
 * Finds flag tokens such as "[fid=12345,1]" in a TextView's text and covers each with an image
 * span drawn from the MatchFlagItem whose fid matches. Outside an EditText, a MatchFlagSpan
 * carrying the fid and type is also added over each token, and a link movement method is set so
 * the spans can react to taps. insertMatchSpan runs this on each direct TextView child of a
 * ViewGroup.
 */
package com.ixvevel.qqsd.chat.send;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevel.qqsd.chat.send.recommend.MatchFlagBitmap;
import com.ixvevel.qqsd.chat.send.recommend.MatchFlagItem;
import com.ixvevel.qqsd.chat.send.recommend.MatchFlagSpan;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchFlagUtils {
    //[fid=12345,1]
    public static final String PATTEN_STRING_MATCHES = "\\[fid=[0-9]+,[1|2]\\]";

    /**
     * Linear search; the first item with an equal fid wins and null means no match. fid must be
     * non-null.
     */
    public static MatchFlagItem getMatchFlagItemByFid(String fid, List<MatchFlagItem> imgFixtures) {
        for (MatchFlagItem item : imgFixtures) {
            if (fid.equals(item.fid)) {
                return item;
            }
        }
        return null;
    }

    public static void paraseVSFlag(TextView textView, List<MatchFlagItem> imgFixtures) {
        Pattern pattern = Pattern.compile(PATTEN_STRING_MATCHES);
        CharSequence charSequence = textView.getText();
        Matcher matcher = pattern.matcher(charSequence);
        // Turns true on the first token found, even if no fid matches, so the text is then
        // replaced by its spannable copy.
        boolean isSetted = false;
        SpannableString spannable = null;
        try {
            while (matcher.find()) {
                isSetted = true;
                if (spannable == null) {
                    spannable = new SpannableString(charSequence);
                }
                String indexStrData = charSequence.subSequence(matcher.start(), matcher.end()).toString();
                // MatchFlagParser takes the text from index 5 up to the first comma, e.g.
                // "[fid=12345,1]" gives "12345".
                String fid = new MatchFlagParser().doParse(indexStrData).getFid();
                MatchFlagItem flagItem = getMatchFlagItemByFid(fid, imgFixtures);
                // Tokens with an unknown fid stay as plain text.
                if (flagItem == null) {
                    continue;
                }
                Bitmap bitmap = new MatchFlagBitmap(flagItem).getBitmap();
                ImageSpan image = new ImageSpan(textView.getContext(), bitmap);
                spannable.setSpan(image, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // An EditText gets the image only, without the MatchFlagSpan.
                if (textView instanceof EditText) {
                    continue;
                }
                MatchFlagSpan www = new MatchFlagSpan();
                www.setFid(fid);
                www.setType(flagItem.type);
                spannable.setSpan(www, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isSetted) {
            textView.setText(spannable);
            textView.setMovementMethod(Tools.LinkMovementClickMethod.getInstance());
        }
    }

    /**
     * 给TextView设置标签span
     */
    public static void insertMatchSpan(ViewGroup viewAdded, List<MatchFlagItem> lists) {
        if (Tools.isListEmpty(lists)) {
            return;
        }
        int childCount = viewAdded.getChildCount();
        // Only direct children are visited; TextViews inside nested ViewGroups are not processed.
        for (int i = 0; i < childCount; i++) {
            View v = viewAdded.getChildAt(i);
            if (v instanceof TextView) {
                paraseVSFlag((TextView) v, lists);
            }
        }
    }
}
