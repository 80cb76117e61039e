/*
 * Two-argument callback, used by the CollectionUtils map and sparse-array forEach methods.
 */
package com.ixvevel.qqsd.lib.utils.quickjob;

@FunctionalInterface
public interface HdBiConsumer<T, U> {

    void accept(T t, U u);

}
