// Stand-in for the map library's renderer (draws no tiles): the compass's orientation source; it reads
// no sensors.
package com.galredor.bigmap.views.overlay.compass;

import android.content.Context;

public class InternalCompassOrientationProvider {
	public InternalCompassOrientationProvider(Context context) {
	}
}
