/*
 * Declares recall handling for submitted documents. A recall can be processed by id, with or
 * without checks, or from FnoData together with client logging data. A document can be checked
 * against a Recall using search parameters and a change-parameter map, then recalled.
 * RecallException is passed to a separate handler along with its recall context.
 */
package com.epam.sono.facade.api;

import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.entity.fnodata.DocumentCheckFnoRecallResult;
import com.epam.sono.business.entity.fnodata.DocumentSearchForRecallParameters;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.DocumentNotFoundException;
import com.epam.sono.business.util.exception.RecallException;

import java.util.Map;

public interface RecallApplicationProcessing {

    public static final String SERVICE_NAME = "RecallApplicationProcessing";

    /**
     * Both methods take only a Long recallId and return boolean; the names differ only by the WS
     * suffix.
     */
    public boolean processRecallApplicationWithoutChecksWS(Long recallId);
    public boolean processRecallApplicationWithoutChecks(Long recallId);

    void processRecallApplication(FnoData parcelData, ClientLoggingDataDto clientLoggingDataDto);

    /**
     * Declares DocumentNotFoundException alongside BusinessException, so a caller can tell a
     * missing document apart from other business failures.
     */
    DocumentCheckFnoRecallResult checkDocumentForRecall(
            Recall recall, DocumentSearchForRecallParameters docSearchParams,
            Map<FnoRecallByChangeParamsEnum, String> changeParams)
            throws BusinessException, DocumentNotFoundException;

    /**
     * Declares no checked exception and receives the same Recall and search parameters that
     * produced the exception.
     */
    void processRecallException(RecallException e, Recall recall, DocumentSearchForRecallParameters documentSearchRecallParams);

    /**
     * Takes the same arguments and declares the same exception as recallDocument2 below, so the
     * compiler cannot catch a mix-up between the two.
     */
    void recallDocument (
            Recall recall, DocumentSearchForRecallParameters docSearchParams,
            Map<FnoRecallByChangeParamsEnum, String> changeParams)
            throws BusinessException;

    void recallDocument2 (
            Recall recall, DocumentSearchForRecallParameters docSearchParams,
            Map<FnoRecallByChangeParamsEnum, String> changeParams)
            throws BusinessException;
}
