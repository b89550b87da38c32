/*
 * Saves a declaration as sent and fully filled, using the document's own media type; once the save
 * succeeds, it unlocks the document and switches the editor to review mode.
 */
package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;

public class SuspensionSaveStrategy extends AbstractDeclarationSaveStrategy {

    public SuspensionSaveStrategy(FnoModel fnoModel) {
        // The media type is looked up by the id of the media type already set on the document.
        super(fnoModel, DocStatusEnum.SENT, DocFillingStatusEnum.FULLY,
                MediaTypeEnum.byMediaTypeId(fnoModel.getFnoData().getDocument().getMediaType().getId()), true);
    }

    @Override
    public void onSaveSucceeded(SaveDeclarationCallback callback) {
        // The base success handling runs before the unlock and the mode switch.
        super.onSaveSucceeded(callback);
        clientTypeStrategy.unlockDoc(documentId);
        fnoModel.setEditable(EditorMode.REVIEW);
    }
}
