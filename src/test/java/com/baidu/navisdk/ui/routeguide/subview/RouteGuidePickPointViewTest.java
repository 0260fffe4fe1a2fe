/*
 * Taps a map point in the pick-point view, confirms it, and checks that PickPointController
 * received it. Each test opens the view through PickPointHost, then taps, confirms and closes. The
 * controller is a singleton that keeps state across tests, so via counts are compared with the
 * count taken before the test, not with fixed numbers.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.baidu.navisdk.ui.routeguide.control.PickPointController;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A map point tapped and confirmed in the pick-point view reaches the route-guide controller. */
@RunWith(RobolectricTestRunner.class)
public class RouteGuidePickPointViewTest {

	/**
	 * A real activity with a FrameLayout as its content gives the view a container attached to a
	 * window.
	 */
	private PickPointHost open(int pickType) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		activity.setContentView(container);
		return new PickPointHost(activity, container, pickType);
	}

	@Test
	public void aConfirmedViaPickIsAddedOnlyOnConfirm() {
		List<GeoPoint> via = PickPointController.getInstance().getViaPoints();
		int before = via.size();
		PickPointHost host = open(1);
		host.tap(120, 340);
		// The tap alone must leave the via list untouched; only confirm adds.
		assertEquals(before, via.size());
		host.confirm();
		host.close();
		assertEquals(before + 1, via.size());
		assertEquals(new GeoPoint(120, 340), via.get(before));
	}

	@Test
	public void aConfirmedEndPickBecomesTheEndPoint() {
		int vias = PickPointController.getInstance().getViaPoints().size();
		PickPointHost host = open(2);
		host.tap(456, 789);
		host.confirm();
		host.close();
		assertEquals(new GeoPoint(456, 789), PickPointController.getInstance().getEndPoint());
		// An end-point pick must not also append a via point.
		assertEquals(vias, PickPointController.getInstance().getViaPoints().size());
	}
}
