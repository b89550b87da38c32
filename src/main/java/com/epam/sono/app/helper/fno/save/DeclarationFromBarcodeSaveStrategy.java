/*
 * Saves a declaration read from a barcode as sent but only partially filled, on paper media and
 * not ready for charging. After success it puts the model into complement mode, so the remaining
 * parts can be filled in.
 */
package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;

public class DeclarationFromBarcodeSaveStrategy extends AbstractDeclarationSaveStrategy {

    public DeclarationFromBarcodeSaveStrategy(FnoModel fnoModel) {
        super(fnoModel, DocStatusEnum.SENT, DocFillingStatusEnum.PARTIALLY, MediaTypeEnum.PAPER, false);
    }

    @Override
    protected void onSaveSucceeded(AbstractDeclarationSaveStrategy.SaveDeclarationCallback callback) {
        super.onSaveSucceeded(callback);
        fnoModel.setEditable(EditorMode.COMPLEMENT);
    }
}
