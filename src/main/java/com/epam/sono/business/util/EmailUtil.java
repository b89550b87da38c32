package com.epam.sono.business.util;

/**
 * Used to group some email-related constants.
 *
 */
public class EmailUtil {

	/**
	 * Two line feeds, leaving one empty line where it is inserted.
	 */
	public static final String BODY_LOCALE_SEPARATOR = "\n\n";
	
}
