/*
 * Turns an incoming 332 form into a VAT repayment record and logs the outcome of each run in a
 * journal. processFno first writes a journal entry, then handleFno looks up the payer by RNN and
 * createVatRep332 fills a VatRep332 from form fields. The VatRep332 is then handed to the
 * repayment service's processDocking. The three FnoProcessing exceptions end the run, and each one
 * maps to a result code on the same journal entry. getField reads a single field value, or null
 * when the field is absent, and every setter in createVatRep332 must accept that null.
 */
package com.epam.sono.business.server.impl.fno.handler;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError;
import com.epam.sono.business.entity.registration.vat.VatRep332;
import com.epam.sono.business.entity.registration.vat.VatRepFnoJournal;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.VatRepaymentService;
import com.epam.sono.business.server.api.fno.handler.VatRepayment332FnoBusinessHandler;
import com.epam.sono.business.server.impl.fno.AbstractFnoBusinessHandler;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoProcessingError;
import com.epam.sono.business.util.exception.FnoProcessingNormal;
import com.epam.sono.business.util.exception.FnoProcessingWarning;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.util.Set;

public class VatRepayment332FnoBusinessHandlerImpl extends AbstractFnoBusinessHandler implements VatRepayment332FnoBusinessHandler {
    private static final Logger LOG = Logger.getLogger(VatRepayment332FnoBusinessHandlerImpl.class);

    private static final String NORMAL_RESULT = "Normal result";

    private static final String ALTERNATIVE_RESULT = "Alternative result: ";

    private VatRepaymentService getVatRepaymentService() {
        return getService(VatRepaymentService.class);
    }

    private TaxPayerRegistryService getTaxPayerRegistryService() {
        return getService(TaxPayerRegistryService.class);
    }

    /**
     * Entry point by document: loads the full FnoData for the document id and runs the same
     * processing as the FnoData overload.
     */
    public void processFno(final DocumentLight document) throws BusinessException {
        final FnoDataService fnoDataService = getService(FnoDataService.class);

        final FnoData fnoData = fnoDataService.findFnoDataByDocId(document.getId());

        processFno(fnoData);
    }

    @Override
    public void processFno(final FnoData fnoData) throws BusinessException {
        // The journal entry is created before the try block, so each of the three caught outcomes
        // updates the same row by its id.
        final VatRepFnoJournal journal = getVatRepaymentService()
                .saveVatRepFnoJournal(fnoData.getDocument().getId(), fnoData.getCode());

        try {
            LOG.info("Start FNO 332 processing for documentId={}", fnoData.getDocumentId());
            handleFno(fnoData);
            LOG.info("Finish FNO 332 processing");


            // Code 0 with a fixed message marks a normal run; the catch blocks below use 0 with
            // the exception message, 1 for a warning and 2 for an error.
            getVatRepaymentService().updateVatRepFnoJournal(journal.getId(), 0,
                    NORMAL_RESULT, null);

            LOG.info("Normal result by FNO 332 processing");
        } catch (final FnoProcessingNormal e) {
            LOG.error("Alternative result by FNO 332 processing", e);
            getVatRepaymentService().updateVatRepFnoJournal(journal.getId(), 0, e.getMessage(),
                    null);
        } catch (final FnoProcessingWarning e) {
            LOG.error("Warning by FNO 332 processing", e);
            getVatRepaymentService().updateVatRepFnoJournal(journal.getId(), 1, null, e);
        } catch (final FnoProcessingError e) {
            LOG.error("Error by FNO 332 processing", e);
            getVatRepaymentService().updateVatRepFnoJournal(journal.getId(), 2, null, e);
        }
    }

    public void handleFno(final FnoData fnoData) throws FnoProcessingNormal, FnoProcessingWarning, FnoProcessingError {
        LOG.info("Handle VAT repayment FNO 332...");

        // Stays null when the registry has no payer for the RNN (NoObjectException is swallowed),
        // and the VatRep332 is then created without a tax payer.
        TaxPayer payer = null;
        try {
            payer = getTaxPayerRegistryService().findTaxPayerByRnn(fnoData.getDocument().getPayerRnn());
        } catch (NoObjectException e) {
            // do nothing
        }

        createVatRep332(fnoData, payer);
        LOG.info("Handle VAT repayment FNO 332...Ok");
    }

    private void createVatRep332(FnoData fnoData, TaxPayer payer) throws FnoProcessingError {
        final VatRep332 vatRep332 = new VatRep332();

        vatRep332.setDocument(fnoData.getDocument());
        vatRep332.setTaxPayer(payer);
        vatRep332.setTaxOrg(fnoData.getDocument().getTaxOrg());
        vatRep332.setSign(0);

        String bankName = getField(fnoData, "page_332_00_01.s_8_1");

        // Null and empty values pass through unchanged; longer names keep only their first 30
        // characters, so a 45-character name is stored as characters 0 to 29.
        if (bankName != null && bankName.length() > 0) {
            if (bankName.length() > 30) {
                bankName = bankName.substring(0, 30);
            }
        }

        vatRep332.setBankName(bankName);
        vatRep332.setBic(getField(fnoData, "page_332_00_01.s_8_5"));
        vatRep332.setIic(getField(fnoData, "page_332_00_01.s_8_2"));
        // Unlike the other fields, the sum comes from the named form form_332_01 rather than the
        // first form; the string is converted by StringUtil.convertBigDecimal.
        vatRep332.setRepaymentSum(StringUtil.convertBigDecimal(getField(fnoData, "form_332_01", "field_332_01_C_SUM")));
        vatRep332.setDocRegNumber(getField(fnoData, "page_332_00_01.s_6_1"));

        // The acceptance date and both tax-period dates are parsed with the day.month.year pattern
        // separated by dots.
        vatRep332.setDocAcceptDate(DateUtil.parseDate(getField(fnoData, "page_332_00_01.s_6_2"), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));

        vatRep332.setDocTaxPeriodStartDate(DateUtil.parseDate(getField(fnoData, "page_332_00_01.s_7_1"), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        vatRep332.setDocTaxPeriodEndDate(DateUtil.parseDate(getField(fnoData, "page_332_00_01.s_7_2"), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));

        // The entity is only built here; it is passed on to the repayment service and not saved
        // directly by this handler.
        getVatRepaymentService().processDocking(vatRep332);
    }

    /*
     * Возвращает ошибки в формате ородной строки
     */
    private String formatErrors(final Set<NdsReturnError> errors) {
        final StringBuffer sb = new StringBuffer();
        int i = 0;
        for ( final NdsReturnError error : errors) {
            sb.append(" ").append(++i).append(") ").append(error.getErrorDescr());
        }
        return sb.toString();
    }

    /*
     * Возвращает данные поля в виде строки
     *
     */
    private String getField(final FnoData fnoData, final String fieldName) {
        // Looks only in the first form of the first sheet group and yields null when no such field
        // exists.
        final FieldData fieldData = FnoDataHelper.findFieldDataInFirstSheetGroupFirstForm(fnoData, fieldName);
        return fieldData != null ? fieldData.getData() : null;
    }

    private String getField(final FnoData fnoData, String attachment, String fieldName) {
        // Searches the named form (attachment) in its first sheet group, with the same null result
        // when the field is missing.
        final FieldData fieldData = FnoDataHelper.findFieldDataInFormDataFirstSheetGroup(fnoData, attachment, fieldName);
        return fieldData != null ? fieldData.getData() : null;
    }
}
