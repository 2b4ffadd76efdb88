/*
 * Declares one callback that receives a KeyEvent and returns nothing.
 */
package com.calbedor.plugin.tour.view;

import android.view.KeyEvent;

public interface CloseImpl {
	void dispatchKeyEvent(KeyEvent event);
}
