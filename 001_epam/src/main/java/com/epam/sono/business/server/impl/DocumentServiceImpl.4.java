package com.epam.sono.business.server.impl;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListModelFactoryFlyweight;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentCheckFnoRecallResult;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentSearchForRecallParameters;
import com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.entity.inis.recall.RecallSourceEnum;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.util.CriteriaHelper;
import com.epam.sono.business.server.util.DocumentPropertyCriteriaHelper;
import com.epam.sono.business.server.util.configuration.ServerTypeEnum;
import com.epam.sono.business.util.RecallDenyReasonEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.NoPrimaryDeclarationException;
import com.epam.sono.business.util.exception.RecallException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;

/**
 * Document lookups and the checks run before a tax declaration is recalled.
 */
public class DocumentServiceImpl extends AbstractService
        implements DocumentService {

    /** Logger. */
    private static final Logger LOGGER = Logger.getLogger(DocumentServiceImpl.class);

    /**
     * Lists one page of documents from a migration log, optionally limited to one source type.
     */
    @Override
    public ListModel<Document> findDocumentList(final ListProperties properties,
            final Long migrationLogId, final String sourceType) {

        LOGGER.debug("Find documents...");

        Criteria criteria = getSession().createCriteria(Document.class);
        LOGGER.debug("  Creating condition...");
        LOGGER.debug("    Migration log ID : " + migrationLogId);
        // The inner join drops documents that have no migration log.
        criteria.createCriteria("migrationLog", "m", CriteriaSpecification.INNER_JOIN).add(
                Restrictions.eq("id", migrationLogId));
        if (sourceType != null) {
            LOGGER.debug("    Source type code : " + sourceType);
            // The source code is matched case-insensitively, and the filter applies only when
            // sourceType is non-null.
            criteria.createCriteria("sourceType", "s", CriteriaSpecification.INNER_JOIN).add(
                    Restrictions.eq("sourceCode", sourceType).ignoreCase());
        }
        LOGGER.debug("  Creating condition... OK");

        // The count is taken before the result transformer is set. ROOT_ENTITY makes each row a
        // Document rather than a tuple of joined aliases.
        long count = CriteriaHelper.wrapCriteriaForSearchAndPaging(criteria, properties);

        criteria.setResultTransformer(CriteriaSpecification.ROOT_ENTITY);
        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:ListModel<Document> findDocumentList(ListProperties properties, Long migrationLogId, String sourceType)");

        ListModel<Document> result = ListModelFactoryFlyweight.get(Document.class).createListModel(
                criteria.list(), count);

        LOGGER.debug("Find documents... OK");

        return result;
    }

    /**
     * Validates a recall request against the document it names and throws a BusinessException on
     * the first failed rule. Along the way it mutates recall and newValues, and for some reasons
     * it marks the document recalled and creates its replacement.
     */
    @Override
    public DocumentCheckFnoRecallResult checkDocumentForRecall(final Recall recall,
            final DocumentSearchForRecallParameters searchParameters,
            final Map<FnoRecallByChangeParamsEnum, String> newValues) throws BusinessException {

        // The permission check is skipped on KNP servers.
        if (!ServerTypeEnum.KNP.equals(getServerType())) {
            assertPermission(FunctionCodeEnum.R_RECALL_CREATE);
        }

        recall.setReportYear(searchParameters.getTaxYear());
        // The recall's period is replaced only when a month, quarter or half-year is given.
        // Otherwise the existing value stays.
        if  (searchParameters.getMonth() != null || searchParameters.getQuarter() != null
                || searchParameters.getHalfYear() != null) {

            TabDocPeriod recallPeriod
                    = getService(TabService.class).findPeriodByMonthOrQuarterOrHalfYear(
                            searchParameters.getMonth(),
                            searchParameters.getQuarter(),
                            searchParameters.getHalfYear());

            recall.setDocPeriod(recallPeriod);
        }

        // The result is used without a null check.
        Document doc = findDocumentByRegNumDeclType(searchParameters.getRegNumber());

        // Month quantity is copied onto the recall before any validation, so a recall that later
        // fails still carries it.
        if (FnoDataHelper.isFnoWithMonthQuantity(doc.getCode())) {
            setMonthQuantityForFno(searchParameters, recall);
        }

        String rnn = searchParameters.getRnn();
        String iin = searchParameters.getIin();
        checkDocRnnIin(rnn, iin, doc);
        recall.setDocument(doc);

        String currentDepartmentCode;
        // System accounts take the department code from the request parameters. Other accounts use
        // their own tax department.
        if (getCurrentAccount().isSystem()) {
            currentDepartmentCode = searchParameters.getCurrentDepartmentCode();
        } else {
            currentDepartmentCode = getCurrentAccount().getTaxDepartment().getDepartmentCode();
        }
        checkTaxPayerInisRegistrationBeforeRecall(currentDepartmentCode, doc);
        isRecallAllowed(doc, searchParameters);

        if (!isTaxDeclaration(doc)) {
            throw new BusinessException(ExceptionKeyHolder.MESSAGE_RECALL_NOT_FNO);
        }

        if (isPatentRequest(doc)) {
            String message = "Отзыв невозможен, т.к. запрещено отзывать расчет для получения патента.";
            throw new BusinessException(message);
        }

        // The age limit is 5 years when isExistsInDics holds for the payer RNN, otherwise 3. Each
        // limit has its own message key.
        int yearLimitation = isExistsInDics(doc.getPayerRnn()) ? 5 : 3;
        if (isNYearsPassed(doc, yearLimitation)) {
            throw new BusinessException((yearLimitation == 5)
                    ? ExceptionKeyHolder.MESSAGE_RECALL_TO_OLD
                    : ExceptionKeyHolder.MESSAGE_RECALL_TO_OLD3);
        }

        final Calendar recallPlaceDateCheck = Calendar.getInstance();
        recallPlaceDateCheck.setTime(searchParameters.getRecallPlaceDate());

        final Calendar recallRegDateCheck = Calendar.getInstance();

        final Calendar documentAcceptDate = Calendar.getInstance();
        documentAcceptDate.setTime(doc.getAcceptDate());

        // The recall may not be placed before the day the document was accepted
        if (recallPlaceDateCheck.get(Calendar.YEAR) < documentAcceptDate.get(Calendar.YEAR)
                || (recallPlaceDateCheck.get(Calendar.YEAR) == documentAcceptDate.get(Calendar.YEAR)
                && recallPlaceDateCheck.get(Calendar.DAY_OF_YEAR)
                < documentAcceptDate.get(Calendar.DAY_OF_YEAR))) {
            // Dates are compared by calendar day, so time of day is ignored. A document accepted
            // at 14:00 on 10 March may be recalled at 09:00 the same day. Tax-org requests get the
            // NI message and all others the NP one.
            if (RecallSourceEnum.TAX_ORG_REQUEST.equals(searchParameters.getSource())) {
                throw new BusinessException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_PLACE_DATE_NI);
            }
            throw new BusinessException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_PLACE_DATE_NP);
        }

        // The registration date is checked only for tax-org requests; recallRegDateCheck stays
        // unused otherwise.
        if (RecallSourceEnum.TAX_ORG_REQUEST.equals(searchParameters.getSource())) {
            recallRegDateCheck.setTime(searchParameters.getCreateDate());

            if (recallRegDateCheck.get(Calendar.YEAR) < documentAcceptDate.get(Calendar.YEAR)
                    || (recallRegDateCheck.get(Calendar.YEAR) == documentAcceptDate.get(Calendar.YEAR)
                    && recallRegDateCheck.get(Calendar.DAY_OF_YEAR)
                    < documentAcceptDate.get(Calendar.DAY_OF_YEAR))) {
                throw new BusinessException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_CREATE_DATE);
            }
        }

        DocumentCheckFnoRecallResult checkFnoRecallResult = new DocumentCheckFnoRecallResult();
        checkFnoRecallResult.setKnoMatches(isEqualKNO(searchParameters, doc));
        checkFnoRecallResult.setInExternalSystem(isInExternalSystem(doc));

        // recallDocument runs here for documents in the audit journal, and the checks below still
        // run afterwards.
        if (isInAuditJournal(doc)) {
            recallDocument(recall, searchParameters, newValues);
        }

        // The status restriction is skipped for documents in the external system.
        if (!checkFnoRecallResult.isInExternalSystem() && !isStatusForRecall(doc.getDocStatus().getId())) {
            throw new BusinessException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_DOCUMENT_SATUS);
        }

        Document docReplacement = null;

        // The match flags are filled only for documents that are not in the external system.
        if (!checkFnoRecallResult.isInExternalSystem()) {
            checkFnoRecallResult.setFnoCodeMatches(
                    doc.getDocVersion().getDoc().getCode().equals(searchParameters.getFnoCode()));

            Set<TabDeclarationType> declSubTypes = doc.getDeclarationSubTypes();
            // The size flag catches requested types that the document lacks. The mismatch list
            // only names the document's subtypes that are missing from the request.
            checkFnoRecallResult.setTypesSizeMatches(
                    searchParameters.getDeclarationTypeIds().size() == declSubTypes.size());

            for (TabDeclarationType type : declSubTypes) {
                if (!searchParameters.getDeclarationTypeIds().contains(type.getId())) {
                    checkFnoRecallResult.getMismatchesTypes().add(type.getTypeDesc());
                }
            }

            checkFnoRecallResult.setTaxYearMatches(searchParameters.getTaxYear() != null
                    && searchParameters.getTaxYear().equals(doc.getReportYear()));

            // With no period given, TaxPeriodExists is always true. Month-quantity FNOs compare
            // month quantity. Other documents match only when they have no period of their own.
            if (searchParameters.getMonth() == null
                    && searchParameters.getQuarter() == null
                    && searchParameters.getHalfYear() == null) {

                if (FnoDataHelper.isFnoWithMonthQuantity(doc.getCode())) {
                    checkFnoRecallResult.setTaxPeriodExists(true);
                    checkFnoRecallResult.setTaxPeriodMatches(
                            isMonthQuantityEqual(searchParameters.getMonthQuantity(), doc));
                } else {
                    checkFnoRecallResult.setTaxPeriodExists(true);
                    checkFnoRecallResult.setTaxPeriodMatches(doc.getDocPeriod() == null);
                }
            } else {

                // The period is looked up again here. When none is found, TaxPeriodExists is false
                // and TaxPeriodMatches is left unset.
                TabDocPeriod recallPeriod =
                        getService(TabService.class).findPeriodByMonthOrQuarterOrHalfYear(
                                searchParameters.getMonth(),
                                searchParameters.getQuarter(),
                                searchParameters.getHalfYear());

                if (recallPeriod != null) {
                    checkFnoRecallResult.setTaxPeriodExists(true);
                } else {
                    checkFnoRecallResult.setTaxPeriodExists(false);
                }

                if (checkFnoRecallResult.isTaxPeriodExists()) {
                    checkFnoRecallResult.setTaxPeriodMatches(doc.getDocPeriod() != null
                                    && doc.getDocPeriod().getId().equals(recallPeriod.getId()));
                }
            }

            // For these recall reasons the document is marked as recalled and its replacement is built
            if (recall.getReason() ==  RecallReasonEnum.RECALL_BY_CURRENCY_CODE_ERROR_NP
                    || recall.getReason() ==  RecallReasonEnum.RECALL_BY_MINE_CHANGE_NP
                    || recall.getReason() ==  RecallReasonEnum.RECALL_BY_RESIDENT_STATUS_ERROR_NP
                    || recall.getReason() ==  RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK
                    || recall.getReason() ==  RecallReasonEnum.RECALL_BY_DECLARATION_TYPE_CHANGE_NP
                    || recall.getReason() ==  RecallReasonEnum.RECALL_BY_TAX_PERIOD_CHANGE_NP
                    || recall.getReason() ==  RecallReasonEnum.RECALL_INCORRECT_TAX_ORG_CODE) {

                // For these reasons newValues must be non-null and mutable, because marker entries
                // are added to it. The reactivation marker carries an empty value.
                if (recall.getReason() ==  RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK) {
                    newValues.put(FnoRecallByChangeParamsEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK, "");
                }

                try {
                    // The original document is set to RECALLED before its replacement is built.
                    // getReference supplies the status without loading its row.
                    updateDocumentStatus(doc, (TabDocStatus) getEntityManager().getReference(
                            TabDocStatus.class, DocStatusEnum.RECALLED.getStatusId()));

                    if (recall.getReason() ==  RecallReasonEnum.RECALL_BY_MINE_CHANGE_NP) {
                        newValues.put(FnoRecallByChangeParamsEnum.BY_CONTRACT, "true");
                    }

                    docReplacement = createRecalledDocReplacement(doc, newValues, true, recall);
                } catch (RecallException e) {
                    LOGGER.error(e.getMessage(), e);
                    throw e;
                } catch (SaveDocumentException e) {
                    // Field messages are joined with ",\n", for example ["A", "B"] gives "A,\nB".
                    // When there are none, the exception's own message is used. Either way the
                    // text gets a suffix saying the application was registered and a notice
                    // refusing the recall was formed.
                    String message = "";
                    for (String msg : e.getFieldMessages()) {
                        if (!"".equals(message)) {
                            message += ",\n";
                        }
                        message += msg;
                    }
                    if ("".equals(message)) {
                        message = e.getMessage();
                    }
                    message += ".\nЗаявление успешно зарегистрировано,\n"
                                    + " извещение  об отказе в отзыве cформировано.";
                    throw new RecallException(message,
                            RecallDenyReasonEnum.FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT);
                } catch (BusinessException e) {
                    String message = e.getMessage();
                    message += ".\nЗаявление успешно зарегистрировано,\n"
                                    + " извещение  об отказе в отзыве cформировано.";
                    throw new RecallException(message,
                            RecallDenyReasonEnum.FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT);
                }
            }

            // MOP documents without a declaration type return here, before the additional-document
            // checks that read the declaration type's id.
            if (doc.getDeclarationType() == null
                    && doc.getDocVersion().getDoc().getMopFlag()) {
                return checkFnoRecallResult;
            }

            // Additional documents are examined only for primary, regular and liquidation
            // declarations, and only when the reason is not one of these five. This test reads the
            // reason from searchParameters, while the replacement block above reads it from
            // recall.
            if ((DeclarationTypeEnum.PRIMARY.getTypeId().equals(doc.getDeclarationType().getId())
                            || DeclarationTypeEnum.REGULAR.getTypeId()
                                                            .equals(doc.getDeclarationType().getId())
                            || DeclarationTypeEnum.LIQUIDATION.getTypeId()
                                                            .equals(doc.getDeclarationType().getId()))
                    && (searchParameters.getReason() !=  RecallReasonEnum.RECALL_BY_CURRENCY_CODE_ERROR_NP)
                    && (searchParameters.getReason() !=  RecallReasonEnum.RECALL_BY_RESIDENT_STATUS_ERROR_NP)
                    && (searchParameters.getReason() !=  RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK)
                    && (searchParameters.getReason() !=  RecallReasonEnum.RECALL_INCORRECT_TAX_ORG_CODE)
                    && (searchParameters.getReason() !=  RecallReasonEnum.RECALL_BY_DECLARATION_TYPE_CHANGE_NP)) {

                // docReplacement is null unless a replacement was built above.
                List<Document> additionals = findAdditionals(doc, docReplacement);

                if (FnoCodeEnum.FNO_510_00.equalsDocument(doc) && !additionals.isEmpty()) {
                    // Если на другую дату есть первичный документ не проверяем наличие доп. док-тов
                    Long anotherPrimaryDocumentId = find510AnotherPrimaryDocumentId(doc);
                    checkFnoRecallResult.setAdditionals(anotherPrimaryDocumentId == null);
                } else {
                    checkFnoRecallResult.setAdditionals(!additionals.isEmpty());
                }

                for (Document addDoc : additionals) {

                    // An additional document that is neither recallable nor already recalled
                    // blocks the recall. If it is sent, sending or waiting for confirmation, it is
                    // also listed as "code №registerNumber".
                    if (!isStatusForRecall(addDoc.getDocStatus().getId())
                                && !addDoc.getDocStatus().getId().equals(DocStatusEnum.RECALLED.getStatusId())) {

                        if (addDoc.getDocStatus().getId().equals(DocStatusEnum.SENDED.getStatusId())
                                || addDoc.getDocStatus().getId().equals(DocStatusEnum.WAITING_NI_CONFIRM.getStatusId())
                                || addDoc.getDocStatus().getId().equals(DocStatusEnum.SENDING.getStatusId())) {
                            checkFnoRecallResult.getInExternalSystemAdditionals()
                                    .add(addDoc.getDocVersion().getDoc().getCode() + " №" + addDoc.getRegisterNumber());
                        }

                        checkFnoRecallResult.setUnrecallableAdditionals(true);
                    }
                }
            }
        }

        return checkFnoRecallResult;
    }

    /**
     * Returns null when the document has a contract date, when no date restriction can be built,
     * or when no primary declaration is found. In that last case the exception is logged, not
     * rethrown.
     */
    private Long find510AnotherPrimaryDocumentId(Document document) {

        if (document.getContractDate() != null) {
            return null;
        }

        DetachedCriteria criteria = DocumentPropertyCriteriaHelper.create510DateRestriction(document);
        if (criteria != null) {
            criteria.add(Restrictions.ne("id", document.getId()));
        }
        try {
            return criteria != null
                    ? getService(DocumentRelationService.class).findPrimaryDocumentId(document, Subqueries.exists(criteria))
                    : null;
        } catch (NoPrimaryDeclarationException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Returns nothing and throws RecallException when the current tax org may not recall for this
     * payer.
     */
    private void isRecallAllowed(final Document doc, final DocumentSearchForRecallParameters searchForRecallParameters)
            throws RecallException {

        String rnn = doc.getPayerRnn();
        TaxOrg org = doc.getTaxOrg();

        String currentTaxOrgCode;
        if (getCurrentAccount().isSystem()) {
            currentTaxOrgCode = searchForRecallParameters.getCurrentDepartmentCode();
        } else {
            currentTaxOrgCode = getCurrentAccount().getTaxDepartment().getDepartmentCode();
        }

        if (!isRecallAllowedInCurrentTaxOrg(rnn, org.getDepartmentCode(), currentTaxOrgCode)) {
            LOGGER.error("Tax org registration check for payer with RNN {}: FAILED", rnn);
            throw new RecallException(ExceptionKeyHolder.MESSAGE_RECALL_IMPOSSIBLE_CURRENT_NO);
        }
    }

    /**
     * Always uses the current account's own tax department, with no system-account branch. The
     * message is resolved through CommonBundleHolder.
     */
    @Override
    public void isRecallAllowed(DocumentLight doc) throws RecallException {

        String rnn = doc.getPayerRnn();
        TaxOrg org = doc.getTaxOrg();

        if (!isRecallAllowedInCurrentTaxOrg(
                rnn, org.getDepartmentCode(), getCurrentAccount().getTaxDepartment().getDepartmentCode())) {
            LOGGER.error("Tax org registration check for payer with RNN {}: FAILED", rnn);
            throw new RecallException(
                    CommonBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_IMPOSSIBLE_CURRENT_TAX_ORG),
                    null);
        }
    }

}
