package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.fnodata.DocumentSearchForRecallParameters;
import com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.entity.inis.recall.RecallStatusEnum;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.InisRegistrationCheckService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.chain.ChainService;
import com.epam.sono.business.server.api.fno.check.factory.FnoCheckChainFactoryService;
import com.epam.sono.business.server.api.fno.handler.VatDereg300FnoBusinessHandler;
import com.epam.sono.business.server.api.integration.TaxPayerSearchService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.chain.ChainType;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.RecallIncome;
import com.epam.sono.business.server.impl.fno.check.params.RecallOutcome;
import com.epam.sono.business.server.util.InisRegistrationUtils;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.DocumentNotFoundException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.RecallException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.logging.Logger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.hibernate.LockMode;

public class DocumentServiceImpl extends AbstractService implements DocumentService {

    private static final Logger LOGGER = Logger.getLogger(DocumentServiceImpl.class);

    /**
     * Membership in this list is what is passed as the multi-accounting flag to the
     * related-primary and additional-document lookups.
     */
    private static final List<String> formCodesForMultiAccounting =
        Arrays.asList(
        "700.00",
        "701.00",
        "701.01",
        "710.00",
        "720.00",
        "851.00",
        "860.00",
        "870.00",
        "920.00");

    private static final List<String> formCodesWithMultiTimePeriods = Arrays.asList("810.00");

    @Override
    public void updateDocument300(Document doc) {
        String docCode = doc.getDocVersion().getDoc().getCode();
        // Only the VAT 300 declaration is handled. Its light entity is reloaded by id before it is
        // passed to the handler.
        if (FnoCodeEnum.VAT_DECLARATION_300.getCode().equals(docCode)) {
            DocumentLight documentLight = getEntityManager().find(DocumentLight.class, doc.getId());
            getService(VatDereg300FnoBusinessHandler.class).updateDocument300(documentLight);
        }
    }

    /**
     * A chain execution failure is rethrown unchecked, not as RecallException. An unsuccessful
     * outcome without an error key falls back to the wrong-status key. The deny reason is passed
     * on in both cases.
     */
    private void executeRecallChain(Document doc, Recall recall, Map<FnoRecallByChangeParamsEnum, String> newValues) throws RecallException {

        ChainService chain = getService(FnoCheckChainFactoryService.class).getChain(ChainType.RECALL, doc.getCode());

        RecallOutcome outcome = new RecallOutcome();
        try {
            chain.executeChain(new RecallIncome(doc, recall, newValues), outcome);
        } catch (ChainExecutionException e) {
            throw new RuntimeException(e);
        }

        if (!outcome.isChainSuccess()) {
            if (outcome.getErrorKey() == null) {
                throw new RecallException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_DOCUMENT_SATUS, outcome.getRecallDenyReason());
            } else {
                throw new RecallException(outcome.getErrorKey(), outcome.getRecallDenyReason());
            }
        }
    }

	private List<Document> findAdditionals(Document doc, Document replacement) {
		// Добавляем документы к списку найденных
		List<Document> additionals = new ArrayList<Document>();
		// For any other declaration type the result is an empty list, never null, and nothing is
		// locked.
		if (DeclarationTypeEnum.PRIMARY.getTypeId().equals(doc.getDeclarationType().getId())
				|| DeclarationTypeEnum.REGULAR.getTypeId().equals(doc.getDeclarationType().getId())
				|| DeclarationTypeEnum.LIQUIDATION.getTypeId().equals(doc.getDeclarationType().getId()))
		{
			boolean hasPrimaries = false;
			// For 320.00, 250.00 and 270.00 no primaries are looked up, so hasPrimaries stays
			// false for them.
			if (!doc.getDocVersion().getDoc().getCode().equals(FnoCodeEnum.FNO_320_00.getCode()) &&
					!doc.getDocVersion().getDoc().getCode().equals(FnoCodeEnum.FNO_250_00.getCode()) &&
					!doc.getDocVersion().getDoc().getCode().equals(FnoCodeEnum.FNO_270_00.getCode())) {
				List<Long> primaries = getService(DocumentRelationService.class).findRelatedPrimaries(doc,
						isFNOForMultiAcounting(doc));
				if (replacement != null) {
					// getId() returns an object, so this removes by value, not by index. It drops
					// the replacement so it does not count as an existing primary.
					primaries.remove(replacement.getId());
				}
				hasPrimaries = primaries.size() > 0;
			}
			additionals = getService(DocumentRelationService.class).findAdditionalDocList(doc,
					isFNOForMultiAcounting(doc), hasPrimaries);
			for (Document document : additionals) {
				getSession().lock(document, LockMode.READ);
			}
		}
		return additionals;
	}

	/**
	 * Every mismatch ends in the same DocumentNotFoundException message, so the caller cannot tell
	 * which field failed. Only the warning log shows it.
	 */
	private void checkDocRnnIin(String rnn, String iin, Document doc) throws FnoCheckException, DocumentNotFoundException {

		/*Т.к. ИИН/БИН в исходном документе может не содержаться, требуется вычислить его на основе РНН,
		  найденного в исходном документе.
		*/
		TaxPayerRegistryService taxPayerRegistryService = getService(TaxPayerRegistryService.class);

		String docRnn = doc.getPayerRnn();
		String docIin;

		String fnoCode = doc.getDocVersion().getDoc().getCode();

		boolean iinBinRequired = taxPayerRegistryService.isIinBinRequired()
				&& DocumentUtil.isIinBinRequiredForDocument(doc);

		if (DocumentUtil.isSeparateReceptionFno(doc)) {
			/*Проверить соответствие ИИН/БИН и РНН головной организации и РНН/БИН филиала
			 */
			TaxPayerSearchService taxPayerSearchService = getService(TaxPayerSearchService.class);
			// For a separate-reception form where both the entered RNN and IIN are empty, no check
			// is made at all.
			if (!StringUtil.isEmptyString(rnn) || !StringUtil.isEmptyString(iin)) {
				String headRnn = taxPayerSearchService.getHeadRnn(rnn, iin);
				if (!StringUtil.equalsNullSafe(docRnn, headRnn)) {
					LOGGER.warn("Head rnn does not match document rnn");
					throw new DocumentNotFoundException(
							"Документа с указанными параметрами не существует");
				}

				if (!StringUtil.isEmptyString(rnn)) {
					DocumentProperty rnnFil = doc.getProperty(FnoPropertyEnum.FNO_200_03_rnn_fil.getName());
					// A branch property that is absent or has a null value skips this comparison
					// rather than failing it.
					if (rnnFil != null && rnnFil.getPropertyValue() != null && !rnnFil.getPropertyValue().equals(rnn)) {
						LOGGER.warn("Branch rnn does not match document rnn");
						throw new DocumentNotFoundException(
								"Документа с указанными параметрами не существует");
					}
				}

				// The branch BIN is compared only when IIN/BIN is required both globally and for
				// this document.
				if (!StringUtil.isEmptyString(iin) && iinBinRequired) {
					DocumentProperty iinFil = doc.getProperty(FnoPropertyEnum.FNO_200_03_bin_fil.getName());
					if (iinFil != null && iinFil.getPropertyValue() != null && !iinFil.getPropertyValue().equals(iin)) {
						LOGGER.warn("Branch bin does not match document bin");
						throw new DocumentNotFoundException(
								"Документа с указанными параметрами не существует");
					}
				}
			}
		} else {
			if (iinBinRequired) {
				try {
					// A failed lookup of the payer's IIN/BIN is reported as a missing document,
					// not as a check error.
					docIin = taxPayerRegistryService.findTaxPayerIinBinByRnn(docRnn);
				} catch (FnoCheckException e) {
					LOGGER.warn("No iin found for rnn provided in the document.");
					throw new DocumentNotFoundException(
							"Документа с указанными параметрами не существует");
				}
				if (!StringUtil.equalsNullSafe(docIin, iin)) {
					LOGGER.warn("Entered iin/bin does not match document iin/bin.");
					throw new DocumentNotFoundException(
							"Документа с указанными параметрами не существует");
				}
			} else {
				// docRnn must not be null here. A null entered rnn never matches and ends in an
				// exception.
				if(!docRnn.equals(rnn)) {
					LOGGER.warn("Entered rnn does not match document rnn.");
					throw new DocumentNotFoundException(
							"Документа с указанными параметрами не существует");
				}
			}
		}
	}

	/**
	 * Moves month into monthQuantity and clears month, so a second call does nothing. The value is
	 * also copied into the recall application's contract number when that application exists.
	 */
	private void setMonthQuantityForFno(DocumentSearchForRecallParameters searchParameters, Recall recall) {
		if(searchParameters.getMonth() != null) {
			String monthQuantity = searchParameters.getMonth();
			if(recall.getRecallApplication() != null) {
				recall.getRecallApplication().setContractNumberStr(monthQuantity);
			}
			searchParameters.setMonthQuantity(monthQuantity);
			searchParameters.setMonth(null);
		}
	}

	/**
	 * Метод проверки введенного пользователем поля monthQuantity на соответствие с кол-ом месяцев в форме документа
	 * Поле monthQuantity - кол-во месяцев
	 * графа month_ - кол-во месяцев на форме документа
	 * @param monthQuantity - кол-во месяцев ведеденное на этапе поиска декларации
	 * @param doc - декларация
	 * @return boolean - равны ли введенное кол-во месяцев с кол-ом месяцев в форме декларации
	 * true если при пустом monthQuantity графа month_ равна 0 или не задана на форме
	 * @throws DocumentNotFoundException
	 */
	private boolean isMonthQuantityEqual(String monthQuantity, Document doc) throws DocumentNotFoundException {
		// An absent month_ counts as 0. A non-numeric month_ or monthQuantity throws
		// NumberFormatException. For example, "6" against month_ "6" gives true, and null against
		// month_ "0" or an absent month_ gives true.
		Integer monthOnForm = 0;
		if(doc.getDocProps() != null && doc.getDocProps().containsKey("month_"))
			monthOnForm =
				new Integer(doc.getDocProps().get("month_").getPropertyValue());
		
		if(monthQuantity != null) {
			if (!new Integer(monthQuantity).equals(monthOnForm))
				return false;
		} else {
			if (monthOnForm != 0)
				return false;
		}
		return true;
	}

    /**
     * No check is made when registration is not required for the document or no check ids exist
     * for its form. In the document's own department, an active registration there is required. In
     * another department: active in both departments is rejected; not active in the current one
     * requires an inactive registration in the document's department; active only in the current
     * one passes.
     */
    private void checkTaxPayerInisRegistrationBeforeRecall(String currentDepartmentCode, Document doc) throws RecallException {
        if (!InisRegistrationUtils.isPayerRegistrationRequired(doc)) {
            LOGGER.debug("INIS registration check skipped");
            return;
        }

        String docDepartmentCode = doc.getTaxOrg().getDepartmentCode();

        InisRegistrationCheckService service = getService(InisRegistrationCheckService.class);
        List<Long> checkIds = service.findInisRegistrationCheckIdsByTabDoc(doc.getDocVersion().getDoc());
        if (checkIds.isEmpty()) {
            LOGGER.debug("INIS registration check skipped: no check ids found");
            return;
        }

        String payerRnn = doc.getPayerRnn();

        if (docDepartmentCode.equals(currentDepartmentCode)) {
            // В рамках ОГД выполнить аналогичную проверку по документу и организации, выполнившей постановку на регистрационный учет.

            if (!service.isActiveInisRegistrationExists(payerRnn, docDepartmentCode, checkIds)) {
                LOGGER.error("INIS registration check for RNN {}: FAILED", payerRnn);
                throw new RecallException("Ошибка при проверке регистрационного учета налогоплательщика", null);
            }
        } else {
            /* Если документ НЕ находится в рамках текущего ОГД,
             * выполнить поиск активной постановки на учет в базе данных.
             */
            boolean activeRegistrationInCurrentTaxOrg = service.isActiveInisRegistrationExists(payerRnn, currentDepartmentCode, checkIds);
            boolean activeRegistrationInTaxOrgFromDocument = service.isActiveInisRegistrationExists(payerRnn, docDepartmentCode, checkIds);

            if (activeRegistrationInCurrentTaxOrg && activeRegistrationInTaxOrgFromDocument) {
                LOGGER.error("INIS registration check for RNN {}: FAILED", payerRnn);
                throw new RecallException("ФНО не может быть отозвана, т.к. отзыв производится не в том ОГД, в который она подавалась", null);
            }

            if (!activeRegistrationInCurrentTaxOrg) {
                if (!service.isInactiveInisRegistrationExists(payerRnn, docDepartmentCode, checkIds)) {
                    LOGGER.error("INIS registration check for RNN {}: FAILED", payerRnn);
                    throw new RecallException("Ошибка при проверке регистрационного учета налогоплательщика", null);
                }
            }
        }
    }

    /**
     * Same rules as the private Document overload, applied to a DocumentLight.
     */
    public void checkTaxPayerInisRegistrationBeforeRecall(String currentDepartmentCode, DocumentLight doc) throws RecallException {
        if (!InisRegistrationUtils.isPayerRegistrationRequired(doc)) {
            LOGGER.debug("INIS registration check skipped");
            return;
        }

        String docDepartmentCode = doc.getTaxOrg().getDepartmentCode();

        InisRegistrationCheckService service = getService(InisRegistrationCheckService.class);
        List<Long> checkIds = service.findInisRegistrationCheckIdsByTabDoc(doc.getDocVersion().getDoc());
        if (checkIds.isEmpty()) {
            LOGGER.debug("INIS registration check skipped: no check ids found");
            return;
        }

        String payerRnn = doc.getPayerRnn();

        if (docDepartmentCode.equals(currentDepartmentCode)) {
            // В рамках ОГД выполнить аналогичную проверку по документу и организации, выполнившей постановку на регистрационный учет.

            if (!service.isActiveInisRegistrationExists(payerRnn, docDepartmentCode, checkIds)) {
                LOGGER.error("INIS registration check for RNN {}: FAILED", payerRnn);
                throw new RecallException("Ошибка при проверке регистрационного учета налогоплательщика", null);
            }
        } else {
            /* Если документ НЕ находится в рамках текущего ОГД,
             * выполнить поиск активной постановки на учет в базе данных.
             */
            boolean activeRegistrationInCurrentTaxOrg = service.isActiveInisRegistrationExists(payerRnn, currentDepartmentCode, checkIds);
            boolean activeRegistrationInTaxOrgFromDocument = service.isActiveInisRegistrationExists(payerRnn, docDepartmentCode, checkIds);

            if (activeRegistrationInCurrentTaxOrg && activeRegistrationInTaxOrgFromDocument) {
                LOGGER.error("INIS registration check for RNN {}: FAILED", payerRnn);
                throw new RecallException("ФНО не может быть отозвана, т.к. отзыв производится не в том ОГД, в который она подавалась", null);
            }

            if (!activeRegistrationInCurrentTaxOrg) {
                if (!service.isInactiveInisRegistrationExists(payerRnn, docDepartmentCode, checkIds)) {
                    LOGGER.error("INIS registration check for RNN {}: FAILED", payerRnn);
                    throw new RecallException("Ошибка при проверке регистрационного учета налогоплательщика", null);
                }
            }
        }
    }

    /**
     * Acts only when the exception carries a deny reason; otherwise nothing is saved or sent. The
     * id is cleared and the status set to NOT_PROCESSED before saving. The create date is kept if
     * already set.
     */
    public void processRecallException(RecallException recallException, Recall recall, DocumentSearchForRecallParameters searchForRecallParameters) {
        if (recallException.getRecallDenyReason() != null) {
            // Создаем уведомление об отказе
            recall.setId(null);
            if (recall.getCreateDate() == null) {
                recall.setCreateDate(new Date());
            }
            recall.setStatus(RecallStatusEnum.NOT_PROCESSED);
            // The subtypes are copied into a new set before saving, so the saved recall does not
            // hold the same collection instance.
            recall.setDeclarationSubTypes(new HashSet<>(recall.getDeclarationSubTypes()));
            // The notification uses the recall returned by saveRecall, not the one passed in.
            recall = saveRecall(recall);
            getService(NotificationService.class).
                    createRecallDenyNotification(recall, searchForRecallParameters, recallException.getRecallDenyReason(), recallException.getAdditionalRegNumbers());
        }
    }

    /**
     * Sent, sending and waiting for confirmation are the only statuses treated as held by an
     * external system.
     */
    private boolean isInExternalSystem(Document doc) {
        return (doc.getDocTechStatus().getId().equals(DocStatusEnum.SENDED.getStatusId()) ||
                doc.getDocTechStatus().getId().equals(DocStatusEnum.WAITING_NI_CONFIRM.getStatusId()) ||
                doc.getDocTechStatus().getId().equals(DocStatusEnum.SENDING.getStatusId()));
    }

    private boolean isEqualKNO(DocumentSearchForRecallParameters searchParameters, Document doc) {
        return doc.getTaxOrg().getDepartmentCode().equals(searchParameters.getCurrentDepartmentCode());
    }

    @Override
    public boolean isTaxDeclaration(Document document) {
        // Legacy forms always count as tax declarations. Other forms count when their code is in
        // either accounting list or the mop flag is set.
        if (isLegacyFNO(document)) {
            return true;
        } else {
            if (formCodesForMultiAccounting.contains(document.getDocVersion().getDoc().getCode())
                    || formCodesForSingleAccounting.contains(document.getDocVersion().getDoc().getCode())
                    || document.getDocVersion().getDoc().getMopFlag()
                    ) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean isPatentRequest(Document document) {
        return FnoCodeEnum.FNO_911_00.getCode().equals(document.getDocVersion().getDoc().getCode());
    }

    private boolean isFNOForMultiAcounting(Document document) {
        return formCodesForMultiAccounting.contains(document.getDocVersion().getDoc().getCode());
    }

    private boolean isFNOWithMultiTimePeriods(String fnoCode) {
        return formCodesWithMultiTimePeriods.contains(fnoCode);
    }

    /**
     * Builds the period end as the period's end date, a dot and the report year, so a day and
     * month of "31.03" with year 2015 gives 31.03.2015. With no period, 31.12 of the report year
     * is used. yearAgo years are then added, and the result is true only when today is strictly
     * later, ignoring time. For example, 31.12.2015 with yearAgo 5 first gives true on 01.01.2021.
     */
    private boolean isNYearsPassed(Document document, int yearAgo) {
        TabDocPeriod period = document.getDocPeriod();
        Integer reportYear = document.getReportYear();
        Date periodEnd = null;
        if (period != null) {
            periodEnd = (DateFormat.parse(period.getEndDate() + "." + reportYear));
        } else {
            periodEnd = (DateFormat.parse("31.12." + reportYear));
        }
        GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(periodEnd.getTime());
        calendar.add(GregorianCalendar.YEAR, yearAgo);
        return (DateUtil.compareWithoutTime(new Date(), calendar.getTime()) > 0);
    }
}
