package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.delegate.FNOBusinessDelegate;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;

/**
 * Base form-type strategy. It persists FNO bytes, documents and drafts through the shared
 * delegates, and subclasses decide on export and signing and may wrap each save.
 */
public abstract class AbstractFormTypeStrategy {

    private static FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

    private static FNOBusinessDelegate fnoBusinessDelegate = new FNOBusinessDelegate();

    protected FnoModel fnoModel;

    public AbstractFormTypeStrategy(FnoModel fnoModel) {
        this.fnoModel = fnoModel;
    }

    /**
     * Saves the data of the fno.
     *
     * @param fnoBinaryData binary FNO data
     * @param status        {@link DocStatusEnum}
     * @param fillingStatus {@link DocFillingStatusEnum}
     * @param mediaType     {@link MediaTypeEnum}
     * @param isChargeReady charge readiness flag
     * @param callback      callback for some additional operation which are need to get during saving
     * @return id of the saved or updated document
     * @throws BusinessException
     */
    public Long saveFnoData(byte[] fnoBinaryData, DocStatusEnum status,
                            DocFillingStatusEnum fillingStatus, MediaTypeEnum mediaType, boolean isChargeReady,
                            AbstractDeclarationSaveStrategy.SaveDeclarationCallback callback) throws BusinessException {
        // status must be non-null here. A null mediaType is passed on as a null media type id. The
        // sender id comes from the factory's client strategy, not from the caller.
        return fnoDataDelegate.saveFnoData(fnoBinaryData, status.getStatusId(),
                fillingStatus, SaveDeclarationStrategyFactory.getInstance()
                        .getClientTypeSaveStrategy().getDocumentSenderType().getSenderId(),
                mediaType != null ? mediaType.getMediaTypeId() : null, isChargeReady);
    }

    /**
     * Saves a document in database.
     *
     * @param document {@link Document}
     * @return if of the saved or updated document
     * @throws BusinessException
     */
    public Long saveDocument(Document document, AbstractDeclarationSaveStrategy.SaveDeclarationCallback callback) throws BusinessException {
        // callback is not used here; it exists for subclasses that wrap the save.
        return fnoDataDelegate.saveDocument(document);
    }

    public abstract boolean needToExportDeclaration();

    public abstract byte[] signFnoData(byte[] fnoBinaryData, TaxPayerProfile taxPayerProfile) throws CertexSecurityException;

    /**
     * Creates a new draft and saves it in database.
     *
     * @param fnoBinaryData binary FNO data
     * @param callback      callback for getting tax payer profile from client api.
     * @return id of the draft document
     * @throws BusinessException
     */
    public Long createAndSaveDraft(byte[] fnoBinaryData,
                                   AbstractDeclarationSaveStrategy.SaveDeclarationCallback callback) throws BusinessException {
        // callback is not used here; subclasses that wrap draft creation use it.
        return fnoBusinessDelegate.createAndSaveDraft(fnoBinaryData);
    }

}
