/*
 * Carries one error report, its message and the time it happened, both fixed at construction.
 */
package com.brabevel.yysdk.bean;

/**
 * 一条错误上报：错误信息和发生时间。
 */
public class ErrorDataBean {

    private final String message;
    private final long time;

    public ErrorDataBean(String message, long time) {
        this.message = message;
        this.time = time;
    }
}
