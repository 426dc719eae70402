/*
 * Acts as the host activity, relaying each lifecycle step, new intent, activity result, permission
 * result and instance-state callback to the static BrabeVel_SDK methods. Every override calls
 * super first, so the platform completes its step before the SDK and channel see it.
 * BrabeVelSdkTest checks that each of these calls reaches the channel log. The save and restore
 * pair is what carries the login token across the activity being recreated.
 */
package com.ZalneRix.msproject2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stands for Unity's player activity (the engine is not rebuilt here): it forwards each lifecycle
 * callback to BrabeVel_SDK, as BrabeVel_SDK's comment asks of its host.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onStart() {
        super.onStart();
        BrabeVel_SDK.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BrabeVel_SDK.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BrabeVel_SDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrabeVel_SDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BrabeVel_SDK.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BrabeVel_SDK.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BrabeVel_SDK.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BrabeVel_SDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BrabeVel_SDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so the bridge adds its entries to the Bundle the activity has already
        // filled; the login token is kept through this Bundle.
        BrabeVel_SDK.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls onRestoreInstanceState only when a saved Bundle exists, after onStart.
        BrabeVel_SDK.onRestoreInstanceState(savedInstanceState);
    }
}
