/*
 * Describes one map theme by its id and name, with the tileUrl and imgUrl addresses kept as plain
 * strings that this class never checks.
 */
package com.galredor.unigisandroidproject.model;

/**
 * 专题
 */
public class SpecialModel {
	private int id;
	private String name;
	private String tileUrl;
	private String imgUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTileUrl() {
		return tileUrl;
	}

	public void setTileUrl(String tileUrl) {
		this.tileUrl = tileUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
