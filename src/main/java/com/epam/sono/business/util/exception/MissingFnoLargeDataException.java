/*
 * Declares no constructor, so it is only built empty through FnoLargeDataException().
 */
package com.epam.sono.business.util.exception;

public class MissingFnoLargeDataException extends FnoLargeDataException {

	private static final long serialVersionUID = 4870015565788654010L;


}
