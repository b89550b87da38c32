/*
 * Saves a fully filled internet declaration as sent and ready for charging. After success it
 * updates the model, unlocks the document and switches to review mode.
 */
package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;

/**
 * Defines logic of saving of declaration
 * with type of Financial Operation and with fully Internet(online) form.
 */
public class FullyFilledDeclarationSaveStrategy extends AbstractDeclarationSaveStrategy {

    public FullyFilledDeclarationSaveStrategy(FnoModel fnoModel) {
        super(fnoModel, DocStatusEnum.SENT, DocFillingStatusEnum.FULLY, MediaTypeEnum.INTERNET, true);
    }

    @Override
    public void onSaveSucceeded(AbstractDeclarationSaveStrategy.SaveDeclarationCallback callback) {
        super.onSaveSucceeded(callback);
        // Unlocking uses the id set by processSave, so it must follow the save. What unlocking
        // does depends on the client strategy.
        clientTypeStrategy.unlockDoc(documentId);
        fnoModel.setEditable(EditorMode.REVIEW);
    }
}
