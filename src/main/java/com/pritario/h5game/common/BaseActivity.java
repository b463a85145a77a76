package com.pritario.h5game.common;

import android.app.Activity;

/**
 * Base of the app's activities. The SDK's dialogs are android.app fragments, so this is a plain
 * Activity.
 */
public class BaseActivity extends Activity {
}
