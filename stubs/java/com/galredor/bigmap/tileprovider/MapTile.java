// Stand-in for the map library's renderer (draws no tiles): the address (zoom, x, y) of one map tile.
package com.galredor.bigmap.tileprovider;

public class MapTile {
	private final int zoomLevel;
	private final int x;
	private final int y;

	public MapTile(int zoomLevel, int x, int y) {
		this.zoomLevel = zoomLevel;
		this.x = x;
		this.y = y;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
