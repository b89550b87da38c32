/*
 * Handles a fully filled form 027 that asks for VAT confirmation. processFno opens a journal
 * record under code "027.00" and lets handleFno validate the sum and start the confirmation
 * process. It then writes the outcome back to that record as a status code chosen by the exception
 * type. handleFno reads the "sumob" and "receptor_name" fields and stops early when a confirmation
 * already exists for the document or when the sum is not a positive number; otherwise it hands the
 * document to VatRepaymentService. Whatever the outcome, the document is then passed on for
 * attachment processing.
 */
package com.epam.sono.business.server.impl.fno.handler;

import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.registration.vat.VatConfirmation;
import com.epam.sono.business.entity.registration.vat.VatRepFnoJournal;
import com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentJournalActionEnum;
import com.epam.sono.business.server.api.FnoFieldCodeService;
import com.epam.sono.business.server.api.PyramidReportService;
import com.epam.sono.business.server.api.VatRepaymentService;
import com.epam.sono.business.server.api.fno.handler.VatConfirmationnoBusinessHandler;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.FnoProcessingError;
import com.epam.sono.business.util.exception.FnoProcessingNormal;
import com.epam.sono.business.util.exception.FnoProcessingWarning;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.VatRepaymentKeyHolder;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VatConfirmationnoBusinessHandlerImpl extends AbstractService implements VatConfirmationnoBusinessHandler {
    private static final Logger LOG = Logger.getLogger(VatConfirmationnoBusinessHandlerImpl.class);
    private static Set<Long> typesSet = new HashSet<>();

    static {
        typesSet.add(DeclarationTypeEnum.PRIMARY.getTypeId());
        typesSet.add(DeclarationTypeEnum.REGULAR.getTypeId());
        typesSet.add(DeclarationTypeEnum.LIQUIDATION.getTypeId());
    }

    private VatRepaymentService getVatRepaymentService() {
        return getService(VatRepaymentService.class);
    }

    private PyramidReportService getPyramidReportService() {
        return getService(PyramidReportService.class);
    }

    private FnoFieldCodeService getFnoFieldCodeService() {
        return getService(FnoFieldCodeService.class);
    }

    /**
     * Обработчик ФНО 027. Добавление записи в основной журнал. Правила заполнения:
     * В журнал добавляется запись с проставлением статуса по результатам заполнения, ID заполняемой формы и кодом
     * формы. Для 027 в журнал добавляется код ФНО «027.00».
     * Результаты заполнения для 027:
     * статус заполнения должен быть равен статусу заполнения, переданному в объекте
     * сумма по полю 1 формы получателя не должна быть равна нулю
     * сумма по полю 1 формы получателя не должна быть отрицательной
     *
     * @param document «Document027»
     */
    @Override
    public void processFno(DocumentLight document) {
        // Any other filling status ends processing here, with no journal record written and no
        // attachment processing started.
        if (document.getFillingStatus() != DocFillingStatusEnum.FULLY) {
            return;
        }

        // The journal record is created before handling so that its id can be passed to handleFno
        // and then updated with the result in every branch below.
        VatRepFnoJournal journal = getVatRepaymentService().saveVatRepFnoJournal(document.getId(), "027.00");
        try {
            LOG.info("Start FNO 027 processing for documentId={}", document.getId());
            handleFno(document, journal.getId());
            LOG.info("Finish FNO 027 processing");
            // Reached only when handleFno returns without throwing; the record gets status 0 with
            // the localized normal-result message.
            getVatRepaymentService().updateVatRepFnoJournal(journal.getId(), 0,
                    CommonBundleHolder.getMessage(VatRepaymentKeyHolder.FNO300_RESULT_NORMAL), null);
        } catch (FnoProcessingNormal e) {
            // FnoProcessingNormal also ends with status 0, but the journal keeps the exception's
            // own message, such as the duplicate or non-positive sum explanation built in
            // handleFno.
            getVatRepaymentService().updateVatRepFnoJournal(journal.getId(), 0,
                    e.getMessage(), null);
        } catch (FnoProcessingWarning e) {
            // Warnings are stored as status 1 and errors as status 2, with the exception passed in
            // place of a message text.
            getVatRepaymentService().updateVatRepFnoJournal(journal.getId(), 1,
                    null, e);
        } catch (FnoProcessingError e) {
            getVatRepaymentService().updateVatRepFnoJournal(journal.getId(), 2,
                    null, e);
        } catch (Exception e) {
            // Anything not raised as one of the three processing exceptions is recorded as status
            // 4.
            getVatRepaymentService().updateVatRepFnoJournal(journal.getId(), 4,
                    null, e);

        }
        //каким бы ни был результат обработки формы, отправляем ее на параллельную обработку
        try {
            // Runs after the journal update whichever branch was taken. A failure here opens a
            // second journal record for the same document and code and marks it with status 4,
            // leaving the first record as it was.
            getPyramidReportService().sendDocumentForAttachmentProcessing(document);
        } catch (Exception e) {
            VatRepFnoJournal repFnoJournal = getVatRepaymentService().saveVatRepFnoJournal(document.getId(),
                    "027.00");
            getVatRepaymentService().updateVatRepFnoJournal(repFnoJournal.getId(), 4, null, e);
        }
    }

    public void handleFno(DocumentLight document, Long journalId) throws FnoProcessingNormal, FnoProcessingWarning, FnoProcessingError {

        // Counts confirmations already tied to this document. A non-zero count ends handling as a
        // normal outcome, so processing the same document twice does not start a second
        // confirmation.
        Long count = (Long) getEntityManager().createQuery("select count(*) from VatConfirmation v where v.document.id=" + document.getId()).getSingleResult();
        if (count.intValue() > 0) {
            throw new FnoProcessingNormal("There are already " + count.intValue() + " VAT repayments with documentId=" + document.getId());
        }

        // Either value may be missing from the map; a missing sum becomes null below, and a
        // missing receptor name is passed on as null.
        Map<String, String> fieldsMap = getVatRepaymentService().getFieldsMap(document.getId(), "sumob", "receptor_name");

        String value = fieldsMap.get("sumob");
        LOG.info("Confirmation value: {}", value);
        String receptorName = fieldsMap.get("receptor_name");
        LOG.info("Receptor name: {}", receptorName);

        BigDecimal sum = convertBigDecimal(value);
        if (sum == null) {
            throw new FnoProcessingNormal("Error while converting confirmation sum " + value + " to number");
        }
        // compareTo is used instead of equals so that scale is ignored: "0.00" compares equal to
        // zero and is rejected, as is "-5", while "0.01" passes.
        if (sum.compareTo(new BigDecimal(0)) <= 0) {
            throw new FnoProcessingNormal("Confirmation sum must be greater than zero, but found: " + sum);
        }

        //Стартуем общий процесс
        VatConfirmation confirmation = getVatRepaymentService().startConfirmationByFno027(document, sum, receptorName, journalId);
        // The repayment service decides the status. Only the FORM_027_VALID_SUM_ACCEPTED outcome
        // writes the accept event, with the register number, the accept date in DD_MM_YYYY_DOTS
        // format and the receptor name as parameters.
        if (VatConfirmationStatus.FORM_027_VALID_SUM_ACCEPTED.equals(confirmation.getConfirmationStatus())) {
            LOG.info("Logging VAT confirmation process accept FNO027 event...");
            String[] params = {document.getRegisterNumber(), DateUtil.formatDate(document.getAcceptDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS), receptorName};
            getVatRepaymentService().logVatConfirmationEvent(VatRepaymentJournalActionEnum.ACCEPT_REQUEST_FNO_027, confirmation, params);
            LOG.info("Logging VAT confirmation process accept FNO027 event...Ok");
            LOG.info("Complete common VAT confirmation process by FNO027 with id=" + confirmation.getId());
        }

        LOG.info("Handle VAT confirmation FNO 027...Ok");
    }

    /**
     * Returns null instead of throwing for blank or unparseable text, which handleFno turns into a
     * normal outcome. BigDecimal accepts plain and exponent forms such as "1500.50" or "1e3". It
     * rejects a comma decimal like "12,5" or surrounding spaces like " 5 ", and both give null.
     */
    private BigDecimal convertBigDecimal(String value) {
        LOG.info("Format String '{}' to BigDecimal", value);
        if (StringUtil.isEmptyStringTrim(value)) {
            LOG.info("Cannot convert null String to BigDecimal");
            return null;
        }
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            LOG.error("Cannot convert String '{}' to BigDecimal with cause {}", value, e);
            return null;
        }
    }
}
