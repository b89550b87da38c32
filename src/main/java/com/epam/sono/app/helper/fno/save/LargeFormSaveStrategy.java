/*
 * Form strategy for large forms, which keep extra data in a group of local databases supplied by
 * the callback. Regular saves, document saves and draft creation all work the same way: first the
 * database group is saved, then the document is stored through the base class, then the group is
 * linked to the returned document id. Signing returns the data unchanged, and export is always
 * requested.
 */
package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.LargeLocalDBException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;

/**
 * Defines logic of saving of declarations with large form.
 * <p>
 * Do nothing for signing fno content before saving process because
 * large forms can't be signes by certificate.
 * <p>
 * Also copy temporary local database to the saved one to be able to
 * fill large form later.
 */
public class LargeFormSaveStrategy extends AbstractFormTypeStrategy {

    private static final Logger LOGGER = Logger.getLogger(LargeFormSaveStrategy.class);

    public LargeFormSaveStrategy(FnoModel fnoModel) {
        super(fnoModel);
    }

    /**
     * Throws IllegalArgumentException when the callback has no group. An error while copying the
     * group is only logged, so the document save still goes on.
     */
    private LargeLocalDBGroup saveLargeLocalDB(AbstractDeclarationSaveStrategy.SaveDeclarationCallback callback) {
        LargeLocalDBGroup largeDBGroup = callback.getLargeDBGroup();
        if (largeDBGroup == null) {
            throw new IllegalArgumentException("Passed large local DB group is null");
        }
        try {
            largeDBGroup.save();
        } catch (LargeLocalDBException dbe) {
            LOGGER.error("Unable to copy temporary local DB to the saved one", dbe);
        }
        return largeDBGroup;
    }

    @Override
    public Long saveFnoData(byte[] fnoBinaryData, DocStatusEnum status,
                            DocFillingStatusEnum fillingStatus, MediaTypeEnum mediaType, boolean isChargeReady,
                            AbstractDeclarationSaveStrategy.SaveDeclarationCallback callback) throws BusinessException {
        LargeLocalDBGroup largeDBGroup = saveLargeLocalDB(callback);
        Long documentId = super.saveFnoData(fnoBinaryData, status, fillingStatus, mediaType, isChargeReady, callback);
        // The id exists only after the base save returns it, so linking the group has to come
        // last.
        largeDBGroup.setDocumentId(documentId);
        return documentId;
    }

    @Override
    public Long saveDocument(Document document, AbstractDeclarationSaveStrategy.SaveDeclarationCallback callback)
            throws BusinessException {
        LargeLocalDBGroup largeDBGroup = saveLargeLocalDB(callback);
        Long documentId = super.saveDocument(document, callback);
        largeDBGroup.setDocumentId(documentId);
        return documentId;
    }

    @Override
    public boolean needToExportDeclaration() {
        // Always true, so ExportDeclarationSaveStrategy subclasses export every large-form
        // declaration after saving it.
        return true;
    }

    @Override
    public byte[] signFnoData(byte[] data, TaxPayerProfile taxPayerProfile) throws CertexSecurityException {
        // Returns the same array it receives, with no signature added.
        return data;
    }

    @Override
    public Long createAndSaveDraft(byte[] fnoBinaryData,
                                   AbstractDeclarationSaveStrategy.SaveDeclarationCallback callback) throws SaveDocumentException, BusinessException {
        // onSaveCancelled also calls this when a cancelled save already has a document id, so the
        // database group is saved again for that draft.
        LargeLocalDBGroup largeDBGroup = saveLargeLocalDB(callback);
        Long documentId = super.createAndSaveDraft(fnoBinaryData, callback);
        largeDBGroup.setDocumentId(documentId);
        return documentId;
    }

}
