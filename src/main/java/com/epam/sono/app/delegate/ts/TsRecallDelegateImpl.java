/*
 * Implements TsRecallDelegate by forwarding each call to a TSFacade obtained from ServiceLocator
 * under the name "TSFacade". The facade is looked up on the first call that needs it and then kept
 * in an instance field, so each delegate instance does its own lookup. Every method is a plain
 * pass-through except findDocumentIdByRecallNewRegNum, which adds a department check. Exceptions
 * from the facade reach the caller unchanged.
 */
package com.epam.sono.app.delegate.ts;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.fnodata.DocumentCheckFnoTSRecallResult;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentSearchForTSRecallParameters;
import com.epam.sono.business.entity.inis.recall.TSRecall;
import com.epam.sono.business.entity.inis.recall.TSRecallSearchParameters;
import com.epam.sono.business.entity.inis.recall.dto.TSRecallSearchResultDto;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.TSFacade;

import java.util.Date;
import java.util.List;

public class TsRecallDelegateImpl implements TsRecallDelegate {

    /**
     * Null until getTSFacadeBean first runs; no method reads the field directly, so a lookup
     * always happens before use.
     */
    private TSFacade tsFacadeBean;

    @Override
    public void recallDocument(TSRecall recallEntity, DocumentSearchForTSRecallParameters searchParams)
            throws BusinessException {
        getTSFacadeBean().recallDocument(recallEntity, searchParams);
    }

    @Override
    public DocumentCheckFnoTSRecallResult checkDocumentForRecall(TSRecall recall,
                                                                 DocumentSearchForTSRecallParameters searchParams) throws BusinessException {
        return getTSFacadeBean().checkDocumentForRecall(recall, searchParams);
    }

    @Override
    public List<TSRecallSearchResultDto> findTSRecalls(TSRecallSearchParameters searchParameters) {
        return getTSFacadeBean().findTSRecalls(searchParameters);
    }

    /**
     * The first call fetches the facade and caches it, and later calls reuse it. If the locator
     * returns null, the field stays null and the next call tries again.
     */
    private TSFacade getTSFacadeBean() {
        if (tsFacadeBean == null) {
            tsFacadeBean = ServiceLocator.getInstance().getService("TSFacade", TSFacade.class);
        }
        return tsFacadeBean;
    }

    @Override
    public Long findDocumentIdByRecallNewRegNum(String regNum, String payerRnn, String accountDepartmentCode, String cno) {
        Long newDocId = getTSFacadeBean().findDocumentIdByRecallNewRegNum(regNum, payerRnn);
        if (newDocId != null && accountDepartmentCode.equals(cno)) {
            return newDocId;
        }
        return null;
    }

    @Override
    public boolean checkExistDocumentByParams(String fnoCode, String fnoRegNumber, String payerRnn) {
        return getTSFacadeBean().checkExistDocumentByParams(fnoCode, fnoRegNumber, payerRnn);
    }

    @Override
    public boolean documentIsRecallProcessing(String regNumber) {
        return getTSFacadeBean().documentIsRecallProcessing(regNumber);
    }

    @Override
    public List<DocumentLight> findDocumentLightByRegNumberDocStatusFnoCode(String regNumber,
                                                                            String fnoCode, List<Long> ignoreStatuses, String payerRnnOrIinBin) {
        // The combined payer value goes to the facade as a single argument.
        return getTSFacadeBean().findDocumentLightByRegNumberDocStatusFnoCode(regNumber, fnoCode,
                ignoreStatuses, payerRnnOrIinBin);
    }

    @Override
    public List<DocumentLight> findDocumentLightByRegNumberDocStatusFnoCode(String regNumber, String fnoCode,
                                                                            List<Long> ignoreStatuses, String payerRnn, String payerIinBin) {
        // payerRnn and payerIinBin stay separate in the facade call.
        return getTSFacadeBean().findDocumentLightByRegNumberDocStatusFnoCode(regNumber, fnoCode,
                ignoreStatuses, payerRnn, payerIinBin);
    }

    @Override
    public int getRefusalFormVersion(int version, Date documentCompletionDate) {
        return getTSFacadeBean().getRefusalFormVersion(version, documentCompletionDate);
    }
}
