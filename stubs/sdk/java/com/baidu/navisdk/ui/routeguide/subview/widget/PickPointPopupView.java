/*
 * Stand-in for the Baidu navigation SDK's PickPointPopupView (the SDK can't be had here).
 * The bubble over a picked map point: here a plain text view, hidden until showPopup, that keeps
 * the point it shows. The subtitle, icon, button flag and click listener of showPopup are not drawn.
 */
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.comapi.mapcontrol.MapController;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class PickPointPopupView {
	private final TextView view;
	private GeoPoint geoPoint;

	public PickPointPopupView(Activity activity) {
		view = new TextView(activity);
		view.setVisibility(View.GONE);
	}

	public View getView() {
		return view;
	}

	public void setEnabled(boolean enabled) {
		view.setEnabled(enabled);
	}

	/** There is no map to place the bubble on, so the controller is not needed. */
	public void setMapController(MapController mapController) {
	}

	public void showPopup(GeoPoint point, String title, String subTitle, int iconId, boolean showButton,
			View.OnClickListener listener) {
		geoPoint = point;
		view.setText(title);
		view.setVisibility(View.VISIBLE);
	}

	public boolean isShowing() {
		return view.getVisibility() == View.VISIBLE;
	}

	public void hide() {
		view.setVisibility(View.GONE);
	}

	public GeoPoint getGeoPoint() {
		return geoPoint;
	}
}
