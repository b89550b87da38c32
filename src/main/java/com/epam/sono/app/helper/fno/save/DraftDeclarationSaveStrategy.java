/*
 * Saves the model as a new draft instead of running the regular save, then sets the client editing
 * mode.
 */
package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.util.exception.BusinessException;

public class DraftDeclarationSaveStrategy extends AbstractDeclarationSaveStrategy {

    public DraftDeclarationSaveStrategy(FnoModel fnoModel) {
        super(fnoModel);
    }

    @Override
    protected void processSave(AbstractDeclarationSaveStrategy.SaveDeclarationCallback callback) throws BusinessException {
        // The one-argument constructor leaves status unset. The regular saveFnoData reads the
        // status id, so the draft path replaces it.
        documentId = formTypeStrategy.createAndSaveDraft(fnoBinaryData, callback);
    }

    @Override
    public void onSaveSucceeded(AbstractDeclarationSaveStrategy.SaveDeclarationCallback callback) {
        super.onSaveSucceeded(callback);
        fnoModel.setEditable(EditorMode.CLIENT_NP);
    }

}
