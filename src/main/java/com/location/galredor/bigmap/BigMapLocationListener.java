/*
 * Callback type that receives each location fix as a BigMapLocation.
 */
package com.location.galredor.bigmap;

import com.location.galredor.bigmap.model.BigMapLocation;

/**
 * 定位监听
 */
public abstract class BigMapLocationListener {

	public abstract void onLocationChanged(BigMapLocation location);
}
