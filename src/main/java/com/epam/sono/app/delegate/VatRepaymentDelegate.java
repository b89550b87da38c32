package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.guides.enums.PostType;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError;
import com.epam.sono.business.entity.registration.vat.AdditionalData;
import com.epam.sono.business.entity.registration.vat.AdditionalGain;
import com.epam.sono.business.entity.registration.vat.AssignmentRight;
import com.epam.sono.business.entity.registration.vat.ManualStop;
import com.epam.sono.business.entity.registration.vat.RecallRequirement;
import com.epam.sono.business.entity.registration.vat.SimplifiedInfo;
import com.epam.sono.business.entity.registration.vat.VatAuditRecord;
import com.epam.sono.business.entity.registration.vat.VatConfirmation;
import com.epam.sono.business.entity.registration.vat.VatRep332;
import com.epam.sono.business.entity.registration.vat.VatRepayment;
import com.epam.sono.business.entity.registration.vat.dto.VatRepaymentDataDto;
import com.epam.sono.business.entity.registration.vat.dto.VatRepaymentSearchResultDto;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
import com.epam.sono.business.entity.registration.vat.fno300.ProcessingFno300Dto;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatConfirmationJournalRecord;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalRecord;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationAdditionalStatus;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationData;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationInisData;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationList;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationReason;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationSearchDto;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationStatusGroupEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Contract for repayment applications, their confirmations and tax obligation lists. Many
 * operations come in pairs, one taking a repayment id and one a confirmation id (journal, control
 * errors, debit balance, additional data, recall requirement, pyramid create, open and delete). A
 * change to one side's signature should be mirrored on the other. Boxed parameters such as the
 * correctAddForms flag of findRepayment can arrive as null, and unboxing one without a check throws
 * NullPointerException.
 */
public interface VatRepaymentDelegate {
    /**
     * Находит список заявлении
     * по параметру заявления
     */
    ListModel<VatRepaymentSearchResultDto> findRepayments(VatRepaymentDataDto vatRepaymentParam);

    boolean isNd();

    /**
     * Находит заявление
     * по ид заявления
     */
    VatRepayment findRepayment(final Long repaymentId, final Boolean correctAddForms);

    /**
     * Находит подтверждение
     */
    VatConfirmation findConfirmation(final Long confirmationId, final Boolean correctAddForms);

    /**
     * Находит запись журнала заявления о ВНП
     * по ид заявления
     */
    List<VatRepaymentJournalRecord> findVatRepaymentJournalActions(Long vatRepaymentId);

    /**
     * Находит запись журнала подтверждения о ВНП
     * по ид подтверждения
     */
    List<VatConfirmationJournalRecord> findVatConfirmationJournalActions(Long vatRepaymentId);

    /**
     * Находит фно
     * по ид заявления
     */
    List<String> findFnoRegNumsByVatRepaymentId(final Long vatRepaymentId);

    /**
     * Находит фно
     * по ид заявления
     */
    List<Long> findFnoDocIdsByVatRepaymentId(final Long vatRepaymentId);

    /**
     * Находит фно
     * по ид подтверждения
     */
    List<Long> findFnoDocIdsByVatConfirmationId(final Long vatRepaymentId);

    /**
     * Находит ошибки камеральных проверок
     * по ид заявления
     */
    Set<NdsReturnError> getCameralControlError(final Long vatRepaymentId);

    /**
     * Находит ошибки камеральных проверок
     * по ид подтверждения
     */
    Set<NdsReturnError> getCameralControlErrorByConfirmation(final Long confirmationId);

    /**
     * Шифрует пароль
     */
    String encryptPassword(final String password);

    /**
     * Обновляет сумму
     * по ид заявления
     */
    VatRepayment updateSubmittedSum(final Long vatRepaymentId, final Long submittedSum,
                                    final VatRepaymentStatus status);

    /**
     * Обновляет сумму долга
     * по ид заявления
     */
    List<VatRepayment> updateDebitBalance(final Long vatRepaymentId, final Long debitBalanceRep);

    /**
     * Обновляет сумму долга
     * по ид подтверждения
     */
    VatConfirmation updateDebitBalanceForConfirmation(final Long vatConfirmationId,
                                                      final Long debitBalanceConfirmation);

    /**
     * Обновляет упрощенные данные
     * по ид заявления
     */
    void updateSimplifiedInfo(final Long vatRepaymentId, final SimplifiedInfo simplifiedInfo);

    /**
     * Обновляет дополнительную прибыль
     * по ид заявления
     */
    void updateAdditionalGain(final Long vatRepaymentId, final AdditionalGain additionalGain);

    /**
     * Обрабатывает Дополнительные данные
     * по дополнительны данным
     */
    List<VatRepayment> processAdditionalData(final AdditionalData additionalData);

    /**
     * Обрабатывает Дополнительные данные
     * по дополнительны данным
     */
    VatConfirmation processConfirmationAdditionalData(final AdditionalData additionalData);

    /**
     * Находит обязательства по уплате налога
     * по параметру поиска
     */
    List<TaxObligationList> findTaxObligations(TaxObligationSearchDto searchDto);

    /**
     * Находит обязательства по уплате налога
     * по id ВНП
     */
    List<TaxObligationList> findTaxObligationsByRepaymentId(Long repaymentId, int firstResult, int pageSize);

    /**
     * Находит обязательства по уплате налога
     * по id ВНП
     */
    TaxObligationList findTaxObligationByRepaymentId(Long taxObligationId);

    /**
     * Проверяет ИНИС
     * по парамтрам
     */
    boolean checkInisRegistration(String rnn, String iinBin, String taxOrgCode);

    /**
     * Проверяет действительность сертификата
     * по РНН
     */
    boolean isCertificateActiveAtCurrentDate(String rnn);

    List<TaxObligationList> processTaxObligationList(Long vatRepaymentId,
                                                     TaxObligationReason taxObligationReason);

    void updateTaxObligationInisData(TaxObligationInisData data);

    List<VatRepayment> getVatRepaymentFno332Link(String rnn, String inn);

    Set<String> getTaxOrgNames(boolean isKazakh);

    Integer getVatRepaymentModeById(Long vatRepaymentId);

    void updateVatRepaymentFor332(Long id, Long repaymentId, Long docId);

    /**
     * All five filters are reference types, so any of them may be null. A call with a single
     * argument always binds to the Long overload below, since that is the only one-parameter form.
     */
    List<VatRep332> getVatRep332(String rnn, String regNumber, Date acceptDate, Date startDate, Date endDate);

    List<VatRep332> getVatRep332(Long repaymentId);

    VatRep332 getVatRep332ByDocId(Long id);

    List<String> getFnoCodes();

    List<TaxObligationReason> getTaxObligationReasonsByGroup(TaxObligationStatusGroupEnum taxObligationGroupStatus);

    TaxObligationReason getTaxObligationReason(Long id);

    List<ProcessingFno300Dto> searchFno300(Date processDate, Date reportDate);

    void processFno300(List<Long> documentIds);

    void createPyramidForConfirmation(Long id);

    void createPyramid(Long id);

    void archiveReport(Long repId, String comment);

    void logPyramidOpen(Long repId);

    void logPyramidOpenForConfirmation(Long confId);

    void logVatRepaymentProlongAudit(Long repId, String comment);

    VatRepayment processRecallRequirement(RecallRequirement recallRequirement);

    VatConfirmation processRecallRequirementForConfirmation(RecallRequirement recallRequirement);

    List<VatAuditRecord> getVatAuditRecord(Long parentId, boolean isActNeed);

    void deletePyramidReportsFromVatProcess(Long id);

    void deletePyramidReportsFromVatConfirmationProcess(Long repaymentId);

    Date getCurrentServerTime();

    /**
     * The declared return type is ArrayList rather than List, so implementations must return an
     * ArrayList; any other List implementation does not compile here.
     */
    ArrayList<AssignmentRight> findAccounts(Long postId, Long taxDepartmentId);

    void assignRight(Long accountId, Long processId);

    List<ProcessingFno300Dto> searchSimplifiedFno300(Date processDate, Date processDateEnd, String rnn);

    /**
     * isReProcess is primitive, so it can never be null.
     */
    TaxObligationAdditionalStatus processTaxObligationProcessingStatus(Long positionId, Long listId,
                                                                       Long accountId,
                                                                       String taxDepartmentCode,
                                                                       boolean isReProcess);

    TaxObligationReason markErrorStatus(Long taxObligationId);

    PostType getPostType(Long positionId, Long accountId, String taxDepartmentCode);

    boolean havePermission(Long repaymentId, Long postId);

    void queueTaxObligations(String rnn, Long vatRepaymentId);

    boolean canChangeStatus(TaxObligationList list);

    boolean hasChildren(TaxObligationList list);

    List<TaxObligationData> getTaxObligationData(TaxObligationList list);

    Long countTaxObligationList(Long vatRepaymentId);

    void setCompletionTerm(Long vatRepaymentId, Integer term);

    Integer getUnexpiredTerm(VatRepaymentSearchResultDto vatRepaymentSearchResultDto);

    void processManualStop(ManualStop manualStop, Long repaymentId, boolean isConfirmation);

    VatAuditRecord getAuditRecord(Long vatRepaymentId);

    Long getCountProcessingTaxObligations(Long vatRepaymentId);
}
