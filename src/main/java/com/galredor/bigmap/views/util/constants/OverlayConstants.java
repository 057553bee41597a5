/*
 * Overlay constants: an unset marker equal to Integer.MIN_VALUE, a debug switch that is off, and a
 * default zoom-level difference of 3.
 */
package com.galredor.bigmap.views.util.constants;

public interface OverlayConstants {
	public static final int NOT_SET = Integer.MIN_VALUE;
	public static final boolean DEBUGMODE = false;

	public static final int DEFAULT_ZOOMLEVEL_MINIMAP_DIFFERENCE = 3;
}
