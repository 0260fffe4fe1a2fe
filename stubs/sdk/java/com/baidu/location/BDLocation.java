/*
 * Stand-in for the Baidu location SDK's BDLocation (the SDK can't be had here).
 * Holds only what the app reads: the city, null when the device has no fix or no address for it.
 */
package com.baidu.location;

public class BDLocation {
	private final String city;

	BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
