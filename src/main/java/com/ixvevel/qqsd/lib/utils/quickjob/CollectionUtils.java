/*
 * Static helpers for removeIf, forEach over maps and sparse arrays, and integer ranges, built on
 * the HdPredicate and HdBiConsumer interfaces. The ranges come from one private class that is both
 * the Iterable and its own Iterator.
 */
package com.ixvevel.qqsd.lib.utils.quickjob;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CollectionUtils {

    public static <E> boolean removeIf(List<E> list, HdPredicate<? super E> filter) {
        Objects.requireNonNull(filter);
        boolean removed = false;
        // Elements are removed through the iterator rather than the list, so the list must support
        // Iterator.remove.
        final Iterator<E> each = list.iterator();
        while (each.hasNext()) {
            if (filter.test(each.next())) {
                each.remove();
                removed = true;
            }
        }
        return removed;
    }


    public static <K, V> void forEach(Map<K, V> map, HdBiConsumer<? super K, ? super V> action) {
        Objects.requireNonNull(action);
        for (Map.Entry<K, V> entry : map.entrySet()) {
            action.accept(entry.getKey(), entry.getValue());
        }
    }

    public static <V> void forEach(SparseArray<V> sparseArray, HdBiConsumer<Integer, ? super V> action) {
        Objects.requireNonNull(action);
        // Walks the entries by index in key order; keyAt gives each key, and get then looks up its
        // value.
        for (int index = 0; index < sparseArray.size(); index++) {
            int key = sparseArray.keyAt(index);
            V value = sparseArray.get(key);
            action.accept(key, value);
        }
    }

    public static void forEach(SparseIntArray sparseIntArray, HdBiConsumer<Integer, Integer> action) {
        Objects.requireNonNull(action);
        for (int index = 0; index < sparseIntArray.size(); index++) {
            int key = sparseIntArray.keyAt(index);
            int value = sparseIntArray.get(key);
            action.accept(key, value);
        }
    }

    //ineterable
    public static Iterable<Integer> createIterable(int start, int end, int step) {
        return new MyIterator(start, end, step);
    }

    public static Iterable<Integer> createIterable(int start, int end) {
        return new MyIterator(start, end);
    }

    public static Iterable<Integer> createIterable(int end) {
        return new MyIterator(end);
    }

    /**
     * Counts from start up to, but not including, end by step: createIterable(2, 8, 3) yields 2
     * and 5, and createIterable(3) yields 0, 1 and 2.
     */
    private static class MyIterator implements Iterable<Integer>, Iterator<Integer> {

        int end;
        int current;
        int step;

        private MyIterator(int end) {
            this(0, end);
        }

        private MyIterator(int start, int end) {
            this(start, end, 1);
        }

        private MyIterator(int start, int end, int step) {
            this.current = start;
            this.end = end;
            this.step = step;
        }

        @Override
        public boolean hasNext() {
            return current < end;
        }

        @Override
        public Integer next() {
            int currentResult = current;
            current = current + step;
            return currentResult;
        }

        @Override
        public Iterator<Integer> iterator() {
            // Returns itself, so each range can be looped only once; a second for-each over the
            // same object sees no elements.
            return this;
        }
    }


}
