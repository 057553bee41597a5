/*
 * Constants shared by the map views. These are a sentinel for unset integers, the lowest zoom
 * level, a debug switch that is off, and three animation durations and three smoothness levels.
 */
package com.galredor.bigmap.views.util.constants;

public interface MapViewConstants {
	/**
	 * Integer.MIN_VALUE serves as the "not set" marker, so a real setting must never take that
	 * value.
	 */
	public static final int NOT_SET = Integer.MIN_VALUE;
	public static final int MINIMUM_ZOOMLEVEL = 0;

	public static final boolean DEBUGMODE = false;

	public static final int ANIMATION_DURATION_DEFAULT = 1000;
	public static final int ANIMATION_DURATION_SHORT = 500;
	public static final int ANIMATION_DURATION_LONG = 2000;
	public static final int ANIMATION_SMOOTHNESS_DEFAULT = 10;
	public static final int ANIMATION_SMOOTHNESS_LOW = 4;
	public static final int ANIMATION_SMOOTHNESS_HIGH = 20;
}
