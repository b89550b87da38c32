/*
 * Print modes; FormPrinterImpl renders in colour for every mode except FORM_DATA.
 */
package com.epam.sono.business.client.printing;

public enum FormPrintType {
	FORM_ONLY, FORM_DATA,  FORM_WITH_DATA
}
