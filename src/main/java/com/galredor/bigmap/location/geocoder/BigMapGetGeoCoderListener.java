/*
 * Turns a latitude/longitude pair into a BigMapLocation off the main thread and hands it to the
 * subclass's onGetGeoCoder. setBigMapListener starts a background task that first tries
 * GetLocationUtil.parseAddress with an ACache for the stored context, then falls back to
 * GetLocationUtil.parseTxAddress. The result is delivered on the main thread once the task ends.
 */
package com.galredor.bigmap.location.geocoder;

import android.content.Context;
import android.os.AsyncTask;

import com.galredor.bigmap.location.ACache;
import com.galredor.bigmap.location.GetLocationUtil;
import com.galredor.bigmap.location.model.BigMapLocation;

/**
 * @Description: (经纬度解析出地址的监听类，优先用GetLocationUtil.parseAddress解析，失败后再用腾讯的解析)
 */
public abstract class BigMapGetGeoCoderListener {
	/** 上下文 */
	private Context context;
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * @Description: (设置回调的监听)
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 */
	public void setBigMapListener(double latitude, double longitude) {
		// The coordinates travel as strings because the task's parameter type is String, and
		// doInBackground parses them back into doubles.
		new AddressParse().execute(
				latitude + "",longitude + "");
	}

	/**
	 * @param context
	 *            上下文
	 */
	public BigMapGetGeoCoderListener(Context context) {
		this.context = context;
	}

	/**
	 * @Description: (获取解析后的位置信息)
	 * @param bigMapLocation
	 * 
	 */
	public abstract void onGetGeoCoder(BigMapLocation bigMapLocation);

	/** 地址解析 */
	private class AddressParse extends
			AsyncTask<String, Void, BigMapLocation> {
		@Override
		protected BigMapLocation doInBackground(String... params) {
			BigMapLocation address = null;
			double latitude=Double.parseDouble(params[0]);
			double longitude=Double.parseDouble(params[1]);
			ACache aCache=ACache.get(context);
			try {
				address = GetLocationUtil.parseAddress(aCache, latitude,longitude);
			} catch (Exception e) {
			}
			// The second parser runs when the first threw or returned null, since an exception
			// leaves address at null.
			if (address == null) {
				try {
					address =GetLocationUtil.parseTxAddress(aCache, latitude,longitude);
					System.out.println(">>>>>>>>address"+address);
				} catch (Exception e2) {
				}
			}
			return address;
		}

		@Override
		protected void onPostExecute(BigMapLocation result) {
			super.onPostExecute(result);
			System.out.println(">>>>>>>>gslgg"+result);
			// result is null when both parsers fail, so implementations of onGetGeoCoder receive
			// null in that case.
			onGetGeoCoder(result);
		}
	}
}
