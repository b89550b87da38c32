/*
 * Manages electronic-exchange agreements (EEAgreement) for tax payers. It looks agreements up by
 * number, id, RNN or payer id, where "active" means FORMED or CONCLUDED. It registers a payer by
 * persisting a concluded agreement with a history event and then a journal entry. It annuls
 * agreements in two places: the Tcca ones in updateEEAgreementByTpId, and every active one on an
 * INIS message. It also keeps each agreement's last tax department in line with the payer's main
 * registration. Collaborating services are fetched through getService on each use, and the only
 * shared mutable state is the static dateFormat, which is used only under a lock in
 * formatDateQuietly.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.util.TaxPayerUtil;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.common.list.SearchEntity;
import com.epam.sono.business.entity.common.list.SearchProperty;
import com.epam.sono.business.entity.common.list.SearchPropertyType;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.logging.RegElActionType;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerImported;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementAnnulmntReasonDocEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementKeyStatusEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementStatusEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationActor;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationActorEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationEvent;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationReason;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationReasonEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistryImported;
import com.epam.sono.business.server.api.ElectronicExchangeService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.TaxDepartmentService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.certex.ServerCertexAdapterService;
import com.epam.sono.business.server.api.integration.InisInteractionService;
import com.epam.sono.business.server.impl.integration.AdditionalDataTypeEnum;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.business.InternalDataException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Electronic exchange service methods implementation
 */
public class ElectronicExchangeServiceImpl extends AbstractPersistingService
        implements ElectronicExchangeService {

    private static final Logger LOGGER = Logger.getLogger(ElectronicExchangeServiceImpl.class);
    /**
     * Default key password
     */
    public static final String DEFAULT_PASSWORD = "123456";
    public static final String DEFAULT_FILEPATH = "tmpkey_";
    public static final String DEFAULT_FILEPATH_EXT = ".p12";

    /**
     * Each of these getters resolves its collaborator through the inherited getService on every
     * call instead of holding a field, so no service reference is cached by this class.
     */
    private TaxDepartmentService getTaxDepartmentService() {
        return getService(TaxDepartmentService.class);
    }

    private TaxPayerRegistryService getTaxPayerRegistryService() {
        return getService(TaxPayerRegistryService.class);
    }

    private ServerCertexAdapterService getServerCertexAdapterService() {
        return getService(ServerCertexAdapterService.class);
    }
    private InisInteractionService getInisInteractionService() {
        return getService(InisInteractionService.class);
    }
    /**
     * Returns this service's own interface; updateEEAgreementByTpId uses it to call
     * registerPayerAsEEParticipant through the service lookup rather than as a direct call on this
     * instance.
     */
    private ElectronicExchangeService getElectronicExchangeService() {
        return getService(ElectronicExchangeService.class);
    }

    /**
     * Shared by every call and every thread. SimpleDateFormat keeps mutable formatting state, so
     * this class formats with it only inside formatDateQuietly, which locks on the instance.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Journal text for a new registration: the placeholders receive the IIN/BIN (empty when
     * absent), the RNN and the document date formatted as dd.MM.yyyy.
     */
    public static final String ADD_INFO_IIN_RNN_DATE = "ИИН/БИН = \"%s\", РНН = \"%s\", дата приема заявления %s";
    /**
     * Journal text for an annulment: the placeholders receive the agreement number, its conclude
     * date and its request date, each in dd.MM.yyyy or empty when the date is null.
     */
    public static final String ADD_INFO_AGR_NUMBER_DATE = "Номер Соглашения %s от %s, дата приема заявления %s";
    public static final String ADD_INFO_NEW_KEYS = "Ключ ";
    public static final String ADD_INFO_NEW_KEYS_GDMS = "Ключ СГДС";
    public static final String ADD_INFO_REPLACE_KEYS = "Ключ %s, cерийный номер %s, на основании заявления от %s";


    /**
     * @ejb.interface-method
     */
    @Override
    public ListModel<? extends Serializable> findData(
            final Class<? extends Serializable> entityClass,
            final ListProperties listProperties) {
        // Delegates to the inherited generic search unchanged; the override only exposes it as a
        // method of this service.
        return super.findData(entityClass, listProperties);
    }

    /**
     * @ejb.interface-method
     */
    @Override
    public ListModel<? extends Serializable> findDataForExcel(final String query) {
        return super.findDataForExcel(query);
    }

    /**
     * @ejb.interface-method
     */
    @Override
    public EEAgreement findEEAgreementByNumber(final String agreementNumber) throws NoObjectException {
        String methodName = "findEEAgreementByNumber(String agreementNumber)";
        LOGGER.debugMethodStarts(methodName, "agreement number=[{}]", agreementNumber);
        // A null number is rejected before any query runs; the lookup matches the entity's
        // "number" property rather than its id.
        ExceptionUtil.checkInputNotNull(agreementNumber, "номер соглашения");
        EEAgreement agreement = findEntity(EEAgreement.class, "number", agreementNumber);
        LOGGER.debugMethodEnds(methodName);
        return agreement;
    }

    /**
     * Find EEAgreement by id
     *
     * @ejb.interface-method
     */
    public EEAgreement findEEAgreement(final Long id) throws NoObjectException {
        String methodName = "findEEAgreement(Long id)";
        LOGGER.debugMethodStarts(methodName, "agreement id=[{}]", id);
        ExceptionUtil.checkInputNotNull(id, "идентификатор соглашения");
        EEAgreement agreement = findEntity(EEAgreement.class, id);
        LOGGER.debugMethodEnds(methodName);
        return agreement;
    }

    /**
     * @ejb.interface-method
     */
    public ListModel<Object[]> getDeclarationType(Long[] docIds) {

        //find all fieldData thats parent document is one of "documents"
        SearchEntity fieldData = new SearchEntity("fieldData");
        // These search entities form a chain from a field value up to its document: field data,
        // sheet, sheet group, form, FNO data, document. Each one is added below as an association
        // of the previous one, so the document id list is the only filter above field level.
        SearchEntity sheetData = new SearchEntity("parentSheetData");
        SearchEntity sheetGroupData = new SearchEntity("parentSheetGroupData");
        SearchEntity formData = new SearchEntity("parentFormData");
        SearchEntity fnoData = new SearchEntity("parentFnoData");
        SearchEntity document = new SearchEntity("document");

        // Restricts results to the given document ids and projects the document id, so each
        // returned row can be matched back to its document.
        document.getProperties().add(new SearchProperty("id", docIds, SearchPropertyType.STRING_IN));
        document.getProjections().add("id");

        fnoData.getAssociations().add(document);
        formData.getAssociations().add(fnoData);
        sheetGroupData.getAssociations().add(formData);
        sheetData.getAssociations().add(sheetGroupData);
        fieldData.getAssociations().add(sheetData);

        // Only fields with these five names are selected. Together with the projections that
        // follow, each row carries the document id, the field name and its stored data.
        String[] names = new String[]{"field_000_00_004_A", "field_000_00_004_B_1", "field_000_00_004_B_2", "field_000_00_004_B_3", "field_000_00_004_C"};
        fieldData.getProperties()
                .add(new SearchProperty("name", names, SearchPropertyType.STRING_IN));
        fieldData.getProjections().add("name");
        fieldData.getProjections().add("data");

        ListProperties listProperties = new ListProperties();
        listProperties.setSearchEntity(fieldData);
        // All rows are requested in one call; the page number and page size are still filled in
        // for the inherited findData.
        listProperties.setFetchAllRows(true);
        listProperties.setRecordsOnPage(1000);
        listProperties.setPageNumber(1);

        // The cast is unchecked and relies on a projection search returning arrays of the
        // projected values.
        return (ListModel<Object[]>) findData(FieldData.class, listProperties);
    }

    /**
     * Checks if a formed or concluded EEAgreement with provided TaxPayer RNN exists
     *
     * @param taxPayerRnn tax payer rnn
     * @return true - if EEAgreement with provided rnn exists, false - otherwise
     *
     * @ejb.interface-method
     */
    public boolean isActiveEEAgreementByTPayerRnn(final String taxPayerRnn) throws NoObjectException {

        String methodName = "isActiveEEAgreementByTPayerRnn";
        LOGGER.debugMethodStarts(methodName, "rnn=[{}]", taxPayerRnn);
        ExceptionUtil.checkInputNotNull(taxPayerRnn, "РНН");

        Map<String, Object> parameters = new HashMap<String, Object>();
        // Only FORMED and CONCLUDED count as active here; an agreement in any other status, such
        // as ANNULED, does not affect the result.
        parameters.put("statusFormed", EEAgreementStatusEnum.FORMED);
        parameters.put("statusConcluded", EEAgreementStatusEnum.CONCLUDED);
        parameters.put("rnn", taxPayerRnn);

        // Only the emptiness of the result matters: true means at least one formed or concluded
        // agreement exists for this RNN. registerPayerAsEEParticipant refuses to register when
        // this returns true.
        return !getNamedQueryResultList("EEAgreement.isActiveEEAgreementByTPayerRnn", parameters).isEmpty();
    }

    /**
     * Checks if a concluded EEAgreement with provided TaxPayer RNN exists
     *
     * @param taxPayerRnn tax payer rnn
     * @return true - if EEAgreement with provided rnn exists or the check is switched off, false - otherwise
     *
     * @ejb.interface-method
     */
    public boolean isConcludedEEAgreementByTPayerRnn(final String taxPayerRnn) throws NoObjectException {

        // The default is to check. If reading the configuration throws, the default stays and the
        // check runs. If the parameter is read but is anything other than "true"
        // (case-insensitive), including null, parseBoolean yields false and the method returns
        // true without querying.
        boolean needCheckEEAgr = true;
        try {
            needCheckEEAgr = Boolean.
                    parseBoolean(Configurator.getConfiguration(ServerConfiguration.class).
                            getParameter(ServerConfiguration.ServerConfigurationParameter.CHECK_CONCLUDED_EE_AGREEMENT));
        } catch (Exception ignore) {
            // ignore
        }

        if(needCheckEEAgr){
            String methodName = "isConcludedEEAgreementByTPayerRnn";
            LOGGER.debugMethodStarts(methodName, "rnn=[{}]", taxPayerRnn);
            // The null check sits inside the enabled branch, so with the check switched off even a
            // null RNN gives true.
            ExceptionUtil.checkInputNotNull(taxPayerRnn, "РНН");

            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("statusConcluded", EEAgreementStatusEnum.CONCLUDED);
            parameters.put("rnn", taxPayerRnn);
            // Unlike isActiveEEAgreementByTPayerRnn, a FORMED agreement does not count here; only
            // CONCLUDED ones satisfy the check.
            return !getNamedQueryResultList("EEAgreement.isConcludedEEAgreementByTPayerRnn", parameters).isEmpty();
        }else{
            return true;
        }
    }



    /**
     * Find EEAgreement by TaxPayer RNN
     *
     * @param taxPayerRnn tax payer rnn
     * @return first active EEAgreement with provided taxPayerRnn or null
     *
     * @ejb.interface-method
     */
    @SuppressWarnings("unchecked")
    public EEAgreement findActiveEEAgreementByTpRnn(final String taxPayerRnn) throws NoObjectException {

        String methodName = "findEEAgreementByTPayerRnn";
        LOGGER.debugMethodStarts(methodName, "rnn=[{}]", taxPayerRnn);
        ExceptionUtil.checkInputNotNull(taxPayerRnn, "РНН");

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("statusFormed", EEAgreementStatusEnum.FORMED);
        parameters.put("statusConcluded", EEAgreementStatusEnum.CONCLUDED);
        parameters.put("rnn", taxPayerRnn);

        // Uses the same named query as findListActiveEEAgreementByRnn. "First" is whichever row
        // that query returns first, and null is returned when there is none.
        List<EEAgreement> results = getNamedQueryResultList("EEAgreement.findActiveEEAgreement",
                parameters);

        EEAgreement result = null;
        // A null list and an empty list both lead to a null result rather than an exception.
        if (!StringUtil.isNullObject(results)) {
            if (results.size() != 0) {
                result = results.get(0);
            }
        }

        LOGGER.debugMethodEnds(methodName);
        return result;
    }

    /**
     * @param taxPayerRnn tax payer rnn
     * @return first active EEAgreement with provided taxPayerRnn or null
     *
     * @ejb.interface-method
     */
    @SuppressWarnings("unchecked")
    public EEAgreement findActiveEEAgreementByTpRnnOrderByConcludeDate
    (final String taxPayerRnn) throws NoObjectException {

        String methodName = "findEEAgreementByTPayerRnnOrderByCocludeDate";
        LOGGER.debugMethodStarts(methodName, "rnn=[{}]", taxPayerRnn);
        ExceptionUtil.checkInputNotNull(taxPayerRnn, "РНН");

        Map<String, Object> parameters = new HashMap();
        parameters.put("statusFormed", EEAgreementStatusEnum.FORMED);
        parameters.put("statusConcluded", EEAgreementStatusEnum.CONCLUDED);
        parameters.put("rnn", taxPayerRnn);

        // Same parameters as findActiveEEAgreementByTpRnn but a different named query, so which
        // agreement comes first is governed by that query's ordering.
        List<EEAgreement> results = getNamedQueryResultList("EEAgreement.isActiveEEAgreementByTPayerRnnOrderByCocludeDate",
                parameters);

        EEAgreement result = null;
        if (!StringUtil.isNullObject(results)) {
            if (results.size() != 0) {
                result = results.get(0);
            }
        }

        LOGGER.debugMethodEnds(methodName);
        return result;
    }

    /**
     * Find active EEAgreements by TaxPayer RNN
     *
     * @param taxPayerRnn tax payer rnn
     * @return active EEAgreements with provided taxPayerRnn
     *
     * @ejb.interface-method
     */
    @SuppressWarnings("unchecked")
    public List<EEAgreement> findListActiveEEAgreementByRnn
    (final String taxPayerRnn) throws NoObjectException {

        String methodName = "findEEAgreementByTPayerRnn";
        LOGGER.debugMethodStarts(methodName, "rnn=[{}]", taxPayerRnn);
        ExceptionUtil.checkInputNotNull(taxPayerRnn, "РНН");

        Map<String, Object> parameters = new HashMap();
        parameters.put("statusFormed", EEAgreementStatusEnum.FORMED);
        parameters.put("statusConcluded", EEAgreementStatusEnum.CONCLUDED);
        parameters.put("rnn", taxPayerRnn);

        // Returns the list unfiltered; unregisterPayerAsEEParticipantFromInis iterates it and
        // annuls every entry.
        List<EEAgreement> results = getNamedQueryResultList("EEAgreement.findActiveEEAgreement",
                parameters);

        LOGGER.debugMethodEnds(methodName);
        return results;
    }

    /**
     * Find active EEAgreements by TaxPayer ID
     *
     * @param tpId tax payer id
     * @return active EEAgreements with provided taxPayerId
     *
     * @ejb.interface-method
     */
    @SuppressWarnings("unchecked")
    public List<EEAgreement> findListActiveEEAgreementByTpId
    (final Long tpId) throws NoObjectException {

        String methodName = "findListActiveEEAgreementByTpId";
        LOGGER.debugMethodStarts(methodName, "tpId=[{}]", tpId);
        ExceptionUtil.checkInputNotNull(tpId, "tpId");

        Map<String, Object> parameters = new HashMap();
        parameters.put("statusFormed", EEAgreementStatusEnum.FORMED);
        parameters.put("statusConcluded", EEAgreementStatusEnum.CONCLUDED);
        parameters.put("tpId", tpId);

        // The same query backs findActiveEEAgreementByTpId, which keeps only the first element;
        // updateEEAgreementByTpId walks this full list.
        List<EEAgreement> results = getNamedQueryResultList("EEAgreement.findActiveEEAgreementByTpId",
                parameters);

        LOGGER.debugMethodEnds(methodName);
        return results;
    }

    /**
     * Update EEAgreement by TaxPayer ID
     *
     * @param tpId tax payer id
     *
     * @ejb.interface-method
     */
    @SuppressWarnings("unchecked")
    public void updateEEAgreementByTpId(final Long tpId){

        // Set when any active agreement is not a Tcca one. Such agreements are left untouched, and
        // their presence stops a replacement agreement from being created below.
        boolean isExists = false;

        try{
            List<EEAgreement> agreements = findListActiveEEAgreementByTpId(tpId);

            for (EEAgreement agreement: agreements)
            {
                // A Tcca agreement gets the current moment as its annulment date and ANNULED as
                // both key and agreement status. It is merged and then reported to INIS as an
                // unregistration by number. After this it is no longer FORMED or CONCLUDED, which
                // is the set that registerPayerAsEEParticipant checks before registering.
                if(agreement.getIsTcca()){
                    agreement.setAnnulmentDate(DateUtil.getCurrentMoment());
                    agreement.setEeKeyStatus(EEAgreementKeyStatusEnum.ANNULED);
                    agreement.setStatus(EEAgreementStatusEnum.ANNULED);
                    mergeEntity(agreement);
                    getInisInteractionService().saveEEParticipantUnregistrationInfo(agreement.getNumber());
                }
                else{
                    isExists = true;
                }
            }

            // Reached when the payer had no active agreement at all or only Tcca ones. The new
            // number is "ENP", then the current date as eight yyyyMMdd digits, then the IIN/BIN.
            // For example, IIN/BIN 123456789012 gives "ENP", the eight date digits, then
            // "123456789012".
            if(!isExists){
                TaxPayer taxPayer = getTaxPayerRegistryService().findTaxPayerById(tpId);
                Date currentDate = DateUtil.getCurrentMoment();
                String currentDateStr = new SimpleDateFormat("yyyyMMdd").format(currentDate);
                String agreementNumber = "ENP"+currentDateStr+taxPayer.getIinBin();
                // The department code comes from the payer's active sojourn registration, falling
                // back to the individual-businessman variant. If neither exists, the
                // NoObjectException lands in the catch below and no agreement is created.
                String taxDepCode = getActiveTaxDepartmentCodeByRnnAndType(taxPayer);

                // Registration goes through the service interface with the current moment as both
                // request and document date, an empty operation reason and isTcca false, so the
                // new agreement is a non-Tcca one. INIS is then told about the registration using
                // the generated number.
                getElectronicExchangeService().registerPayerAsEEParticipant(taxPayer.getRnn(),
                        taxDepCode, currentDate, agreementNumber, currentDate, EEAgreementOperationReasonEnum.EMPTY_REASON,false);
                getInisInteractionService().saveEEParticipantRegistrationInfo(agreementNumber);
            }
        }catch(Exception e){
            // Every failure, including a missing payer or department, is logged and swallowed, so
            // the caller never sees an error. Agreements annulled earlier in the loop are not
            // restored by this method.
            LOGGER.error(String.format("Error while update EEAgreement - tpId: %d", tpId),e);
        }
    }

    /**
     * Get an active TaxDepartment Code by TaxPayer RNN and InisTaxDepartment type
     *
     * @param taxPayer tax payer
     * @return tax department code
     * @throws NoObjectException if no active registration of either type is found
     *
     */
    private String getActiveTaxDepartmentCodeByRnnAndType(TaxPayer taxPayer) throws NoObjectException {

        String result = "";
        try {
            // The first lookup asks for an active registration of type ACCORDING_TO_SOJOURN; only
            // a NoObjectException from it triggers the second lookup.
            result = getTaxPayerRegistryService().findActiveTaxDepartmentCodeByRnnAndType(taxPayer.getRnn(), InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN);
        }catch (NoObjectException e){
            try {
                // If the individual-businessman registration is also missing, its
                // NoObjectException propagates to the caller.
                result = getTaxPayerRegistryService().findActiveTaxDepartmentCodeByRnnAndType(taxPayer.getRnn(), InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN);
            }catch (NoObjectException E){

                throw E;
            }
        }

        return result;
    }

    /**
     * Find EEAgreement by TaxPayer ID
     *
     * @param tpId tax payer id
     * @return first active EEAgreement with provided taxPayerId or null
     *
     * @ejb.interface-method
     */
    @SuppressWarnings("unchecked")
    public EEAgreement findActiveEEAgreementByTpId
    (final Long tpId) {

        String methodName = "findActiveEEAgreementByTpId";
        LOGGER.debugMethodStarts(methodName, "tpId=[{}]", tpId);

        Map<String, Object> parameters = new HashMap();
        parameters.put("statusFormed", EEAgreementStatusEnum.FORMED);
        parameters.put("statusConcluded", EEAgreementStatusEnum.CONCLUDED);
        parameters.put("tpId", tpId);

        List<EEAgreement> results = getNamedQueryResultList("EEAgreement.findActiveEEAgreementByTpId",
                parameters);

        EEAgreement result = null;
        // Unlike the RNN variants, tpId is not checked for null here, and the method declares no
        // checked exception. An empty or null result gives null.
        if (!StringUtil.isNullObject(results) && results.size() != 0) {

            result = results.get(0);
        }

        LOGGER.debugMethodEnds(methodName);
        return result;
    }

    /**
     * @ejb.interface-method
     */
    public String registerPayerAsEEParticipant(String taxPayerRnn, String taxDepCode,
                                               Date requestAcceptanceDate, String agreementNumber, Date documentDate,
                                               EEAgreementOperationReasonEnum reason, boolean isTcca)
            throws NoObjectException, InternalDataException {
        String methodName = "registerPayerAsEEParticipant";
        // The current account is read first; its id is logged and the account becomes the actor of
        // the history event.
        AccountLite account = getCurrentAccount();
        LOGGER.debugMethodStarts(methodName,
                "tax payer rnn=[{}], inspector id=[{}]", taxPayerRnn, account.getId());
        // find tax payer and check it for existing
        TaxPayer taxPayer = ExceptionUtil.checkFoundNotNull(
                getTaxPayerRegistryService().findTaxPayerByRnn(taxPayerRnn), "НП", "РНН", taxPayerRnn);
        // check if tax payer is not registered as EE participant
        if (isActiveEEAgreementByTPayerRnn(taxPayerRnn)) {
            // The checks run in order. The payer must exist by RNN, must have no formed or
            // concluded agreement, must have a non-null request date, and the department code must
            // resolve. The first failing step throws before anything is persisted; an
            // already-registered payer yields a NoObjectException carrying its IIN/BIN.
            throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_EE_TAX_PAYER_REGISTERED_IIN, taxPayer.getIinBin());
        }
        ExceptionUtil.checkInputNotNull(requestAcceptanceDate, "дата приёма заявления");
        // get tax department
        TaxDepartment taxDepartment = ExceptionUtil.checkFoundNotNull(
                getTaxDepartmentService().findTaxDepartmentByCode(taxDepCode), "НО", "код", taxDepCode);

        // One timestamp serves as both the conclude date and the event date, so the two match
        // exactly.
        Date currentDate = DateUtil.getCurrentMoment();

        String regCertOwnerName = "Электронный налогоплательщик: ИИН/БИН - "
                + taxPayer.getIinBin();

        // The agreement is created directly in CONCLUDED status with its key DELIVERED; this path
        // never passes through FORMED. Both the tax department and the last tax department start
        // as the registering department, which the last-department update methods may later
        // change.
        EEAgreement agreement = new EEAgreement();
        agreement.setEeKeyStatus(EEAgreementKeyStatusEnum.DELIVERED);
        agreement.setNumber(agreementNumber);
        agreement.setRegCertOwnerName(regCertOwnerName);
        agreement.setRequestDate(requestAcceptanceDate);
        agreement.setStatus(EEAgreementStatusEnum.CONCLUDED);
        agreement.setConcludeDate(currentDate);
        agreement.setTaxDepartment(taxDepartment);
        agreement.setLastTaxDepartment(taxDepartment);
        agreement.setTaxPayer(taxPayer);
        agreement.setIsTcca(isTcca);

        // operation event
        EEAgreementOperationEvent event = new EEAgreementOperationEvent();
        // The history event records the operation CONCLUDED by the current account. Its reason
        // holds the given reason code, request date, agreement number and document date. The event
        // is attached to the agreement before the single persistEntity call.
        event.setActor(new EEAgreementOperationActor(account));
        event.setEeAgreement(agreement);
        event.setEventDate(currentDate);
        event.setOperation(EEAgreementOperationEnum.CONCLUDED);
        event.setOperationReason(new EEAgreementOperationReason(reason,
                requestAcceptanceDate, agreementNumber, documentDate));
        agreement.addHistoryEvent(event);
        persistEntity(agreement);
        // write action into journal
        String iin = taxPayer.getIinBin();
        // A null or empty IIN/BIN is written as an empty string in the journal text.
        iin = iin != null && !StringUtil.isEmptyString(iin) ? iin : "";
        // The journal text uses the document date, not the request date; a null document date
        // leaves the date part empty.
        String addInfo = String.format(ADD_INFO_IIN_RNN_DATE, iin, taxPayerRnn, formatDateQuietly(dateFormat, documentDate));
        // The journal entry is written only after the agreement is persisted, under
        // REQUEST_CREATE_NEW and with no other references.
        getService(FnoActionJournalService.class).saveRegElAction(taxPayerRnn,
                RegElActionType.REQUEST_CREATE_NEW, null, null, null, addInfo);

        LOGGER.debugMethodEnds(methodName);
        // Returns the caller-supplied number unchanged; this method does not generate numbers
        // itself.
        return agreementNumber;
    }

    /**
     * Retrieves parameter from environment variable
     * @param serverConfigurationParameter
     * @return String parameter
     */
    private String getServerConfigParameter(ServerConfiguration.ServerConfigurationParameter serverConfigurationParameter) {
        LOGGER.debug(" Retrieving " + serverConfigurationParameter
                + " parameter from environment variable...");
        String paramValue = null;
        try {
            paramValue = Configurator.getConfiguration(ServerConfiguration.class).
                    getParameter(serverConfigurationParameter);
        } catch (ConfigurationParameterException e) {
            LOGGER.error("Can't find environment parameter", e);
        } catch (ConfigurationException e) {
            LOGGER.error("Failed to create Configuration", e);
        }
        LOGGER.debug(" Retrieving " + serverConfigurationParameter
                + " parameter from environment variable...OK");
        return paramValue;
    }

    /**
     * @ejb.interface-method
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<String> unregisterPayerAsEEParticipantFromInis(String taxPayerRnn, String inisMessageId,
                                                      EEAgreementOperationReasonEnum reasonType,
                                                      AdditionalDataTypeEnum addType,
                                                      Integer unregReason)
            throws NoObjectException, CertexSecurityException, ActionNotPermittedException {

        String methodName = "unregisterPayerAsEEParticipant";
        LOGGER.debugMethodStarts(methodName, "tax payer rnn=[{}]", taxPayerRnn);
        // Only the message id is checked here; the RNN null check happens inside
        // findListActiveEEAgreementByRnn. With no active agreements the loop does not run and an
        // empty list is returned.
        ExceptionUtil.checkInputNotNull(inisMessageId, "inis message id");
        List<EEAgreement> eeAgreements = findListActiveEEAgreementByRnn(taxPayerRnn);

        List<String> numberAgreements = new ArrayList<String>();

        for (EEAgreement eeAgreement : eeAgreements
                ) {
        if (StringUtil.isNullObject(eeAgreement)) {
            throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_EE_AGR_BY_TAX_PAYER_RNN, taxPayerRnn);
        }
        // An agreement whose key is not DELIVERED stops the whole call with
        // ActionNotPermittedException naming that agreement. Agreements earlier in the list have
        // already been processed by the previous iterations.
        if (!EEAgreementKeyStatusEnum.DELIVERED.equals(eeAgreement.getEeKeyStatus())) {
            throw new ActionNotPermittedException(
                    ExceptionKeyHolder.MESSAGE_ID_EE_KEY_NOT_DELIVERED, eeAgreement.getNumber());
        }
        // Each agreement gets its own timestamp, which serves as both its annulment date and its
        // event date.
        Date currentDate = new Date();
        eeAgreement.setAnnulmentDate(currentDate);
        // INIS_MESSAGE as the reason document and, below, AUTOMATIC_ACTION as the actor mark this
        // as a system annulment rather than one tied to the current account.
        eeAgreement.setAnnulmentReasonDocument(EEAgreementAnnulmntReasonDocEnum.INIS_MESSAGE);
        eeAgreement.setEeKeyStatus(EEAgreementKeyStatusEnum.ANNULED);
        eeAgreement.setStatus(EEAgreementStatusEnum.ANNULED);
        // operation event

        EEAgreementOperationEvent event = new EEAgreementOperationEvent();
        event.setActor(new EEAgreementOperationActor(EEAgreementOperationActorEnum.AUTOMATIC_ACTION));
        event.setEeAgreement(eeAgreement);
        event.setEventDate(currentDate);
        event.setOperation(EEAgreementOperationEnum.ANNULED);
        // The reason stores the INIS message id, the reason type, the additional-data type in
        // string form (null when absent) and the numeric unregistration reason.
        event.setOperationReason(new EEAgreementOperationReason(inisMessageId,reasonType, addType != null ? addType.toString() : null, unregReason));
        eeAgreement.addHistoryEvent(event);
        mergeEntity(eeAgreement);
        // save action into regel history

        Date concludeDate = eeAgreement.getConcludeDate();
        Date requestDate = eeAgreement.getRequestDate();
        // The journal text combines the number, conclude date and request date. The entry is keyed
        // to the agreement id under AGREEMENT_DISMISS_REG_UCHET.
        String addInfoDismissRegEl = String.format(ADD_INFO_AGR_NUMBER_DATE,
                eeAgreement.getNumber(), formatDateQuietly(dateFormat, concludeDate),
                formatDateQuietly(dateFormat, requestDate));

        getService(FnoActionJournalService.class).saveRegElAction(
                taxPayerRnn, RegElActionType.AGREEMENT_DISMISS_REG_UCHET,
                null, null, eeAgreement.getId(), addInfoDismissRegEl);
            // Numbers are collected in iteration order, one per annulled agreement.
            numberAgreements.add(eeAgreement.getNumber());
            LOGGER.debugMethodEnds(methodName);
        }
        return numberAgreements;
    }
    /**
     * Returns an empty string for a null date. Otherwise it formats under a lock on the passed
     * formatter, since the shared static formatter can be reached by concurrent calls.
     */
    private String formatDateQuietly(SimpleDateFormat dateFormat, Date date) {
        if (date == null) {
            return "";
        }
        synchronized (dateFormat) {
            return dateFormat.format(date);
        }
    }

    /**
     * @ejb.interface-method
     */
    public void updateEEAgreementLastTaxDepartmentByTaxPayer(final TaxPayerImported taxPayer, final List<InisRegistryImported> registrations) {

        // The department id is taken from the registration's taxDepartmentId field. The active
        // lookup is tried before the inactive one, so an active main registration always wins when
        // both exist.
        InisRegistryImported inisRegistration = TaxPayerUtil.findEEActiveMainRegistration(taxPayer, registrations);

        //первый вариант, есть активная основная постановка на учет
        if (inisRegistration != null) {
            updateEEAgreements(taxPayer.getId(), inisRegistration.getTaxDepartmentId());
        } else {
            inisRegistration = TaxPayerUtil.findEEInactiveMainRegistration(taxPayer, registrations);
            //второй вариант, есть нет активной, но есть завершенная основная постановка на учет
            if (inisRegistration != null) {
                updateEEAgreements(taxPayer.getId(), inisRegistration.getTaxDepartmentId());
            } else {
                //третий вариант, нет ни активной, ни завершенной основной постановки на учет
                updateDefaultEEAgreements(taxPayer.getId());
            }
        }
    }

    /**
     * @ejb.interface-method
     */
    @SuppressWarnings("unchecked")
    public void updateEEAgreementLastTaxDepartmentByTaxPayer(final Long taxPayerId) {
        TaxPayer taxPayer = findEntity(TaxPayer.class, taxPayerId);
        // Same decision as the imported overload, but it works from the persisted TaxPayer, passes
        // null as the registration list, and reads the department id through the registration's
        // TaxDepartment entity.
        InisRegistration inisRegistration = TaxPayerUtil.findEEActiveMainRegistration(taxPayer, null);
        if (inisRegistration != null) {
            updateEEAgreements(taxPayerId, inisRegistration.getTaxDepartment().getId());
        } else {
            inisRegistration = TaxPayerUtil.findEEInactiveMainRegistration(taxPayer, null);
            if (inisRegistration != null) {
                updateEEAgreements(taxPayerId, inisRegistration.getTaxDepartment().getId());
            } else {
                updateDefaultEEAgreements(taxPayerId);
            }
        }
    }

    /**
     * Update EEAgreement lastTaxDepartment to the given tax department
     *
     * @param taxPayerId tax payer id
     * @param taxDepartmentId tax department id
     */
    private void updateEEAgreements(final Long taxPayerId, final Long taxDepartmentId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("taxDepartmentId", taxDepartmentId);
        parameters.put("taxPayerId", taxPayerId);
        // A single bulk update by named query sets the last department; which of the payer's
        // agreements it touches is fixed by that query, not filtered here.
        updateByNamedQuery("EEAgreement.updateEEAgreementLastTaxDepartmentByTaxPayerId", parameters);
    }

    /**
     * Update EEAgreement lastTaxDepartment to the agreement's own taxDepartment
     *
     * @param taxPayerId tax payer id
     */
    private void updateDefaultEEAgreements(final Long taxPayerId) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("tpId", taxPayerId);
        // Unlike updateEEAgreements, this loads the agreements and merges them one by one, copying
        // each agreement's own tax department into its last tax department. After the call the two
        // fields agree for every agreement the query returned.
        List<EEAgreement> eeAgreements = getNamedQueryResultList("EEAgreement.findEEAgreementsByTpId", parameters);
        if (!eeAgreements.isEmpty()) {
            for (EEAgreement eeAgreement : eeAgreements) {
                eeAgreement.setLastTaxDepartment(eeAgreement.getTaxDepartment());
                mergeEntity(eeAgreement);
            }
        }
    }
}
