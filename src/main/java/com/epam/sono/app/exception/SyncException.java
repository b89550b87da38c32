/*
 * Unchecked exception for offline client sync failures, with message constants for each step that
 * can fail. Its constructors pass message and cause straight to RuntimeException.
 */
package com.epam.sono.app.exception;

public class SyncException extends RuntimeException {

	private static final long serialVersionUID = 5874357303343139728L;

	/**
	 * Ends with a space so that a guide identifier can be appended.
	 */
	public static final String MESSAGE_FAIL_GUIDE = "Offline client sync is failed for guide ";
	public static final String MESSAGE_FAIL_FNO_DRAFT = "Offline client sync is failed for getting draft FNO.";
	public static final String MESSAGE_FAIL_FNO_SENT = "Offline client sync is failed for sending FNO.";
	public static final String MESSAGE_FAIL_FNO_STATUS = "Offline client sync is failed for updating FNO statuses.";
	public static final String MESSAGE_FAIL_FNO_ERRORS = "Offline client sync is failed for getting FNO errors.";
	public static final String MESSAGE_FAIL_SAVE_PROTOCOLS = "Offline client sync is failed for getting UO protocols.";
	/**
	 * This message and the next end with a colon or a dash, so that the code or document id can
	 * follow.
	 */
	public static final String MESSAGE_FAIL_FIND_FNO = "Offline client sync is failed. Can't find FNO by code:";
	public static final String MESSAGE_FILE_MISSING = "Offline client sync is failed. File with large Fno is missing or busy: doc id - ";
	public static final String MESSAGE_INCORRENT_DATA = "Offline client sync is failed. Document version is null or Tab document version is null.";

	public SyncException() {
		super();
	}

	public SyncException(Exception cause) {
		super(cause);
	}

	public SyncException(String message, Exception cause) {
		super(message, cause);
	}

	public SyncException(String message) {
		super(message);
	}
}
