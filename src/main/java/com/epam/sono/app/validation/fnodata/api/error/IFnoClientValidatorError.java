/*
 * Validation error whose field name and message text are produced for a given locale.
 */
package com.epam.sono.app.validation.fnodata.api.error;

import java.util.Locale;

public interface IFnoClientValidatorError {

    String getFieldKey(Locale locale);

    String getMessageKey(Locale locale);

}
