/*
 * Stand-in for the Baidu navigation SDK's RoutePlanNode (the SDK can't be had here).
 * Keeps where the node came from (mFrom).
 */
package com.baidu.navisdk.model.datastruct;

public class RoutePlanNode {
	public int mFrom;

	public void setFrom(int from) {
		mFrom = from;
	}
}
