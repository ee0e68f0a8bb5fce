/*
 * An empty Activity subclass; the tests expect a comic tap to start it with id and clickSource
 * extras.
 */
package com.normero.yuanqu.ui.fragment.comic;

import android.app.Activity;

public class ComicDetailsActivity extends Activity {
}
