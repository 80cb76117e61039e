/*
 * Single-value test; CollectionUtils.removeIf drops each element for which it returns true.
 */
package com.ixvevel.qqsd.lib.utils.quickjob;

@FunctionalInterface
public interface HdPredicate<T> {

    boolean test(T t);

}
