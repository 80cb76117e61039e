/*
 * Aggregates a list of odds rows column by column into three summary rows: a running maximum, a
 * running minimum and an arithmetic mean, each over the opening values and the closing (suffix 2)
 * values. doCalc is the single entry point and resets every output first, so the getters return
 * only the most recent call's results. Rows flagged isNull are skipped in every step and do not
 * count toward the mean's divisor. With dataType 0 it also builds three display strings from how
 * far the closing win, draw and loss values spread around their means; with any other dataType
 * those strings stay null.
 */
package com.ixvevel.qqsd.match.score.info.odds_1.oddeditor;

import com.ixvevel.qqsd.match.fball.detail.odds_1.oddeditor.OddEditorItem;
import java.util.List;

public class DataCalculator {
    /**
     * Summary rows are replaced by new objects on each doCalc call, so a caller holding an older
     * reference keeps the older result.
     */
    public OddEditorItem maxItem;
    public OddEditorItem minItem;
    public OddEditorItem aveItem;

    /**
     * Formatted summary lines, set only by a doCalc call with dataType 0; null otherwise and
     * before the first call.
     */
    public String oupeilisan;
    public String kailifangcha;
    public String kailiLisan;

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
     * The max row is seeded through allMin() and the min row through allMax(), and doCalc's
     * Math.max and Math.min comparisons start from those seeds. The average row is used as a
     * running sum, so it relies on starting from a fresh item's field values.
     */
    private void createDefalutItems() {
        maxItem = new OddEditorItem().setCompanyName("最高值");
        maxItem.allMin();
        minItem = new OddEditorItem().setCompanyName("最低值");
        minItem.allMax();
        aveItem = new OddEditorItem().setCompanyName("平均值");

        // Clearing these means a later call with a dataType other than 0 leaves no strings from an
        // earlier call behind.
        kailifangcha = null;
        kailiLisan = null;
        oupeilisan = null;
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
     * listSource must not be null because it is iterated directly. The first pass collects max,
     * min and sum per column. The sums are then divided by the count of non-null items. A second
     * pass is needed for the deviations because they depend on the finished means.
     */
    public void doCalc(List<OddEditorItem> listSource, int dataType) {
        createDefalutItems();

        int size = 0;
        for (OddEditorItem oddEditorItem : listSource) {
            // Skipped rows are left out of max, min, sum and size alike, so their unset fields
            // cannot pull the mean.
            if (oddEditorItem.isNull) continue;
            size++;
            // The flag is cleared only here, so the summary rows stay flagged when no item is
            // counted, which the dataType 0 branch checks.
            maxItem.isNull = minItem.isNull = aveItem.isNull = false;
            // max
            maxItem.w = Math.max(oddEditorItem.w, maxItem.w);
            maxItem.p = Math.max(oddEditorItem.p, maxItem.p);
            maxItem.l = Math.max(oddEditorItem.l, maxItem.l);
            maxItem.w2 = Math.max(oddEditorItem.w2, maxItem.w2);
            maxItem.p2 = Math.max(oddEditorItem.p2, maxItem.p2);
            maxItem.l2 = Math.max(oddEditorItem.l2, maxItem.l2);

            maxItem.backRate = Math.max(oddEditorItem.backRate, maxItem.backRate);
            maxItem.backRate2 = Math.max(oddEditorItem.backRate2, maxItem.backRate2);

            maxItem.klL = Math.max(oddEditorItem.klL, maxItem.klL);
            maxItem.klL2 = Math.max(oddEditorItem.klL2, maxItem.klL2);
            maxItem.klP = Math.max(oddEditorItem.klP, maxItem.klP);
            maxItem.klP2 = Math.max(oddEditorItem.klP2, maxItem.klP2);
            maxItem.klW = Math.max(oddEditorItem.klW, maxItem.klW);
            maxItem.klW2 = Math.max(oddEditorItem.klW2, maxItem.klW2);

            maxItem.rateW = Math.max(oddEditorItem.rateW, maxItem.rateW);
            maxItem.rateW2 = Math.max(oddEditorItem.rateW2, maxItem.rateW2);
            maxItem.rateP = Math.max(oddEditorItem.rateP, maxItem.rateP);
            maxItem.rateP2 = Math.max(oddEditorItem.rateP2, maxItem.rateP2);
            maxItem.rateL = Math.max(oddEditorItem.rateL, maxItem.rateL);
            maxItem.rateL2 = Math.max(oddEditorItem.rateL2, maxItem.rateL2);
            // min
            minItem.w = Math.min(oddEditorItem.w, minItem.w);
            minItem.p = Math.min(oddEditorItem.p, minItem.p);
            minItem.l = Math.min(oddEditorItem.l, minItem.l);
            minItem.w2 = Math.min(oddEditorItem.w2, minItem.w2);
            minItem.p2 = Math.min(oddEditorItem.p2, minItem.p2);
            minItem.l2 = Math.min(oddEditorItem.l2, minItem.l2);

            minItem.backRate = Math.min(oddEditorItem.backRate, minItem.backRate);
            minItem.backRate2 = Math.min(oddEditorItem.backRate2, minItem.backRate2);

            minItem.klL = Math.min(oddEditorItem.klL, minItem.klL);
            minItem.klL2 = Math.min(oddEditorItem.klL2, minItem.klL2);
            minItem.klP = Math.min(oddEditorItem.klP, minItem.klP);
            minItem.klP2 = Math.min(oddEditorItem.klP2, minItem.klP2);
            minItem.klW = Math.min(oddEditorItem.klW, minItem.klW);
            minItem.klW2 = Math.min(oddEditorItem.klW2, minItem.klW2);

            minItem.rateW = Math.min(oddEditorItem.rateW, minItem.rateW);
            minItem.rateW2 = Math.min(oddEditorItem.rateW2, minItem.rateW2);
            minItem.rateP = Math.min(oddEditorItem.rateP, minItem.rateP);
            minItem.rateP2 = Math.min(oddEditorItem.rateP2, minItem.rateP2);
            minItem.rateL = Math.min(oddEditorItem.rateL, minItem.rateL);
            minItem.rateL2 = Math.min(oddEditorItem.rateL2, minItem.rateL2);

            // sum
            aveItem.w += oddEditorItem.w;
            aveItem.p += oddEditorItem.p;
            aveItem.l += oddEditorItem.l;
            aveItem.w2 += oddEditorItem.w2;
            aveItem.p2 += oddEditorItem.p2;
            aveItem.l2 += oddEditorItem.l2;

            aveItem.backRate += oddEditorItem.backRate;
            aveItem.backRate2 += oddEditorItem.backRate2;

            aveItem.klW += oddEditorItem.klW;
            aveItem.klW2 += oddEditorItem.klW2;
            aveItem.klP += oddEditorItem.klP;
            aveItem.klP2 += oddEditorItem.klP2;
            aveItem.klL += oddEditorItem.klL;
            aveItem.klL2 += oddEditorItem.klL2;

            aveItem.rateW += oddEditorItem.rateW;
            aveItem.rateP += oddEditorItem.rateP;
            aveItem.rateL += oddEditorItem.rateL;
            aveItem.rateW2 += oddEditorItem.rateW2;
            aveItem.rateP2 += oddEditorItem.rateP2;
            aveItem.rateL2 += oddEditorItem.rateL2;

        }

        // Guards against division by zero; with no counted items the average row keeps its initial
        // field values.
        if (size >= 1) {
            aveItem.w /= size;
            aveItem.p /= size;
            aveItem.l /= size;
            aveItem.w2 /= size;
            aveItem.p2 /= size;
            aveItem.l2 /= size;

            aveItem.backRate /= size;
            aveItem.backRate2 /= size;

            aveItem.klW /= size;
            aveItem.klW2 /= size;
            aveItem.klP /= size;
            aveItem.klP2 /= size;
            aveItem.klL /= size;
            aveItem.klL2 /= size;

            aveItem.rateW /= size;
            aveItem.rateP /= size;
            aveItem.rateL /= size;
            aveItem.rateW2 /= size;
            aveItem.rateP2 /= size;
            aveItem.rateL2 /= size;
        }

        if (dataType == 0) {
            // This is true only when the first loop never cleared the flag, meaning no item was
            // counted, so dashes replace the numbers.
            if (aveItem.isNull) {
                kailifangcha = "凯利方差: -";
                kailiLisan = "凯利离散: -";
                oupeilisan = "欧赔离散: -";
            } else {
                double klW = 0;
                double klP = 0;
                double klL = 0;
                double ouW = 0;
                double ouP = 0;
                double ouL = 0;

                // Population variance of the closing values: each counted item's squared distance
                // from the closing mean, later divided by size rather than size - 1. Example:
                // closing klW2 values 0.90 and 0.94 give a mean of 0.92 and squared deviations of
                // 0.0004 each, so the variance is 0.0008 / 2 = 0.0004.
                for (OddEditorItem oddEditorItem : listSource) {
                    if (!oddEditorItem.isNull) {
                        klW += Math.pow(aveItem.klW2 - oddEditorItem.klW2, 2);
                        klP += Math.pow(aveItem.klP2 - oddEditorItem.klP2, 2);
                        klL += Math.pow(aveItem.klL2 - oddEditorItem.klL2, 2);
                        ouW += Math.pow(aveItem.w2 - oddEditorItem.w2, 2);
                        ouP += Math.pow(aveItem.p2 - oddEditorItem.p2, 2);
                        ouL += Math.pow(aveItem.l2 - oddEditorItem.l2, 2);
                    }
                }
                // size is at least 1 here, because aveItem.isNull is cleared only when an item is
                // counted.
                klW /= size;
                klP /= size;
                klL /= size;
                ouW /= size;
                ouP /= size;
                ouL /= size;

                // Standard deviations; in the example, sqrt(0.0004) = 0.02.
                double klWsqrt = Math.sqrt(klW);
                double klPsqrt = Math.sqrt(klP);
                double klLsqrt = Math.sqrt(klL);
                double ouWsqrt = Math.sqrt(ouW);
                double ouPsqrt = Math.sqrt(ouP);
                double ouLsqrt = Math.sqrt(ouL);

                // Each line lists win, draw and loss to two decimals. Variance is scaled by 10000
                // and deviation by 100, so the example prints 4.00 and 2.00, and the first value
                // is always the square of the second.
                kailifangcha = "凯利方差: " + String.format("%.2f  %.2f  %.2f",
                        klW * 10000, klP * 10000, klL * 10000);
                kailiLisan = "凯利离散: " + String.format("%.2f  %.2f  %.2f",
                        klWsqrt * 100, klPsqrt * 100, klLsqrt * 100);
                oupeilisan = "欧赔离散: " + String.format("%.2f  %.2f  %.2f",
                        ouWsqrt * 100, ouPsqrt * 100, ouLsqrt * 100);

            }

        }
    }

}
