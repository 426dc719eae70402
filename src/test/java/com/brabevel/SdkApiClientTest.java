/*
 * Calls each SdkApiClient method against the local back end, whose answers, as the assertions
 * show, carry the sent parameters back in data, and checks both which callback fires and which
 * values arrived. The common game_id, version and vest_id are set before each test, after the base
 * class has cleared them. Failures are caused by a wrong app key or an unknown order and reach
 * onFailure with a code and a message. Retry behaviour, the ordering of level data, popup-list
 * changes and LogUtil's output switch have their own tests.
 */
package com.brabevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Log;

import com.brabevel.sdk.utils.BundleUtils;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.bean.XDataBean;
import com.brabevel.yysdk.utils.PhoneParameterUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkApiClientTest extends BackendTestBase {

    private final SdkApiClient client = new SdkApiClient();

    @Before
    public void commonParameters() {
        // Runs after BackendTestBase.startBackend clears the map, because JUnit runs superclass
        // @Before methods first.
        HashMap<String, String> common = XDataBean.getInstance().getHashMap();
        common.put("game_id", "1001");
        common.put("version", "1.0");
        common.put("vest_id", "7");
    }

    private String createOrder() throws InterruptedException {
        // Returns the order id the back end assigned, for tests that need an existing order.
        client.createOrder("tok", "cp-1", "6.0", "g1", "Gems", "r1", "Hero", "s1", "Server 1", 12, "ext", callbacks);
        return field(answer("onOrderCreated"), "order_id");
    }

    @Test
    public void registrationsAddTheDeviceIpAndGetAToken() throws Exception {
        // Reads the IP the same way the request is built, so the echoed ip matches it; if no
        // interface has an IPv4 address, both values are "".
        String ip = PhoneParameterUtils.getInstance().getIp();
        client.loadRandomRegistration(callbacks);
        UserDataBean random = answer("onRandomRegistration");
        assertEquals(ip, field(random, "ip"));
        assertEquals("1001", field(random, "game_id"));
        // A non-empty token shows that random registration also logs in.
        assertFalse(field(random, "access_token").isEmpty());

        client.registerUser("alice", "secret", callbacks);
        UserDataBean user = answer("onUserRegistration");
        assertEquals("alice", field(user, "name"));
        assertEquals("secret", field(user, "password"));
        assertEquals(ip, field(user, "ip"));
    }

    @Test
    public void loginsReachTheirCallbacks() throws Exception {
        client.loginByPassword("alice", "secret", callbacks);
        assertEquals("alice", field(answer("onPasswordLogin"), "name"));
        client.loginByMobileCode("13800000000", "1234", callbacks);
        assertEquals("1234", field(answer("onMobileCodeLogin"), "code"));
        client.loginByToken("old-token", callbacks);
        // Token login yields a new token, not the one that was sent.
        assertFalse("old-token".equals(field(answer("onTokenLogin"), "access_token")));
        client.loginThirdParty("c", "st", "wechat", callbacks);
        assertEquals("wechat", field(answer("onThirdPartyLogin"), "oauth"));
        // Channel data is sent as one raw JSON string, and the back end returns it unchanged under
        // data.
        client.loginChannelSdk("75", "82", "{\"userid\":\"u\"}", callbacks);
        UserDataBean channel = answer("onChannelLogin");
        assertEquals("82", field(channel, "channel_son_id"));
        assertEquals("{\"userid\":\"u\"}", field(channel, "data"));
        client.getPhoneNumber("carrier-token", "cmcc", callbacks);
        assertEquals("cmcc", field(answer("onPhoneNumber"), "carrier"));
    }

    @Test
    public void verifyCodeForwardsOnlyFailure() throws Exception {
        client.requestVerifyCode("13800000000", "1", callbacks);
        // A second of silence is the success case, because a successful code request forwards no
        // callback.
        assertNull(events.poll(1, TimeUnit.SECONDS));
        assertTrue(backend.requests.get(0).startsWith("/user/code {"));

        // With a wrong app key the back end refuses, and the test expects code 2003 through
        // onFailure.
        AppConfig.getInstance().appKey = "wrong-key";
        client.requestVerifyCode("13800000000", "1", callbacks);
        assertEquals(2003, next("onFailure")[0]);
    }

    @Test
    public void passwordsResetAndChange() throws Exception {
        client.resetPassword("13800000000", "new", "1234", callbacks);
        assertEquals("new", field(answer("onPasswordReset"), "password"));
        client.changePassword("tok", "newer", callbacks);
        assertEquals("newer", field(answer("onPasswordChanged"), "password"));
    }

    @Test
    public void phoneBinding() throws Exception {
        client.bindMobile("tok", "13800000000", "1234", callbacks);
        assertEquals("13800000000", field(answer("onMobileBound"), "mobile"));
        client.requestChangePhoneKey("tok", "13800000000", "1234", callbacks);
        assertEquals("1234", field(answer("onChangePhoneKey"), "code"));
        client.changePhone("tok", "13900000000", "5678", "key", "13800000000", callbacks);
        UserDataBean changed = answer("onPhoneChanged");
        assertEquals("13900000000", field(changed, "mobile"));
        assertEquals("key", field(changed, "unique_code"));
    }

    @Test
    public void realNameSubmitAndCheckPassesTypeBack() throws Exception {
        client.submitRealName("tok", "110101199001011234", "Li Lei", callbacks);
        assertEquals("Li Lei", field(answer("onRealNameSubmitted"), "real_name"));
        client.checkRealName("tok", "pay", callbacks);
        Object[] checked = next("onRealNameChecked");
        // The type passed in comes back as the callback's second argument and is also echoed in
        // data.
        assertEquals("pay", checked[1]);
        assertEquals("pay", field((UserDataBean) checked[0], "type"));
    }

    @Test
    public void gameConfigurationDeviceLogAndReport() throws Exception {
        client.loadGameConfiguration(callbacks);
        assertEquals("7", field(answer("onGameConfiguration"), "vest_id"));
        client.loadDeviceLog(callbacks);
        assertEquals("1001", field(answer("onDeviceLog"), "game_id"));
        client.loadGameReport(callbacks);
        assertEquals("1.0", field(answer("onGameReport"), "version"));
    }

    @Test
    public void deviceLogRetriesUntilSuccessGameReportDoesNot() throws Exception {
        AppConfig.getInstance().appKey = "wrong-key";
        // With the wrong key, loadGameReport fails once and does not retry: no further event
        // arrives within a second, and only one request is recorded.
        client.loadGameReport(callbacks);
        assertEquals(1000, next("onFailure")[0]);
        assertNull(events.poll(1, TimeUnit.SECONDS));
        assertEquals(1, backend.requests.size());

        // loadDeviceLog keeps retrying after failing with 5004, so restoring the key lets a later
        // attempt succeed.
        client.loadDeviceLog(callbacks);
        assertEquals(5004, next("onFailure")[0]);
        AppConfig.getInstance().appKey = APP_KEY;
        Object[] event;
        // Skips the failures that were queued before the key was restored, until the success or 10
        // s of silence.
        do {
            event = events.poll(10, TimeUnit.SECONDS);
        } while (event != null && "onFailure".equals(event[0]));
        // A timeout ends the loop with event null, which also fails the test.
        assertEquals("onDeviceLog", event[0]);
    }

    @Test
    public void ordersAreCreatedQueriedAndConfirmed() throws Exception {
        String orderId = createOrder();
        client.createChannelOrder("tok", "cp-2", "6.0", "g1", "Gems", "r1", "Hero", "s1", "Server 1", 12, "ext", "75", "82", callbacks);
        UserDataBean channelOrder = answer("onChannelOrderCreated");
        assertEquals("75", field(channelOrder, "channel_id"));
        // Each order gets its own id.
        assertFalse(orderId.equals(field(channelOrder, "order_id")));

        client.queryOrderStatus("tok", orderId, callbacks);
        assertEquals(orderId, field(answer("onOrderStatus"), "order_id"));
        client.fetchOrderInfo("tok", callbacks);
        assertEquals("tok", field(answer("onOrderInfo"), "access_token"));
        client.confirmOrder("tok", "tx", "uid", "cp-1", "g1", "Gems", "r1", "Hero", "s1", "Server 1", 12, "ext", orderId, callbacks);
        assertEquals("cp-1", field(answer("onOrderConfirmed"), "cp_order_id"));
        client.queryAppOrder("tok", "app-1", orderId, callbacks);
        assertEquals("app-1", field(answer("onAppOrder"), "appid"));
        client.getPayConfig("tok", callbacks);
        assertEquals("tok", field(answer("onPayConfig"), "access_token"));
    }

    @Test
    public void createOrderSendsEachValueUnderItsKey() throws Exception {
        client.createOrder("tok", "cp-1", "6.0", "g1", "Gems", "r1", "Hero", "s1", "Server 1", 12, "ext", callbacks);
        JsonObject data = answer("onOrderCreated").getData();
        // Pairs of key and expected value, in createOrder's argument order, so a swapped argument
        // fails with the key as its message.
        String[][] expected = {{"access_token", "tok"}, {"cp_order_id", "cp-1"}, {"amount", "6.0"},
                {"goods_id", "g1"}, {"goods_name", "Gems"}, {"role_id", "r1"}, {"role_name", "Hero"},
                {"server_id", "s1"}, {"server_name", "Server 1"}, {"level", "12"}, {"extend_params", "ext"}};
        for (String[] pair : expected) {
            assertEquals(pair[0], pair[1], data.get(pair[0]).getAsString());
        }
    }

    @Test
    public void paymentPagesOpenForACreatedOrder() throws Exception {
        String orderId = createOrder();
        client.launchPaymentPage("tok", orderId, "alipay", callbacks);
        assertEquals("alipay", field(answer("onPaymentPage"), "pay_type"));
        client.launchQrCodePay("tok", orderId, "wx", callbacks);
        assertEquals("wx", field(answer("onQrCodePayPage"), "pay_code_type"));
        client.payWithPlatformCoin("tok", orderId, "coin", callbacks);
        assertEquals(orderId, field(answer("onPlatformCoinPay"), "order_id"));
    }

    @Test
    public void nonZeroAnswerReachesFailureWithTheCallsCode() throws Exception {
        // An unknown order makes the back end answer with a non-zero code, and onFailure gets that
        // code and message unchanged.
        client.queryOrderStatus("tok", "no-such-order", callbacks);
        Object[] failure = next("onFailure");
        assertEquals(4001, failure[0]);
        assertEquals("unknown order", failure[1]);
    }

    @Test
    public void channelOrderReportPostsPlainFieldsToSonIdAndVestId() throws Exception {
        // This meta-data holds only the vest id, which is read back through PhoneParameterUtils.
        Bundle metaData = new Bundle();
        metaData.putString(BundleUtils.KEY_VEST_ID, "7");
        setMetaData(metaData);
        // Needed because no bridge Init ran here and getVestId reads the Context that init stores.
        PhoneParameterUtils.getInstance().init(RuntimeEnvironment.getApplication());
        String orderId = createOrder();

        client.reportChannelOrder("75", "82", "paid", orderId, callbacks);
        UserDataBean reported = answer("onChannelOrderReported");
        // Four data fields for a call with four values show that the common parameters don't join
        // this request.
        assertEquals(4, reported.getData().size());
        assertEquals("paid", field(reported, "data"));
        // Request 0 belongs to createOrder, so index 1 is the report; its path is the son id
        // followed by the vest id, /82/7.
        String request = backend.requests.get(1);
        assertTrue(request, request.startsWith("/82/7 {"));
    }

    /** reportLevelData and reportCustomData have their own tests below. */
    @Test
    public void dataReports() throws Exception {
        // A null start server time is sent as "0".
        client.reportRoleInfo("tok", "r1", "Hero", "s1", "Server 1", 12, null, callbacks);
        assertEquals("0", field(answer("onRoleInfoReported"), "start_server_time"));
        // Errors travel as an array under parameter, one object per ErrorDataBean with its
        // message.
        client.reportErrorData(new ArrayList<>(Arrays.asList(new ErrorDataBean("boom", 1L))), callbacks);
        JsonArray errors = answer("onErrorDataReported").getData().get("parameter").getAsJsonArray();
        assertEquals("boom", errors.get(0).getAsJsonObject().get("message").getAsString());
        client.reportUserData("tok", callbacks);
        assertEquals("tok", field(answer("onUserDataReported"), "access_token"));
    }

    @Test
    public void levelDataSendsOneSortedRequestPerToken() throws Exception {
        // Two tokens, and token a's records are out of time order: 50, then 20.
        ArrayList<LevelDataBean> list = new ArrayList<>(Arrays.asList(
                new LevelDataBean("a", 5, 50L), new LevelDataBean("b", 1, 10L), new LevelDataBean("a", 2, 20L)));
        client.reportLevelData(list, 2, callbacks);
        JsonObject first = answer("onLevelDataReported").getData();
        JsonObject second = answer("onLevelDataReported").getData();
        // The two answers may arrive in either order, so a's answer is picked by its token.
        JsonObject a = "a".equals(first.get("access_token").getAsString()) ? first : second;
        JsonArray levels = a.get("data").getAsJsonArray();
        assertEquals(2, levels.size());
        // a's levels arrive sorted by time, 20 before 50, through LevelDataBean.compareTo; b's
        // record goes in its own request.
        assertEquals(20L, levels.get(0).getAsJsonObject().get("time").getAsLong());
        assertEquals(50L, levels.get(1).getAsJsonObject().get("time").getAsLong());
        assertEquals(2, a.get("type").getAsInt());
        // One request per distinct token, so tokens a and b give 2.
        assertEquals(2, backend.requests.size());
    }

    @Test
    public void customDataKeepsTheTokenOutsideTheEncryptedJson() throws Exception {
        HashMap<String, String> custom = new HashMap<>();
        custom.put("event", "boss");
        client.reportCustomData("game-token", custom, callbacks);
        UserDataBean answer = answer("onCustomDataReported");
        assertEquals("game-token", field(answer, "access_token"));
        assertEquals("boss", field(answer, "event"));
        // Neither the game token nor the custom fields stay in the shared common map, which would
        // add them to later requests.
        assertFalse(XDataBean.getInstance().getHashMap().containsKey("access_token"));
        assertFalse(XDataBean.getInstance().getHashMap().containsKey("event"));
    }

    @Test
    public void launchAndPopupEvents() throws Exception {
        client.reportLaunchData("tok", callbacks);
        assertEquals("tok", field(answer("onLaunchDataReported"), "access_token"));
        client.reportPopupEvent("show", new ArrayList<>(Arrays.asList("p1", "p2")), callbacks);
        UserDataBean popup = answer("onPopupEvent");
        assertEquals(2, popup.getData().get("popup_id").getAsJsonArray().size());
        // Only the level event adds a level field.
        assertFalse(popup.getData().has("level"));
    }

    @Test
    public void levelPopupSendsTheLastIdAsLevelAndRemovesIt() throws Exception {
        // The last id, "30", becomes level and is removed from the caller's list, while the
        // earlier "30" stays, so [30, p2, 30] becomes [30, p2].
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("30", "p2", "30"));
        client.reportPopupEvent("level", ids, callbacks);
        UserDataBean popup = answer("onPopupEvent");
        assertEquals("30", field(popup, "level"));
        assertEquals(Arrays.asList("30", "p2"), ids);
        // The popup_id array is sent after the removal, so it holds two ids.
        assertEquals(2, popup.getData().get("popup_id").getAsJsonArray().size());
    }

    @Test
    public void logUtilLogsOnlyWhenDebugOrMetaDataSaysSo() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Debug off with no log meta-data hides "hidden"; debug on shows "shown 1", which i
        // formats from "shown %d".
        LogUtil.setDebugMode(context, false);
        LogUtil.i("hidden");
        LogUtil.setDebugMode(context, true);
        LogUtil.i("shown %d", 1);
        Bundle metaData = new Bundle();
        metaData.putBoolean(BundleUtils.KEY_LOG, true);
        // With the log meta-data set to true, logging stays on even after debug mode is turned
        // off.
        setMetaData(metaData);
        LogUtil.setDebugMode(context, false);
        LogUtil.e("from meta-data");
        assertEquals(Arrays.asList("shown 1", "from meta-data"), logs("BRABEVEL_SDK"));
        // Index 1 is the line logged by e, at ERROR level.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("BRABEVEL_SDK").get(1).type);
    }
}
