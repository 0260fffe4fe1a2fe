/*
 * Stand-in for the Baidu navigation SDK's GuideStateController (the SDK can't be had here).
 * Keeps the guidance state it was last switched to.
 */
package com.baidu.navisdk.ui.routeguide.control;

public class GuideStateController {
	private static final GuideStateController INSTANCE = new GuideStateController();

	private int state;

	public static GuideStateController getInstance() {
		return INSTANCE;
	}

	public void switchState(int state) {
		this.state = state;
	}
}
