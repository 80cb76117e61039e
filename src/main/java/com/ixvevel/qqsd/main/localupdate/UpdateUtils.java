/*
 * Decides whether a server version string is newer than the current one by comparing up to four
 * dot-separated numeric parts. It also hands an existing APK file to the system package installer.
 */
package com.ixvevel.qqsd.main.localupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.io.File;

public class UpdateUtils {
    public static boolean isNeedUpdate(String curVer, String serVer) {
        try {
            // Identical strings need no parsing; a null curVer throws here and ends in the catch,
            // returning false.
            if (curVer.equals(serVer)) {
                return false;
            }

            int[] curVerInts = new int[]{0, 0, 0, 0};
            int[] serVerInts = new int[]{0, 0, 0, 0};
            String[] curVerSplits = curVer.split("\\.");
            String[] serVerSplits = serVer.split("\\.");

            int i, len;
            for (i = 0, len = 4; i < len && i < curVerSplits.length; i++) {
                curVerInts[i] = StringUtil.string2Int(curVerSplits[i]);
            }

            for (i = 0, len = 4; i < len && i < serVerSplits.length; i++) {
                serVerInts[i] = StringUtil.string2Int(serVerSplits[i]);
            }

            // The first differing part decides: "1.2.10" vs "1.2.9" gives 10 > 9 at the third
            // part, so no update.
            for (i = 0; i < 4; i++) {
                if (curVerInts[i] < serVerInts[i]) {
                    return true;
                } else if (curVerInts[i] > serVerInts[i]) {
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when all four parts match, e.g. "1.2" vs "1.2.0", or when parsing threw.
        return false;
    }

    public static void installApk(Context mContext, File apkfile) {
        // A missing file silently does nothing.
        if (apkfile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Tools.isSupportAndroidNFeature()) {
                // Grants the installer activity read access to the URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            Uri uri = Tools.file2Uri(apkfile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Needed because the given Context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
