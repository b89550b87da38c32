/*
 * Contract for document recall operations: recalling a document, checking whether it can be
 * recalled, searching recall records, and looking up documents by registration number, payer and
 * form code. Only the recall and check methods declare BusinessException. The two light-document
 * searches differ only in taking one combined payer identifier or separate payerRnn and
 * payerIinBin values. getRefusalFormVersion maps a requested version and a completion date to an
 * int version.
 */
package com.epam.sono.app.delegate.ts;

import com.epam.sono.business.entity.fnodata.DocumentCheckFnoTSRecallResult;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentSearchForTSRecallParameters;
import com.epam.sono.business.entity.inis.recall.TSRecall;
import com.epam.sono.business.entity.inis.recall.TSRecallSearchParameters;
import com.epam.sono.business.entity.inis.recall.dto.TSRecallSearchResultDto;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.Date;
import java.util.List;

public interface TsRecallDelegate {
    void recallDocument(TSRecall recall, DocumentSearchForTSRecallParameters searchParams)
            throws BusinessException;

    DocumentCheckFnoTSRecallResult checkDocumentForRecall(TSRecall recall,
                                                          DocumentSearchForTSRecallParameters searchParams) throws BusinessException;

    List<TSRecallSearchResultDto> findTSRecalls(TSRecallSearchParameters searchParameters);

    /**
     * In the implementation in this package, the found id is returned only when
     * accountDepartmentCode equals cno; otherwise the result is null.
     */
    Long findDocumentIdByRecallNewRegNum(String regNum, String payerRnn, String accountDepartmentCode,
                                         String cno);

    boolean checkExistDocumentByParams(String fnoCode, String fnoRegNumber, String payerRnn);

    boolean documentIsRecallProcessing(String regNumber);

    /**
     * Combined payer identifier overload; ignoreStatuses lists statuses to leave out of the
     * result.
     */
    List<DocumentLight> findDocumentLightByRegNumberDocStatusFnoCode(String regNumber, String fnoCode,
                                                                     List<Long> ignoreStatuses, String payerRnnOrIinBin);

    List<DocumentLight> findDocumentLightByRegNumberDocStatusFnoCode(String regNumber, String fnoCode,
                                                                     List<Long> ignoreStatuses, String payerRnn, String payerIinBin);

    int getRefusalFormVersion(int version, Date documentCompletionDate);
}
