/*
 * Plain holder for one downloadable offline package; size is kept as display text rather than as a
 * byte count.
 */
package com.galredor.unigisandroidproject.model;

/**
 * 离线包(城市名、大小、下载地址)
 */
public class CityInfo {
	private String name;
	private String size;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
