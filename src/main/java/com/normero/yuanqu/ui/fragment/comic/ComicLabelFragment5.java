/*
 * An empty Fragment subclass that creates no view of its own.
 */
package com.normero.yuanqu.ui.fragment.comic;

import androidx.fragment.app.Fragment;

public class ComicLabelFragment5 extends Fragment {
}
