/*
 * Runs a task's onDoTask on the RxJava io scheduler and delivers its result or failure on the
 * Android main thread. The result goes to onTaskCompleted. A thrown error goes to onError when the
 * task extends RxJavaClassImpl; otherwise its stack trace is printed.
 */
package com.ixvevel.qqsd.util.ohter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 后台线程执行 onDoTask, 结果回到主线程 onTaskCompleted, 出错回到主线程 onError
 */
public class RxJavaUtils {

    public interface RxJavaClass<T> {
        T onDoTask() throws Exception;

        void onTaskCompleted(T t);
    }

    /**
     * 默认实现: 结果和错误都可以不处理
     */
    public static abstract class RxJavaClassImpl<T> implements RxJavaClass<T> {
        @Override
        public void onTaskCompleted(T t) {
        }

        /**
         * Subclasses override this to handle failures; it is called on the main thread.
         */
        public void onError(Throwable error) {
        }
    }

    /**
     * No Subscription is returned, so once started, the task and its callbacks run to the end.
     */
    public static <T> void doTask(final RxJavaClass<T> task) {
        Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    // Catching Throwable turns any failure of onDoTask, including an Error, into
                    // an onError call instead of letting it escape on the io thread.
                    subscriber.onNext(task.onDoTask());
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxJavaClassImpl has an onError hook, so a task that only implements
                        // RxJavaClass has its error printed and nothing more.
                        if (task instanceof RxJavaClassImpl) {
                            ((RxJavaClassImpl<T>) task).onError(e);
                        } else {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(T t) {
                        task.onTaskCompleted(t);
                    }
                });
    }
}
