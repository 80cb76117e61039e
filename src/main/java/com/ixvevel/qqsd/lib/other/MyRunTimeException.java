/*
 * Unchecked exception with a message and optional cause; fillInStackTrace returns itself, so no
 * stack trace is ever recorded.
 */
package com.ixvevel.qqsd.lib.other;

/**
 * 抛出此异常不填充调用栈
 */
public class MyRunTimeException extends RuntimeException {

    public MyRunTimeException(String message) {
        super(message);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }

    public MyRunTimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
