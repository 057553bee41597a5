// Stand-in for the map library's renderer (draws no tiles): the app's known tile sources on the
// tile server (CommonUtils.TILE_URL), looked up by name.
package com.galredor.bigmap.tileprovider.tilesource;

import com.galredor.bigmap.tileprovider.MapTile;
import com.galredor.bigmap.util.CommonUtils;

public class TileSourceFactory {
	/** The street map: TILE_URL/bigmap/z/x/y.png. */
	public static final OnlineTileSourceBase BIGMAP = xyzSource("BigMap", CommonUtils.TILE_URL + "/bigmap");
	/** The satellite map of the whole country: TILE_URL/weixing/z/x/y.png. */
	public static final OnlineTileSourceBase BIGMAP_WEIXING_QUANGUO = xyzSource("BigMapWeixingQuanguo",
			CommonUtils.TILE_URL + "/weixing");
	public static final OnlineTileSourceBase DEFAULT_TILE_SOURCE = BIGMAP;

	/** The known source whose name() is the given name; IllegalArgumentException for any other name. */
	public static ITileSource getTileSource(String name) {
		ITileSource[] sources = { BIGMAP, BIGMAP_WEIXING_QUANGUO };
		for (ITileSource source : sources) {
			if (source.name().equals(name)) {
				return source;
			}
		}
		throw new IllegalArgumentException("No tile source with name: " + name);
	}

	private static OnlineTileSourceBase xyzSource(String name, String baseUrl) {
		return new OnlineTileSourceBase(name, 0, 18, 256, ".png", new String[] { baseUrl }) {
			@Override
			public String getTileURLString(MapTile tile) {
				return getBaseUrl() + "/" + tile.getZoomLevel() + "/" + tile.getX() + "/" + tile.getY()
						+ imageFilenameEnding();
			}
		};
	}
}
