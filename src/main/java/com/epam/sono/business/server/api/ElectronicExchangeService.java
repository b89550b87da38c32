package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.TaxPayerImported;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationReasonEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistryImported;
import com.epam.sono.business.server.impl.integration.AdditionalDataTypeEnum;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.business.InternalDataException;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Электронный обмен
 */
public interface ElectronicExchangeService extends Service {
    
    /**
     * Find electronic exchange agreement by unique identifier.
     *
     * @param id unique identifier
     * @return object
     * @throws NoObjectException if object does not exists
     */
    EEAgreement findEEAgreement(Long id) throws NoObjectException;    
    
    /**
     * Find electronic exchange agreement by unique number
     *
     * @param number agreement number
     * @return object
     * @throws NoObjectException if object does not exists
     */
    EEAgreement findEEAgreementByNumber(String number) throws NoObjectException;    
    
    /**
     * Find active electronic exchange agreement by RNN.
     *
     * @param rnn taxpayer rnn
     * @return object
     * @throws NoObjectException if object does not exists
     */
    EEAgreement findActiveEEAgreementByTpRnn(String rnn) throws NoObjectException;    
    
    /**
     * Find active electronic exchange agreement by RNN,
     * ordered by conclude date, taking the first one.
     */
    EEAgreement findActiveEEAgreementByTpRnnOrderByConcludeDate(String rnn) throws NoObjectException;    

    /**
     * Find list of active electronic exchange agreements by payer's RNN.
     *
     * @param rnn taxpayer rnn
     * @return object
     * @throws NoObjectException if object does not exists
     */
    List<EEAgreement> findListActiveEEAgreementByRnn(String rnn) throws NoObjectException;    
    
    /**
     * Find list of active electronic exchange agreements by Legal Entity ID.
     *
     * @param taxPayerId Legal Entity ID
     * @return object
     * @throws NoObjectException if object does not exists
     */
    List<EEAgreement> findListActiveEEAgreementByTpId(Long taxPayerId) throws NoObjectException;    
    
    /**
     * Update active electronic exchange agreements by Legal Entity ID.
     *
     * @param taxPayerId Legal Entity ID
     */
    void updateEEAgreementByTpId(Long taxPayerId);
    
    /**
     * Find active electronic exchange agreements by Legal Entity ID.
     *
     * @param taxPayerId Legal Entity ID
     * @return active agreement
     */
    EEAgreement findActiveEEAgreementByTpId(Long taxPayerId);
    
    
    /**
     * Registers payer's within the terms of electronic exchange agreement.
     *
     * @param agreementNumber new agreement unique number
     * @param taxDepCode code of the concluding tax department
     * @param requestAcceptanceDate request acceptance date
     * @param taxPayerRnn taxpayer rnn
     * @param documentDate agreement conclude date
     * @param reason electronic exchange agreement operation reason
     * @param isTcca TCCA flag of the new agreement
     * @return New unique ID for EE agreement operation history record
     * @throws NoObjectException if object does not exists
     * @throws InternalDataException internal data errors such as WS result status is error etc
     */
    String registerPayerAsEEParticipant(String taxPayerRnn, String taxDepCode,
            Date requestAcceptanceDate, String agreementNumber, Date documentDate, EEAgreementOperationReasonEnum reason,
            boolean isTcca) throws NoObjectException, InternalDataException;
    
    /**
     * Unregisters the payer from the electronic exchange agreement.
     *
     * @param tpRnn taxpayer rnn
     * @param inisMessageId INIS message id
     * @param reason reason for the agreement cancellation
     * @param dataType type of addtional data
     * @param unregReason unregistration reason code
     * @return New unique IDs for EE agreement operation history records
     * @throws NoObjectException if taxpayer or agreement reference is not available
     * @throws CertexSecurityException if user does not have access rights for the operation
     */
    List<String> unregisterPayerAsEEParticipantFromInis(String tpRnn, String inisMessageId,
                                                EEAgreementOperationReasonEnum reason, AdditionalDataTypeEnum dataType, Integer unregReason)
                                        throws NoObjectException, CertexSecurityException, ActionNotPermittedException;
    
    /**
     * The rows are untyped Object arrays, so callers must know the column order and cast each
     * element.
     */
    ListModel<Object[]> getDeclarationType(Long[] docIds);    
    
    
    /**
     * Checks that the EE is active for the given payer RNN
     * 
     * @param tpRnn taxpayer RNN
     * @return if agreement is active
     * @throws NoObjectException if there is no payer with given RNN
     */
    boolean isActiveEEAgreementByTPayerRnn(String tpRnn) throws NoObjectException;
    
    /**
     * Checks that the EE was concluded for the given payer RNN
     * 
     * @param tpRnn taxpayer RNN
     * @return if agreement was concluded
     * @throws NoObjectException if there is no payer with given RNN
     */
    boolean isConcludedEEAgreementByTPayerRnn(String tpRnn) throws NoObjectException;
    
    /**
     * The element type is a wildcard of Serializable, so callers cast results to the class they
     * passed.
     */
    ListModel<? extends Serializable> findData(Class<? extends Serializable> entityClass, ListProperties listProperties);
    
    /**
     * Works from a taxpayer id alone. The overload below takes the imported taxpayer and its
     * imported registry records directly.
     */
    void updateEEAgreementLastTaxDepartmentByTaxPayer(Long taxPayerId);
    void updateEEAgreementLastTaxDepartmentByTaxPayer(TaxPayerImported taxPayerImported, List <InisRegistryImported> inisRegistryImportedList);

    /**
     * Looks up by query only and returns the same wildcard ListModel type as findData.
     */
    ListModel<? extends Serializable> findDataForExcel(String query);
}
