/*
 * Stand-in for the Baidu navigation SDK's BaseSubview (the SDK can't be had here).
 * A sub-view of the guidance screen; the host shows and hides it with show() and hide().
 */
package com.baidu.navisdk.ui.routeguide.subview;

public abstract class BaseSubview {
	protected SubviewListener listener;

	public void show() {
		onShow();
	}

	public void hide() {
		onHide();
	}

	protected void onShow() {
	}

	protected void onHide() {
	}
}
