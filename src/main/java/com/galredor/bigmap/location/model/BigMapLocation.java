/*
 * Adds the reverse-geocoded province, city, district and full address to the coordinate holder it
 * extends. lat and lng live in the superclass and are reached through getLat and getLng.
 */
package com.galredor.bigmap.location.model;

/**
 * @Description: (经纬度解析出的位置信息)
 */
public class BigMapLocation extends com.location.galredor.bigmap.model.BigMapLocation {
	private String province;
	private String city;
	private String district;
	private String address;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public String toString() {
		// Prints the inherited coordinates together with the four address fields, which show as
		// null until they are set.
		return "BigMapLocation [lat=" + getLat() + ", lng=" + getLng() + ", province=" + province
				+ ", city=" + city + ", district=" + district + ", address=" + address + "]";
	}
}
