/*
 * Validates FNO form data and stored documents through check chains, audit-journal lookups and
 * form-field rules, and fills a Document's declaration types and tax period from the form. The
 * before-persist and before-accept checks each build a fresh CheckFnoOutcome, pick a chain type
 * and hand off to executeChain, which turns a failed outcome into a FnoCheckException. The audit
 * checks load the document, build a dd.mm.yyyy date range from its report year and period, and
 * throw a BusinessException when AuditJournalService reports a complex audit for the payer RNN, or
 * an audit for the RNN and the form's CBC codes, in that range. setDeclarationTypes and
 * setTaxPeriod only set values on the passed Document and call no persist themselves.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentDTO;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.server.api.AuditJournalService;
import com.epam.sono.business.server.api.DefaultFnoCheckService;
import com.epam.sono.business.server.api.DocumentKindService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;
import com.epam.sono.business.server.api.fno.check.factory.FnoCheckChainFactoryService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.chain.ChainType;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DefaultFnoCheckServiceImpl extends AbstractService implements DefaultFnoCheckService {
    private static final Logger LOG = Logger.getLogger(DefaultFnoCheckServiceImpl.class);
    
    /**
     * Names of fields on the form's main page that setTaxPeriod reads: the month, quarter and
     * half-year values select a stored period, and the year value becomes the report year.
     */
    protected static final String PERIOD_MONTH = "period_month";
    protected static final String PERIOD_QUARTER = "period_quarter";
    protected static final String PERIOD_HALF_YEAR = "period_half_year";
    protected static final String PERIOD_YEAR = "period_year";
    /**
     * Field names holding explicit period bounds; when both are filled, setTaxPeriod parses them
     * as dd.mm.yyyy and switches the document to the arbitrary period.
     */
    protected static final String PERIOD_START_DATE = "from_tax_period";
    protected static final String PERIOD_END_DATE = "to_tax_period";
    
    @Override
    public void checkFnoParameters(FnoData fnoData) throws FnoCheckException {
        checkFnoParameters(fnoData, null);
    }
    
    /**
     * Выполнить проверку ПФНО перед сохранением
     */
    @Override
    public void checkFnoParameters(FnoData fnoData, CheckFnoActionTypeEnum checkFnoActionType) throws FnoCheckException {
        // A new outcome per call, so messages gathered by one check never carry over into another.
        CheckFnoOutcome checkResult = new CheckFnoOutcome();
        
        executeChain(ChainType.CHECK_BEFORE_PERSIST, fnoData.getCode(), new CheckPersistFnoIncome(fnoData, checkFnoActionType), checkResult);
    }
    
    /**
     * Looks up the chain for the type and form code through FnoCheckChainFactoryService, runs it
     * and then inspects the outcome the chain filled in. A ChainExecutionException is logged and
     * rethrown as an unchecked RuntimeException, so it reaches callers outside the declared
     * FnoCheckException. A chain that completes with failures becomes a FnoCheckException carrying
     * the outcome's field names and both message lists.
     */
    private void executeChain(ChainType type, String docCode, ChainIncomeMarker income, CheckFnoOutcome outcome) throws FnoCheckException {
        LOG.debug("Running chain: {}", new Object[] {type});
        ChainService chain = getService(FnoCheckChainFactoryService.class).getChain(type, docCode);
        try {
            chain.executeChain(income, outcome);
        } catch (ChainExecutionException e) {
            String err = "Unexpected error during execution of chain " + type;
            LOG.error(err, e);
            throw new RuntimeException(err, e);
        }
        if (!outcome.isChainSuccess()) {
            LOG.debug("Chain {} FAILED. Reasons: {}", new Object[] {type, outcome.getMessages()});
            // The headline text depends only on the form code (see getErrorMessage), while the
            // per-field details come from the outcome.
            throw new FnoCheckException(getErrorMessage(docCode), outcome.getFieldNames(), outcome.getMessages(), outcome.getMessagesKk());
        } else {
            LOG.debug("Chain {} succeeded", new Object[] {type});
        }
    }

    private String getErrorMessage(String docCode) {
        // Calling equals on the constant means a null code falls through to the generic save error
        // instead of throwing.
        if (FnoCodeEnum.FNO_911_00.getCode().equals(docCode)) {
            return CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_APPLICATION_CANNOT_BE_SAVED);
        } else {
            return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_SAVE_ERROR);
        }
    }
    
    @Override
    public void checkFnoTypes(FnoData fnoData) throws FnoCheckException {
        // Fails only when the form defines declaration-type fields yet getDeclarationSubTypes
        // returns an empty list; forms without such fields always pass.
        if (FnoDataHelper.getTypeFields(fnoData).keySet().size() > 0 &&
                FnoDataHelper.getDeclarationSubTypes(fnoData).size() == 0) {
            FnoCheckException ex = new FnoCheckException(CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_SEND_ERROR));
            
            // поле для сообщения зависит от кода и версии ПФНО
            String fieldName = getService(DocumentKindService.class).findDeclTypeFieldName(fnoData.getCode(), fnoData.getVersion());
            ex.addField(fieldName, CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_MISSING_DECLARATION_TYPE));

            throw ex;
        }
    }
    
    /**
     * Выполнить проверку ПФНО на доступность для принятия / проверку подписи
     */
    @Override
    public void checkFnoAcceptedParameters(Document doc, boolean isLargeFno, boolean isCheckSign, CheckFnoActionTypeEnum checkFnoActionType) 
            throws FnoCheckException {
        CheckAcceptFnoIncome income = new CheckAcceptFnoIncome(doc, isLargeFno, checkFnoActionType);
        String docCode = doc.getDocVersion().getDoc().getCode();
        CheckFnoOutcome checkResult = new CheckFnoOutcome();
        
        // Signed and unsigned acceptance run different chains looked up for the same form code,
        // and both branches receive the same income object.
        if (isNeedCheckSign(doc, isLargeFno, isCheckSign, checkFnoActionType)) {
            executeChain(ChainType.CHECK_SIGNED_BEFORE_ACCEPT, docCode, income, checkResult);
        } else {
            executeChain(ChainType.CHECK_UNSIGNED_BEFORE_ACCEPT, docCode, income, checkResult);
        }
        
    }
    
    /**
     * Возвращает признак проверки подписи перед принятием ПФНО.
     *  
     * @param doc документ
     * @param isLargeFno признак большого/малого ПФНО
     * @param isCheckSign признак проверки подписи
     * @param checkFnoActionType проверка по действию с декларацией
     * @return
     *          true  - выполнять проверку подписи
     *          false - НЕ выполнять проверку подписи
     */
    private boolean isNeedCheckSign(Document doc, boolean isLargeFno, boolean isCheckSign, CheckFnoActionTypeEnum checkFnoActionType) {
        MediaTypeEnum mediaType = MediaTypeEnum.byMediaTypeId(doc.getMediaType().getId());
        SenderTypeEnum senderType = SenderTypeEnum.bySenderTypeId(doc.getSenderType().getId());

        // The default of true survives only if reading the configuration throws; any value that
        // parseBoolean does not read as "true" (case ignored) turns EGOV signature checks off.
        boolean checkEgov = true;
        try {
            checkEgov = Boolean.parseBoolean(
                    Configurator.getConfiguration(ServerConfiguration.class)
                    .getParameter(ServerConfiguration.ServerConfigurationParameter.CHECK_EGOV_FNO_SIGNATURE));
        } catch (Exception e) {
            // keep default
        }

        // True when any one clause holds: a small form from CLIENT_NI on FLOPPY; a small form from
        // CLIENT_NP on any media but PAPER; a large form with isCheckSign; CABINET_NP or WEB_API
        // with isCheckSign and an action other than RECALL; EGOV with the configured flag and an
        // action other than RECALL. A null action counts as not RECALL. Example: CABINET_NP, small
        // form, isCheckSign true, action null gives true; CLIENT_NP on PAPER with isCheckSign
        // false matches no clause and gives false.
        boolean result = (!isLargeFno && (
                        (SenderTypeEnum.CLIENT_NI.equals(senderType) &&
                                MediaTypeEnum.FLOPPY.equals(mediaType)) ||
                        (SenderTypeEnum.CLIENT_NP.equals(senderType) &&
                                !MediaTypeEnum.PAPER.equals(mediaType))
        )) ||
                (isLargeFno && isCheckSign) ||
                ((SenderTypeEnum.CABINET_NP.equals(senderType) || SenderTypeEnum.WEB_API.equals(senderType)) 
                        && isCheckSign
                        && !CheckFnoActionTypeEnum.RECALL.equals(checkFnoActionType)) ||
                (SenderTypeEnum.EGOV.equals(senderType) && checkEgov && !CheckFnoActionTypeEnum.RECALL.equals(checkFnoActionType));

        return result;
    }
    
    /**
     * Uses the form's own code and version rather than those of the stored document version, and
     * keeps the declaration-type filter on.
     */
    @Override
    public void checkAuditForFNO(FnoData fnoData) throws BusinessException {
        DocumentDTO doc = getService(DocumentService.class).findDocumentDTOById(fnoData.getDocumentId());
        checkAuditForFNO(doc, fnoData.getCode(), fnoData.getVersion(), true);
    }
    
    @Override
    public void checkAuditForFNO(Long documentId) throws BusinessException {
        DocumentDTO doc = getService(DocumentService.class).findDocumentDTOById(documentId);
        
        Integer version = doc.getDocVersion().getVersion();
        String code = doc.getDocVersion().getDoc().getCode();
        
        checkAuditForFNO(doc, code, version, true);
    }
    
    /**
     * Recall turns the declaration-type filter off, so the audit lookups run for any document that
     * has a declaration type.
     */
    @Override
    public void checkAuditForRecall(Long documentId) throws BusinessException {
        DocumentDTO doc = getService(DocumentService.class).findDocumentDTOById(documentId);
        
        Integer version = doc.getDocVersion().getVersion();
        String code = doc.getDocVersion().getDoc().getCode();
        
        checkAuditForFNO(doc, code, version, false);
    }
    
    /**
     * Returns without checking when the document or its declaration type is absent. With
     * checkDeclarationTypes set, only additional or additional-notice declarations go on to the
     * lookups. The complex audit by RNN is checked first; the CBC-based check runs only when the
     * form maps to at least one CBC code, and the first positive lookup ends the method with a
     * BusinessException.
     */
    protected void checkAuditForFNO(DocumentDTO doc, String code, Integer version, boolean checkDeclarationTypes) throws BusinessException {
        if (doc == null || doc.getDeclarationType() == null) {
            return;
        }
        if (checkDeclarationTypes) {
            if (!doc.getDeclarationType().isAdditional() && !doc.getDeclarationType().isAdditionalNotice()) {
                return;
            }
        }
        
        checkComplexByRnn(doc.getReportYear(), doc.getDocPeriod(), doc.getPayerRnn());
        
        FnoDataService fnoDataService = getService(FnoDataService.class);
        List<String> cbcCodes = fnoDataService.getCbcCodesByFnoCode(code, version);
        if (cbcCodes != null  && !cbcCodes.isEmpty()) {
            checkThematicByCBC(cbcCodes, doc.getReportYear(), doc.getDocPeriod(), doc.getPayerRnn());
        }
    }
    
    /**
     * Without a report year no date range can be built, so the lookup is skipped and the form
     * passes this check.
     */
    private void checkComplexByRnn(Integer reportYear, TabDocPeriod docPeriod, String payerRnn) throws BusinessException {
        StringBuilder startDate = new StringBuilder();
        StringBuilder endDate = new StringBuilder();
        if (reportYear != null) {
            defineDates(reportYear, docPeriod, startDate, endDate);
        
            AuditJournalService auditService = getService(AuditJournalService.class);
            if (auditService.isComplexAuditForRNNExists(payerRnn, startDate.toString(), endDate.toString())) {
                throw new BusinessException("Регистрация данной ФНО невозможна. Проводится налоговая проверка.");
            }
        }
    }
    
    /**
     * checks Audit Journal for existing audits
     */
    private void checkThematicByCBC(List<String> cbcCodes, Integer reportYear, TabDocPeriod docPeriod, 
            String payerRnn) throws BusinessException {
        // Uses the same date range as checkComplexByRnn, but queries the journal for the payer RNN
        // together with the form's CBC codes; it is likewise skipped when the report year is null.
        StringBuilder startDate = new StringBuilder();
        StringBuilder endDate = new StringBuilder();
        if (reportYear != null) {
            defineDates(reportYear, docPeriod, startDate, endDate);
            
            AuditJournalService auditService = getService(AuditJournalService.class);
            if (auditService.isAuditForRNNandCBCExist(payerRnn, cbcCodes, startDate.toString(), endDate.toString())) {
                throw new BusinessException("Регистрация данной ФНО невозможна. Проводится налоговая проверка.");
            }
        }
    }
    
    /**
     * Appends to the builders, so callers must pass empty ones. Without a period or without a
     * period group the range covers the whole report year, e.g. year Y gives 01.01.Y to 31.12.Y;
     * otherwise the period's start and end values are each followed by a dot and the year.
     */
    private void defineDates(Integer reportYear, TabDocPeriod docPeriod, StringBuilder startDate,
            StringBuilder endDate) {
        if (docPeriod == null || docPeriod.getDocPeriodGroup() == null) {
            startDate.append("01.01.");
            startDate.append(reportYear);
            endDate.append("31.12.");
            endDate.append(reportYear);
        } else {
            startDate.append(docPeriod.getStartDate());
            startDate.append(".");
            startDate.append(reportYear);
            endDate.append(docPeriod.getEndDate());
            endDate.append(".");
            endDate.append(reportYear);
        }
    }
    
    /**
     * This implementation puts no form code in either list and answers false for every input, null
     * included.
     */
    @Override
    public Boolean isFNOInListForINISSnrOvd(String fnoCode) {
        return Boolean.FALSE;
    }
    
    @Override
    public Boolean isFNOInListForINISUmn(String fnoCode) {
        return Boolean.FALSE;
    }
    
    @Override
    public void setDeclarationTypes(Document doc, FnoData fnoData) {
        // A null main type leaves the document's declaration type and sub-types untouched.
        DeclarationTypeEnum mainTypeEnum = FnoDataHelper.getDeclarationMainType(fnoData);
        if (mainTypeEnum != null) {
            // getReference hands back an entity reference by id without necessarily loading the
            // row at this point.
            TabDeclarationType mainType = getEntityManager().getReference(TabDeclarationType.class, mainTypeEnum.getTypeId());
            doc.setDeclarationType(mainType);
            
            Set<TabDeclarationType> subTypes = new HashSet<TabDeclarationType>();
            // The main type is placed in the sub-type set as well, so the set written to the
            // document is never empty.
            subTypes.add(mainType);
            List<DeclarationTypeEnum> subTypeEnums = FnoDataHelper.getDeclarationSubTypes(fnoData);
            for (DeclarationTypeEnum subTypeEnum : subTypeEnums) {
                TabDeclarationType subType = getEntityManager().getReference(TabDeclarationType.class, subTypeEnum.getTypeId());
                subTypes.add(subType);
            }
            doc.setDeclarationSubTypes(subTypes);
        }
    }
    
    @Override
    public void setTaxPeriod(Document doc, FnoData fnoData) {
        List<FieldData> monthsFields = FnoDataHelper.findFieldsListOnMainForm(fnoData, PERIOD_MONTH);
        List<FieldData> quarterFields = FnoDataHelper.findFieldsListOnMainForm(fnoData, PERIOD_QUARTER);
        List<FieldData> halfYearFields = FnoDataHelper.findFieldsListOnMainForm(fnoData, PERIOD_HALF_YEAR);
        // This step is entered only when a month or quarter field exists on the form; a half-year
        // field alone does not start it, though its value is passed to the lookup once inside.
        if (!monthsFields.isEmpty() || !quarterFields.isEmpty()) {
            String periodMonth = FnoDataHelper.getFieldValue(monthsFields);
            String periodQuarter = FnoDataHelper.getFieldValue(quarterFields);
            String periodHalfYear = FnoDataHelper.getFieldValue(halfYearFields);
            
            // When all three values are empty, the document keeps whatever period it already had.
            if (!StringUtil.isEmptyString(periodMonth) || !StringUtil.isEmptyString(periodQuarter) || 
                    !StringUtil.isEmptyString(periodHalfYear)) {
                TabService tabService = getService(TabService.class);
                TabDocPeriod period = tabService.findPeriodByMonthOrQuarterOrHalfYear(periodMonth, periodQuarter, periodHalfYear);
                doc.setDocPeriod(period);
            }
        }
        // set start/end dates
        List<FieldData> fromFields = FnoDataHelper.findFieldsListOnMainForm(fnoData, PERIOD_START_DATE);
        List<FieldData> toFields = FnoDataHelper.findFieldsListOnMainForm(fnoData, PERIOD_END_DATE);
        // Runs after the month/quarter step, so when both date fields are filled they replace any
        // period chosen there with the arbitrary period and its parsed bounds.
        if (!fromFields.isEmpty() && !toFields.isEmpty()) {
            String startDate = FnoDataHelper.getFieldValue(fromFields);
            String endDate = FnoDataHelper.getFieldValue(toFields);
            if (!StringUtil.isEmptyString(startDate) && !StringUtil.isEmptyString(endDate)) {
                TabDocPeriod period = getEntityManager().getReference(TabDocPeriod.class, TabDocPeriod.ARBITRARY_PERIOD_ID);
                doc.setPeriodStartDate(DateUtil.parseDate(startDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
                doc.setPeriodEndDate(DateUtil.parseDate(endDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
                doc.setDocPeriod(period);
            }
        }
        // set report year 
        List<FieldData> yearFields = FnoDataHelper.findFieldsListOnMainForm(fnoData, PERIOD_YEAR);
        // A non-numeric year is logged at debug level and ignored, leaving any earlier report year
        // on the document.
        if (!yearFields.isEmpty()) {
            String periodYear = FnoDataHelper.getFieldValue(yearFields);
            if (!StringUtil.isEmptyString(periodYear)) {
                try {
                    Integer reportYear = Integer.parseInt(periodYear);
                    doc.setReportYear(reportYear);
                } catch (NumberFormatException e) {
                    LOG.debug("NumberFormatException: report year " + periodYear);
                }
            }
        }
    }
}
