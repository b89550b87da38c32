/*
 * Adds an export step to the save: once the document is stored, the form strategy decides whether
 * the callback writes it to a temporary file. That file is deleted again if the save fails.
 */
package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;

public abstract class ExportDeclarationSaveStrategy extends AbstractDeclarationSaveStrategy {

    private static final Logger LOGGER = Logger.getLogger(ExportDeclarationSaveStrategy.class);

    protected File exportFile;

    public ExportDeclarationSaveStrategy(FnoModel fnoModel, DocStatusEnum status, DocFillingStatusEnum fillingStatus,
                                         MediaTypeEnum mediaType, boolean isChargeReady) {
        super(fnoModel, status, fillingStatus, mediaType, isChargeReady);
    }

    public ExportDeclarationSaveStrategy(FnoModel fnoModel) {
        super(fnoModel);
    }

    @Override
    public void processSave(AbstractDeclarationSaveStrategy.SaveDeclarationCallback callback) throws BusinessException {
        super.processSave(callback);
        if (formTypeStrategy.needToExportDeclaration()) {
            // The export needs the id produced by the save just above, so it has to run after
            // super.processSave.
            exportFile = callback.exportDeclaration(documentId);
        }
    }

    @Override
    public void onSaveFailed() {
        // Runs only on a BusinessException, because a cancellation is handled by onSaveCancelled
        // and keeps the file. A null file means no export happened.
        if (exportFile != null && !exportFile.delete()) {
            LOGGER.warn("Failed to delete temporary created file: {} to send", exportFile.getName());
        }
    }

}
