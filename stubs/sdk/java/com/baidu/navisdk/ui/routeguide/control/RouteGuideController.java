/*
 * Stand-in for the Baidu navigation SDK's RouteGuideController (the SDK can't be had here).
 * There is no map, so there are no overlays to clear and no map state to restore.
 */
package com.baidu.navisdk.ui.routeguide.control;

public class RouteGuideController {
	private static final RouteGuideController INSTANCE = new RouteGuideController();

	public static RouteGuideController getInstance() {
		return INSTANCE;
	}

	public void clearMapOverlays() {
	}

	public void restoreMapState() {
	}
}
