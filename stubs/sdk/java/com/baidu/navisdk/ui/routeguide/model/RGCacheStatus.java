/*
 * Stand-in for the Baidu navigation SDK's RGCacheStatus (the SDK can't be had here).
 * What a map pick sets: 1 a via point, 2 the end point, anything else nothing.
 */
package com.baidu.navisdk.ui.routeguide.model;

public class RGCacheStatus {
	public static int sPickPointType;
}
