/*
 * Mirrors the Activity lifecycle and result callbacks one to one, so an implementer receives each
 * event with the same arguments Android gives the host Activity, and no method returns a value.
 */
package com.eltator.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity 生命周期回调，由 TWSDK 分发给渠道插件
 */
public interface TWActivityCallback {
	void onCreate(Bundle savedInstanceState);

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onSaveInstanceState(Bundle outState);

	/**
	 * Returns nothing, so an implementer has no way to report that it handled the back press.
	 */
	void onBackPressed();

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void onConfigurationChanged(Configuration newConfig);

	void onWindowFocusChanged(boolean hasFocus);
}
