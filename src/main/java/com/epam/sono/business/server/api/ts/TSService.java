/*
 * Declares operations for FNO documents and declarations: checks and recalls, batch ID lookups,
 * document and declaration searches, declaration history and motivated refusals. Batch lookups
 * take a Long row cap and return IDs as BigDecimal, while single-item methods take long or Long
 * IDs. Only checkFno, recallDocument and checkDocumentForRecall declare checked exceptions.
 */
package com.epam.sono.business.server.api.ts;

import com.epam.sono.business.entity.fnodata.DocumentCheckFnoTSRecallResult;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentSearchForTSRecallParameters;
import com.epam.sono.business.entity.inis.recall.TSRecall;
import com.epam.sono.business.entity.inis.recall.TSRecallSearchParameters;
import com.epam.sono.business.entity.inis.recall.dto.TSRecallSearchResultDto;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.impl.ts2.restclient.dto.CommodityData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationErrors;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationHistoryData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.MotivatedRefusalData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.OutgoingDeclarationFilter;
import com.epam.sono.business.server.impl.ts2.restclient.dto.OutgoingDeclarationList;
import com.epam.sono.business.server.impl.ts2.restclient.dto.ProcessDeclarationResult;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationOperation;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.HistoryActionType;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.DeclarationStoreParameters;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.MotivatedRefusalParameters;
import com.epam.sono.business.server.impl.ts2.restclient.exception.RecallFnoException;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.RecallException;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public interface TSService extends Service {
    /**
     * отсылает админу только один раз фно с ошибками по уведомлениям или запросам cit2
     * @param docId id документа
     */
    public void checkFno(Long docId) throws RecallFnoException, BusinessException;

    /**
     * The caller supplies the row cap and the day window. IDs come back as BigDecimal.
     */
    public List<BigDecimal> getDocIdForSOTOProcessing(Long maxResult, Long daysCount, List<BigDecimal> processingDocs);

    /**
     * Declared as the concrete HashMap, so any implementation must return that class or a
     * subclass, with Integer keys and Long values.
     */
    public HashMap<Integer, Long> checkStatistics();

    public void recallDocument(TSRecall tsRecall, DocumentSearchForTSRecallParameters searchParameters) throws BusinessException;
    /**
     * Takes the same recall and search parameters as recallDocument but returns a
     * DocumentCheckFnoTSRecallResult.
     */
    public DocumentCheckFnoTSRecallResult checkDocumentForRecall(TSRecall tsRecall, DocumentSearchForTSRecallParameters searchParameters) throws BusinessException;

    /**
     * Receives a RecallException with the same recall and search parameters and declares no
     * checked exception of its own.
     */
    void processTSRecallException(RecallException recallException, TSRecall tsRecall, DocumentSearchForTSRecallParameters searchParameters);

    boolean checkExistDocumentByParams(String fnoCode, String fnoRegNumber, String payerIdentifier);

    List<TSRecallSearchResultDto> findTSRecalls(TSRecallSearchParameters searchParameters);

    /**
     * Like getDocIdForSOTOProcessing, it caps rows with a Long and returns IDs as BigDecimal.
     */
    List<BigDecimal> getRecallIds(Long maxResult);

    /**
     * Takes a primitive long, so a BigDecimal ID from getRecallIds must be converted, for example
     * with longValue(), and cannot be null.
     */
    void pocessOneRecall(long recallId);

    TSRecall saveRecall(TSRecall recall);

    void updateDocumentTsStatus(Long docId, Long newStatus);

    Long findDocumentIdByRecallNewRegNum(String docRegNumber, String payerIdentifier);

    /**
     * Looks up by the new registration number alone, with no payer identifier, unlike
     * findDocumentIdByRecallNewRegNum.
     */
    boolean documentIsRecallProcessing(String newRegNumber);

    /**
     * Same lookup as the next overload, with one payerRnnOrIinBin instead of payerRnn and payerIinBin.
     */
    List<DocumentLight> findDocumentLightByRegNumberDocStatusFnoCode(final String regNumber,final String fnoCode,final List<Long> ignoreStatuses, final String payerRnnOrIinBin);

    /**
     * Takes payerRnn and payerIinBin as separate strings; the final modifiers do not bind
     * implementations.
     */
    List<DocumentLight> findDocumentLightByRegNumberDocStatusFnoCode(final String regNumber,final String fnoCode,final List<Long> ignoreStatuses, final String payerRnn, final String payerIinBin);

    /**
     * docVersion and the result are primitive int and cannot be null, but the Date can.
     */
    public int getRefusalFormVersion(int docVersion, Date date);

    /**
     * отсылает запрос сальдо и делает спец. тип истории
     */
    void resendCitsSaldoRequest(int dayInterval);

    OutgoingDeclarationList findOutgoingDeclarations(OutgoingDeclarationFilter filter);

    /**
     * declarationId here and in the next two methods is a primitive long, so a null ID cannot be
     * passed.
     */
    Collection<DeclarationOperation> getAvailableOperations(long declarationId);

    List<DeclarationHistoryData> findDeclarationHistory(long declarationId);

    ProcessDeclarationResult processDeclaration(DeclarationStoreParameters declarationStoreData);

    void createDeclarationHistory(long declarationId, Date actionDate, HistoryActionType actionCode);

    /**
     * Takes the declaration's xmlId, a String, unlike the other lookups.
     */
    DeclarationErrors findErrorsForDeclaration(String xmlId);

    /**
     * This lookup and the two after it take a boxed Long declId, so unlike the long-based methods
     * above a null ID compiles.
     */
    DeclarationData findDeclaration(Long declId);

    /**
     * Returns the same DeclarationData type as findDeclaration, keyed by registration number
     * instead of ID.
     */
    DeclarationData findDeclarationByRegNumber(String declRegNumber);

    List<CommodityData> getCommoditiesByDeclId(Long declId);

    MotivatedRefusalData findMotivatedRefusal(Long declId);

    /**
     * Unlike processDeclaration, which returns a ProcessDeclarationResult, this returns nothing.
     */
    void processMotivatedRefusal(MotivatedRefusalParameters parameters);
}
