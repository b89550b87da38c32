package com.epam.sono.business.util.exception.ts;

/**
 *
 * Exception throwing when attempt validate document by invalid xsd scheme.
 * xsd scheme should know document type.
 */
public class NotValidXsdSchemeException extends Exception {

	private static final long serialVersionUID = 3364235184933009541L;

	/**
	 * Sentinel stored when only a cause is known, so the cause constructor never leaves
	 * xsdTypeName null.
	 */
	private static final String UNKNOWN_TYPE_XSD_NAME = "UNKNOWN_TYPE_XSD_NAME";

	private String xsdTypeName;

	/**
	 * Get xsd name which has lead to apperance of exception.
	 * @return xsd name which has lead to apperance of exception.
	 */
	public String getXsdTypeName() {
		return xsdTypeName;
	}

	/**
	 *
	 * Creates a new NotValidXsdSchemeException with the given message
	 *
	 * @param message
	 *            the message will be contain exception message.
	 * @param xsdTypeName the type of xsd which was referred exception
	 */
	public NotValidXsdSchemeException(final String message,
									  final String xsdTypeName) {
		// xsdTypeName is stored as passed and may be null here.
		super(message);
		this.xsdTypeName = xsdTypeName;
	}

	/**
	 *
	 * Creates a new NotValidXsdSchemeException with the given cause
	 * and with {@link NotValidXsdSchemeException#UNKNOWN_TYPE_XSD_NAME}
	 * constant for xsd scheme.
	 *
	 * @param cause the cause of the exception
	 */
	public NotValidXsdSchemeException(final Throwable cause) {
		// The message is derived from the cause by Throwable, which uses cause.toString() when the
		// cause is non-null.
		super(cause);
		xsdTypeName = UNKNOWN_TYPE_XSD_NAME;
	}

}
