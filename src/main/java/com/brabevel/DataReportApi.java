/*
 * Declares the reporting requests, all answered on GameDataCallback. Level and error data are sent
 * as lists, user data needs only the game token, and custom data adds a free key-value map.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 数据上报接口。
 */
public interface DataReportApi {

    void reportLevelData(ArrayList<LevelDataBean> dataList, int dataType, GameDataCallback callback);

    void reportErrorData(ArrayList<ErrorDataBean> dataList, GameDataCallback callback);

    void reportUserData(String gameToken, GameDataCallback callback);

    void reportCustomData(String gameToken, HashMap<String, String> para, GameDataCallback callback);
}
