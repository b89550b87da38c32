/*
 * Supplies the save behaviour for CLIENT_NP senders: there is no upload wake-up, no reuse of saved
 * content, and unlocking does nothing. After a save it fetches only the FnoData id and hands it to
 * the model, instead of merging ids over the whole tree.
 */
package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;

public class NPSaveStrategy extends AbstractClientTypeStrategy {

    @Override
    public SenderTypeEnum getDocumentSenderType() {
        return SenderTypeEnum.CLIENT_NP;
    }
    
    @Override
    public boolean needToWakeUpUploading() {
        return false;
    }

    @Override
    public boolean needToUseSavedFNOContent() {
        return false;
    }

    @Override
    public void updateFnoModel(FnoModel model, Long documentId) {
        Long fnoDataId = fnoDataDelegate.findFnoDataIdByDocId(documentId);
        model.updateFnoDataIdsAndDocStatus(fnoDataId, documentId);
    }

    @Override
    public void unlockDoc(Long documentId) {
        // do nothing
    }

}
