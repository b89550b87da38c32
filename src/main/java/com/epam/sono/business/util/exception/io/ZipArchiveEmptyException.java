/*
 * IOException raised for an empty ZIP archive, so callers can catch it together with other I/O
 * failures.
 */
package com.epam.sono.business.util.exception.io;

import java.io.IOException;

/**
 * 
 * Exception throwing when ZIP archive is empty
 * 
 */
public class ZipArchiveEmptyException extends IOException {
	
	public static final String DEFAULT_ZIP_ARCHIVE_EMPTY_MESSAGE = "Zip archive is empty";

	private static final long serialVersionUID = -7715700911952912837L;
	
	/**
	 * Chains to the String constructor, so getMessage returns the default text.
	 */
	public ZipArchiveEmptyException() {
		this(DEFAULT_ZIP_ARCHIVE_EMPTY_MESSAGE);
	}

	public ZipArchiveEmptyException(final String message) {
		super(message);
	}
}
