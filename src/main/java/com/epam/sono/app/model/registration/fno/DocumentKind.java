package com.epam.sono.app.model.registration.fno;

/**
 * ALL sits with the real kinds; FnoSearchParameters uses it as its default.
 */
public enum DocumentKind {
	ALL,VAT_DECLARATION, VAT_RESOLUTION, VAT_RESOLUTION_AUTO, VAT_DECLARATION_AUTO
}
