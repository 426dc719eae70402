/*
 * Application subclass that adds nothing to JzApplication.
 */
package com.brabevel.other.sdk;

import com.jiaozi.sdk.union.api.JzApplication;

public class PluginApplication extends JzApplication {
}
