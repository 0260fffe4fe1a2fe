/*
 * Stand-in for the Baidu navigation SDK's NaviDataEngine (the SDK can't be had here).
 * Gives the data models by name; only "RoutePlanModel" exists here.
 */
package com.baidu.navisdk.model;

public class NaviDataEngine {
	private static final NaviDataEngine INSTANCE = new NaviDataEngine();

	private final RoutePlanModel routePlanModel = new RoutePlanModel();

	public static NaviDataEngine getInstance() {
		return INSTANCE;
	}

	public Object getModel(String name) {
		return "RoutePlanModel".equals(name) ? routePlanModel : null;
	}
}
