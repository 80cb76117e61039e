/*
 * Checked exception whose detail message holds both sizes, plus a separate user-facing text
 * returned by getTipMsg.
 */
package com.ixvevel.qqsd.util.compress;

public class OutOfLengthException extends Exception {
    private String msg; //提示给用户看的msg

    public OutOfLengthException(long maxSize,long currentLen,String msg) {
        super(String.format("maxSize is %d,currentLen is %d", maxSize, currentLen));
        this.msg = msg;
    }

    public String getTipMsg() {
        return msg;
    }
}
