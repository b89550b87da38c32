/*
 * Contract for getting an exception's message in a given locale.
 */
package com.epam.sono.business.util.exception;

import java.util.Locale;

public interface LocalizedMessage{
	String getMessageByLocale(Locale locale);
}
