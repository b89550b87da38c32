package com.epam.sono.business.server.api.fno.check.ts;

import com.epam.sono.business.entity.fnodata.FieldData;

/**
 * Both methods are keyed by the same element name and FieldData pair.
 */
public interface ErrorLocalizationService {

    String getFieldName(String elementName, FieldData field);

    String getErrorMessage(String errorMessage, FieldData field);

}
