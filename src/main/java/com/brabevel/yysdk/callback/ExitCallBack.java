/*
 * Declares the single callback a game receives on exit.
 */
package com.brabevel.yysdk.callback;

/**
 * 游戏的退出回调。
 */
public interface ExitCallBack {

    void exit();
}
