package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;

/**
 * Defines logic of saving of declarations
 * with type of Financial Operation, which fully filled using Internet(online) form or imported from media
 * (except barcode) or using Universal Operator.
 */
public class FullyFilledWithMediaDeclarationSaveStrategy extends AbstractDeclarationSaveStrategy {

    public FullyFilledWithMediaDeclarationSaveStrategy(FnoModel fnoModel) {
        // Evaluated before the superclass checks for FNO data, so the FNO data, its document and
        // that document's media type must all be non-null, or construction fails with
        // NullPointerException.
        super(fnoModel, DocStatusEnum.SENT, DocFillingStatusEnum.FULLY,
                MediaTypeEnum.byMediaTypeId(fnoModel.getFnoData().getDocument().getMediaType().getId()), true);
    }

    @Override
    public void onSaveSucceeded(AbstractDeclarationSaveStrategy.SaveDeclarationCallback callback) {
        super.onSaveSucceeded(callback);
        clientTypeStrategy.unlockDoc(documentId);
        fnoModel.setEditable(EditorMode.REVIEW);
    }
}
