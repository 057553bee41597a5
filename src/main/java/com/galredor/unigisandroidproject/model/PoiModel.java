/*
 * Adds a city result count to the search hit and makes it Parcelable, so writeToParcel and CREATOR
 * flatten and rebuild all ten fields in one fixed order.
 */
package com.galredor.unigisandroidproject.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索结果(POI或城市列表项)，可随广播传递
 */
public class PoiModel extends com.galredor.bigmap.search.model.PoiModel implements Parcelable {
	/** 城市列表项中该城市的结果数 */
	private int cityNum;

	public int getCityNum() {
		return cityNum;
	}

	public void setCityNum(int cityNum) {
		this.cityNum = cityNum;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so the flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order, which is gid, lat, lng, name, the four address fields, isLiebiao and
		// cityNum, must match the read order in createFromParcel field for field. A new field
		// needs a line in both places.
		dest.writeInt(getGid());
		dest.writeDouble(getLat());
		dest.writeDouble(getLng());
		dest.writeString(getName());
		dest.writeString(getProvince());
		dest.writeString(getCity());
		dest.writeString(getDistrict());
		dest.writeString(getAddress());
		dest.writeInt(getIsLiebiao());
		dest.writeInt(cityNum);
	}

	public static final Parcelable.Creator<PoiModel> CREATOR = new Parcelable.Creator<PoiModel>() {
		@Override
		public PoiModel createFromParcel(Parcel source) {
			// Builds a blank model and fills it through setters, including the inherited ones, in
			// the same order the fields were written.
			PoiModel model = new PoiModel();
			model.setGid(source.readInt());
			model.setLat(source.readDouble());
			model.setLng(source.readDouble());
			model.setName(source.readString());
			model.setProvince(source.readString());
			model.setCity(source.readString());
			model.setDistrict(source.readString());
			model.setAddress(source.readString());
			model.setIsLiebiao(source.readInt());
			model.setCityNum(source.readInt());
			return model;
		}

		@Override
		public PoiModel[] newArray(int size) {
			return new PoiModel[size];
		}
	};
}
