/*
 * Holds one saved search keyword with its time. As a DAL model, its fields become the columns mID,
 * name and time, with mID as the key.
 */
package com.galredor.unigisandroidproject.database.model;

/**
 * 搜索历史
 */
public class ModelSearchHistory {
	private long mID;
	/** 搜索关键字 */
	private String name;
	/** 搜索时间(毫秒) */
	private long time;

	public long getmID() {
		return mID;
	}

	public void setmID(long mID) {
		this.mID = mID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "ModelSearchHistory [mID=" + mID + ", name=" + name + ", time=" + time + "]";
	}
}
