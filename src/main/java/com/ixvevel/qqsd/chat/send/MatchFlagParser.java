package com.ixvevel.qqsd.chat.send;

import com.ixvevel.qqsd.util.log.LogUitls;

/**
 * Parses a match flag of the form "[fid=12345,1]".
 */
public class MatchFlagParser {
    private String fid;

    public String getFid() {
        return fid;
    }

    /**
     * @param data a flag such as [fid=32423,1]
     */
    public MatchFlagParser doParse(String data) {
        LogUitls.print("ttt解析", data);
        // Takes the text from index 5 (after "[fid=") up to the first comma: "[fid=32423,1]" gives
        // "32423". indexOf returns -1 without a comma, and substring then throws.
        fid = data.substring(5, data.indexOf(","));
        return this;
    }
}
