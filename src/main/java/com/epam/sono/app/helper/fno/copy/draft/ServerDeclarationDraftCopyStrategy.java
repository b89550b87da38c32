/*
 * Fills the draft's FnoData from a server document: large declarations are downloaded through the
 * callback, which also yields the large DB group; otherwise the document's XML is parsed directly.
 */
package com.epam.sono.app.helper.fno.copy.draft;

import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.xml.AbstractFNOImporter;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * The {@code ServerDeclarationDraftCopyStrategy} class provides a routine for the copying of declaration content before saving it as a draft
 * from server
 * 
 */
public class ServerDeclarationDraftCopyStrategy extends AbstractDeclarationDraftCopyStrategy {

    protected ServerDeclarationDraftCopyStrategy() {
    }

    @Override
    protected void prepareFnoData(Document srcDocument, CopyDraftDeclarationCallback callback) throws BusinessException,
            UnsupportedEncodingException {
        // In this branch both the FnoData and largeDBGroup come from the callback's import result.
        if (FnoDataHelper.shouldProcessAsLargeDeclarationFromServer(fnoModel, srcDocument.getId())) {
            AbstractFNOImporter.ImportResult importResult = callback.downloadDeclarationContent(srcDocument, fnoModel);
            fnoModel.setFnoData(importResult.getFnoData());
            largeDBGroup = importResult.getLocalDBGroup();
        } else {
            // Here largeDBGroup is not assigned; the XML text is encoded as UTF-8 before
            // unmarshalling.
            byte[] xmlBytes = srcDocument.getDocData().getBytes("UTF-8");
            InputStream is = new ByteArrayInputStream(xmlBytes);
            FnoData fnoData = dataDelegate.unmarshalFnoData(is);
            // Applied only to XML parsed here; downloaded FnoData keeps the importer's value.
            fnoData.setFormatVersion(1L);
            fnoModel.setFnoData(fnoData);
        }
    }
}
