/*
 * Stand-in for the Baidu location SDK's LocationClientOption (the SDK can't be had here).
 * LocationClient reads the scan span, the GPS switch and whether an address ("all") is wanted.
 */
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String addrType;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	/** The stand-in reports the device's own coordinates, so the coordinate type changes nothing. */
	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
