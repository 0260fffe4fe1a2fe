/*
 * Stand-in for the Baidu navigation SDK's RouteGuideFSM (the SDK can't be had here).
 * The guidance state machine has no states here; an event is only logged.
 */
package com.baidu.navisdk.ui.routeguide.fsm;

import com.baidu.navisdk.util.common.LogUtil;

public class RouteGuideFSM {
	private static final RouteGuideFSM INSTANCE = new RouteGuideFSM();

	public static RouteGuideFSM getInstance() {
		return INSTANCE;
	}

	public void run(String event) {
		LogUtil.e("RouteGuideFSM", event);
	}
}
