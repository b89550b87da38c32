package com.epam.sono.app.model.registration.fno;

/**
 * ALL is declared last here, unlike DocumentKind and DocumentSender, so ordinals differ.
 */
public enum DocumentStatus {
	ACCEPTED, PROCESSED_BY_NK, REQUEST_SENT, REFUSED, INVALID_REG, REJECTED, ALL
}
