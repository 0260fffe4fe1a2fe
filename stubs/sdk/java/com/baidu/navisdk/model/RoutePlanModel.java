/*
 * Stand-in for the Baidu navigation SDK's RoutePlanModel (the SDK can't be had here).
 * Holds the node that map point-selection fills in.
 */
package com.baidu.navisdk.model;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public class RoutePlanModel {
	private final RoutePlanNode pointSelectNode = new RoutePlanNode();

	public RoutePlanNode getPointSelectNode() {
		return pointSelectNode;
	}
}
