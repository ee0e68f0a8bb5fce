/*
 * An empty Activity subclass; the tests expect it to open for a blocked device.
 */
package com.normero.yuanqu.ui;

import android.app.Activity;

public class ErrorActivity extends Activity {
}
