/*
 * Cabinet variant of the draft save. It keeps the draft's parameter check and sync-charge flag,
 * but records a partially filled document from the cabinet sender that is not charge-ready, with
 * its submit date set to now.
 */
package com.epam.sono.business.server.api.state.actions.document;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.state.actions.TransitionContext;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.Date;

public class SaveDraftFromCabinetNPAction extends DocSaveDraftAction {

    @Override
    public void execute(TransitionContext transitionContext, Document proxyDocument)
            throws BusinessException {
        super.execute(transitionContext, proxyDocument);
        // Aggregation runs only after the inherited save has filled the document, and it is
        // skipped if that save throws.
        getService(DocumentRelationService.class).aggregateDocument(proxyDocument);
    }

    @Override
    protected DocFillingStatusEnum getFillingType() {
        return DocFillingStatusEnum.PARTIALLY;
    }

    @Override
    protected TabSenderType getSenderType() {
        return getEntityManager()
                .getReference(TabSenderType.class, SenderTypeEnum.CABINET_NP.getSenderId());
    }

    @Override
    protected boolean getChargeReady() {
        return Boolean.FALSE;
    }

    @Override
    protected void setDocSubmitDate(Document proxyDocument) {
        // Replaces the draft's null date with the current server time at execution.
        proxyDocument.setSubmitDate(new Date());
    }
}
