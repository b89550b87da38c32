/*
 * TaxPayerInformException subtype whose two constructors forward either plain text or a resource
 * key with string modifiers unchanged to the parent.
 */
package com.epam.sono.business.util.exception;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

public class LanguageNotSupported extends TaxPayerInformException{

	
	private static final long serialVersionUID = 3477513623272472306L;

	public LanguageNotSupported(String message){
		super(message);
	}
	
	public LanguageNotSupported(ResourceKeyHolder message, String ... modifiers) {
		super(message, modifiers);
	}
}
