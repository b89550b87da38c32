package com.epam.sono.business.server.api.fno.check.ts;

import com.epam.sono.business.entity.fnodata.FieldData;

/**
 * Both methods take a String and a FieldData: the element name for getFieldName, the error
 * message for getErrorMessage.
 */
public interface ErrorLocalizationService {

    String getFieldName(String elementName, FieldData field);

    String getErrorMessage(String errorMessage, FieldData field);

}
