/*
 * Holds one named group of map themes with its id and the list of SpecialModel entries shown under
 * it.
 */
package com.galredor.unigisandroidproject.model;

import java.util.List;

/**
 * 专题分组
 */
public class SpecialGroundModel {
	private int id;
	private String name;
	/**
	 * Null until set; no empty list is created by default.
	 */
	private List<SpecialModel> specialModels;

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

	public List<SpecialModel> getSpecialModels() {
		return specialModels;
	}

	public void setSpecialModels(List<SpecialModel> specialModels) {
		this.specialModels = specialModels;
	}
}
