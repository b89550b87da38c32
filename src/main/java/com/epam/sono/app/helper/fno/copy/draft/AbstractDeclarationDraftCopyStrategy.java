/*
 * Copies an existing declaration Document into a new draft: copyDeclaration loads the FNO
 * structure for the document's code and version and builds a fresh FnoModel. A subclass then fills
 * its FnoData, and optionally largeDBGroup, in prepareFnoData; the tax period is optionally
 * replaced, and the result is saved through the SAVE_DRAFT save strategy. The fnoModel and
 * largeDBGroup fields carry state from prepareFnoData to the save step, so the model must exist
 * before prepareFnoData runs and be complete before saving. The outcome is reported to a
 * CopyDraftDeclarationCallback.
 */
package com.epam.sono.app.helper.fno.copy.draft;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.exception.KeyStoreInvalidException;
import com.epam.sono.app.helper.fno.copy.AbstractDeclarationCopyStrategy;
import com.epam.sono.app.helper.fno.save.AbstractDeclarationSaveStrategy;
import com.epam.sono.app.helper.fno.save.SaveDeclarationStrategyFactory;
import com.epam.sono.app.helper.fno.xml.AbstractFNOImporter;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.model.fno.FnoSaveCaseEnum;
import com.epam.sono.app.security.ClientKeyStore;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * The {@code AbstractDeclarationDraftCopyStrategy} class provides a base routine for the copying of declaration content before saving it as a draft  
 * 
 */
public abstract class AbstractDeclarationDraftCopyStrategy {

    protected static final Logger LOGGER = Logger.getLogger(AbstractDeclarationCopyStrategy.class);
    private static FnoDOMDelegate fnoDomDelegate = new FnoDOMDelegateImpl();
    /**
     * Static and shared by every strategy instance; subclasses use it to unmarshal FnoData from
     * the document XML.
     */
    protected static FnoDataDelegate dataDelegate = new FnoDataDelegateImpl();

    /**
     * Set only by subclasses in prepareFnoData and handed to the save strategy through
     * getLargeDBGroup; it is null unless a subclass assigns it.
     */
    protected LargeLocalDBGroup largeDBGroup;
    /**
     * Replaced with a new FnoModel on each copyDeclaration call before prepareFnoData reads it.
     */
    protected FnoModel fnoModel;

    /**
     * Returns a new strategy on each call, LOCAL reading content from the local DB and SERVER from
     * the server or the document XML.
     */
    public static AbstractDeclarationDraftCopyStrategy getInstance(DraftCopyEnum copyDraftDeclarationCase) {
        switch (copyDraftDeclarationCase) {
        case LOCAL:
            return new LocalDeclarationDraftCopyStrategy();
        case SERVER:
            return new ServerDeclarationDraftCopyStrategy();
        default:
            throw new IllegalArgumentException("Unknown draft copy enum value.");
        }
    }

    /**
     * Protected so that instances come from getInstance or subclasses.
     */
    protected AbstractDeclarationDraftCopyStrategy() {
    }

    /**
     * Copy the source document into the draft
     * @param srcDocument
     * @throws FnoNotFoundException
     */
    public void copyDeclaration(Document srcDocument, TaxPeriod targetTaxPeriod,
            CopyDraftDeclarationCallback callback) throws FnoNotFoundException {
        String fnoCode = srcDocument.getCode();
        // The code and version are checked here. A missing one is reported through onCopyingFailed and the
        // method returns without throwing.
        if (fnoCode == null || srcDocument.getDocVersion() == null) {
            LOGGER.error("The original document has no code or version. id = " + srcDocument.getId());
            callback.onCopyingFailed();
            return;
        }
        //Try to load the FNO structure which fits to the source document
        int version = srcDocument.getDocVersion().getVersion();
        FNO fno = fnoDomDelegate.getFNO(fnoCode, version, null);
        // A missing structure is thrown to the caller, so neither callback method is invoked in
        // this case.
        if (fno == null) {
            throw new FnoNotFoundException(fnoCode, version);
        }
        // Any exception from preparing or saving, including FnoNotFoundException from
        // prepareFnoData, is logged and reported via onCopyingFailed instead of being rethrown.
        try {
            fnoModel = new FnoModel();
            fnoModel.setFno(fno);
            fnoModel.createFilledFnoData();
            //Prepare the model from the source document
            prepareFnoData(srcDocument, callback);
            // A null target keeps whatever tax period the copied FnoData carries; this runs after
            // prepareFnoData so the new period overrides the copied one.
            if (targetTaxPeriod != null) {
                fnoModel.clearTaxPeriod();
                fnoModel.setTaxPeriod(targetTaxPeriod);
            }
            //Save the draft extracted from the source document
            saveDeclarationInLocalDB();
            // Reached only when the save returned without throwing.
            callback.onCopyingSuccessful();
        } catch (Exception ex) {
            LOGGER.error("Failed to copy document into draft. id = " + srcDocument.getId(), ex);
            callback.onCopyingFailed();
        }
    }

    protected abstract void prepareFnoData(Document srcDocument, CopyDraftDeclarationCallback callback)
            throws BusinessException, FnoNotFoundException, UnsupportedEncodingException;

    private void saveDeclarationInLocalDB() throws BusinessException {
        SaveDeclarationStrategyFactory strategyFactory = SaveDeclarationStrategyFactory.getInstance();
        AbstractDeclarationSaveStrategy saveStrategy = strategyFactory.getSaveStrategy(FnoSaveCaseEnum.SAVE_DRAFT,
                fnoModel);
        // Copied into a local so the anonymous callback returns the group current at save time.
        LargeLocalDBGroup group = largeDBGroup;
        // The callback supplies no existing document, key store, profile or export file, only the
        // large DB group.
        saveStrategy.saveOrSendFno(new AbstractDeclarationSaveStrategy.SaveDeclarationCallback() {
            @Override
            public Document getExistingDocument() {
                return null;
            }

            @Override
            public ClientKeyStore requestClientKeyStore() throws KeyStoreInvalidException {
                return null;
            }

            @Override
            public TaxPayerProfile getTaxPayerProfile() {
                return null;
            }

            @Override
            public File exportDeclaration(Long docId) throws BusinessException {
                return null;
            }

            @Override
            public LargeLocalDBGroup getLargeDBGroup() {
                return group;
            }
        });
    }

    /**
     * Supplied by the caller of copyDeclaration; downloadDeclarationContent is used when the
     * server strategy treats the document as a large declaration.
     */
    public interface CopyDraftDeclarationCallback {

        /**
         * Call when copying declaration is successful
         */
        void onCopyingSuccessful();

        /**
         * Call when copying declaration is failed
         */
        void onCopyingFailed();

        /**
         * Provide declaration content which should be downloaded from server
         * @param srcDocument
         * @param fnoModel
         */
        AbstractFNOImporter.ImportResult downloadDeclarationContent(Document srcDocument, FnoModel fnoModel)
                throws BusinessException;
    }
}
