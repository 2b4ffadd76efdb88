/*
 * Declares a single no-argument, no-result shutDown callback for implementing classes to define.
 */
package com.calbedor.plugin.tour.view.iterface;

public interface ShutDownImpl {
	void shutDown();
}
