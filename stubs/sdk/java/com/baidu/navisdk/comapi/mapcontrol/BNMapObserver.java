/*
 * Stand-in for the Baidu navigation SDK's BNMapObserver (the SDK can't be had here).
 * Told of map events: type 1 map events, type 2 gestures (event 514 is a single tap with its MotionEvent).
 */
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.navisdk.comapi.base.BNSubject;

public interface BNMapObserver {
	void update(BNSubject subject, int type, int event, Object arg);
}
