/*
 * Declares the launch and popup-event reports, answered on PopupCallback. A popup event sends an
 * event type together with a list of ids.
 */
package com.brabevel;

import java.util.ArrayList;

/**
 * 启动与弹窗上报接口。
 */
public interface PopupApi {

    void reportLaunchData(String gameToken, PopupCallback callback);

    void reportPopupEvent(String eventType, ArrayList<String> popupIds, PopupCallback callback);
}
