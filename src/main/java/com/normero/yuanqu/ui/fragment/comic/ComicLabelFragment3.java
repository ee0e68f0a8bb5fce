/*
 * Reuses ComicLabelFragment2's game page unchanged as another tab.
 */
package com.normero.yuanqu.ui.fragment.comic;

public class ComicLabelFragment3 extends ComicLabelFragment2 {
}
