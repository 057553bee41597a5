// Stand-in for the map library's renderer (draws no tiles): describes a named set of map tiles.
package com.galredor.bigmap.tileprovider.tilesource;

public interface ITileSource {
	String name();

	int getMinimumZoomLevel();

	int getMaximumZoomLevel();

	int getTileSizePixels();
}
