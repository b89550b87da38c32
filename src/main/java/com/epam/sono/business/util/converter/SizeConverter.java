/*
 * Converts between the mm value and pixels, applying a 1.2 zoom factor, and lets callers set the
 * pixels-to-mm coefficient.
 */
package com.epam.sono.business.util.converter;

public class SizeConverter {
	public static final double FNO_ZOOM_RATIO = 1.2;

	private static double coefficient = 0.276;

	public static int toPixels(Double mm) {
		if (mm == null) {
			return 0;
		}
		// This uses the literal 0.276 rather than coefficient, so setCoefficient affects only
		// fromPixels; for example, 10 gives 12 / 0.276 ≈ 43.48, which truncates to 43.
		Double temp = FNO_ZOOM_RATIO * mm / (0.276);
		return temp.intValue();
	}

	public static Double fromPixels(int pixels) {
		return pixels * coefficient;
	}

	public static double getCoefficient() {
		return coefficient;
	}

	public static void setCoefficient(double coefficient) {
		SizeConverter.coefficient = coefficient;
	}
}
