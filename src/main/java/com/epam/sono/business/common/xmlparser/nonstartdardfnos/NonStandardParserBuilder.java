/*
 * Maps an FNO code to a single shared parser built at class load; only "250.00" is registered, and
 * any other code, including null, gets null.
 */
package com.epam.sono.business.common.xmlparser.nonstartdardfnos;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NonStandardParserBuilder {
	private static Map<String, IFNODataParser> cache = Collections.synchronizedMap(new HashMap<String, IFNODataParser>());
	static {
		cache.put("250.00", new F250DataParser());
	}
	
	public static IFNODataParser getParser(String fnoCode){
		return cache.get(fnoCode);
	}
}
