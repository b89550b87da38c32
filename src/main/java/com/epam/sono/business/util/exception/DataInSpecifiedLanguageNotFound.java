/*
 * Subtype of TaxPayerInformException whose two constructors pass a plain message, or a resource
 * key with string modifiers, straight to the parent.
 */
package com.epam.sono.business.util.exception;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

public class DataInSpecifiedLanguageNotFound extends TaxPayerInformException{

	
	private static final long serialVersionUID = -8758471162714161893L;

	public DataInSpecifiedLanguageNotFound(String message){
		super(message);
	}
	
	public DataInSpecifiedLanguageNotFound(ResourceKeyHolder message, String ... modifiers) {
		super(message, modifiers);
	}

}
