/*
 * Plain latitude/longitude value that LocationClient fills and hands to listeners; toString prints
 * both.
 */
package com.location.galredor.bigmap.model;

/**
 * 定位结果
 */
public class BigMapLocation {
	/** 纬度 */
	private double lat;
	/** 经度 */
	private double lng;

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	@Override
	public String toString() {
		return "BigMapLocation [lat=" + lat + ", lng=" + lng + "]";
	}
}
