/*
 * Example host: plays the Baidu navigation SDK's part for RouteGuidePickPointView, which only the SDK
 * creates. It puts the pick-point view in an activity's container and shows it, then feeds the map's
 * events to its observer as the SDK's map would: a single tap (gesture 514) and a confirm (event 263).
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;

public class PickPointHost {
	private final RouteGuidePickPointView view;

	/** Opens the pick-point view in container; pickType 1 picks a via point, 2 the end point. */
	public PickPointHost(Activity activity, ViewGroup container, int pickType) {
		// This is a static, so it outlives this host. Each host sets it before its view is built.
		RGCacheStatus.sPickPointType = pickType;
		view = new RouteGuidePickPointView(activity, container, null);
		view.show();
	}

	/** A single tap on the map at screen position (x, y). */
	public void tap(float x, float y) {
		// Times are 0 and x, y are screen pixels. The tap counts on release, hence ACTION_UP.
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
		BNMapController.getInstance().notifyObservers(2, 514, event);
		// The event goes back to the pool right after the notify, so an observer must not keep it.
		event.recycle();
	}

	/** The map's confirm of the point shown in the popup. */
	public void confirm() {
		// No point is passed; what gets confirmed is the one from the last tap.
		BNMapController.getInstance().notifyObservers(1, 263, null);
	}

	/** Closes the view and stops it observing the map. */
	public void close() {
		// Hide first, then release, which also stops the view observing the map.
		view.hide();
		view.release();
	}
}
