package com.epam.sono.business.common.repository.parser.scripting;

/**
 * Receives the errors that the script lexer and parser find.
 */
public interface ErrorMessageReciever {

	/**
	 * @param errorHeader where the error is, e.g. "line 1:4"
	 * @param errorMessage what is wrong
	 */
	void addError(String errorHeader, String errorMessage);
}
