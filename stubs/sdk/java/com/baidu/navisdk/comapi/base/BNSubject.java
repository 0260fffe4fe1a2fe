/*
 * Stand-in for the Baidu navigation SDK's BNSubject (the SDK can't be had here).
 * The subject side of the SDK's observer pattern: observers are kept once each and told of every
 * (type, event, arg) the subject notifies, in the order they were added.
 */
package com.baidu.navisdk.comapi.base;

import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

import java.util.ArrayList;
import java.util.List;

public class BNSubject {
	private final List<BNMapObserver> observers = new ArrayList<BNMapObserver>();

	public void addObserver(BNMapObserver observer) {
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void deleteObserver(BNMapObserver observer) {
		observers.remove(observer);
	}

	public void notifyObservers(int type, int event, Object arg) {
		for (BNMapObserver observer : new ArrayList<BNMapObserver>(observers)) {
			observer.update(this, type, event, arg);
		}
	}
}
