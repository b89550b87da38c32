package com.epam.sono.business.util.exception.ts;

import com.epam.sono.business.util.AbstractEnum;

/**
 *
 * Exception throwing while loading references.
 */
public class ReferenceLoadException extends Exception {
	private static final long serialVersionUID = -4750976941596640769L;

	/**
	 * Final and set by both constructors; it is null only if a caller passes null.
	 */
	private final ReferenceLoadOperation operation;

	/**
	 *
	 * Creates a new ReferenceLoadException with the given message and operation
	 * which was causing exception.
	 *
	 *
	 * @param message
	 *            the message will be contain exception message.
	 * @param cause the cause of error.
	 * @param operation the operation which was invoke the exception.
	 *
	 */
	public ReferenceLoadException(final String message, final Throwable cause,
			final ReferenceLoadOperation operation) {
		// The cause is kept so the original stack trace stays attached.
		super(message, cause);
		this.operation = operation;
	}

	/**
	 *
	 * Creates a new ReferenceLoadException with the given message and operation
	 * which was causing exception.
	 *
	 *
	 * @param message
	 *            the message will be contain exception message.
	 * @param operation the operation which was invoke the exception.
	 *
	 */
	public ReferenceLoadException(final String message,
			final ReferenceLoadOperation operation) {
		super(message);
		this.operation = operation;
	}

	/**
	 * Get operation which was invoke exception.
	 * @return the operation which was invoke the exception
	 */
	public ReferenceLoadOperation getOperation() {
		// Returns the stage passed at construction.
		return operation;
	}


	/**
	 * Enum for load operations.
	 */
	public static class ReferenceLoadOperation extends AbstractEnum {

		private static final long serialVersionUID = 6722269717770619738L;

		public static final ReferenceLoadOperation DETERMINE_REFERENCE_TYPE_OPERATION = new ReferenceLoadOperation(
				"DETERMINE_REFERENCE_TYPE_OPERATION");

		public static final ReferenceLoadOperation VALIDATE_UNDER_XSD_SCHEME_OPERATION = new ReferenceLoadOperation(
				"VALIDATE_UNDER_XSD_SCHEME_OPERATION");

		public static final ReferenceLoadOperation UNMARSHAL_OPERATION = new ReferenceLoadOperation(
				"UNMARSHAL_OPERATION");

		public static final ReferenceLoadOperation LOAD_TO_TEMP_TABLE_OPERATION = new ReferenceLoadOperation(
				"LOAD_TO_TEMP_TABLE_OPERATION");

		public static final ReferenceLoadOperation MERGE_TEMP_TABLE_TO_REAL_TABLE_OPERATION = new ReferenceLoadOperation(
				"MERGE_TEMP_TABLE_TO_REAL_TABLE_OPERATION");

		/**
		 * Creates a new ReferenceLoadOperation.
		 *
		 * @param code
		 *            the code for load operation
		 */
		public ReferenceLoadOperation(final String code) {
			// The constructor is public, so callers can create operations beyond the listed
			// constants.
			super(code);
		}

	}

}
