/*
 * Defines one callback that receives an Android KeyEvent and returns nothing; each implementer
 * decides the response.
 */
package com.calbedor.plugin.tour.view.iterface;

import android.view.KeyEvent;

public interface CloseImpl{
	void dispatchKeyEvent(KeyEvent event);
}
