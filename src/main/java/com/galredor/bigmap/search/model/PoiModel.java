package com.galredor.bigmap.search.model;

/**
 * @Description: (POI搜索结果)
 */
public class PoiModel {
	/** 本页中的序号 */
	private int gid;
	private double lat;
	private double lng;
	private String name;
	private String province;
	private String city;
	private String district;
	private String address;
	/** 1 为城市列表项，0 为POI */
	private int isLiebiao;

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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

	public int getIsLiebiao() {
		return isLiebiao;
	}

	public void setIsLiebiao(int isLiebiao) {
		this.isLiebiao = isLiebiao;
	}
}
