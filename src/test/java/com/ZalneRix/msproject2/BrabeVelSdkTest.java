/*
 * Drives the game-facing bridge under Robolectric against a local back end. Each check reads log
 * lines of the Unity, BRABEVEL_SDK and JzUnionSDK tags, or the requests the back end recorded.
 * Each test gets a fresh activity and meta-data, but the bridge state and XDataBean carry over,
 * which is why test order is fixed by name. The helpers init, login and pay wrap the bridge calls,
 * and login and pay block until the log line that ends their step.
 */
package com.ZalneRix.msproject2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Bundle;

import com.brabevel.AppConfig;
import com.brabevel.BackendTestBase;
import com.brabevel.other.sdk.PluginApplication;
import com.brabevel.yysdk.bean.XDataBean;
import com.jiaozi.sdk.union.api.JzUnionSDK;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;

/**
 * The Unity bridge as a game calls it, through the real core, channel plug-in and SdkApiClient.
 * The SDK's singletons live for the whole run, so the one test that needs Init not yet called
 * runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BrabeVelSdkTest extends BackendTestBase {

    /**
     * The role JSON is left without its closing brace, so each call appends its own fields and the
     * final brace; ROLE on its own is not valid JSON.
     */
    private static final String ROLE = "{\"serverID\":\"s1\",\"serverName\":\"Server 1\",\"gameRoleID\":\"r1\","
            + "\"gameRoleName\":\"Hero\",\"gameUserLevel\":\"12\"";

    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void startGame() {
        setGameMetaData(AppConfig.getInstance().baseUrl);
        // Every test starts with an unpaid channel, which undoes the paid flag set in
        // paidOrderSucceedsAfterTheOrderCheck.
        JzUnionSDK.setPaidForTest(false);
        // setup() runs create, start and resume, so those callbacks have already reached the
        // bridge before any test body runs.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    private void init() {
        BrabeVel_SDK.Init(activity, activity, null);
    }

    private String login() throws Exception {
        BrabeVel_SDK.Login(activity);
        // The Unity message that carries cmd 105 ends the login; the JSON from its first brace
        // onward holds usertoken.
        String message = awaitLog("Unity", "\"cmd\":\"105\"");
        return new JSONObject(message.substring(message.indexOf('{'))).getString("usertoken");
    }

    /** Pays through the bridge and returns the back end's order id from the SDK's pay result. */
    private String pay(String price, String result) throws Exception {
        // price is spliced in unquoted, so a value such as 6.99 reaches the bridge as a JSON
        // number.
        BrabeVel_SDK.Pay(activity, ROLE + ",\"vipLevel\":\"1\",\"goodsId\":\"g1\",\"orderId\":\"cp-1\","
                + "\"goodsName\":\"Gems\",\"goodsDesc\":\"d\",\"amount\":1,\"price\":" + price + ",\"count\":1}");
        String message = awaitLog("BRABEVEL_SDK", result);
        // The awaited line has the form result, then " : ", then the id, so "pay failed : X"
        // yields "X".
        return message.substring(message.indexOf(" : ") + 3);
    }

    private boolean backendGot(String path, String text) {
        // Recorded requests start with the path followed by " {", so the prefix pins the exact
        // path and contains searches the body.
        return backend.requests.stream().anyMatch(r -> r.startsWith(path + " {") && r.contains(text));
    }

    @Test
    public void a_loginBeforeInitDoesNothing() throws Exception {
        // This test sorts first by name, so Init has not run yet in this process; any earlier Init
        // would make Login act.
        BrabeVel_SDK.Login(activity);
        // Waiting on a log line can't prove that nothing arrives, so a fixed pause gives any stray
        // work time to appear.
        Thread.sleep(300);
        assertTrue(logs("Unity").isEmpty());
        assertFalse(logs("JzUnionSDK").contains("login"));
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void applicationIsTheChannelsApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PluginApplication);
    }

    @Test
    public void initSetsUpTheChannelAndSendsTheDeviceLog() throws Exception {
        init();
        assertTrue(logs("JzUnionSDK").contains("agreePrivacy"));
        // "7" comes from setGameMetaData's vest id, copied into the common parameters during Init.
        assertEquals("7", XDataBean.getInstance().getHashMap().get("vest_id"));
        awaitLog("BRABEVEL_SDK", "device log sent");
        // Index 0 shows that the device log is the first request Init sends.
        assertTrue(backend.requests.get(0).startsWith("/game/device {"));
    }

    @Test
    public void loginSendsTheBackEndsTokenToUnity() throws Exception {
        init();
        String token = login();
        // The token Unity got is the same one stored for later requests as access_token.
        assertEquals(token, XDataBean.getInstance().getHashMap().get("access_token"));
        assertTrue(backendGot("/user/login/channel", JzUnionSDK.TEST_USER_ID));
    }

    @Test
    public void failedBackEndLoginCancelsTheLogin() throws Exception {
        init();
        // Waiting for the device log first means the wrong key affects only the login request.
        awaitLog("BRABEVEL_SDK", "device log sent");
        AppConfig.getInstance().appKey = "wrong-key";
        BrabeVel_SDK.Login(activity);
        // Passes only once Unity gets the login-failed message; otherwise awaitLog throws
        // AssertionError after 10 s.
        awaitLog("Unity", "login_lose_loding");
    }

    @Test
    public void logoutReachesUnity() throws Exception {
        init();
        login();
        BrabeVel_SDK.Logout(activity);
        awaitLog("Unity", "logout_success");
    }

    @Test
    public void roleReportsCarryTheirTypes() throws Exception {
        init();
        BrabeVel_SDK.SubmitRoleInfo(activity, ROLE + ",\"gameBalance\":\"0\",\"vipLevel\":\"1\",\"partyName\":\"p\"}");
        // SubmitRoleInfo reports type 1, while CommonInterface's enter_game and levelLog report
        // types 2 and 3.
        awaitLog("JzUnionSDK", "reportRoleInfo type=1 role=r1/Hero level=12 server=s1/Server 1");
        try {
            // Only the level contains "12", so replace turns just gameUserLevel into "twelve", and
            // the bridge lets the NumberFormatException reach the caller.
            BrabeVel_SDK.SubmitRoleInfo(activity, ROLE.replace("12", "twelve") + ",\"gameBalance\":\"0\",\"vipLevel\":\"1\",\"partyName\":\"p\"}");
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void commonInterfaceSendTypes() throws Exception {
        init();
        // enter_game and levelLog return "" and report the role; get_vestid returns the meta-data
        // vest id.
        assertEquals("", BrabeVel_SDK.CommonInterface(ROLE + ",\"send_type\":\"enter_game\"}"));
        awaitLog("JzUnionSDK", "reportRoleInfo type=2 role=r1");
        assertEquals("", BrabeVel_SDK.CommonInterface(ROLE + ",\"send_type\":\"levelLog\"}"));
        awaitLog("JzUnionSDK", "reportRoleInfo type=3 role=r1");
        assertEquals("7", BrabeVel_SDK.CommonInterface(ROLE + ",\"send_type\":\"get_vestid\"}"));
        // An unknown send_type returns "" and reports nothing.
        assertEquals("", BrabeVel_SDK.CommonInterface(ROLE + ",\"send_type\":\"other\"}"));
        try {
            // Without role fields the test expects JSONException even for get_vestid, which itself
            // needs no role data.
            BrabeVel_SDK.CommonInterface("{\"send_type\":\"get_vestid\"}");
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void unpaidOrderFailsWithTheAmountTruncated() throws Exception {
        init();
        login();
        String orderId = pay("6.99", "pay failed : ");
        // The order request carries the channel son id "82".
        assertTrue(backendGot("/order/channel/create", "\"channel_son_id\":\"82\""));
        // The channel gets money=6 for 6.99, so the amount is truncated toward zero, not rounded.
        awaitLog("JzUnionSDK", "pay money=6 orderId=" + orderId);
        // A failed channel payment never leads to an order-status check.
        assertFalse(backendGot("/order/status", orderId));
    }

    @Test
    public void paidOrderSucceedsAfterTheOrderCheck() throws Exception {
        init();
        login();
        // The flag is set after login, so only the payment sees a paid channel.
        JzUnionSDK.setPaidForTest(true);
        String orderId = pay("6", "pay successful : ");
        assertTrue(backendGot("/order/status", orderId));
    }

    @Test
    public void exitGameFinishesTheActivityAndEndsTheProcess() {
        init();
        // checkPermission allows everything, while checkExit throws, so System.exit surfaces as a
        // SecurityException with its status and the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            BrabeVel_SDK.ExitGame(activity);
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so that exits are never left blocked for later tests.
            System.setSecurityManager(null);
        }
        // The exit call threw, yet the activity is finishing, so finish runs before the exit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheChannelAndSaveRestoreKeepsTheLogin() throws Exception {
        init();
        String token = login();
        // All channel log lines of the test are searched below, so each call only has to appear,
        // in any order.
        controller.pause().stop().restart().newIntent(new Intent("next"));
        // Shows up in the channel log as "onActivityResult 1 2".
        activity.onActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(3, new String[]{"p"}, new int[]{0});
        Bundle saved = new Bundle();
        // The state must be saved before destroy, which fills saved with what the bridge stores,
        // including the token.
        controller.saveInstanceState(saved).destroy();
        for (String call : new String[]{"onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent Intent { act=next }", "onActivityResult 1 2", "onRequestPermissionsResult 3 [p] [0]", "onDestroy"}) {
            assertTrue(call, logs("JzUnionSDK").contains(call));
        }

        // Dropping the token makes the last assertion prove that restoring puts it back from the
        // Bundle.
        XDataBean.getInstance().getHashMap().remove("access_token");
        // A second activity is built from saved; restoreInstanceState forwards the Bundle to the
        // bridge.
        Robolectric.buildActivity(UnityPlayerActivity.class).create(saved).start().restoreInstanceState(saved);
        assertEquals(token, XDataBean.getInstance().getHashMap().get("access_token"));
    }
}
