// Stand-in for the map library's renderer (draws no tiles): the overview-map overlay; it draws nothing.
package com.galredor.bigmap.views.overlay;

import android.content.Context;
import android.os.Handler;

public class MinimapOverlay extends Overlay {
	public MinimapOverlay(Context context, Handler tileRequestCompleteHandler) {
	}

	public void setWidth(int width) {
	}

	public void setHeight(int height) {
	}
}
