package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.dto.DocumentRegTypeDto;
import com.epam.sono.business.entity.fnodata.util.DocumentKeyFieldEnum;
import com.epam.sono.business.util.exception.SaveDocumentException;

public interface DocumentRegistrationService extends Service {

    /**
     * This overload takes an FnoData next to the byte array. The overload below takes only the
     * bytes. Both declare SaveDocumentException, so callers
     * must handle it.
     */
    public Document createOrUpdateDocument(byte[] docContent, FnoData fnoData, DocumentRegTypeDto docRegType) throws SaveDocumentException;

    public Document createOrUpdateDocument(byte[] docContent, DocumentRegTypeDto docRegType) throws SaveDocumentException;

    /**
     * The one-argument form has no FnoData. The overload below takes one explicitly, and both may
     * throw SaveDocumentException.
     */
    public Document fillDocumentRegData(Document document) throws SaveDocumentException;

    public Document fillDocumentRegData(Document document, FnoData fnoData) throws SaveDocumentException;

    /**
     * Unlike the fillDocumentRegData methods, this declares no checked exception, and neither does
     * fillDocumentKeyField.
     */
    Document fillDocumentProperty(Document document, String propertyName, String propertyValue);

    public Document fillDocumentKeyField(Document document, DocumentKeyFieldEnum keyField, String value);

    Document correctDocumentKeyFields(Document document);
}
