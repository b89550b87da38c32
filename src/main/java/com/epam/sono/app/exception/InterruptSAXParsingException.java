package com.epam.sono.app.exception;

import org.xml.sax.SAXException;

/**
 * Исключение, поднимаемое при побуждении прервать парсинг.
 */

public class InterruptSAXParsingException extends SAXException {

	/**
	 * Extends SAXException so SAX handler methods, which declare SAXException, can throw it.
	 */
	private static final long serialVersionUID = -8846011073626461198L;

}
