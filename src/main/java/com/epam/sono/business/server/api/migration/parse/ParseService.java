/*
 * Declares the parse pipeline for an FNO Document. parseOnly returns FnoData from either a
 * Document or a DocumentLight id, transformDoc returns nothing, and parseAndSave returns a
 * Document. Every method may throw TransformerException or BusinessException.
 */
package com.epam.sono.business.server.api.migration.parse;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;

import javax.xml.transform.TransformerException;

/**
 * Service which manages to transform and parse Fno document to FnoData.
 */
public interface ParseService extends Service {

    FnoData parseOnly(Document document) throws TransformerException, BusinessException;

    FnoData parseOnly(Long documentLightId) throws TransformerException, BusinessException;

    void transformDoc(Document document) throws TransformerException, BusinessException;

    Document parseAndSave(Document document) throws BusinessException, TransformerException;
}
