/*
 * Carries one search hit. Its coordinates and address come from BigMapLocation, and this class
 * adds the hit's index in the page, its name and the isLiebiao flag.
 */
package com.galredor.bigmap.search.model;

import com.galredor.bigmap.location.model.BigMapLocation;

/**
 * @Description: (POI搜索结果) 位置和地址见BigMapLocation
 */
public class PoiModel extends BigMapLocation {
	/** 本页中的序号 */
	private int gid;
	private String name;
	/** 1 为城市列表项，0 为POI */
	private int isLiebiao;

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIsLiebiao() {
		return isLiebiao;
	}

	public void setIsLiebiao(int isLiebiao) {
		this.isLiebiao = isLiebiao;
	}
}
