package com.epam.soto.localization.impl.factory.builders;

import java.util.LinkedHashMap;

/**
 * Is used for error "cvc-totalDigits-valid". Specified error parameters indexes
 * are replaced: {[0] , [1], [2]} number of digits of longest part, total number
 * of digits
 *
 */
public class CvcTotalDigitsValid_ErrorBuilder extends
		AbstractDigitsValid_ErrorBuilder {

	/**
	 * Builds a new map on each call, so callers may change it freely; insertion order keeps
	 * indexes 0, 1, 2 in sequence.
	 */
	@Override
	protected LinkedHashMap<Integer, Boolean> getErrorParamsMap() {
		LinkedHashMap<Integer, Boolean> paramsMap = new LinkedHashMap<>();
		paramsMap.put(0, false);
		paramsMap.put(1, false);
		paramsMap.put(2, false);
		return paramsMap;
	}
}
