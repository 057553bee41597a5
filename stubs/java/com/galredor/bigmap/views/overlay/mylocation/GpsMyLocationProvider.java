// Stand-in for the map library's renderer (draws no tiles): the my-location overlay's GPS source; it
// requests no fixes.
package com.galredor.bigmap.views.overlay.mylocation;

import android.content.Context;

public class GpsMyLocationProvider {
	public GpsMyLocationProvider(Context context) {
	}
}
