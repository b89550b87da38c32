/*
 * Saves a fully filled, charge-ready declaration on internet media with the on-certification
 * status. After success it switches the model to review mode.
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
public class FromUODeclarationSaveStrategy extends AbstractDeclarationSaveStrategy {

    public FromUODeclarationSaveStrategy(FnoModel fnoModel) {
        super(fnoModel, DocStatusEnum.ON_CERTIFICATION, DocFillingStatusEnum.FULLY, MediaTypeEnum.INTERNET, true);
    }

    @Override
    public void onSaveSucceeded(AbstractDeclarationSaveStrategy.SaveDeclarationCallback callback) {
        super.onSaveSucceeded(callback);
        fnoModel.setEditable(EditorMode.REVIEW);
        // This makes saveOrSendFno report the declaration as sent instead of the default saved
        // result. It is set only after every step succeeded.
        operationResult = AbstractDeclarationSaveStrategy.Result.DECLARATION_SENT_RESULT;
    }
}
