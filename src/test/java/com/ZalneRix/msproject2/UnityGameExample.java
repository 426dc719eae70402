/*
 * Plays the whole game flow once, from init through login, role reports, payment and logout to
 * exit, against a back end already listening on the loopback port. Every log line is printed as it
 * is written. main runs the test through JUnitCore and prints any failure traces, so the process
 * ends with 0 only through ExitGame and otherwise with 1. Each step that needs a back-end answer
 * blocks on the log line marking that answer before the next call.
 */
package com.ZalneRix.msproject2;

import static com.brabevel.BackendTestBase.awaitLog;
import static com.brabevel.BackendTestBase.setGameMetaData;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the Unity game's part against a back-end stand-in already running on
 * 127.0.0.1 (port from -Dexample.port, 8080 by default), under Robolectric. It prints every log
 * line (Unity messages, SDK and channel) as it comes, and waits for each answer of the back end
 * before the next call. ExitGame ends the process with status 0. Run by the README's command;
 * not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    /**
     * Unlike the test class's ROLE, this one already holds vipLevel; it is still left unclosed.
     */
    private static final String ROLE = "{\"serverID\":\"s1\",\"serverName\":\"Server 1\",\"gameRoleID\":\"r1\","
            + "\"gameRoleName\":\"Hero\",\"gameUserLevel\":\"12\",\"vipLevel\":\"1\"";

    public static void main(String[] args) {
        for (Failure failure : JUnitCore.runClasses(UnityGameExample.class).getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Reached only if play fails or returns without ExitGame ending the process.
        System.exit(1);
    }

    @Test
    public void play() throws Exception {
        // Sends Robolectric's captured log to stdout, so lines print as they are written.
        ShadowLog.stream = System.out;
        setGameMetaData("http://127.0.0.1:" + System.getProperty("example.port", "8080") + "/");
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        BrabeVel_SDK.Init(activity, activity, null);
        awaitLog("BRABEVEL_SDK", "device log sent");
        BrabeVel_SDK.Login(activity);
        awaitLog("Unity", "\"cmd\":\"105\"");
        BrabeVel_SDK.SubmitRoleInfo(activity, ROLE + ",\"gameBalance\":\"0\",\"partyName\":\"p\"}");
        BrabeVel_SDK.CommonInterface(ROLE + ",\"send_type\":\"enter_game\"}");
        BrabeVel_SDK.CommonInterface(ROLE + ",\"send_type\":\"levelLog\"}");
        // get_vestid is the only send type whose return value carries data.
        System.out.println("get_vestid returned: " + BrabeVel_SDK.CommonInterface(ROLE + ",\"send_type\":\"get_vestid\"}"));
        BrabeVel_SDK.Pay(activity, ROLE + ",\"goodsId\":\"g1\",\"orderId\":\"cp-1\",\"goodsName\":\"Gems\","
                + "\"goodsDesc\":\"60 gems\",\"amount\":6,\"price\":6,\"count\":1}");
        // "pay " matches both the success line and the failure line.
        awaitLog("BRABEVEL_SDK", "pay ");
        BrabeVel_SDK.Logout(activity);
        awaitLog("Unity", "logout_success");
        // Ends the JVM with status 0 before main's exit(1) can run.
        BrabeVel_SDK.ExitGame(activity);
    }
}
