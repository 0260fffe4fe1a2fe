/*
 * Stand-in for the Baidu navigation SDK's BNMapController (the SDK can't be had here).
 * No map is drawn: the host feeds map events to the observers with notifyObservers(type, event, arg),
 * and a screen position converts to the GeoPoint of the same numbers (x as longitude, y as latitude).
 */
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class BNMapController extends BNSubject {
	private static final BNMapController INSTANCE = new BNMapController();

	private final MapController mapController = new MapController();

	public static BNMapController getInstance() {
		return INSTANCE;
	}

	public MapController getMapController() {
		return mapController;
	}

	public GeoPoint getGeoPosByScreenPos(int x, int y) {
		return new GeoPoint(x, y);
	}
}
