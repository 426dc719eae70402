/*
 * Bridges a Unity game to the BrabeVel SDK through static methods. The game passes JSON strings to
 * Init, SubmitRoleInfo, Login, Pay, CommonInterface and ExitGame, which read the needed fields and
 * call the singleton from BrabeVel.getInstance(). Login results go back to Unity through
 * UnityPlayer.UnitySendMessage as hand-built JSON sent to the "sdk" object's "platform_msg"
 * method. Login, Logout and Pay post their SDK calls to the activity's UI thread. The on* methods
 * forward activity lifecycle events unchanged; Init carries the onCreate step, so it belongs in
 * the host activity's onCreate.
 */
package com.ZalneRix.msproject2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.unity3d.player.UnityPlayer;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a static bridge between Unity and the BrabeVel SDK. The host activity must forward each
 * lifecycle callback to the matching method below.
 */
public class BrabeVel_SDK {

	 /**
	  * game_id goes both to the SDK's init call and into the login_callback payload sent to Unity.
	  */
	 static String game_id = "YOUR_GAME_ID";
	 /**
	  * Read only through getChannelId, which is how the login payload gets it.
	  */
	 static String channelid = "YOUR_CHANNEL_ID";

	private static final String LOG = "BRABEVEL_SDK";

	static boolean isInit = false;
	static AlertDialog _dialog;
	static long lastTime = 0;

	// -------------------External call start----------------------

	static void Init(Activity act, Context _context, Bundle savedInstanceState) {
		// The activity's onCreate is forwarded with its saved state before init is called.
		BrabeVel.getInstance().onCreate(act, savedInstanceState);
		// game id, app key and game version
		BrabeVel.getInstance().init(act, game_id, "YOUR_APP_KEY", "1.0");
		BrabeVel.getInstance().getVestId();

	}

	/**
	 * Every listed key is read with getString, so any missing key throws JSONException before the
	 * SDK is reached. Only role id, role name, server id, server name and level are passed on. The
	 * level must parse as an int: "12" becomes 12, and "abc" throws NumberFormatException.
	 */
	static void SubmitRoleInfo(Activity act, String _jsonStr) throws JSONException {
		JSONObject json = new JSONObject(_jsonStr);
		String serverID = json.getString("serverID");
		String serverName = json.getString("serverName");
		String gameRoleID = json.getString("gameRoleID");
		String gameRoleName = json.getString("gameRoleName");
		String gameBalance = json.getString("gameBalance");
		String vipLevel = json.getString("vipLevel");
		String gameUserLevel = json.getString("gameUserLevel");
		String partyName = json.getString("partyName");
		BrabeVel.getInstance().creatingRole(gameRoleID, gameRoleName, serverID, serverName, Integer.parseInt(gameUserLevel), "");

	}

	static void Login(Activity act) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				BrabeVel.getInstance().login(act, new LoginCallBack() {
					@Override
					public void login(String token) {
						// On success Unity gets func login_callback with cmd 105, the channel id,
						// game id and token, and empty uuid and userid.
						UnityPlayer.UnitySendMessage("sdk", "platform_msg", "{\"name\":\"lua_to_platform\",\"func\":\"login_callback\",\"cmd\":\"105\",\"sdk\":\"YouYi\","
								+ "\"uuid\":\"\",\"userid\":\"\","
								+ "\"channelid\":\"" + getChannelId() + "\",\"game_id\":\"" + game_id + "\",\"usertoken\":\"" + token + "\"}");
					}

					@Override
					public void cancelLogin() {
						// A cancelled login reaches Unity as login_lose_loding.
						UnityPlayer.UnitySendMessage("sdk", "platform_msg", "{\"name\":\"lua_to_platform\",\"func\":\"login_lose_loding\"}");
					}

					@Override
					public void switchAccount() {
						// An account switch is reported to Unity as logout_success, so the game
						// handles it like a logout.
						UnityPlayer.UnitySendMessage("sdk", "platform_msg", "{\"name\":\"lua_to_platform\",\"func\":\"logout_success\"}");
					}
				});
			}
		});
		
	}

	public static void Logout(Activity act) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// No callback is attached here, so Unity hears of account changes only through the
				// callbacks registered in Login.
				BrabeVel.getInstance().switchAccountLogin();
			}
		});

	}

	/**
	 * Parsing runs on the caller's thread, so bad or missing fields throw here before anything is
	 * posted to the UI thread.
	 */
	public static void Pay(Activity act, String _jsonStr) throws JSONException {
		JSONObject json = new JSONObject(_jsonStr);
		String serverID = json.getString("serverID");
		String serverName = json.getString("serverName");
		String gameRoleID = json.getString("gameRoleID");
		String gameRoleName = json.getString("gameRoleName");
		String gameUserLevel = json.getString("gameUserLevel");
		String vipLevel = json.getString("vipLevel");
		String goodsId = json.getString("goodsId");
		String orderId = json.getString("orderId");
		String goodsName = json.getString("goodsName");
		String goodsDesc = json.getString("goodsDesc");
		Double amount = json.getDouble("amount");
		Double price = json.getDouble("price");
		int count = json.getInt("count");
		
		
		String json_str = "{\"goodsId\":\""+goodsId +"\",\"goodsName\":\""+goodsName+"\",\"amount\":"+price+"}";
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The price, not amount, is sent as a string: a price of 6.0 becomes "6.0". The
				// level string is parsed to an int on the UI thread.
				BrabeVel.getInstance().pay(orderId, String.valueOf(price), goodsId, goodsName, gameRoleID, gameRoleName, serverID, serverName, Integer.parseInt(gameUserLevel), "", new PayStatusCallBack() {
					@Override
					public void payFailed() {

					}
					@Override
					public void paySuccessful() {
						try {
							// Re-reads the goods fields from json_str, which holds price under the
							// key "amount". A JSONException here is only printed and does not
							// reach the SDK.
							JSONObject json = new JSONObject(json_str);
							String goodsId = json.getString("goodsId");
							String goodsName = json.getString("goodsName");
							int amount = json.getInt("amount");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});

	}

	public static void ExitGame(final Activity activity) {
		// The activity is finished only when the SDK calls exit() back.
		BrabeVel.getInstance().exit(new ExitCallBack() {
			@Override
			public void exit() {
				activity.finish();
			}
		});

	}

	/**
	 * All six keys are required for every send_type, including get_vestid. For example,
	 * {"send_type":"levelLog",...} reports the level and returns "". Only get_vestid returns a
	 * value from the SDK, and any unknown type returns "".
	 */
	public static String CommonInterface(String _jsonStr) throws JSONException {
		JSONObject json = new JSONObject(_jsonStr);
		String send_type = json.getString("send_type");
		String serverID = json.getString("serverID");
		String serverName = json.getString("serverName");
		String gameRoleName = json.getString("gameRoleName");
		String gameRoleID = json.getString("gameRoleID");
		String gameUserLevel = json.getString("gameUserLevel");

		if (send_type.equals("enter_game")) {
			BrabeVel.getInstance().loginRole(gameRoleID, gameRoleName, serverID, serverName, Integer.parseInt(gameUserLevel), "");
		} else if (send_type.equals("levelLog")) {
			BrabeVel.getInstance().levelLog(gameRoleID, gameRoleName, serverID, serverName, Integer.parseInt(gameUserLevel), "");
		} else if (send_type.equals("get_vestid")) {
			return BrabeVel.getInstance().getVestId();
		}
		return "";
	}

	public static String getChannelId() {
		return channelid;
	}

	public static void onNewIntent(Intent intent) {
		BrabeVel.getInstance().onNewIntent(intent);
	}

	public static void onStart() {
		BrabeVel.getInstance().onStart();
	}

	public static void onRestart() {
		BrabeVel.getInstance().onRestart();
	}

	public static void onResume() {
		BrabeVel.getInstance().onResume();
	}

	public static void onPause() {
		BrabeVel.getInstance().onPause();
	}

	public static void onStop() {
		BrabeVel.getInstance().onStop();
	}

	/**
	 * Forwarded without checking requestCode, so the SDK sees every permission result the activity
	 * receives.
	 */
	public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		BrabeVel.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public static void onDestroy() {
		BrabeVel.getInstance().onDestroy();
	}

	public static void onSaveInstanceState(Bundle bundle) {
		BrabeVel.getInstance().onSaveInstanceState(bundle);
	}

	public static void onRestoreInstanceState(Bundle savedInstanceState) {
		BrabeVel.getInstance().onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Also forwarded without checking any code, so the SDK receives every activity result.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		BrabeVel.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
