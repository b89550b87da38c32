package com.epam.sono.facade.api;

import com.epam.sono.business.entity.fnodata.DocumentCheckFnoTSRecallResult;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentSearchForTSRecallParameters;
import com.epam.sono.business.entity.inis.recall.TSRecall;
import com.epam.sono.business.entity.inis.recall.TSRecallSearchParameters;
import com.epam.sono.business.entity.inis.recall.dto.TSRecallSearchResultDto;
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
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.RecallException;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface TSFacade {

    /**
     * Equals the interface's simple name.
     */
    public static final String SERVICE_NAME = "TSFacade";

    /**
     * Обработать ФТЛК перед тем как сохранить в базе
     * @param fnoId
     */
    void pocessOneDocument(Long fnoId);

    /**
     * Сохранить статус ТС проверок декларации
     * @param fnoId
     * @param tsStatusId
     */
    void updateDocumentTsStatus(Long fnoId, Long tsStatusId);

    /**
     * Обработка ошибки при попытке отозвать документ ФТЛК
     * @param exception
     * @param recall
     * @param docSearchParams
     */
    void processTSRecallException(RecallException exception, TSRecall recall, DocumentSearchForTSRecallParameters docSearchParams);

    /**
     * Отзыв ФТЛК
     * @param recall
     * @param docSearchParams
     * @throws BusinessException
     */
    void recallDocument (TSRecall recall, DocumentSearchForTSRecallParameters docSearchParams) throws BusinessException;

    /**
     * Takes the same TSRecall and search parameters as recallDocument, and declares the same
     * checked BusinessException.
     */
    DocumentCheckFnoTSRecallResult checkDocumentForRecall(TSRecall recall, DocumentSearchForTSRecallParameters docSearchParams)
            throws BusinessException;

    List<TSRecallSearchResultDto> findTSRecalls(TSRecallSearchParameters params);

    /**
     * The recall is a primitive long, so null cannot be passed. This differs from
     * pocessOneDocument, which takes a Long fnoId.
     */
    void pocessOneRecall(long recall);

    /**
     * Takes the payer RNN as well as the new registration number, and returns a boxed Long.
     */
    Long findDocumentIdByRecallNewRegNum(String newFnoRegNum, String payerRnn);

    boolean checkExistDocumentByParams(String fnoCode, String fnoRegNumber, String payerRnn);

    boolean documentIsRecallProcessing(String fnoRegNum);

    List<DocumentLight> findDocumentLightByRegNumberDocStatusFnoCode(String newFnoRegNum, String fnoCode, List<Long> ignoreStatuses, String payerRnnOrIinBin);
    /**
     * Overload that takes the payer RNN and IIN/BIN apart. The four-argument form takes one of them.
     */
    List<DocumentLight> findDocumentLightByRegNumberDocStatusFnoCode(String newFnoRegNum, String fnoCode, List<Long> ignoreStatuses, String payerRnn,String payerIinBin);

    /**
     * docVersion is a primitive int, so it cannot be null. The Date argument is boxed and can be.
     */
    int getRefusalFormVersion(int docVersion, Date date);
    OutgoingDeclarationList findOutgoingDeclarations(OutgoingDeclarationFilter filter);

    /**
     * Takes a primitive long declaration id, as do findDeclarationHistory and
     * createDeclarationHistory. findDeclaration and getCommoditiesByDeclId take a boxed Long
     * instead.
     */
    Collection<DeclarationOperation> getAvailableOperations(long declarationId);

    List<DeclarationHistoryData> findDeclarationHistory(long declarationId);

    ProcessDeclarationResult processDeclaration(DeclarationStoreParameters parameters);

    void createDeclarationHistory(long declarationId, Date startDate, HistoryActionType actionType);

    DeclarationErrors findErrorsForDeclaration(String xmlId);

    DeclarationData findDeclaration(Long id);

    /**
     * DeclarationData can be looked up by id, by registration number, or through
     * findDeclarationByNumberForRecall.
     */
    DeclarationData findDeclarationByRegNumber(String fnoRegNumber);

    List<CommodityData> getCommoditiesByDeclId(Long declarationId);

    MotivatedRefusalData findMotivatedRefusal(Long declarationId);

    void processMotivatedRefusal(MotivatedRefusalParameters params);

    DeclarationData findDeclarationByNumberForRecall(String number);
}
