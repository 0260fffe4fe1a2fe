/*
 * Relays map notifications to a RouteGuidePickPointView. A type-2 notification with event 514
 * passes its MotionEvent argument to handleSingleClick, and a type-1 notification with event 263
 * calls confirmPickPoint; every other type and event pair is ignored.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

class PickPointMapObserver implements BNMapObserver {

    final RouteGuidePickPointView owner;

    PickPointMapObserver(RouteGuidePickPointView owner) {
        this.owner = owner;
    }

    @Override
    public void update(BNSubject subject, int type, int event, Object arg) {
        // 手势事件
        if (2 == type) {
            switch (event) {
                case 514: {
                    // The cast needs the argument to be a MotionEvent for this event, or it throws
                    // ClassCastException.
                    MotionEvent e = (MotionEvent) arg;
                    owner.handleSingleClick(e);
                    break;
                }

                default:
                    break;
            }
        }
        if (1 == type) {
            switch (event) {
                case 263:
                    owner.confirmPickPoint();
                    break;

                default:
                    break;
            }

        }
    }

}
