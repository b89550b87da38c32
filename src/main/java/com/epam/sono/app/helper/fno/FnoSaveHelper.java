/*
 * Saves raw form data with one of several fixed combinations of document status, filling status,
 * sender type, media type and charge flag, chosen by the save case. The new document id is
 * returned. Partial and draft saves use the PARTIALLY filling status and every other case uses
 * FULLY.
 */
package com.epam.sono.app.helper.fno;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.model.fno.FnoSaveCaseEnum;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.util.exception.BusinessException;

public final class FnoSaveHelper {

    private FnoSaveHelper() {}

    public static Long saveFno(byte[] fnoData,
                               FnoSaveCaseEnum fnoSaveCase) throws BusinessException {
        FnoDataDelegate delegate = new FnoDataDelegateImpl();
        Long docId;
        // Switching on a null case throws NullPointerException before anything is saved.
        switch (fnoSaveCase) {
            case SAVE_PARTIALLY_FILLED_FNO:
                // Partially filled forms are saved with no media type and the charge flag off.
                docId = delegate.saveFnoData(fnoData, DocStatusEnum.SENT.getStatusId(),
                        DocFillingStatusEnum.PARTIALLY, SenderTypeEnum.CLIENT_NI.getSenderId(),
                        null,
                        false);
                break;
            case SAVE_FULLY_FILLED_FNO:
                docId = delegate.saveFnoData(fnoData, DocStatusEnum.SENT.getStatusId(),
                        DocFillingStatusEnum.FULLY, SenderTypeEnum.CLIENT_NI.getSenderId(),
                        MediaTypeEnum.FLOPPY.getMediaTypeId(),
                        true);
                break;
            case SAVE_SENT_XML_FNO:
                docId = delegate.saveFnoData(fnoData, DocStatusEnum.WAITING_UPLOAD_XML.getStatusId(),
                        DocFillingStatusEnum.FULLY, SenderTypeEnum.CLIENT_NI.getSenderId(),
                        MediaTypeEnum.PAPER.getMediaTypeId(),
                        false);
                break;
            // Drafts and the three send or certify cases use sender CLIENT_NP with media INTERNET,
            // while the other four cases use CLIENT_NI.
            case SAVE_DRAFT:
                docId = delegate.saveFnoData(fnoData, DocStatusEnum.DRAFT.getStatusId(),
                        DocFillingStatusEnum.PARTIALLY, SenderTypeEnum.CLIENT_NP.getSenderId(),
                        MediaTypeEnum.INTERNET.getMediaTypeId(),
                        false);
                break;
            case SEND_FNO_TO_NK:
                docId = delegate.saveFnoData(fnoData, DocStatusEnum.WAITING_TO_NK.getStatusId(),
                        DocFillingStatusEnum.FULLY, SenderTypeEnum.CLIENT_NP.getSenderId(),
                        MediaTypeEnum.INTERNET.getMediaTypeId(),
                        true);
                break;
            case SEND_FNO_TO_UO:
                docId = delegate.saveFnoData(fnoData, DocStatusEnum.WAITING_TO_UO.getStatusId(),
                        DocFillingStatusEnum.FULLY, SenderTypeEnum.CLIENT_NP.getSenderId(),
                        MediaTypeEnum.INTERNET.getMediaTypeId(),
                        false);
                break;
            case SAVE_FNO_IN_UO:
                docId = delegate.saveFnoData(fnoData, DocStatusEnum.ON_CERTIFICATION.getStatusId(),
                        DocFillingStatusEnum.FULLY, SenderTypeEnum.CLIENT_NP.getSenderId(),
                        MediaTypeEnum.INTERNET.getMediaTypeId(),
                        true);
                break;
            // Same status and sender as a fully filled save, but with media PAPER instead of
            // FLOPPY.
            case SAVE_FROM_BARCODE:
                docId = delegate.saveFnoData(fnoData, DocStatusEnum.SENT.getStatusId(),
                        DocFillingStatusEnum.FULLY, SenderTypeEnum.CLIENT_NI.getSenderId(),
                        MediaTypeEnum.PAPER.getMediaTypeId(),
                        true);
                break;
            default:
                // Any other case saves nothing and returns null.
                docId = null;
        }
        return docId;
    }
}
