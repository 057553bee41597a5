// Stand-in for the map library's renderer (draws no tiles): a tile source served from base URLs;
// subclasses say how a tile's URL is built.
package com.galredor.bigmap.tileprovider.tilesource;

import com.galredor.bigmap.tileprovider.MapTile;

public abstract class OnlineTileSourceBase implements ITileSource {
	private final String name;
	private final int minimumZoomLevel;
	private final int maximumZoomLevel;
	private final int tileSizePixels;
	private final String imageFilenameEnding;
	private final String[] baseUrls;

	public OnlineTileSourceBase(String name, int zoomMinLevel, int zoomMaxLevel, int tileSizePixels,
			String imageFilenameEnding, String[] baseUrls) {
		this.name = name;
		this.minimumZoomLevel = zoomMinLevel;
		this.maximumZoomLevel = zoomMaxLevel;
		this.tileSizePixels = tileSizePixels;
		this.imageFilenameEnding = imageFilenameEnding;
		this.baseUrls = baseUrls == null ? new String[0] : baseUrls.clone();
	}

	public abstract String getTileURLString(MapTile tile);

	@Override
	public String name() {
		return name;
	}

	@Override
	public int getMinimumZoomLevel() {
		return minimumZoomLevel;
	}

	@Override
	public int getMaximumZoomLevel() {
		return maximumZoomLevel;
	}

	@Override
	public int getTileSizePixels() {
		return tileSizePixels;
	}

	/** The file ending of a tile image, such as ".png". */
	public String imageFilenameEnding() {
		return imageFilenameEnding;
	}

	/** The first base URL, or null when none was given. */
	public String getBaseUrl() {
		return baseUrls.length > 0 ? baseUrls[0] : null;
	}
}
