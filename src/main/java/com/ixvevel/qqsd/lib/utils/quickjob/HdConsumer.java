/*
 * One-argument callback whose andThen chains a second callback, returning a java.util.function
 * Consumer that runs this one first.
 */
package com.ixvevel.qqsd.lib.utils.quickjob;

import java.util.Objects;
import java.util.function.Consumer;

@FunctionalInterface
public interface HdConsumer<T> {

    void accept(T t);

    default Consumer<T> andThen(HdConsumer<? super T> after) {
        Objects.requireNonNull(after);
        return (T t) -> {
            accept(t);
            after.accept(t);
        };
    }
}
