/*
 * Splits post HTML into an ordered list of text and picture pieces for mixed display. analyse
 * clears and refills the single listItems list and returns it, so a list returned by an earlier
 * call is overwritten. Each <img> tag becomes a picture item holding its src value, and the text
 * between tags becomes text items.
 */
package com.ixvevel.qqsd.chat.detail;

import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageContentManager {
    List<ContentItem> listItems;
    public ImageContentManager() {
        listItems = new ArrayList<>();
    }

    public List<ContentItem> getListItems() {
        return listItems;
    }

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PICTURE = 1;
    public static final class ContentItem{
        public int type;
        public String content;
        public ContentItem(String data, int type) {
            this.content = data;
            this.type = type;
        }
        public boolean isPicture(){
            return type == TYPE_PICTURE;
        }
    }
    public List<ContentItem> analyse(String contentStr) {
            listItems.clear();
            LogUitls.print("devlog-图文混排截取",contentStr);
            Pattern call=Pattern.compile("<img[^>]*>");//提取出<img>标签
            Matcher matcher = call.matcher(contentStr);
            int index = 0;
            boolean isMatcher = false;
            // For example, "a<img src=\"x.png\">b" yields text "a", picture "x.png" and text "b".
            while(matcher.find()){
                isMatcher = true;
                String textStr = contentStr.substring(index,matcher.start());
                index = matcher.end();
                // An empty gap between adjacent tags adds no text item.
                if(textStr.length() != 0){
                    listItems.add(new ContentItem(textStr, TYPE_TEXT));
                }
                String picStr = contentStr.substring(matcher.start(), matcher.end());
                // A tag without a double-quoted src is skipped, but index has already moved past
                // it, so its markup never shows up as text.
                int srcStart = picStr.indexOf("src=\"");
                if (srcStart < 0) {
                    continue;
                }
                picStr = picStr.substring(srcStart + 5);
                int srcEnd = picStr.indexOf("\"");
                if (srcEnd < 0) {
                    continue;
                }
                picStr = picStr.substring(0, srcEnd);
                LogUitls.print("图文混排截取",picStr);
                listItems.add(new ContentItem(picStr,TYPE_PICTURE));

            }

        // The trailing text is added even when empty. Input with no tag, including an empty
        // string, becomes one text item.
        if(isMatcher) {
            String textStr = contentStr.substring(index);
            listItems.add(new ContentItem(textStr,TYPE_TEXT));
        } else {
            listItems.add(new ContentItem(contentStr,TYPE_TEXT));
        }
        return listItems;
    }

}
