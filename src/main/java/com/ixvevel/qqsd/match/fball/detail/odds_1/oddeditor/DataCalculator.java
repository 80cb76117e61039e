/*
 * Reduces a list of OddEditorItem rows to three summary rows: the per-field maximum, the per-field
 * minimum and the mean. With dataType 0 it also builds three labelled text lines that describe how
 * widely the closing odds and closing Kelly values spread. doCalc rebuilds every result on each
 * call, so the getters only return the latest results after it has run. Rows flagged isNull are
 * skipped in both passes, so the row count used as divisor matches the rows that were summed.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1.oddeditor;

import java.util.List;

public class DataCalculator {

    /**
     * These are replaced by new objects on every doCalc, so references taken before a call keep
     * the old values.
     */
    public OddEditorItem maxItem, minItem, aveItem;
    /**
     * These text lines are built only when doCalc runs with dataType 0; for any other dataType
     * they are null after the call.
     */
    public String kailifangcha, kailiLisan, oupeilisan;

    public OddEditorItem getMaxItem() {
        return maxItem;
    }

    public OddEditorItem getMinItem() {
        return minItem;
    }

    public OddEditorItem getAveItem() {
        return aveItem;
    }

    /**
     * Seeds the max row with allMin() and the min row with allMax(), the starting points for the
     * running Math.max and Math.min comparisons in doCalc; the mean row starts empty and collects
     * sums.
     */
    private void createDefalutItems() {
        maxItem = new OddEditorItem().setCompanyName("最高值");
        maxItem.allMin();
        minItem = new OddEditorItem().setCompanyName("最低值");
        minItem.allMax();
        aveItem = new OddEditorItem().setCompanyName("平均值");
        // Clearing these means a call with another dataType does not leave lines from an earlier
        // call.
        kailifangcha = kailiLisan = oupeilisan = null;
    }

    public String getKailiLisan() {
        return kailiLisan;
    }

    public String getKailifangcha() {
        return kailifangcha;
    }

    public String getOupeilisan() {
        return oupeilisan;
    }

    /**
     * The first pass updates per-field max and min and adds each valid row into aveItem, then the
     * sums are divided by the row count. For dataType 0 a second pass measures spread on the
     * closing (suffix 2) fields only, dividing by the row count rather than count minus one.
     */
    public void doCalc(List<OddEditorItem> listSource, int dataType) {
        int total = 0;// 有效数据条数
        createDefalutItems();
        for (OddEditorItem item : listSource) {
            if (item.isNull) continue;
            total++;
            // The summary rows lose isNull only once a valid row is seen; with an empty list or
            // all rows flagged, aveItem keeps its initial flag and the dataType 0 branch shows
            // dashes.
            maxItem.isNull = false;
            minItem.isNull = false;
            aveItem.isNull = false;
            maxItem.w = Math.max(item.w, maxItem.w);
            maxItem.p = Math.max(item.p, maxItem.p);
            maxItem.l = Math.max(item.l, maxItem.l);
            maxItem.w2 = Math.max(item.w2, maxItem.w2);
            maxItem.p2 = Math.max(item.p2, maxItem.p2);
            maxItem.l2 = Math.max(item.l2, maxItem.l2);
            maxItem.backRate = Math.max(item.backRate, maxItem.backRate);
            maxItem.backRate2 = Math.max(item.backRate2, maxItem.backRate2);
            maxItem.klL = Math.max(item.klL, maxItem.klL);
            maxItem.klL2 = Math.max(item.klL2, maxItem.klL2);
            maxItem.klP = Math.max(item.klP, maxItem.klP);
            maxItem.klP2 = Math.max(item.klP2, maxItem.klP2);
            maxItem.klW = Math.max(item.klW, maxItem.klW);
            maxItem.klW2 = Math.max(item.klW2, maxItem.klW2);
            maxItem.rateW = Math.max(item.rateW, maxItem.rateW);
            maxItem.rateW2 = Math.max(item.rateW2, maxItem.rateW2);
            maxItem.rateP = Math.max(item.rateP, maxItem.rateP);
            maxItem.rateP2 = Math.max(item.rateP2, maxItem.rateP2);
            maxItem.rateL = Math.max(item.rateL, maxItem.rateL);
            maxItem.rateL2 = Math.max(item.rateL2, maxItem.rateL2);
            minItem.w = Math.min(item.w, minItem.w);
            minItem.p = Math.min(item.p, minItem.p);
            minItem.l = Math.min(item.l, minItem.l);
            minItem.w2 = Math.min(item.w2, minItem.w2);
            minItem.p2 = Math.min(item.p2, minItem.p2);
            minItem.l2 = Math.min(item.l2, minItem.l2);
            minItem.backRate = Math.min(item.backRate, minItem.backRate);
            minItem.backRate2 = Math.min(item.backRate2, minItem.backRate2);
            minItem.klL = Math.min(item.klL, minItem.klL);
            minItem.klL2 = Math.min(item.klL2, minItem.klL2);
            minItem.klP = Math.min(item.klP, minItem.klP);
            minItem.klP2 = Math.min(item.klP2, minItem.klP2);
            minItem.klW = Math.min(item.klW, minItem.klW);
            minItem.klW2 = Math.min(item.klW2, minItem.klW2);
            minItem.rateW = Math.min(item.rateW, minItem.rateW);
            minItem.rateW2 = Math.min(item.rateW2, minItem.rateW2);
            minItem.rateP = Math.min(item.rateP, minItem.rateP);
            minItem.rateP2 = Math.min(item.rateP2, minItem.rateP2);
            minItem.rateL = Math.min(item.rateL, minItem.rateL);
            minItem.rateL2 = Math.min(item.rateL2, minItem.rateL2);
            // Until the division after the loop, aveItem holds running totals, not averages.
            aveItem.w += item.w;
            aveItem.p += item.p;
            aveItem.l += item.l;
            aveItem.w2 += item.w2;
            aveItem.p2 += item.p2;
            aveItem.l2 += item.l2;
            aveItem.backRate += item.backRate;
            aveItem.backRate2 += item.backRate2;
            aveItem.klW += item.klW;
            aveItem.klW2 += item.klW2;
            aveItem.klP += item.klP;
            aveItem.klP2 += item.klP2;
            aveItem.klL += item.klL;
            aveItem.klL2 += item.klL2;
            aveItem.rateW += item.rateW;
            aveItem.rateP += item.rateP;
            aveItem.rateL += item.rateL;
            aveItem.rateW2 += item.rateW2;
            aveItem.rateP2 += item.rateP2;
            aveItem.rateL2 += item.rateL2;
        }
        // Avoids dividing by zero when every row was skipped; the sums then stay at their starting
        // values.
        if (total >= 1) {
            aveItem.w /= total;
            aveItem.p /= total;
            aveItem.l /= total;
            aveItem.w2 /= total;
            aveItem.p2 /= total;
            aveItem.l2 /= total;
            aveItem.backRate /= total;
            aveItem.backRate2 /= total;
            aveItem.klW /= total;
            aveItem.klW2 /= total;
            aveItem.klP /= total;
            aveItem.klP2 /= total;
            aveItem.klL /= total;
            aveItem.klL2 /= total;
            aveItem.rateW /= total;
            aveItem.rateP /= total;
            aveItem.rateL /= total;
            aveItem.rateW2 /= total;
            aveItem.rateP2 /= total;
            aveItem.rateL2 /= total;
        }
        if (dataType == 0) {
            // aveItem.isNull is false only if the first loop counted a row, so the else branch
            // always has total of at least 1.
            if (aveItem.isNull) {
                kailifangcha = "凯利方差: -";
                kailiLisan = "凯利离散: -";
                oupeilisan = "欧赔离散: -";
            } else {
                double W2KLTotal = 0, D2KLTotal = 0, L2KLTotal = 0;
                double W2Total = 0, D2Total = 0, L2Total = 0;
                for (OddEditorItem item : listSource) {
                    if (item.isNull) continue;
                    // Takes the squared distance of each row from the mean, read from aveItem, so
                    // this pass relies on the division above having happened.
                    W2KLTotal += Math.pow((aveItem.klW2 - item.klW2), 2);
                    D2KLTotal += Math.pow((aveItem.klP2 - item.klP2), 2);
                    L2KLTotal += Math.pow((aveItem.klL2 - item.klL2), 2);
                    W2Total += Math.pow((aveItem.w2 - item.w2), 2);
                    D2Total += Math.pow((aveItem.p2 - item.p2), 2);
                    L2Total += Math.pow((aveItem.l2 - item.l2), 2);
                }
                double klW2, klP2, klL2, w2, p2, l2;
                // Population variance per outcome. Example: two rows with klW2 0.90 and 0.94 give
                // mean 0.92, squared deviations 0.0004 each, sum 0.0008, variance 0.0004.
                klW2 = W2KLTotal / total;
                klP2 = D2KLTotal / total;
                klL2 = L2KLTotal / total;
                // Standard deviation; for the example above, sqrt(0.0004) = 0.02.
                double kailiLisanW2 = Math.sqrt(klW2);
                double kailiLisanD2 = Math.sqrt(klP2);
                double kailiLisanL2 = Math.sqrt(klL2);
                w2 = W2Total / total;
                p2 = D2Total / total;
                l2 = L2Total / total;
                double oupeilisanW2 = Math.sqrt(w2);
                double oupeilisanD2 = Math.sqrt(p2);
                double oupeilisanL2 = Math.sqrt(l2);
                // Variance is scaled by 10000 and deviations by 100, then printed with two
                // decimals, so the example shows 4.00 in this line and 2.00 in the next.
                kailifangcha = "凯利方差: " + String.format("%.2f  %.2f  %.2f", klW2 * 10000, klP2 * 10000, klL2 * 10000);
                kailiLisan = "凯利离散: " + String.format("%.2f  %.2f  %.2f", kailiLisanW2 * 100, kailiLisanD2 * 100, kailiLisanL2 * 100);
                oupeilisan = "欧赔离散: " + String.format("%.2f  %.2f  %.2f", oupeilisanW2 * 100, oupeilisanD2 * 100, oupeilisanL2 * 100);
            }
        }
    }
}
