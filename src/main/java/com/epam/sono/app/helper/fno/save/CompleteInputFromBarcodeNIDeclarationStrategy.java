/*
 * Saves a declaration entered from a barcode as sent, fully filled, on paper media and ready for
 * charging. After the common success step has put the new document id into the model, it switches
 * the model to review mode.
 */
package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;

/**
 * Defines logic of saving of declaration
 * with type of Financial Operation and with fully paper form.
 */
public class CompleteInputFromBarcodeNIDeclarationStrategy extends AbstractDeclarationSaveStrategy {

    public CompleteInputFromBarcodeNIDeclarationStrategy(FnoModel fnoModel) {
        super(fnoModel, DocStatusEnum.SENT, DocFillingStatusEnum.FULLY, MediaTypeEnum.PAPER, true);
    }

    @Override
    protected void onSaveSucceeded(AbstractDeclarationSaveStrategy.SaveDeclarationCallback callback) {
        super.onSaveSucceeded(callback);
        // Review mode is set only when every save step succeeded, because a failed or cancelled
        // save never reaches onSaveSucceeded.
        fnoModel.setEditable(EditorMode.REVIEW);
    }

}
