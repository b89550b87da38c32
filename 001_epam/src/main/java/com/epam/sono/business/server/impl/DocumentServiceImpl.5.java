package com.epam.sono.business.server.impl;
import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentSearchForRecallParameters;
import com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum;
import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.entity.inis.recall.RecallSourceEnum;
import com.epam.sono.business.entity.inis.recall.RecallStatusEnum;
import com.epam.sono.business.entity.logging.FnoAction;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.BuildInformationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.HelpService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.charge.ChargeRegulationService;
import com.epam.sono.business.server.api.charge.StornoRegistryBuilderService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.server.util.configuration.ServerTypeEnum;
import com.epam.sono.business.util.RecallDenyReasonEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.DocumentNotFoundException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;
import com.epam.sono.business.util.exception.RecallException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.NotificationKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.business.util.security.SCFFunctionCodeEnum;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.LockMode;

public class DocumentServiceImpl extends AbstractService implements DocumentService {

	private static final Logger LOGGER = Logger.getLogger(DocumentServiceImpl.class);

    public void recallDocument(Recall recall, DocumentSearchForRecallParameters searchParameters, Map<FnoRecallByChangeParamsEnum, String> newValues) throws BusinessException {

        // A KNP server skips the general R_RECALL_CREATE check. The per-document FNO_RECALL check
        // further down applies on every server type.
        if (!ServerTypeEnum.KNP.equals(getServerType())) {
            assertPermission(FunctionCodeEnum.R_RECALL_CREATE);
        }

        recall.setReportYear(searchParameters.getTaxYear());
        // The period is resolved only when a month, quarter or half-year is given. Otherwise the
        // recall keeps its current docPeriod.
        if (searchParameters.getMonth() != null || searchParameters.getQuarter() != null || searchParameters.getHalfYear() != null) {
            TabDocPeriod recallPeriod = getService(TabService.class).findPeriodByMonthOrQuarterOrHalfYear(
                    searchParameters.getMonth(), searchParameters.getQuarter(), searchParameters.getHalfYear());
            recall.setDocPeriod(recallPeriod);
        }


        Document doc = null;
        TabDocStatus oldDocumentStatus = null;
        try {
            doc = findDocumentByRegNumDeclType(searchParameters.getRegNumber());

            // The month quantity is copied only for form codes that FnoDataHelper marks as
            // carrying one.
            if (FnoDataHelper.isFnoWithMonthQuantity(doc.getCode())) {
                setMonthQuantityForFno(searchParameters, recall);
            }

            final String rnn = searchParameters.getRnn();
            final String iin = searchParameters.getIin();
            checkDocRnnIin(rnn, iin, doc);

            // The document takes a READ lock through the Hibernate session before its status is
            // captured. oldDocumentStatus is the value every failure path below restores.
            getSession().lock(doc, LockMode.READ);

            oldDocumentStatus = doc.getDocStatus();

        } catch (DocumentNotFoundException e) {
            // A document that cannot be found becomes a recall denial with the reason
            // NO_FNO_WITH_SUCH_PARAMS.
            throw new RecallException(e, RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS);
        }
        assertPermission(SCFFunctionCodeEnum.FNO_RECALL, doc);
        checkTaxPayerInisRegistrationBeforeRecall(getCurrentAccount().getTaxDepartment().getDepartmentCode(), doc);

        if (!isTaxDeclaration(doc)) {
            throw new RecallException(ExceptionKeyHolder.MESSAGE_RECALL_NOT_FNO);
        }

        // The two reactivation reasons are accepted only when the search is for a liquidation.
        if ((recall.getReason().equals(RecallReasonEnum.RECALL_REACTIVATION_BEFORE_TAX_CHECK)
                || recall.getReason().equals(RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK)) && !searchParameters.isLiquidation()) {
            throw new RecallException(
                    NotificationKeyHolder.RECALL_ONLY_LIQUIDATION_BY_LIQUIDATION_RECALL_ERROR);
        }

        // A create date set by the caller is kept; the current time is used only when none is
        // given.
        if (recall.getCreateDate() == null) {
            recall.setCreateDate(new Date());
        }

        recall.setDocument(doc);
        // The recall is saved before the audit-journal, age and external-system checks. A refusal
        // from any of them still leaves the recall registered, which is why their messages say the
        // application was registered.
        recall = saveRecall(recall);

        if (isInAuditJournal(doc)) {
            throw new RecallException("Отзыв невозможен, т.к. документ присутствует в Журнале предписаний.\n"
                    + "Заявка зарегистрирована, извещение сформировано.",
                    RecallDenyReasonEnum.TAX_CHECK_BY_SPECIFIED_PAYMENT_IN_PROGRESS);
        }

        // A five-year window applies when isExistsInDics returns true for the payer RNN, otherwise
        // three years. The message key is chosen from the same limit, so the two must change
        // together.
        int yearLimitation = isExistsInDics(doc.getPayerRnn()) ? 5 : 3;
        if (isNYearsPassed(doc, yearLimitation)) {
            throw new RecallException(yearLimitation == 5 ? ExceptionKeyHolder.MESSAGE_RECALL_TO_OLD
                    : ExceptionKeyHolder.MESSAGE_RECALL_TO_OLD3);
        }

        if (isInExternalSystem(doc)) {
            throw new RecallException("Форма не может быть отозвана в данный момент,\nт.к. процесс разноски не был завершен.\nОбратитесь в службу поддержки для отзыва формы в частном порядке.\nЗаявка зарегистрирована, извещение сформировано.",
                    RecallDenyReasonEnum.CHARGE_NOT_FINISHED);
        }

        Calendar recallPlaceDateCheck = Calendar.getInstance();
        recallPlaceDateCheck.setTime(searchParameters.getRecallPlaceDate());
        Calendar recallRegDateCheck = Calendar.getInstance();
        Calendar documentAcceptDate = Calendar.getInstance();
        documentAcceptDate.setTime(doc.getAcceptDate());
        // Dates are compared by year and day of year, so the time of day is ignored. With the same
        // year and day-of-year 69 for both, the check passes whatever the hours. Any later year
        // always passes.
        if ((recallPlaceDateCheck.get(Calendar.YEAR) > documentAcceptDate.get(Calendar.YEAR))
                || ((recallPlaceDateCheck.get(Calendar.YEAR) == documentAcceptDate.get(Calendar.YEAR))
                && (recallPlaceDateCheck.get(Calendar.DAY_OF_YEAR) >= documentAcceptDate.get(Calendar.DAY_OF_YEAR)))) {
            if (RecallSourceEnum.TAX_ORG_REQUEST.equals(searchParameters.getSource())) {
                recallRegDateCheck.setTime(searchParameters.getCreateDate());
                // This is the reverse check, and it applies only to tax-organ requests. A creation
                // date on a calendar day before acceptance is rejected, while the same day is
                // allowed.
                if ((recallRegDateCheck.get(Calendar.YEAR) < documentAcceptDate.get(Calendar.YEAR))
                        || ((recallRegDateCheck.get(Calendar.YEAR) == documentAcceptDate.get(Calendar.YEAR))
                        && (recallRegDateCheck.get(Calendar.DAY_OF_YEAR) < documentAcceptDate.get(Calendar.DAY_OF_YEAR)))) {
                    //фактическая дата представления заявления меньше даты представления (регистрации) документа
                    throw new RecallException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_CREATE_DATE);
                }
            }

            //проверка статуса документа
            if (isStatusForRecall(doc.getDocStatus().getId())) {
                boolean isStornoGenerated = false;
                try {
                    // There are three outcomes. If the document is not REVERSED_ERROR and a storno
                    // registry is generated, only isStornoGenerated is set here. A REVERSED_ERROR
                    // document becomes REVOKED_WITHOUT_STORNO. Otherwise, including when
                    // generation returns false, it becomes RECALLED and may be recharged.
                    if (!DocStatusEnum.REVERSED_ERROR.getStatusId().equals(doc.getDocStatus().getId())
                            && getService(StornoRegistryBuilderService.class).generateStornoRegistry(doc.getId(), StornoRegistryTypeEnum.STORNO_RECALL)) {
                        isStornoGenerated = true;
                    } else if (DocStatusEnum.REVERSED_ERROR.getStatusId().equals(doc.getDocStatus().getId())) {
                        //документы в статусе REVERSED_ERROR переводятся в REVOKED_WITHOUT_STORNO
                        updateDocumentStatus(doc, (TabDocStatus) getEntityManager().getReference(TabDocStatus.class,
                                DocStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId()));
                    } else {
                        updateDocumentStatus(doc, (TabDocStatus) getEntityManager().getReference(TabDocStatus.class,
                                DocStatusEnum.RECALLED.getStatusId()));

                        List<Long> typeIds = new ArrayList<>();
                        for (TabDeclarationType declarationType : doc.getDeclarationSubTypes()) {
                            typeIds.add(declarationType.getId());
                        }

                        // Recharge on final storno happens only for documents with the LIQUIDATION
                        // subtype and a reason whose id is in RECALL_REASONS_TO_RECHARGE.
                        if (typeIds.contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())
                                && RECALL_REASONS_TO_RECHARGE.contains(recall.getReason().getRecallId())) {
                            HelpService helpService = getService(HelpService.class);
                            helpService.rechargeOnFinalStorno(doc.getId());
                        }
                    }
                    LOGGER.debug("Document merged {}, status {} note {}", doc.getRegisterNumber(),
                            doc.getDocStatus(), doc.getDocStatusNote());
                } catch (NoInitialIDFoundException e) {
                    // The RecallException is thrown with a null deny reason.
                    throw new RecallException(e.getMessage(), null);
                }

                // The recall chain runs after the status change above and before any replacement
                // document is created.
                executeRecallChain(doc, recall, newValues);

                StringBuffer sb = new StringBuffer();
                Document docReplacement = null;
                // These reasons need a replacement document, which needs the FNO_CORRECTION
                // permission on top of FNO_RECALL.
                if ((recall.getReason() == RecallReasonEnum.RECALL_BY_CURRENCY_CODE_ERROR_NP)
                        || (recall.getReason() == RecallReasonEnum.RECALL_BY_MINE_CHANGE_NP)
                        || (recall.getReason() == RecallReasonEnum.RECALL_BY_RESIDENT_STATUS_ERROR_NP)
                        || (recall.getReason() == RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK)
                        || (recall.getReason() == RecallReasonEnum.RECALL_BY_DECLARATION_TYPE_CHANGE_NP)
                        || (recall.getReason() == RecallReasonEnum.RECALL_INCORRECT_TAX_ORG_CODE)
                        || (recall.getReason() == RecallReasonEnum.RECALL_BY_TAX_PERIOD_CHANGE_NP)) {
                    assertPermission(SCFFunctionCodeEnum.FNO_CORRECTION, doc);
                    if (recall.getReason() == RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK) {
                        // The key is added with an empty value. createRecalledDocReplacement
                        // receives it together with the other new values.
                        newValues.put(FnoRecallByChangeParamsEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK, "");
                    }

                    TabDocStatus oldStatus = doc.getDocStatus();
                    try {
                        updateDocumentStatus(doc, (TabDocStatus) getEntityManager().getReference(TabDocStatus.class,
                                DocStatusEnum.RECALLED.getStatusId()));
                        if (recall.getReason() == RecallReasonEnum.RECALL_BY_MINE_CHANGE_NP) {
                            // For a mine-change recall the replacement is built with BY_CONTRACT
                            // set to "true".
                            newValues.put(FnoRecallByChangeParamsEnum.BY_CONTRACT, "true");
                        }
                        docReplacement = createRecalledDocReplacement(doc, newValues, false, recall);
                        // Charge regulation is told to wait for the recalled document and its
                        // replacement, but only when a storno registry was generated for it.
                        if (docReplacement != null && isStornoGenerated) {
                            getService(ChargeRegulationService.class).addWaitRecord(doc.getId(), docReplacement.getId(), ChargeRegulationService.WAITING_RECALL_PROCESSED);
                        }
                    } catch (RecallException e) {
                        LOGGER.error(e.getMessage(), e);
                        updateDocumentStatus(doc, oldDocumentStatus);
                        oldStatus = oldDocumentStatus;
                        throw e;
                    } catch (SaveDocumentException e) {
                        LOGGER.error("can not recreate recalled document: {}", e.getMessage());
                        LOGGER.debug("Document refreshed: {}", doc);
                        updateDocumentStatus(doc, oldDocumentStatus);
                        oldStatus = oldDocumentStatus;
                        // Field messages are joined with ",\n". With none, the exception message
                        // is used. The fixed registration suffix is then always appended.
                        String message = "";
                        for (String msg : e.getFieldMessages()) {
                            if (!"".equals(message)) {
                                message += ",\n";
                            }
                            message += msg;
                        }
                        if (StringUtil.isEmptyString(message)) {
                            message = e.getMessage();
                        }
                        message += ".\nЗаявление успешно зарегистрировано,\n извещение  об отказе в отзыве cформировано.";
                        throw new RecallException("".equals(message) ? e.getMessage() : message, RecallDenyReasonEnum.FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT);
                    } catch (BusinessException e) {
                        LOGGER.error("can not recreate recalled document: {}", e.getMessage());
                        updateDocumentStatus(doc, oldDocumentStatus);
                        oldStatus = oldDocumentStatus;
                        LOGGER.debug("Document refreshed: {}", doc);
                        String message = e.getMessage() + ".\nЗаявление успешно зарегистрировано,\n извещение  об отказе в отзыве cформировано.";
                        // A BusinessException caused by a RecallException is rethrown unchanged,
                        // so it keeps its own deny reason instead of
                        // FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT.
                        if (e.getCause() instanceof RecallException) {
                            throw e;
                        }
                        throw new RecallException(message, RecallDenyReasonEnum.FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT);
                    } finally {
                        // The RECALLED status set above lasts only while the replacement is built.
                        // This finally block always writes oldStatus back. On success that is the
                        // status the document had just before this block. After a failure it is
                        // oldDocumentStatus, the status read when the document was locked.
                        updateDocumentStatus(doc, oldStatus);
                    }
                } else {
                    updateDocument300(doc);
                }

                List<Document> additionals = null;
                // For a document with no declaration type and the MOP flag set, the additionals
                // list is left empty, so no additionals are processed.
                if ((doc.getDeclarationType() == null) && (doc.getDocVersion().getDoc().getMopFlag())) {
                    additionals = new ArrayList<Document>();
                } else {
                    additionals = findAdditionals(doc, docReplacement);
                }

                // For the five reasons listed here, additionals are not recalled; they are
                // re-pointed to the replacement below. RECALL_BY_MINE_CHANGE_NP and
                // RECALL_BY_TAX_PERIOD_CHANGE_NP build a replacement above but still recall their
                // additionals in this branch.
                if (!((recall.getReason() == RecallReasonEnum.RECALL_BY_CURRENCY_CODE_ERROR_NP)
                        || (recall.getReason() == RecallReasonEnum.RECALL_BY_RESIDENT_STATUS_ERROR_NP)
                        || (recall.getReason() == RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK)
                        || (recall.getReason() == RecallReasonEnum.RECALL_INCORRECT_TAX_ORG_CODE)
                        || (recall.getReason() == RecallReasonEnum.RECALL_BY_DECLARATION_TYPE_CHANGE_NP))) {
                    // For a 510.00 document whose additionals have another primary document, the
                    // additionals move under that primary. Clearing the list keeps the loop below
                    // from recalling them.
                    if (FnoCodeEnum.FNO_510_00.equalsDocument(doc) && !additionals.isEmpty()) {
                        Long anotherPrimaryDocumentId = find510AnotherPrimaryDocumentId(doc);
                        if (anotherPrimaryDocumentId != null) {
                            Document parentDocument = findDocumentById(anotherPrimaryDocumentId);

                            for (Document document : additionals) {
                                document.setParentDocument(parentDocument);
                                getEntityManager().merge(document);
                                getService(LogService.class).logMsg(document, "recallDocument");
                            }
                            additionals.clear();
                        }
                    }

                    try {
                        for (Document document : additionals) {
                            boolean shouldRecall = false;
                            boolean stornoGenerated = false;

                            if (!DocStatusEnum.REVERSED_ERROR.getStatusId().equals(doc.getDocStatus().getId())
                                    && getService(StornoRegistryBuilderService.class).generateStornoRegistry(document.getId(), StornoRegistryTypeEnum.STORNO_RECALL)) {
                                sb.append(sb.length() > 0 ? ", " : "").append(document.getRegisterNumber());
                                shouldRecall = true;
                                stornoGenerated = true;
                            } else if (DocStatusEnum.REVERSED_ERROR.getStatusId().equals(doc.getDocStatus().getId())) {
                                //документы в статусе REVERSED_ERROR переводятся в REVOKED_WITHOUT_STORNO
                                updateDocumentStatus(document, (TabDocStatus) getEntityManager().getReference(TabDocStatus.class,
                                        DocStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId()));
                                sb.append(sb.length() > 0 ? ", " : "").append(document.getRegisterNumber());
                                shouldRecall = true;
                            } else if (isStatusForRecall(document.getDocStatus().getId())) {
                                updateDocumentStatus(document, (TabDocStatus) getEntityManager().getReference(TabDocStatus.class,
                                        DocStatusEnum.RECALLED.getStatusId()));
                                // Only this branch checks the length. Each register number is
                                // appended only while the list is shorter than 238 characters, and
                                // the list becomes the notification text.
                                if (sb.length() < 238) {
                                    sb.append(sb.length() > 0 ? ", " : "").append(document.getRegisterNumber());
                                }
                                shouldRecall = true;
                            } else if (isInExternalSystem(document)) {
                                StringBuffer additionalsSb = new StringBuffer();
                                for (Document additional : additionals) {
                                    additionalsSb.append(additionalsSb.length() > 0 ? ", " : "").append(additional.getRegisterNumber());
                                }

                                RecallException recallException =
                                        new RecallException("Форма не может быть отозвана в данный момент,\n"
                                                + "т.к. процесс разноски не был завершен.\nОбратитесь в службу поддержки для отзыва формы в частном порядке.\n"
                                                + "Заявка зарегистрирована, извещение сформировано.",
                                                RecallDenyReasonEnum.CHARGE_NOT_FINISHED);
                                recallException.setAdditionalRegNumbers(additionalsSb.toString());
                                throw recallException;
                            }

                            // The chain runs for every additional, including one that matched none
                            // of the branches above and so has shouldRecall false.
                            executeRecallChain(document, recall, newValues);

                            if (shouldRecall && (recall.getReason() == RecallReasonEnum.RECALL_BY_MINE_CHANGE_NP)) {
                                // The service cache is cleared before each replacement is created
                                // for an additional.
                                getContext().getServiceCache().clear();
                                final Document recplacement = createRecalledDocReplacement(document, newValues, false, recall);
                                // A wait record is added only when a storno was generated for this
                                // additional and a replacement exists.
                                if (recplacement != null && stornoGenerated) {
                                    getService(ChargeRegulationService.class).addWaitRecord(document.getId(), recplacement.getId(), ChargeRegulationService.WAITING_RECALL_PROCESSED);
                                }
                            }

                            LOGGER.debug("Additional doc updated. status {} note {}", document.getRegisterNumber(),
                                    document.getDocStatus(), document.getDocStatusNote());
                        }
                    } catch (NoInitialIDFoundException e) {
                        throw new RecallException(e.getMessage(), null);
                    } catch (RecallException e) {
                        LOGGER.error("Could not recreate additional document", e);
                        throw e;
                    } catch (SaveDocumentException e) {
                        LOGGER.error("can not recreate recalled additional document", e);
                        String message = "";
                        for (String msg : e.getFieldMessages()) {
                            if (!"".equals(message)) {
                                message += ",\n";
                            }
                            message += msg;
                        }
                        if (StringUtil.isEmptyString(message)) {
                            message = e.getMessage();
                        }
                        message += ".\nЗаявление успешно зарегистрировано,\n извещение  об отказе в отзыве cформировано.";
                        throw new RecallException("".equals(message) ? e.getMessage() : message, RecallDenyReasonEnum.FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT);
                    } catch (BusinessException e) {
                        LOGGER.error("can not recreate recalled additional document", e);
                        String message = e.getMessage() + ".\nЗаявление успешно зарегистрировано,\n извещение  об отказе в отзыве cформировано.";
                        if (e.getCause() instanceof RecallException) {
                            throw e;
                        }
                        throw new RecallException(message, RecallDenyReasonEnum.FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT);
                    }
                } else {
                    // Without a replacement, the additionals keep their current parent.
                    if (docReplacement != null) {
                        LOGGER.info("updating ref id for additional documents from {} to {}", doc.getId(),
                                docReplacement.getId());
                        for (Document document : additionals) {
                            document.setParentDocument(docReplacement);
                        }
                    }
                }
                recall.setStatus(RecallStatusEnum.PROCESSED);

                // A system account logs with client data taken from the recall, or else from the
                // type 1 action of the recall application. getSingleResult throws when that action
                // is missing or not unique.
                if (getCurrentAccount().isSystem()) {
                    Document recallApplication = recall.getRecallApplication();
                    ClientLoggingDataDto loggingDataDto;
                    if (recall.getClientLoggingData() != null) {
                        loggingDataDto = (ClientLoggingDataDto) recall.getClientLoggingData();
                    } else {
                        FnoAction action = (FnoAction) getEntityManager()
                                .createQuery("select action from FnoAction action where action.document.id=:id and action.type.id=:type")
                                .setParameter("id", recallApplication.getId())
                                .setParameter("type", 1L)
                                .getSingleResult();
                        loggingDataDto = new ClientLoggingDataDto(action.getClientIp(), action.getClientType(),
                                getService(BuildInformationService.class).getServerBuildInfo());
                    }
                    getService(FnoActionJournalService.class).saveFnoActionWithIpInfo(recall.getDocument().getId(), 6L,
                            null, loggingDataDto.getTaxPayerRnn(),
                            CommonBundleHolder
                                    .getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, new Object[]{recall.getDocument().getId().toString()}),
                            loggingDataDto);
                } else {
                    getService(FnoActionJournalService.class).saveFnoAction(recall.getDocument().getId(), 6L,
                            getCurrentAccount().getId(), null, CommonBundleHolder
                                    .getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, new Object[]{recall.getDocument().getId().toString()}));
                }

                LOGGER.debug("Recal id {}", recall.getId());

                LOGGER.debug("History notification done");
                if (!ServerConfiguration.isLocal()) {
                    LOGGER.debug("<<< Action journal filled: accountId {}, docId {}, actionTypeId {}", getCurrentAccount().getId(), doc.getId(), 6L);
                }
                LOGGER.debug("TaxAccountRecallNotification notification prepared");
                getService(NotificationService.class).createRecallNotification(recall, null, sb.toString());
                LOGGER.debug("TaxAccountRecallNotification notification done");
                // Charge regulation stops waiting for the document only after the journal entry
                // and the notification are created.
                getService(ChargeRegulationService.class).stopWaitingFor(recall.getDocument());
            } else {
                // The document status is not one that allows a recall.
                throw new RecallException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_DOCUMENT_SATUS);
            }
        } else {

            // The message is chosen by recall.getSource(), while the creation-date check above
            // uses searchParameters.getSource().
            if (RecallSourceEnum.TAX_ORG_REQUEST.equals(recall.getSource()))
                throw new RecallException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_PLACE_DATE_NI);
            else throw new RecallException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_PLACE_DATE_NP);
        }
    }
}
