// Stand-in for the map library's renderer (draws no tiles): an overlay of tiles from a tile provider,
// which it keeps; it draws nothing.
package com.galredor.bigmap.views.overlay;

import android.content.Context;

import com.galredor.bigmap.tileprovider.MapTileProviderBasic;

public class TilesOverlay extends Overlay {
	private final MapTileProviderBasic tileProvider;

	public TilesOverlay(MapTileProviderBasic tileProvider, Context context) {
		this.tileProvider = tileProvider;
	}

	public MapTileProviderBasic getTileProvider() {
		return tileProvider;
	}

	public void setLoadingBackgroundColor(int color) {
	}
}
