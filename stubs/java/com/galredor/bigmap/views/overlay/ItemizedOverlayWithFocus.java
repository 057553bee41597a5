// Stand-in for the map library's renderer (draws no tiles): an overlay that keeps a list of items and
// their gesture listener; it draws nothing and takes no taps.
package com.galredor.bigmap.views.overlay;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlayWithFocus<T extends OverlayItem> extends Overlay {
	private final List<T> items;
	private final ItemizedIconOverlay.OnItemGestureListener<T> listener;

	public ItemizedOverlayWithFocus(List<T> items, ItemizedIconOverlay.OnItemGestureListener<T> listener,
			Context context) {
		this.items = new ArrayList<T>(items);
		this.listener = listener;
	}
}
