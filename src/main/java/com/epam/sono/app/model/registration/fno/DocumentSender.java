package com.epam.sono.app.model.registration.fno;

/**
 * ALL is the default sender in FnoSearchParameters, set in its field initializer.
 */
public enum DocumentSender {
	ALL, AUTO, KNP, BY_NI, EGOV
}
