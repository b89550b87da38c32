/*
 * Declares the document service for submitted forms. It loads FnoData, FnoDataLight and Document
 * records by document id or register number, saves documents from raw XML bytes, accepts them or
 * marks them not accepted, locks and unlocks them, sums field values over a DateInterval, handles
 * protocols and removes stored data elements. Every saveDocument overload declares
 * SaveDocumentException and SCFSecurityException, every acceptDocument overload declares
 * SaveDocumentException, and lockDocument declares LockedDeclarationException. Several operations
 * come as overload families that add an optional FnoData or CheckFnoActionTypeEnum argument.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoDataLight;
import com.epam.sono.business.entity.fnodata.FormRequisites;
import com.epam.sono.business.entity.fnodata.audit.AuditJournalRecord;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.business.entity.fnodata.authority.ProtocolSearchCriteria;
import com.epam.sono.business.entity.fnodata.authority.ProtocolSearchResult;
import com.epam.sono.business.entity.fnodata.dto.DocumentRegTypeDto;
import com.epam.sono.business.entity.fnodata.simple.FnoDataSimple;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.server.util.FnoDataContainer;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.LockedDeclarationException;
import com.epam.sono.business.util.exception.SCFSecurityException;
import com.epam.sono.business.util.exception.SaveDocumentException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public interface FnoDataService extends Service {

    /**
     * Same shape as the one-argument findFnoDataByDocId, Long in and FnoData out, and neither
     * declares a checked exception.
     */
    FnoData findFnoDataById(Long docId);

    /**
     * Adds the isEditable flag and, unlike the one-argument overload, declares BusinessException.
     */
    FnoData findFnoDataByDocId(Long docId, boolean isEditable) throws BusinessException;

    /**
     * Returns void, so a refused check can reach the caller only through BusinessException.
     */
    void checkPermissionOpen(Long docId) throws BusinessException;

    FnoData findFnoDataByDocIdForReview(Long docId) throws BusinessException;

    List<String> findFormDataNamesByDocId(Long docId);

    FnoData findFnoDataByDocId(Long docId);

    FnoDataLight findFnoDataLightByDocId(Long docId);

    List<FnoDataLight> findFnoDataLightByDocIdList(List<Long> docIds);

    String findFnoCodeByDocId(Long docId);

    Integer findFnoVersionByDocId(Long docId);

    /**
     * statuses is a primitive long array, unlike the List<Long> used by findFnoDataLightByDocIdList.
     */
    List<FnoData> findFnoDatas(String payerRnn, String code, long[] statuses);

    List<Document> findFnoDatasForUO(Long authOrgId);

    Long findFnoDataIdByRegisterNumber(String docRegNum);

    /**
     * The saveDocument overloads build on each other: xml with a DocumentRegTypeDto, then a
     * FnoData in front, then a CheckFnoActionTypeEnum at the end.
     */
    Document saveDocument(byte[] xml, DocumentRegTypeDto documentRegTypeDto) throws SaveDocumentException, SCFSecurityException;

    /**
     * Returns a boxed Long computed from a FnoData and Document pair.
     */
    Long checkFnoData(FnoData fnoData, Document document);

    String isActualTemplate(FormRequisites formRequisites);

    Document saveDocument(FnoData fnoData, byte[] xml, DocumentRegTypeDto documentRegTypeDto) throws SaveDocumentException, SCFSecurityException;

    Document saveDocument(FnoData fnoData, byte[] xml, DocumentRegTypeDto documentRegTypeDto, CheckFnoActionTypeEnum checkFnoActionTypeEnum) throws SaveDocumentException, SCFSecurityException;

    /**
     * A later overload adds a CheckFnoActionTypeEnum after isCheckSign.
     */
    void acceptDocument(Document currentDocument, FnoData fnoData, boolean isCheckSign) throws SaveDocumentException;

    /**
     * Takes only an id and, unlike the acceptDocument overloads, declares no checked exception.
     */
    void acceptFno(Long docId);

    void acceptDocument(Document currentDocument, FnoData fnoData, boolean isCheckSign, CheckFnoActionTypeEnum checkFnoActionTypeEnum) throws SaveDocumentException;

    void process024FormAfterAccept(Long docId);

    /**
     * Takes three parallel lists of field names, messages and Kazakh messages; the one-argument
     * overload takes none.
     */
    void setDocumentAsNotAccepted(Long docId, List<String> fieldNames, List<String> messages, List<String> messagesKk);

    void setDocumentAsNotAccepted(Long docId);

    /**
     * These three acceptDocument overloads return a FnoDataContainer rather than void and start
     * from either a Long id or a Document.
     */
    FnoDataContainer acceptDocument(Long docId) throws SaveDocumentException;

    FnoDataContainer acceptDocument(Document docForAction) throws SaveDocumentException;

    FnoDataContainer acceptDocument(Document docForAction, CheckFnoActionTypeEnum checkFnoActionTypeEnum) throws SaveDocumentException;

    /**
     * isDeclaration is a required primitive flag.
     */
    void acceptAnyDocument(Document declarationDocument, boolean isDeclaration) throws SaveDocumentException;

    /**
     * isFnoId is a boxed Boolean, so null is a possible value.
     */
    void removeFnoData(Long id, Boolean isFnoId);

    String generateRegistrationNumber(Long taxOrgId, String code, Date dateCreation, Long senderId);

    /**
     * unlockDoc declares no checked exception, while lockDocument declares
     * LockedDeclarationException.
     */
    void unlockDoc(Long docId);

    void lockDocument(Long docId) throws LockedDeclarationException;

    /**
     * version is a primitive int here, unlike the Integer returned by findFnoVersionByDocId.
     */
    List<FnoData> findFnoDataInPeriod(DateInterval period, String payerRnn, String code, int version);

    /**
     * The InPeriod and ByPeriod sums have identical signatures; each has an overload that excludes
     * the listed FnoData ids.
     */
    BigDecimal findFieldSumInPeriod(DateInterval period, String payerRnn, String code, int version, String fieldName);

    BigDecimal findFieldSumByPeriod(DateInterval period, String payerRnn, String code, int version, String fieldName);

    BigDecimal findFieldSumInPeriod(DateInterval period, String payerRnn, String code, int version, String fieldName, List<Long> excludedFnoDatas);

    BigDecimal findFieldSumByPeriod(DateInterval period, String payerRnn, String code, int version, String fieldName, List<Long> excludedFnos);

    List<String> findFieldValuesByDocIdAndFieldName(Long docId, String fieldName);

    /**
     * fieldNames is varargs and each result row is an untyped Object array, so callers must cast
     * the columns themselves.
     */
    List<Object[]> findFieldDataInPeriod(DateInterval period, String payerRnn, String code, int version, String... fieldNames);

    /**
     * Filters by an array of DeclarationTypeEnum and returns only ids.
     */
    List<Long> findFnoDataIdsByPeriod(DateInterval period, String payerRnn, String code, DeclarationTypeEnum[] declarationTypeEnums);

    /**
     * The add call takes a FnoData, while the matching removal takes a Document.
     */
    void sendAddFnoDataToInis(FnoData fnoData);

    void sendRemoveFnoDataFromInis(Document document);

    List<String> getCbcCodesByFnoCode(String fnoCode, Integer version);

    List<String> findFnoCodesByAudit(AuditJournalRecord auditJournalRecord);

    List<String> getAllCbcCodes();

    String getPayerName(Long docId);

    /**
     * declineFno and saveProtocol both take a Protocol and return void.
     */
    void declineFno(Protocol protocol);

    void saveProtocol(Protocol protocol);

    Protocol findProtocolByDocId(Long docId);

    TabDocStatus getDocStatusById(Long statusCustomId);

    List<ProtocolSearchResult> findProtocols(ProtocolSearchCriteria protocolSearchCriteria);

    Long findFnoDataIdByDocId(Long docId);

    Long saveDataElement(Identifiable element);

    /**
     * Takes a raw List, so the compiler does not check element types, and returns one Long for the
     * whole list.
     */
    Long saveDataElements(List elements);

    /**
     * isRemoveRoot is a required flag; no overload supplies a default.
     */
    void removeDataElements(Long docId, boolean isRemoveRoot);

    void removeAttachment300(Long docId);

    FnoDataSimple findDataElementById(Long elementId);

    /**
     * Both parse calls declare SaveDocumentException; this one takes XML as bytes, while
     * getParsedDocument takes an id and a String.
     */
    FnoData getFnoDataByXml(byte[] xml) throws SaveDocumentException;

    FnoData getParsedDocument(Long id, String docXml) throws SaveDocumentException;

    VatUnregReasonEnum getVatUnregReason(Long id);

    void persistFnoData(FnoData fnoData);

    void findDocumentOnServerByDocIdForTransform(Long id);

    /**
     * Takes a Document, the same type the acceptDocument overloads receive.
     */
    void checkSuspensionAfterDocAccept(Document currentDocument);
}
