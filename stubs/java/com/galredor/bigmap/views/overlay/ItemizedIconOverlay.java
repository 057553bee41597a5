// Stand-in for the map library's renderer (draws no tiles): only holds the listener type for taps on
// the items of an item overlay.
package com.galredor.bigmap.views.overlay;

public final class ItemizedIconOverlay {
	private ItemizedIconOverlay() {
	}

	public interface OnItemGestureListener<T> {
		boolean onItemSingleTapUp(int index, T item);

		boolean onItemLongPress(int index, T item);
	}
}
