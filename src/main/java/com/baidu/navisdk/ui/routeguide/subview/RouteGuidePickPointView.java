/*
 * Provides the in-navigation screen for picking a via point or end point on the map. The
 * constructor inflates the title bar into the container, adds a popup bound to the map controller,
 * and wires the back and confirm buttons. While shown, the view listens to the map through
 * mapObserver: a tap goes to handleSingleClick, which turns screen pixels into a GeoPoint and
 * opens the popup there, and the other event goes to confirmPickPoint. Confirming passes the
 * popup's GeoPoint to PickPointController as a via point or end point, chosen by
 * RGCacheStatus.sPickPointType. onShow and onHide switch the guide state and add or remove the
 * observer, and release detaches pickView and the observer.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.control.GuideStateController;
import com.baidu.navisdk.ui.routeguide.control.PickPointController;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.subview.widget.PickPointPopupView;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class RouteGuidePickPointView extends BaseSubview implements View.OnClickListener {
    private View pickView;
    // 添加途经点、起点、终点mapview坐标系窗口
    private PickPointPopupView popupView;
    private Activity activity;
    private ViewGroup container;

    private RelativeLayout titleLayout;
    private TextView titleText;
    private ImageButton backButton;
    private ImageButton confirmButton;

    public RouteGuidePickPointView(Activity activity, ViewGroup container, SubviewListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.container = container;

        // pickView is added to the container before the lookups below, because they search the
        // container rather than pickView.
        pickView = JarUtils.inflate(activity, R.layout.nsdk_layout_rg_selectpt_view, null);
        this.container.addView(pickView);
        popupView = new PickPointPopupView(activity);
        popupView.setEnabled(false);
        popupView.setMapController(BNMapController.getInstance().getMapController());
        // The popup view is added after pickView, so it draws above it in the container.
        this.container.addView(popupView.getView());

        titleLayout = (RelativeLayout) this.container.findViewById(R.id.pickpoint_title_layout);
        titleText = (TextView) this.container.findViewById(R.id.pickpoint_title_tv);
        backButton = (ImageButton) this.container.findViewById(R.id.btn_pickpoint_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        confirmButton = (ImageButton) this.container.findViewById(R.id.btn_confirm_pickpoint);
        // Unlike a confirm that comes from the map, this button also clears the map overlays and
        // restores the map state. It does so even when no popup is showing and confirmPickPoint
        // does nothing.
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmPickPoint();
                RouteGuideController.getInstance().clearMapOverlays();
                RouteGuideController.getInstance().restoreMapState();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The observer is registered on every show and removed again in onHide and in release.
        BNMapController.getInstance().addObserver(mapObserver);
        if (pickView != null) {
            pickView.setVisibility(View.VISIBLE);
        }
        // Paired with switchState(3) in onHide, so this state holds only while the view is
        // visible.
        GuideStateController.getInstance().switchState(4);
    }

    @Override
    protected void onHide() {
        super.onHide();
        BNMapController.getInstance().deleteObserver(mapObserver);
        if (pickView != null) {
            pickView.setVisibility(View.INVISIBLE);
        }
        GuideStateController.getInstance().switchState(3);
    }

    public void release() {
        if (container != null) {
            if (pickView != null) {
                container.removeView(pickView);
                pickView = null;
            }
        }
        // Deleting the observer here as well covers release being called while the view is still
        // shown, with no onHide before it.
        BNMapController.getInstance().deleteObserver(mapObserver);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returns early if any of the four controls looked up in the constructor is null. Otherwise
     * every colour and drawable is chosen by the flag; for example, day=true gives text colour
     * 0xFF333333 and the selector backgrounds.
     */
    public void applyDayNightStyle(boolean day) {
        if (backButton == null || confirmButton == null || titleLayout == null || titleText == null) {
            return;
        }
        titleText.setTextColor(day ? 0xFF333333 : 0xFFB2BDC1);
        backButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(
                day ? R.drawable.nsdk_drawable_common_bg_prj_card_selector : R.drawable.nsdk_drawable_common_bg_prj_card_night));
        backButton.setImageDrawable(JarUtils.getResources().getDrawable(
                day ? R.drawable.nsdk_drawable_common_ic_map_back : R.drawable.nsdk_drawable_common_ic_map_back_night));
        confirmButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(
                day ? R.drawable.nsdk_drawable_common_bg_prj_card_selector : R.drawable.nsdk_drawable_common_bg_prj_card_night));
        titleLayout.setBackgroundDrawable(JarUtils.getResources().getDrawable(
                day ? R.drawable.nsdk_drawable_common_bg_prj_card_selector : R.drawable.nsdk_drawable_common_bg_prj_card_night));
    }

    /************************** 选点 start *********************************/
    private BNMapObserver mapObserver = new PickPointMapObserver(this);

    /**
     * Runs on a map tap. The tap's pixel position, truncated to int, becomes a GeoPoint, and the
     * route plan's select node is marked with source 4. The popup then opens at that point,
     * labelled by sPickPointType, with the generic text for any other value. pickPending is set so
     * that confirmPendingPick can confirm this tap later.
     */
    void handleSingleClick(MotionEvent e) {
        LogUtil.e("RouteGuide", "handleSingleClick START");
        final GeoPoint geoPt =
                BNMapController.getInstance().getGeoPosByScreenPos((int) e.getX(), (int) e.getY());

        // 选点信息
        RoutePlanModel routePlanModel = (RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel");
        // The model is cast and used without a null check, so it must already be registered with
        // NaviDataEngine.
        routePlanModel.getPointSelectNode().setFrom(4);

        String popText = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_point);
        // 1: 途经点, 2: 终点
        if (RGCacheStatus.sPickPointType == 1) {
            popText = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_via_point);
        } else if (RGCacheStatus.sPickPointType == 2) {
            popText = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_end_point);
        }
        if (popupView != null) {
            popupView.showPopup(geoPt, popText, null, 0, true, null);
        }
        // Set even when popupView is null, and nothing in this class resets it to false. After the
        // first tap, every confirmPendingPick call reaches confirmPickPoint, which checks on its
        // own whether a popup is showing.
        pickPending = true;
    }

    /** 选点是否待确认 */
    private boolean pickPending = false;

    /** 确认选中的POI点 */
    final void confirmPickPoint() {
        LogUtil.e("RouteGuide", "BNPoiSearcherObserver");
        // The isShowing guard makes each popup confirm at most once: hide() runs first, so a
        // repeated call finds the popup hidden and does nothing. The point is read from the popup
        // after it is hidden.
        if (popupView != null && popupView.isShowing()) {
            // 有点选中
            popupView.hide();
            GeoPoint destGeoPoint = popupView.getGeoPoint();
            // Any type other than 1 or 2 hides the popup without passing the point on.
            switch (RGCacheStatus.sPickPointType) {
                case 1:
                    PickPointController.getInstance().addViaPoint(destGeoPoint);
                    LogUtil.e("RouteGuide", "PICK_VIA_POINT");
                    break;
                case 2:
                    PickPointController.getInstance().setEndPoint(destGeoPoint);
                    LogUtil.e("RouteGuide", "PICK_END_POINT ");
                    break;

                default:
                    break;
            }
        }
    }

    /** 选点操作未完成时确认选中 */
    final void confirmPendingPick() {
        // Before any tap this does nothing. After a tap it defers to confirmPickPoint's own
        // showing check.
        if (pickPending) {
            confirmPickPoint();
        }
    }

    /***************************** 选点 end *******************************/

    public void onBackClick() {
        // The back-click event goes to the route-guide state machine first, then overlays are
        // cleared and the map restored. The popup is hidden without confirming, so a pending
        // picked point is dropped.
        RouteGuideFSM.getInstance().run("[返回]按钮点击");
        RouteGuideController.getInstance().clearMapOverlays();
        RouteGuideController.getInstance().restoreMapState();
        if (popupView != null && popupView.isShowing()) {
            popupView.hide();
        }
    }
}
