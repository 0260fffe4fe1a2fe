/*
 * Stand-in for the Baidu navigation SDK's PickPointController (the SDK can't be had here).
 * Keeps the via points and the end point it is given, for the route to be planned with.
 */
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class PickPointController {
	private static final PickPointController INSTANCE = new PickPointController();

	private final List<GeoPoint> viaPoints = new ArrayList<GeoPoint>();
	private GeoPoint endPoint;

	public static PickPointController getInstance() {
		return INSTANCE;
	}

	public void addViaPoint(GeoPoint point) {
		viaPoints.add(point);
	}

	public void setEndPoint(GeoPoint point) {
		endPoint = point;
	}

	public List<GeoPoint> getViaPoints() {
		return viaPoints;
	}

	public GeoPoint getEndPoint() {
		return endPoint;
	}
}
