/*
 * Wraps the platform LocationManager, turning its fixes into BigMapLocation values for a single
 * registered listener. start requests updates from both the GPS and network providers into one
 * shared systemListener, and stop removes that listener from all of them at once. Fixes that
 * arrive while no listener is registered are dropped.
 */
package com.location.galredor.bigmap;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.location.galredor.bigmap.model.BigMapLocation;

/**
 * 定位客户端：GPS和网络定位，结果交给注册的监听
 */
public class LocationClient {
	private LocationManager locationManager;
	private BigMapLocationListener listener;
	/**
	 * Only latitude and longitude are copied; provider, accuracy and time are not passed on.
	 */
	private LocationListener systemListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (listener != null) {
				BigMapLocation bigMapLocation = new BigMapLocation();
				bigMapLocation.setLat(location.getLatitude());
				bigMapLocation.setLng(location.getLongitude());
				listener.onLocationChanged(bigMapLocation);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BigMapLocationListener listener) {
		// Replaces any earlier listener; passing null makes incoming fixes be ignored.
		this.listener = listener;
	}

	/** 开始定位 */
	public void start() {
		// GPS is requested before network; both feed the same listener, so the listener may
		// receive fixes from either provider.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER,
				LocationManager.NETWORK_PROVIDER }) {
			try {
				// Providers the device lacks are skipped instead of failing the request.
				if (locationManager.getAllProviders().contains(provider)) {
					// At most one update per 1000 ms and no minimum distance, so small moves still
					// arrive.
					locationManager.requestLocationUpdates(provider, 1000, 0, systemListener);
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
	}

	/** 停止定位 */
	public void stop() {
		// Removes updates from every provider in one call because both share systemListener.
		locationManager.removeUpdates(systemListener);
	}
}
