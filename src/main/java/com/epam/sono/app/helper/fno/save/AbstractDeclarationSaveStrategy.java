package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.exception.KeyStoreInvalidException;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.security.ClientKeyStore;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.OperationCancelledException;

import java.io.File;

/**
 * Defines common methods for declaration saving process.
 * <p>
 * Uses
 * * {@link AbstractFormTypeStrategy} to process steps which depends on form type.
 * * {@link AbstractClientTypeStrategy} to process steps which depends on client API.
 */
public abstract class AbstractDeclarationSaveStrategy {

    /**
     * Set only by the full constructor; the draft constructor leaves them null and false.
     */
    private DocStatusEnum status;
    private DocFillingStatusEnum fillingStatus;
    private boolean isChargeReady;

    protected AbstractFormTypeStrategy formTypeStrategy;
    protected AbstractClientTypeStrategy clientTypeStrategy;

    protected Long documentId;
    protected FnoModel fnoModel;
    protected byte[] fnoBinaryData;
    protected MediaTypeEnum mediaType;

    /**
     * Starts as saved; a subclass may switch it to sent in onSaveSucceeded, and saveOrSendFno
     * returns it.
     */
    protected Result operationResult = Result.DECLARATION_SAVED_RESULT;

    public enum Result {
        DECLARATION_SAVED_RESULT, DECLARATION_SENT_RESULT;
    }

    /**
     * Public API to save fno declaration document.
     *
     * @param fnoModel      {@link FnoModel}
     * @param status        {@link DocStatusEnum}
     * @param fillingStatus {@link DocFillingStatusEnum}
     * @param mediaType     {@link MediaTypeEnum}
     * @param isChargeReady charge readiness flag
     */
    public AbstractDeclarationSaveStrategy(FnoModel fnoModel, DocStatusEnum status, DocFillingStatusEnum fillingStatus,
                                           MediaTypeEnum mediaType, boolean isChargeReady) {
        this.fnoModel = fnoModel;
        // Rejects a model without FNO data up front, because beforeSaving and onSaveCancelled read
        // it without checks.
        if (fnoModel.getFnoData() == null) {
            throw new IllegalArgumentException("There is no FNO data in the provided FNO model");
        }
        this.status = status;
        this.fillingStatus = fillingStatus;
        this.mediaType = mediaType;
        this.isChargeReady = isChargeReady;
        // The form strategy is chosen from this model; the client strategy comes from the factory
        // without it.
        formTypeStrategy = SaveDeclarationStrategyFactory.getInstance().getFormTypeSaveStrategy(fnoModel);
        clientTypeStrategy = SaveDeclarationStrategyFactory.getInstance().getClientTypeSaveStrategy();
    }

    /**
     * Public API to save the new draft document.
     *
     * @param fnoModel fno model
     */
    public AbstractDeclarationSaveStrategy(FnoModel fnoModel) {
        this.fnoModel = fnoModel;
        if (fnoModel.getFnoData() == null) {
            throw new IllegalArgumentException("There is no FNO data in the provided FNO model");
        }
        formTypeStrategy = SaveDeclarationStrategyFactory.getInstance().getFormTypeSaveStrategy(fnoModel);
        clientTypeStrategy = SaveDeclarationStrategyFactory.getInstance().getClientTypeSaveStrategy();
    }

    /**
     * Templated method to save declaration.
     *
     * @param callback {@link SaveDeclarationCallback} callback for some steps
     * @return result of operation
     * @throws BusinessException if the persistent storage fails
     */
    public final Result saveOrSendFno(SaveDeclarationCallback callback) throws BusinessException {
        // Order matters: serialize, then persist, then update the model. onSaveSucceeded runs only
        // if neither earlier step threw.
        try {
            beforeSaving(callback);
            processSave(callback);
            onSaveSucceeded(callback);
        } catch (OperationCancelledException e) {
            onSaveCancelled(callback);
            throw e;
        } catch (BusinessException e) {
            onSaveFailed();
            throw e;
        }
        return operationResult;
    }

    /**
     * Step which doing before the saving process starts.
     *
     * @param callback {@link SaveDeclarationCallback}
     * @throws BusinessException to notify about exception
     */
    protected void beforeSaving(SaveDeclarationCallback callback) throws BusinessException {
        FnoData fnoData = fnoModel.getFnoData();
        // The bytes are kept in a field because processSave and subclasses read fnoBinaryData, not
        // the model.
        fnoBinaryData = FnoHelper.fnodatToXML(fnoData);
    }

    /**
     * Main logic of the saving process.
     *
     * @param callback {@link SaveDeclarationCallback}
     * @throws BusinessException to notify about exception
     */
    protected void processSave(SaveDeclarationCallback callback) throws BusinessException {
        documentId = formTypeStrategy.saveFnoData(fnoBinaryData, status, fillingStatus, mediaType,
                isChargeReady, callback);
    }

    /**
     * Step which doing when the saving process succeeded.
     *
     * @param callback {@link SaveDeclarationCallback}
     */
    protected void onSaveSucceeded(SaveDeclarationCallback callback) {
        clientTypeStrategy.updateFnoModel(fnoModel, documentId);
    }

    /**
     * Step which doing when the saving process failed.
     */
    protected void onSaveFailed() {

    }

    /**
     * Step which doing when the saving process cancelled by user.
     *
     * @param callback {@link SaveDeclarationCallback}
     */
    protected void onSaveCancelled(SaveDeclarationCallback callback) throws BusinessException {
        // documentId is set only once processSave has stored the document; a cancel before that
        // leaves nothing to keep as a draft.
        if (documentId != null) {
            fnoModel.getFnoData().setDocumentId(documentId);
            // Serialized again so the draft bytes carry the stored document id, which the bytes
            // from beforeSaving may not.
            fnoBinaryData = FnoHelper.fnodatToXML(fnoModel.getFnoData());
            formTypeStrategy.createAndSaveDraft(fnoBinaryData, callback);
        }
    }

    /**
     * Callback interface which called by saving process for some additional operation.
     */
    public static interface SaveDeclarationCallback {

        /**
         * Request a client keyStore
         * Returned ClientKeyStore instance could be modified
         * (keystore, certificate and certificate chain can be different from
         * ones initially loaded in ClientKeyStore) by clients.
         *
         * @return a client keystore
         * @throws KeyStoreInvalidException if no keystore was chosen for signing
         */
        @Deprecated
        ClientKeyStore requestClientKeyStore() throws KeyStoreInvalidException;

        /**
         * Get tax payer profile corresponding to the link
         * which was given to the app
         *
         * @return a tax payer profile
         */
        TaxPayerProfile getTaxPayerProfile();

        /**
         * Export the declaration data to the temporary txt file.
         *
         * @param documentId ID of saved document in database
         * @return file with saved data
         * @throws BusinessException if the export fails
         */
        File exportDeclaration(Long documentId) throws BusinessException;

        /**
         * Returns the group of temporary local databases to copy it to the saved ones.
         *
         * @return group of temporary local databases
         */
        LargeLocalDBGroup getLargeDBGroup();

        /**
         * Returns the existing document from database.
         *
         * @return the existing document from database
         */
        Document getExistingDocument();
    }

}
