/*
 * Gives each test a fresh back end on a free loopback port, points AppConfig at it with the
 * default app key, and clears the shared common parameters so no token or id leaks between tests.
 * Callbacks go to one dynamic proxy that implements every callback interface and queues the method
 * name with its arguments. next and answer take events in arrival order and check the method name.
 * Static helpers set the application's meta-data and read or poll Robolectric's captured log by
 * tag.
 */
package com.brabevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.brabevel.sdk.utils.BundleUtils;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.bean.XDataBean;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.SdkBackend;

/**
 * Starts the back-end stand-in on a free loopback port and points AppConfig at it; records every
 * callback the client calls, in the order they arrive.
 */
public abstract class BackendTestBase {

    /** The app key BrabeVel_SDK.Init passes until a game puts in its own. */
    protected static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * One type joining all the callback interfaces lets a single proxy serve every client call.
     */
    interface AllCallbacks extends LoginCallback, RegisterCallback, AccountCallback, PayCallback,
            GameDataCallback, PopupCallback, ReportCallback {
    }

    /**
     * A blocking queue lets callbacks from client threads be polled with a timeout on the test
     * thread.
     */
    protected final BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();
    protected final AllCallbacks callbacks = (AllCallbacks) Proxy.newProxyInstance(
            AllCallbacks.class.getClassLoader(), new Class<?>[]{AllCallbacks.class},
            (proxy, method, args) -> {
                // Each event is the method name plus the argument array; for a method without
                // arguments, Proxy passes null as args.
                events.add(new Object[]{method.getName(), args});
                return null;
            });
    protected SdkBackend backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the back end pick a free port, which getPort then reports.
        backend = new SdkBackend(0, APP_KEY);
        AppConfig.getInstance().baseUrl = "http://127.0.0.1:" + backend.getPort() + "/";
        AppConfig.getInstance().appKey = APP_KEY;
        // XDataBean outlives every test, so without this clear a token or id from the previous
        // test would be sent.
        XDataBean.getInstance().getHashMap().clear();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Waits for the next callback, which must be {@code method}, and returns its arguments. */
    protected Object[] next(String method) throws InterruptedException {
        // poll returns null after 10 s, and assertNotNull turns that into a failure that names the
        // expected callback.
        Object[] event = events.poll(10, TimeUnit.SECONDS);
        assertNotNull("no callback, expected " + method, event);
        assertEquals(method, event[0]);
        // event[1] is the argument array, so answer's [0] is the callback's first argument.
        return (Object[]) event[1];
    }

    protected UserDataBean answer(String method) throws InterruptedException {
        // Expects the callback's first argument to be a UserDataBean.
        return (UserDataBean) next(method)[0];
    }

    protected static String field(UserDataBean bean, String name) {
        // A missing field makes Gson's get return null, so the test fails with a
        // NullPointerException.
        return bean.getData().get(name).getAsString();
    }

    public static void setMetaData(Bundle metaData) {
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the package's meta-data in place, so code reading ApplicationInfo.metaData
        // afterwards sees this Bundle.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    /** The host game's meta-data: the back end's address, vest id 7 and the SDK's log on. */
    public static void setGameMetaData(String baseUrl) {
        Bundle metaData = new Bundle();
        metaData.putString(BundleUtils.KEY_BASE_URL, baseUrl);
        metaData.putString(BundleUtils.KEY_VEST_ID, "7");
        metaData.putBoolean(BundleUtils.KEY_LOG, true);
        setMetaData(metaData);
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Waits up to 10 s for a log line of {@code tag} that contains {@code text}, and returns it. */
    public static String awaitLog(String tag, String text) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit. Each round rescans the whole log for the tag,
        // so a line written before the call also matches.
        for (int i = 0; i < 200; i++) {
            for (String message : logs(tag)) {
                if (message.contains(text)) {
                    return message;
                }
            }
            Thread.sleep(50);
        }
        // Lists every line of the tag, which shows what arrived instead.
        throw new AssertionError("no " + tag + " log with " + text + " in " + logs(tag));
    }
}
