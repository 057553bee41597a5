/*
 * Float forms of pi, pi/2 and pi/4, and the factors for converting radians to degrees and back.
 */
package com.galredor.bigmap.views.util.constants;

public interface MathConstants {
	float PI = (float) Math.PI;
	float PI_2 = PI / 2f;
	float PI_4 = PI / 4f;
	float RAD2DEG = (float) (180 / Math.PI);
	float DEG2RAD = (float) (Math.PI / 180);
}
