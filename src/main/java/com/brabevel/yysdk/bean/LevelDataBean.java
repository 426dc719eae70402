/*
 * Holds one fixed level record for a user token, and orders records by time alone, so sorting a
 * list puts the oldest record first.
 */
package com.brabevel.yysdk.bean;

/**
 * 一条等级数据：所属用户的 token、等级和发生时间；按时间排序。
 */
public class LevelDataBean implements Comparable<LevelDataBean> {

    private final String token;
    private final int level;
    private final long time;

    public LevelDataBean(String token, int level, long time) {
        this.token = token;
        this.level = level;
        this.time = time;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int compareTo(LevelDataBean other) {
        // Records with the same time compare as 0, whatever their token or level.
        return Long.compare(time, other.time);
    }
}
