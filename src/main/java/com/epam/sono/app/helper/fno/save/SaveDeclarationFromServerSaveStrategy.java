/*
 * Stores a Document supplied by the callback, with status, filling status and media type all
 * passed as null.
 */
package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.util.exception.BusinessException;

public class SaveDeclarationFromServerSaveStrategy extends AbstractDeclarationSaveStrategy {

    public SaveDeclarationFromServerSaveStrategy(FnoModel fnoModel) {
        super(fnoModel, null, null, null, false);
    }

    @Override
    protected void processSave(SaveDeclarationCallback callback) throws BusinessException {
        Document document = callback.getExistingDocument();
        if (document != null) {
            documentId = formTypeStrategy.saveDocument(document, callback);
        }
    }

}
