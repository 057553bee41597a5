// Stand-in for the map library's renderer (draws no tiles): holds the tile source; fetches nothing.
package com.galredor.bigmap.tileprovider;

import android.content.Context;

import com.galredor.bigmap.tileprovider.tilesource.ITileSource;
import com.galredor.bigmap.tileprovider.tilesource.TileSourceFactory;

public class MapTileProviderBasic {
	private ITileSource tileSource = TileSourceFactory.DEFAULT_TILE_SOURCE;

	public MapTileProviderBasic(Context context) {
	}

	public void setTileSource(ITileSource tileSource) {
		this.tileSource = tileSource;
	}

	public ITileSource getTileSource() {
		return tileSource;
	}
}
