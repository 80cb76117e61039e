/*
 * A mutable set of up to 32 flags packed into one int, with chainable set and clear and queries on
 * single bits or on the whole value.
 */
package com.ixvevel.qqsd.util.happydns.util;

public final class BitSet {

    private int set = 0;

    public BitSet set(final int bitIndex) {
        set |= 1 << bitIndex;
        return this;
    }

    public boolean isSet(final int index) {
        return (set & (1 << index)) != 0;
    }

    /**
     * Tests the whole packed value for zero; the index argument plays no part.
     */
    public boolean noneIsSet(final int index) {
        return set == 0;
    }

    public boolean allIsSet(final int index) {
        // True only when exactly the low index bits are set; for index 3, the set 0b111 gives 7 +
        // 1 == 8.
        return set + 1 == (1 << index);
    }

    /**
     * Counts leading zero bits by binary search, halving the shift width each step; for set = 1
     * the shifts are all zero and the result is 32 - 1 = 31.
     */
    public int leadingZeros() {
        int n = 32;
        int x = set;

        int y = x >> 16;
        if (y != 0) {
            n = n - 16;
            x = y;
        }

        y = x >> 8;
        if (y != 0) {
            n = n - 8;
            x = y;
        }

        y = x >> 4;
        if (y != 0) {
            n = n - 4;
            x = y;
        }

        y = x >> 2;
        if (y != 0) {
            n = n - 2;
            x = y;
        }

        y = x >> 1;
        if (y != 0) {
            return n - 2;
        }

        return n - x;
    }

    public BitSet clear() {
        set = 0;
        return this;
    }

    public int value() {
        return set;
    }
}
